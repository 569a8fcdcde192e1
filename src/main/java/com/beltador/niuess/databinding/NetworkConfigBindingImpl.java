/*
 * Builds the binding for activity_network_config by resolving nine view slots from the root. Slots
 * 1 to 8 go to the base constructor's public fields, and slot 0 is kept here as a private
 * RelativeLayout. The constructor then clears the root's tag, tags the root with this binding and
 * calls invalidateAll. One dirty-flag field, locked on this object, links invalidateAll,
 * hasPendingBindings and executeBindings. Nothing is bound, so a pass only zeroes that field.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

public class NetworkConfigBindingImpl extends NetworkConfigBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.icon_wifi, 3);
        sViewsWithIds.put(R.id.icon_close, 4);
        sViewsWithIds.put(R.id.editPwd, 5);
        sViewsWithIds.put(R.id.cb, 6);
        sViewsWithIds.put(R.id.login, 7);
        sViewsWithIds.put(R.id.net_config, 8);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public NetworkConfigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NetworkConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base parameter order. R.id.login is slot 7 and becomes titleTextView,
        // R.id.net_config is slot 8 and becomes netConfigButton, and R.id.title is slot 1 and
        // becomes the CustomTitleBar titleBar.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[6]
            , (LinearLayout) bindings[2]
            , (EditText) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (CustomTitleBar) bindings[1]
            );
        // Slot 0 is not handed to the base constructor, so this class keeps the root itself.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1, so hasPendingBindings reports true until a pass runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist here, so every id is accepted, the value is ignored and true is
            // returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has nothing to write to the views, so it only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
