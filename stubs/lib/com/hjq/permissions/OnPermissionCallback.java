// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served): the result of a
// permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * Called with the permissions that were granted; allGranted is true when every requested
     * permission was granted.
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * Called with the permissions that were denied; doNotAskAgain is true when at least one of
     * them was denied for good (the system will not ask again).
     */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
