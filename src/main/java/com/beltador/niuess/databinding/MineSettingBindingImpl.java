/*
 * Builds the concrete binding for activity_mine_setting by walking the inflated tree once, filing
 * the root ConstraintLayout and nine id-bearing views into array slots, and passing the nine views
 * to the abstract parent. The layout has no variables or observed fields. The rebind cycle is
 * therefore a bare dirty flag that invalidateAll sets and executeBindings clears without writing
 * to any view.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.R;

public class MineSettingBindingImpl extends MineSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers are fixed by this table. For example, avatarView is slot 4 and quitButton is
    // slot 9, and the super call reads them back by those indexes.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.content_ll, 2);
    sViewsWithIds.put(R.id.swipe_refresh_layout, 3);
    sViewsWithIds.put(R.id.avatar, 4);
    sViewsWithIds.put(R.id.recycle, 5);
    sViewsWithIds.put(R.id.bottomBackgroundTop, 6);
    sViewsWithIds.put(R.id.bottomBackgroundBottom, 7);
    sViewsWithIds.put(R.id.bottomBackground, 8);
    sViewsWithIds.put(R.id.quit, 9);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

  public MineSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 10 is the root in slot 0 plus the nine ids, which take slots 1 to 9 in the table
    // above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private MineSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. For example, bottomBackground
    // comes second but is read from slot 8, while titleBar comes last from slot 1.
    super(bindingComponent, root, 0
        , (com.beltador.niuess.view.CircleImageView) bindings[4]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[6]
        , (android.widget.LinearLayout) bindings[2]
        , (com.google.android.material.button.MaterialButton) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        , (com.beltador.niuess.view.CustomTitleBar) bindings[1]
        );
    this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flag with bit 0 and requests the first rebind, so
    // hasPendingBindings reports true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
