// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served):
// the base of the app's binding classes. mapBindings walks a layout's views into the slots each
// binding class names (by id, by a "binding_N" tag, and included layouts); a rebind runs at once.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private static final String LAYOUT_TAG = "layout";
    private static final String BINDING_TAG = "binding_";

    private final View root;
    private ViewDataBinding containingBinding;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // bindingComponent and localFieldCount are ignored, whereas the library keeps the
        // component and makes one listener per local field, so nothing here ever leads to
        // onFieldChange.
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** The app's layouts bind no LiveData, so there is nothing to observe with the owner. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    }

    /** An included binding lets the binding that holds it run its rebinds. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
        } else {
            executePendingBindings();
        }
    }

    public void executePendingBindings() {
        // The library hands this call to the containing binding when there is one and guards
        // against re-entrant calls, whereas here this binding's own pending bindings run directly.
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executePendingBindings();
    }

    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.containingBinding = this;
        }
    }

    protected void setRootTag(View view) {
        // This clears the root's tag, whereas the library stores this binding on the view.
        view.setTag(null);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
                                                                   ViewGroup parent, boolean attachToParent,
                                                                   Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapView(DataBindingComponent component, View view, Object[] bindings,
                                IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        int index = -1;
        Object tag = view.getTag();
        String text = tag instanceof String ? (String) tag : null;
        if (text != null && isRoot && text.startsWith(LAYOUT_TAG)) {
            index = 0;
        } else if (text != null && text.startsWith(BINDING_TAG)) {
            index = Integer.parseInt(text.substring(BINDING_TAG.length()));
        } else if (view.getId() != View.NO_ID && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        // An index past the end of the bindings array is skipped here, whereas the library does no
        // bounds check.
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] layouts = null;
        if (includes != null && index >= 0 && index < includes.layouts.length) {
            layouts = includes.layouts[index];
        }
        int nextInclude = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object childTag = child.getTag();
            if (layouts != null && childTag instanceof String && ((String) childTag).startsWith(LAYOUT_TAG + "/")) {
                String name = includedName((String) childTag);
                int found = -1;
                for (int k = nextInclude; k < layouts.length; k++) {
                    if (layouts[k].equals(name)) {
                        found = k;
                        break;
                    }
                }
                if (found >= 0) {
                    int slot = includes.indexes[index][found];
                    if (bindings[slot] == null) {
                        bindings[slot] = DataBindingUtil.bind(component, child, includes.layoutIds[index][found]);
                    }
                    nextInclude = found + 1;
                    continue;
                }
            }
            mapView(component, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** "layout/module_usb_0" names the layout module_usb. */
    private static String includedName(String tag) {
        String name = tag.substring(LAYOUT_TAG.length() + 1);
        int suffix = name.lastIndexOf('_');
        return suffix > 0 ? name.substring(0, suffix) : name;
    }

    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
