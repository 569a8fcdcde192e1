/*
 * Draws a circular progress ring: a grey full-circle track with a green arc on top whose sweep is
 * currentAngle degrees. The angle changes in one of two ways. startProgressAnimation animates it
 * from 0 to 360 over duration milliseconds with deceleration, reporting each frame to an optional
 * ProgressListener. setProgress sets it at once. Each redraw converts the angle to a whole percent
 * and stores it, so getPercent reflects the last drawn frame.
 */
package com.beltador.niuess.view;

import androidx.annotation.Nullable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.beltador.niuess.R;

public class ProgressBarView extends View {
    private Paint progressPaint, textPaint, trackPaint;
    /**
     * Stroke width in pixels. It also insets the arc bounds in onDraw so the thick stroke stays
     * inside the view.
     */
    private int strokeWidth = 8;
    private int textSize = 20;
    /**
     * Animation length in milliseconds. The animator reads it only when it is built, so
     * setDuration must come before startProgressAnimation.
     */
    private long duration = 1000;
    private float startAngle = 0;
    private float endAngle = 360;
    /**
     * Sweep of the progress arc in degrees, normally 0 to 360. It is written by the animator
     * callback and setProgress, and read by onDraw.
     */
    private float currentAngle;

    private String defaultText = "完成", extraText = "";
    private int percent = 0;
    private ValueAnimator animator;
    private ProgressListener listener;

    public ProgressBarView(Context context) {
        super(context);
        initPaints();
    }

    public ProgressBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setColor(getResources().getColor(R.color.color_df));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setColor( getResources().getColor(R.color.color_4fab7d));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.BLACK);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextSize(spToPx(textSize));
    }

    /**
     * Called on each animation frame. It stores the animated float as the sweep, passes that angle
     * truncated to whole degrees (not a percent) to the listener, and requests a redraw.
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        currentAngle = (Float) animation.getAnimatedValue();
        if(listener!= null){
            listener.onProgress((int)currentAngle);
        }
        invalidate();
    }

    private int spToPx(int sp){
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        return (int) px;
    }

    /**
     * Each call builds a fresh animator that always starts from startAngle and overwrites the
     * field. cancelProgressAnimation therefore reaches only the most recently started animator.
     */
    public void startProgressAnimation() {
        animator = ValueAnimator.ofFloat(startAngle, endAngle);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.start();
    }

    /**
     * Does nothing if no animation was started. The sweep keeps whatever value the last frame set.
     */
    public void cancelProgressAnimation(){
        if(animator != null){
            animator.cancel();
        }
    }

    public int getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Arcs start at 0 degrees, the three o'clock position, and sweep clockwise.
        RectF rectF = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        canvas.drawArc(rectF, 0, 360, false, trackPaint);
        canvas.drawArc(rectF, 0, currentAngle, false, progressPaint);

        // For example, a sweep of 270 gives 270 / 360 * 100 = 75. The percent is recorded as a
        // side effect of drawing.
        int cPercent = (int) (currentAngle / 360 * 100);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int textWidth = (int) textPaint.measureText(defaultText, 0, extraText.length());// 获取文本宽
        int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);// 获取文本高
        int x = getWidth() / 2;// 计算中点X坐标
        int halfTextWidth = textWidth / 2;
        int y = getHeight() / 2;// 计算中点Y坐标
        int baselineOffset = textHeight / 4;// 基线位移
        setPercent(cPercent);
    }

    /**
     * Shows a fraction from 0 to 1 of the arc at once, without animation.
     */
    public void setProgress(float progress) {
        // Maps the fraction linearly onto the start-to-end range: 0.25 gives 0 + 360 * 0.25 = 90
        // degrees. Values outside 0 to 1 are not clamped, and the listener is not notified.
        currentAngle = startAngle + (endAngle - startAngle) * progress;
        invalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * After construction this changes only the arc inset in onDraw; the paints keep the width they
     * were built with.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * The text paint's size is set once, in initPaints, so a later value is only stored.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Receives the current sweep in whole degrees, from 0 to 360, on every animation frame.
     */
    public interface ProgressListener {
        void onProgress(int angles);
    }
}
