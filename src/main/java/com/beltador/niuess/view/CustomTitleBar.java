/*
 * Builds a reusable title bar by inflating a fixed layout into this RelativeLayout. It looks up
 * the back button, title, right-hand image and right-hand text, and configures each one from XML
 * attributes once, in the constructor. When the left button is shown, clicking it closes the
 * hosting Activity. Getters expose the inner views so callers can change them after inflation, and
 * setTitleBarTitle replaces the title text with a string resource.
 */
package com.beltador.niuess.view;

import androidx.annotation.StringRes;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltador.niuess.R;

/**
 * 封装一个TitleBar
 */

public class CustomTitleBar extends RelativeLayout {

    /**
     * Inner container of the inflated layout; the constructor replaces its layout params and sets
     * its background from the styled attributes.
     */
    private RelativeLayout layoutTitle;

    /**
     * 返回按钮
     */
    private ImageView leftButton;

    /**
     * 标题栏右侧的按钮
     */
    private ImageView rightButton;

    /**
     * 标题栏右侧的文字
     */
    private TextView rightText;

    /**
     * 标题文字
     */
    private TextView titleText;

    /**
     * Only the XML-inflation constructor exists. Every findViewById call has to come after the
     * inflate call, because it searches the children that inflate adds.
     */
    public CustomTitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_title, this, true);

        // left button
        leftButton = findViewById(R.id.left);
        layoutTitle = findViewById(R.id.layout_title);
        // The new params make the container wrap its content with zero margins, overriding the
        // params it had in the inflated layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutTitle.setLayoutParams(layoutParams);

        // right button
        rightButton = findViewById(R.id.title_right_image);
        rightText = findViewById(R.id.title_right_text);

        // title
        titleText = findViewById(R.id.title_bar_title);

        // Attributes are read by numeric position in the CustomTitleBar styleable array. Each read
        // supplies a default that applies when the attribute is absent from the XML.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        if (typedArray != null) {
            layoutTitle.setBackgroundResource(typedArray.getResourceId(9, R.color.white));

            // Defaults to true, so the back button shows unless it is turned off. When hidden it
            // is INVISIBLE, which still keeps its space in the layout.
            boolean hasLeftBtn = typedArray.getBoolean(3, true);
            if (hasLeftBtn) {
                leftButton.setVisibility(VISIBLE);
                // The click handler casts the constructing Context to an Activity and finishes it,
                // so the bar has to be inflated with an Activity context.
                leftButton.setOnClickListener(view -> finishActivity(context, view));
            } else {
                leftButton.setVisibility(INVISIBLE);
            }
            // A resource id here takes precedence: it becomes the title's background, and the
            // visibility, text and colour reads below are skipped, leaving the title as it was
            // inflated.
            int drawable = typedArray.getResourceId(12, -1);
            if (drawable != -1){
                titleText.setBackgroundResource(drawable);
            }else {
                // title
                boolean hasTitle = typedArray.getBoolean(13, true);
                titleText.setVisibility(VISIBLE);
                if (!hasTitle) {
                    titleText.setVisibility(INVISIBLE);
                }
                String title = typedArray.getString(10);
                if (!TextUtils.isEmpty(title)) {
                    titleText.setText(title);
                }
                // When no colour attribute is given, the colour falls back to color_151515.
                int title_color = typedArray.getColor(11, getResources().getColor(R.color.color_151515));
                titleText.setTextColor(title_color);
            }

            // 右侧图标按钮
            boolean hasRightBtn = typedArray.getBoolean(5, false);
            if (hasRightBtn) {
                rightButton.setVisibility(VISIBLE);
            } else {
                rightButton.setVisibility(INVISIBLE);
            }
            int rightDrawble = typedArray.getResourceId(4, -1);
            if (rightDrawble != -1) {
                rightButton.setBackgroundResource(rightDrawble);
            }

            // 右侧文字按钮
            boolean hasRightText = typedArray.getBoolean(8, true);
            if (hasRightText) {
                rightText.setVisibility(VISIBLE);
            } else {
                rightText.setVisibility(INVISIBLE);
            }
            // The right text colour is applied only when a non-empty text is given; otherwise the
            // inflated colour stays.
            String right = typedArray.getString(6);
            if (!TextUtils.isEmpty(right)) {
                rightText.setText(right);
                int textColor = typedArray.getColor(7, getResources().getColor(R.color.color_151515));
                rightText.setTextColor(textColor);
            }
            // Recycling returns the TypedArray to the shared pool, so it must not be read
            // afterwards.
            typedArray.recycle();
        }
    }

    /**
     * Only the Context is used; the clicked view is ignored.
     */
    private static void finishActivity(Context context, View view) {
        ((Activity)context).finish();
    }

    public RelativeLayout getLayoutTitle() {
        return layoutTitle;
    }

    public ImageView getTitleBarLeftBtn(){
        return leftButton;
    }

    public ImageView getTitleBarRightBtn(){
        return rightButton;
    }

    public TextView getTitleBarTitle(){
        return  titleText;
    }

    public void setTitleBarTitle(@StringRes int strId) {
        titleText.setText(strId);
    }
}
