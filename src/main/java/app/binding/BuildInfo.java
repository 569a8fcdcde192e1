/*
 * Fixed compile-time constants marking a release, non-debug build of this package.
 */
package app.binding;

public final class BuildInfo {

  public static final String packageName = "androidx.viewbinding";

  public static final boolean debug = false;

  public static final String buildType = "release";
}
