/*
 * Draws a progress bar with a centred white percentage label over the standard ProgressBar
 * drawing. Each setProgress call passes the value to the superclass and rebuilds the label from
 * the upgrade_download_progress string. onDraw then measures that label and centres it in the
 * view.
 */
package com.beltador.niuess.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseApplication;

public class MyProgressBar extends ProgressBar {

    private String text;

    private Paint paint;

    public MyProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Shared by all three constructors: anti-aliased white text whose 15sp size is converted to
     * pixels for this display.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(spToPx(15));
    }

    private int spToPx(int sp){
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        return (int) px;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect rect = new Rect();
        // The label is assigned only in setText, so drawing depends on that having run.
        paint.getTextBounds(text, 0, text.length(), rect);
        // Subtracting the text bounds' centre from the view's centre centres the label both ways.
        // For example, a width of 200 and a bounds centerX of 30 give x = 70. For y, the bounds
        // are relative to the baseline, with a negative top, so the same subtraction lowers the
        // baseline correctly.
        int x = getWidth() / 2 - rect.centerX();
        int y = getHeight() / 2 - rect.centerY();

        canvas.drawText(this.text, x, y, paint);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setText(progress);
    }

    public void setText(int progress) {
        // Integer arithmetic truncates: progress 37 of max 80 gives 3700 / 80 = 46 percent. The
        // label is formatted with the application's resources rather than this view's context.
        int percent = progress * 100 / getMax();
        text = BaseApplication.getInstance().getString(R.string.upgrade_download_progress, percent);
    }

}
