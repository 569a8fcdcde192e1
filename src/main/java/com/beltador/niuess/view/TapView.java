/*
 * Constraint layout that dims to 60% opacity while pressed, then restores full opacity and fires a
 * click when the finger lifts. onTouchEvent drives both steps and performClick reports the click
 * as handled.
 */
package com.beltador.niuess.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 *  按下时变为半透明、抬起时触发点击的约束布局
 */
public class TapView extends ConstraintLayout {
    public TapView(@NonNull Context context) {
        super(context);
    }

    public TapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 控件点击后的透明度，取消点击态后需要还原为默认态
     */
    public void resetAlpha() {
        this.setAlpha(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the whole gesture coming to this view; a cancelled
        // gesture falls to default and leaves the view dimmed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
                setAlpha(1f);
                // The click fires on any lift, wherever the finger ended up.
                performClick();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }
}
