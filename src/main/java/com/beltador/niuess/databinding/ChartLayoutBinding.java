/*
 * Gathers the root and six views with ids of a layout, including a LineChart, and passes the views
 * to AcOutputBinding's constructor. The public constructor has mapBindings collect them into a
 * seven-slot array. The private constructor casts each slot to its view type, hands the views to
 * the parent, clears the root tag and marks the binding dirty. hasPendingBindings, invalidateAll
 * and executeBindings read and write dirtyFlags under the object's lock. Nothing is bound or
 * observed, so a rebind only resets the flag.
 */
package com.beltador.niuess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.beltador.niuess.R;

public class ChartLayoutBinding extends AcOutputBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_BY_ID = new SparseIntArray();
  static {
    VIEWS_BY_ID.put(R.id.title, 1);
    VIEWS_BY_ID.put(R.id.jlCb, 2);
    VIEWS_BY_ID.put(R.id.jlCbProgress, 3);
    VIEWS_BY_ID.put(R.id.mChart, 4);
    VIEWS_BY_ID.put(R.id.lineChart, 5);
    VIEWS_BY_ID.put(R.id.longPressTips, 6);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  /**
   * All bits are set until the constructor's invalidateAll narrows the value to 1, and any nonzero
   * value makes hasPendingBindings return true.
   */
  private long dirtyFlags = 0xffffffffffffffffL;

  public ChartLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_BY_ID));
  }

  private ChartLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[5], the lineChart id, is cast only to View, so any view type may carry that id;
    // bindings[4], the mChart id, is the slot cast to LineChart.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (ProgressBar) bindings[3], 
        (View) bindings[5], (TextView) bindings[6], (LineChart) bindings[4], (TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
