/*
 * Searches only the children of a root view for a view with a given resource ID, returning null
 * when nothing matches.
 */
package app.binding;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helper for find child view from this root.
 */
public class ViewFinder {

    private ViewFinder() {
    }

    /**
     * 查找对应的view,传递view和具返回具体实例
     */
    @Nullable
    public static <T extends View> T findChildView(View root, @IdRes int id) {
        // A non-container has no children, so it returns null even if the root's own ID equals id.
        if (!(root instanceof ViewGroup)) {
            return null;
        } else {
            ViewGroup viewGroup = (ViewGroup) root;
            int childrenCount = viewGroup.getChildCount();
            for (int p = 0; p < childrenCount; ++p) {
                View view = viewGroup.getChildAt(p);
                // findViewById checks the child and then its descendants, so the first child
                // subtree in index order holding a match wins.
                view = view.findViewById(id);
                if (null != view) {
                    return (T) view;
                }
            }
            return null;
        }
    }
}
