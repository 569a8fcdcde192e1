package com.beltador.niuess.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Outline of a battery (body and terminal cap) filling the view, drawn in grey.
 */
public class BatteryView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF body = new RectF();
    private final RectF cap = new RectF();

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF999999);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(2f, getHeight() / 12f);
        paint.setStrokeWidth(stroke);
        float capWidth = getWidth() / 12f;
        float half = stroke / 2f;
        // The body takes the width left of the cap; the cap is a third of the height, centred.
        body.set(half, half, getWidth() - capWidth - half, getHeight() - half);
        cap.set(getWidth() - capWidth, getHeight() / 3f, getWidth() - half, getHeight() * 2f / 3f);
        canvas.drawRoundRect(body, stroke, stroke, paint);
        canvas.drawRect(cap, paint);
    }
}
