/*
 * Builds the concrete binding for activity_logout_check. mapBindings walks the root view and fills
 * an 8-slot array: slot 0 holds the root LinearLayout, and slots 1 to 7 hold the views whose ids
 * are listed in sViewsWithIds. The private constructor casts each slot to its view type and passes
 * it to the abstract parent. There are no variables or observed fields, so the dirty-flag cycle
 * only tracks whether the one binding pass has run: invalidateAll sets a flag and requests a
 * rebind, and executeBindings clears it.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class ActivityLogoutCheckBindingImpl extends ActivityLogoutCheckBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array. For example, R.id.password goes to slot 2,
        // which the constructor casts to AppCompatEditText and passes on as passwordInput.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left, 1);
        sViewsWithIds.put(R.id.password, 2);
        sViewsWithIds.put(R.id.iv_password_visible, 3);
        sViewsWithIds.put(R.id.error_tip, 4);
        sViewsWithIds.put(R.id.confirm, 5);
        sViewsWithIds.put(R.id.noMsgTip, 6);
        sViewsWithIds.put(R.id.submit, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final LinearLayout rootLayout;
    // pending rebind flags; -1 marks everything dirty until the first binding pass
    private long mDirtyFlags = -1L;

    public ActivityLogoutCheckBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size 8 is the highest slot, 7, plus one for root slot 0. sIncludes null means
        // no included layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLogoutCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding there are no observed local fields. A cast that does not
        // match the view's real type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 is not listed in sViewsWithIds and holds the root LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapping used on the root so the view no longer carries it.
        this.rootLayout.setTag(null);
        // Records this binding on the root view so that later lookups from that view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction until executeBindings runs, so a fresh binding reports
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one flag that exists, under the lock shared with hasPendingBindings and
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed, so a change never causes a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Keeps no variable and returns true whatever id or value is passed.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only clears the flags, because no view takes values from variables.
            mDirtyFlags = 0;
        }
    }
}
