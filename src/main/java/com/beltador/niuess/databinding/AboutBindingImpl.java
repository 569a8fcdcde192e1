/*
 * Binds the about screen's inflated view tree to the typed view fields held by
 * ActivityAboutBinding. The static id table tells mapBindings which slot of an 18-entry array each
 * child view is placed in. The private constructor passes those slots to the superclass in that
 * class's parameter order and keeps the root RelativeLayout from slot 0. Construction ends with
 * invalidateAll, which marks one pending bind; executeBindings only clears that mark, because the
 * binding has no variables or observed fields to write into the views.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AboutBindingImpl extends com.beltador.niuess.databinding.ActivityAboutBinding  {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 17 with no repeats, so together with the root in slot 0 they fill
        // the 18 entries requested in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.version, 4);
        sViewsWithIds.put(R.id.contentLayout, 5);
        sViewsWithIds.put(R.id.function, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.app_update, 8);
        sViewsWithIds.put(R.id.update_version, 9);
        sViewsWithIds.put(R.id.newIcon, 10);
        sViewsWithIds.put(R.id.info, 11);
        sViewsWithIds.put(R.id.value, 12);
        sViewsWithIds.put(R.id.arrow, 13);
        sViewsWithIds.put(R.id.xy, 14);
        sViewsWithIds.put(R.id.xy1, 15);
        sViewsWithIds.put(R.id.xy2, 16);
        sViewsWithIds.put(R.id.xy3, 17);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * -1L sets every bit, so the binding counts as dirty from creation; invalidateAll then narrows
     * this to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    public AboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has to exist before the superclass constructor runs, so it is built
        // here as an argument to this(...) rather than inside the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: app_update from slot 8
        // comes first, and title from slot 1 is tenth. The 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (com.beltador.niuess.view.CustomTitleBar) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so a later lookup on that view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this instance's lock, here and in the two
        // methods below, so each sees the others' updates.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no layout variables, so this stores nothing and returns true for any id and
        // value.
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views need values written, so clearing the flags is the whole bind and makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
