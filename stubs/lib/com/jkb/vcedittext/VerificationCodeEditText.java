// Stand-in for VerCodeEditText (com.justkiddingbaby:vercodeedittext, not served): an EditText that
// takes a code of a fixed number of figures (XML attribute "figures", default 4), draws each figure
// in its own cell over an underline (the next cell's line highlighted), and tells its listener of
// every change and when the last figure is typed.
package com.jkb.vcedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction {
    private static final int DEFAULT_FIGURES = 4;

    private int figures = DEFAULT_FIGURES;
    private OnVerificationCodeChangedListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineNormalColor = Color.parseColor("#CCCCCC");
    private final int lineSelectedColor = Color.parseColor("#4FAB7D");

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Only the figures attribute is read, matched by name in any namespace; the
                // library also reads the line colours, line height and cell margin from XML.
                if ("figures".equals(attrs.getAttributeName(i))) {
                    figures = Math.max(1, attrs.getAttributeIntValue(i, DEFAULT_FIGURES));
                }
            }
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
                getResources().getDisplayMetrics()));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onVerCodeChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (listener != null && s.length() == figures) {
                    listener.onInputCompleted(s);
                }
            }
        });
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Figures are typed and deleted at the end only.
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        float cell = (right - left - gap * (figures - 1)) / figures;
        float bottom = getHeight() - getPaddingBottom() - linePaint.getStrokeWidth();
        CharSequence text = getText() == null ? "" : getText();
        textPaint.set(getPaint());
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = (getPaddingTop() + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < figures; i++) {
            float x = left + i * (cell + gap);
            linePaint.setColor(i == text.length() && isFocused() ? lineSelectedColor : lineNormalColor);
            canvas.drawLine(x, bottom, x + cell, bottom, linePaint);
            if (i < text.length()) {
                canvas.drawText(text, i, i + 1, x + cell / 2f, baseline, textPaint);
            }
        }
    }
}
