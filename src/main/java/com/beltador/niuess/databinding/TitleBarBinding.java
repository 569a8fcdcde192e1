/*
 * Binds the views with ids title, cb and step, under a RelativeLayout root, into a GuideBinding.
 * It maps them through its own id-to-slot table and ViewDataBinding.mapBindings. It has no static
 * bind or inflate helpers of its own and is built through its public constructor. The dirty-flags
 * word, guarded by the instance lock, is set by invalidateAll, cleared by executeBindings and read
 * by hasPendingBindings. No values are pushed into the views.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;
import com.beltador.niuess.view.CustomTitleBar;

public class TitleBarBinding extends GuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root of the bound tree, taken from slot 0 of the mapped array.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    // 判断变量修改
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.cb, 2);
        sViewsWithIds.put(R.id.step, 3);
    }

    public TitleBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the ids title, cb and step at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    private TitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands GuideBinding's constructor the cb view (slot 2) as a CheckBox, step (slot 3) as a
        // TextView and title (slot 1) as a CustomTitleBar, in that order.
        super(bindingComponent, root, 0,
                (CheckBox) bindings[2], (TextView) bindings[3],  (CustomTitleBar) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The -1 from the field initializer is in place when this runs, and invalidateAll lowers
        // it to 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
