// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): a View that holds
// its LineData and draws it - axes with labels, grid and axis lines, the lines (linear, stepped or
// bezier) with fill. The app turns touch, the legend and the description off: they do nothing here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;

public class LineChart extends View {
    /** Text size in dp, and colours, of the axis labels. */
    private static final float LABEL_TEXT_SIZE = 10f;
    private static final int TEXT_COLOR = Color.BLACK;
    private static final int GRID_COLOR = Color.GRAY;
    private static final int NO_DATA_COLOR = Color.rgb(247, 189, 51);

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    /**
     * onDraw never draws the description or the legend, enabled or not. The library draws both
     * when they are enabled, as they are by default.
     */
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";

    private final RectF content = new RectF();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Path path = new Path();
    private final DecimalFormat format = new DecimalFormat("###,###,##0.#");

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(0.7f));
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    /** Rereads the value range of the data (call after changing it) and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** The chart takes no touch. */
    public void setTouchEnabled(boolean enabled) {
    }

    private float xPixel(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    private float yPixel(float y) {
        float min = axisLeft.getAxisMinimum();
        float max = axisLeft.getAxisMaximum();
        return content.bottom - (y - min) / (max - min) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setColor(NO_DATA_COLOR);
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        // Free ends of the y axes get 10% room, so the line does not touch the border.
        float space = (data.getYMax() - data.getYMin()) * 0.1f;
        axisLeft.calculate(data.getYMin() - space, data.getYMax() + space);
        axisRight.calculate(data.getYMin() - space, data.getYMax() + space);
        xAxis.calculate(data.getXMin(), data.getXMax());
        layoutContent();

        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);
        canvas.save();
        canvas.clipRect(content.left, getPaddingTop(), content.right, content.bottom);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (set.getEntryCount() > 0) {
                drawDataSet(canvas, set);
            }
        }
        canvas.restore();
    }

    private void layoutContent() {
        float left = getPaddingLeft() + dp(5);
        float right = getWidth() - getPaddingRight() - dp(5);
        float top = getPaddingTop() + dp(10);
        float bottom = getHeight() - getPaddingBottom() - dp(5);
        textPaint.setTextSize(dp(LABEL_TEXT_SIZE));
        if (showsLabels(axisLeft)) {
            left += labelWidth(axisLeft) + dp(5);
        }
        if (showsLabels(axisRight)) {
            right -= labelWidth(axisRight) + dp(5);
        }
        if (showsLabels(xAxis)) {
            top += dp(LABEL_TEXT_SIZE) * 1.2f + dp(4);
        }
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float labelWidth(AxisBase axis) {
        return Math.max(textPaint.measureText(format.format(axis.getAxisMaximum())),
                textPaint.measureText(format.format(axis.getAxisMinimum())));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        // Labels split the range into equal steps, so 0 to 7 gives 0, 1.4, 2.8, 4.2, 5.6 and 7.
        // The library places labels at rounded intervals instead.
        float step = (max - min) / (AxisBase.LABEL_COUNT - 1);
        textPaint.setTextSize(dp(LABEL_TEXT_SIZE));
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        gridPaint.setColor(GRID_COLOR);
        for (int i = 0; i < AxisBase.LABEL_COUNT; i++) {
            float value = min + i * step;
            float y = content.bottom - i * content.height() / (AxisBase.LABEL_COUNT - 1);
            // Only the left axis draws horizontal grid lines here. The library also draws them for
            // the right axis when its grid lines are enabled, which is their default.
            if (left && axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, gridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float x = left ? content.left - dp(5) : content.right + dp(5);
                canvas.drawText(format.format(value), x, y + textPaint.getTextSize() / 3f, textPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float min = xAxis.getAxisMinimum();
        float max = xAxis.getAxisMaximum();
        float step = (max - min) / (AxisBase.LABEL_COUNT - 1);
        textPaint.setTextSize(dp(LABEL_TEXT_SIZE));
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.setColor(GRID_COLOR);
        for (int i = 0; i < AxisBase.LABEL_COUNT; i++) {
            float x = content.left + i * content.width() / (AxisBase.LABEL_COUNT - 1);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                canvas.drawText(format.format(min + i * step), x, content.top - dp(4), textPaint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.right, content.top, gridPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        path.reset();
        int count = set.getEntryCount();
        float firstX = xPixel(set.getEntryForIndex(0).getX());
        float prevX = firstX;
        float prevY = yPixel(set.getEntryForIndex(0).getY());
        path.moveTo(prevX, prevY);
        for (int i = 1; i < count; i++) {
            float x = xPixel(set.getEntryForIndex(i).getX());
            float y = yPixel(set.getEntryForIndex(i).getY());
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(x, prevY);
                    path.lineTo(x, y);
                    break;
                // Both bezier modes get the same curve here, with control points at the x
                // midpoint. The library's CUBIC_BEZIER derives its control points from
                // neighbouring entries and the set's cubic intensity.
                case CUBIC_BEZIER:
                case HORIZONTAL_BEZIER:
                    float midX = (prevX + x) / 2f;
                    path.cubicTo(midX, prevY, midX, y, x, y);
                    break;
                default:
                    path.lineTo(x, y);
                    break;
            }
            prevX = x;
            prevY = y;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            // The fill always closes along the plot's bottom edge. The library's default fill
            // formatter closes at zero when the data spans it.
            fill.lineTo(prevX, content.bottom);
            fill.lineTo(firstX, content.bottom);
            fill.close();
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(set.getFillColor());
            linePaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, linePaint);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        // Only the path is drawn, with no circles or value labels at the entries; the library
        // draws both by default.
        canvas.drawPath(path, linePaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
