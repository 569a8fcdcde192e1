/*
 * Mutable holder pairing an index with a WrappableClickListener, filled by the two-argument
 * constructor or by the setters.
 */
package app.holder;

import com.liys.doubleclicklibrary.custom.WrappableClickListener;

public class ValueHolder {
    /**下标位置*/
    private int index;
    private WrappableClickListener target;

    /**
     * Leaves index at 0 and target null until the setters are called.
     */
    public ValueHolder() {
    }

    public int getIndex() {
        return index;
    }

    public WrappableClickListener getTarget() {
        return target;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTarget(WrappableClickListener target) {
        this.target = target;
    }

    public ValueHolder(int index, WrappableClickListener target) {
        this.index = index;
        this.target = target;
    }
}
