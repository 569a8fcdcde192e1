/*
 * Contract for objects that expose the single top-level View they wrap.
 */
package app.binding;

import androidx.annotation.NonNull;

import android.view.View;

public interface BindingRoot {

  @NonNull
  View getRoot();
}
