/*
 * Draws a vertical scale of ten tick marks, with a label at the top, a unit and an icon at the
 * bottom, and one highlighted tick with a value label whose position comes from the temperature
 * field. Callers set flag, temperature, temperatureValue, heightFlag and unit through the setters.
 * onDraw reads them on each pass and ends with postInvalidate, so new values show on a following
 * frame. Flag 1 lays out a temperature scale using the stored unit key; any other flag lays out a
 * percentage scale with a different icon and x offsets. Every x offset except one label position
 * is multiplied by density.
 */
package com.beltador.niuess.view;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.beltador.niuess.R;
import com.beltador.niuess.util.ShareUtils;

/*
 * 刻度表控件
 *
 */
public class ScaleView extends View {

    private int num = 0;              //标尺当前值
    private int temperature = 0;      //气温值
    private Paint linePaint;          //画笔
    private Paint textPaint;          //文本画笔
    private String temperatureValue = "";   //气温值
    private String heightFlag = "H";        //最高最低标志
    private String unit = "C";              //单位
    private Context context;                //上下文
    private int flag;                       //1 显示温度单位，其他显示百分比
    /**
     * Measured once in the constructor and used only for its height, which lowers text baselines
     * so labels sit roughly centred on their tick.
     */
    private Rect temperatureTextBounds;     //气温文本矩形
    private Rect heightFlagTextBounds;      //最高最低标志文本矩形
    private Rect unitTextBounds;            //单位文本矩形
    private Bitmap topIcon;                 //顶层图标
    private Bitmap bottomIcon;              //底层图标
    private int topIconRes = R.drawable.wdj;//顶层ico
    /**
     * Device density divided by 3, so offsets written for a density of 3 scale to other screens;
     * at density 2 it is about 0.667, and an offset of 200 becomes about 133 pixels.
     */
    private float density;                  //缩放率
    private int bottomIconRes = R.drawable.dl_icon;//底层ico
    /**
     * Reset to 0 at the start of each onDraw and advanced by 30 per tick, so ticks fall at y = 30,
     * 60, up to 300.
     */
    private float currentY;  //当前刻度Y坐标

    public ScaleView(Context context) {
        this(context, null);
    }

    private void applyGradient(Paint paint, PointF c0, PointF c1, int color1, int color2) {
        if (color1 == 0 && color2 == 0) {
            return;
        }
        paint.setShader(new LinearGradient(c0.x, c0.y, c1.x, c1.y, new int[]{color1, color2}, null, Shader.TileMode.REPEAT));
    }

    /**
     * Sets up both paints, measures label bounds once and loads the two icons. The context is cast
     * to Activity to read display metrics, so the view must be created with an Activity context or
     * the cast throws.
     */
    public ScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.color_707070));
        linePaint.setStrokeWidth(4);
        linePaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.color_2c2c2c));
        textPaint.setTextSize(32);
        textPaint.setAntiAlias(true);
        temperatureTextBounds = new Rect();
        Paint mPaint = new Paint();
        String str;
        // Here flag is still 0 and temperatureValue is empty, so the string measured is just "%",
        // using a plain Paint rather than textPaint; later setter calls do not remeasure.
        if (getFlag() == 1) {
            str = getTemperatureValue() + ShareUtils.getString("UNIT_KEY", context.getString(R.string.C));
        } else {
            str = getTemperatureValue() + "%";
        }
        mPaint.getTextBounds(str, 0, str.length(), temperatureTextBounds);
        heightFlagTextBounds = new Rect();
        new Paint().getTextBounds(getHeightFlag(), 0, getHeightFlag().length(), heightFlagTextBounds);
        unitTextBounds = new Rect();
        new Paint().getTextBounds(getUnit(), 0, getUnit().length(), unitTextBounds);
        topIcon = BitmapFactory.decodeResource(getResources(), topIconRes);
        bottomIcon = BitmapFactory.decodeResource(getResources(), bottomIconRes);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = (dm.density) / 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        currentY = 0;
        for (int i = 0; i < 10; i++) {
            currentY = currentY + 30;
            // The first tick (y = 30) carries the height flag label; for flags other than 1 its
            // baseline uses the temperature text height.
            if (i == 0) {
                if (getFlag() == 1) {
                    canvas.drawText(getHeightFlag(), 200 * density, currentY + heightFlagTextBounds.height() / 2, textPaint);
                } else {
                    canvas.drawText(getHeightFlag(), 80 * density, currentY + temperatureTextBounds.height() / 2, textPaint);
                }
            }
            // The last tick (y = 300) carries the unit and an icon centred on the tick and raised
            // 5 pixels: flag 1 puts the top icon to the right of the unit, other flags put the
            // bottom icon to its left.
            if (i == 9) {
                if (getFlag() == 1) {
                    canvas.drawText(getUnit(), 200 * density, currentY + unitTextBounds.height() / 2, textPaint);
                    canvas.drawBitmap(topIcon, 236 * density, currentY - topIcon.getHeight() / 2 - 5, textPaint);
                } else {
                    canvas.drawText(getUnit(), 70 * density, currentY + unitTextBounds.height() / 2, textPaint);
                    canvas.drawBitmap(bottomIcon, 40 * density, currentY - bottomIcon.getHeight() / 2 - 5, textPaint);
                }
            }
            // Ticks count down from the top, so temperature 3 highlights i = 7 at y = 240 and
            // temperature 10 highlights the first tick; values outside 1 to 10 highlight none. The
            // highlighted tick is 60 units long against 40 for plain ticks, centred on the same x.
            if (i == 10 - getTemperature()) {
                if (getFlag() == 1) {
                    // For flag 1 the value label sits at a fixed x of 30 pixels, not scaled by
                    // density, to the left of the ticks.
                    canvas.drawText(getTemperatureValue() + ShareUtils.getString("UNIT_KEY", context.getString(R.string.C)), 30, currentY + temperatureTextBounds.height() / 2, textPaint);
                    linePaint.setColor(getResources().getColor(R.color.onlineColor));
                    canvas.drawLine(130 * density, currentY, 190 * density, currentY, linePaint);
                } else {
                    canvas.drawText(getTemperatureValue() + "%", 200 * density, currentY + temperatureTextBounds.height() / 2 + 10, textPaint);
                    linePaint.setColor(getResources().getColor(R.color.onlineColor));
                    canvas.drawLine(105 * density, currentY, 165 * density, currentY, linePaint);
                }
            } else {
                if (getFlag() == 1) {
                    // The colour is set again on each plain tick because linePaint is shared and
                    // the highlighted branch changes it.
                    linePaint.setColor(getResources().getColor(R.color.color_707070));
                    canvas.drawLine(140 * density, currentY, 180 * density, currentY, linePaint);
                } else {
                    linePaint.setColor(getResources().getColor(R.color.color_707070));
                    canvas.drawLine(115 * density, currentY, 155 * density, currentY, linePaint);
                }
            }
        }
        // Schedules another draw, so the view repaints continuously and picks up values from
        // setters that do not invalidate.
        postInvalidate();
        super.onDraw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getHeightFlag() {
        return heightFlag;
    }

    public void setHeightFlag(String heightFlag) {
        this.heightFlag = heightFlag;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public String getTemperatureValue() {
        return temperatureValue;
    }

    public void setTemperatureValue(String temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
