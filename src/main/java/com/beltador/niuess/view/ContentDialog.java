/*
 * Plain dialog that wraps a caller's view in the shared frameLayout container and sizes its window
 * to full width. Unlike the bottom-sheet version, the content is attached only in onCreate, which
 * runs on first show, so the window layout and the addView happen then.
 */
package com.beltador.niuess.view;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.beltador.niuess.R;

public class ContentDialog extends Dialog {
    private View contentView;
    private boolean canceledOnTouchOutside = true;

    public ContentDialog(@NonNull Context context, int layoutResID) {
        super(context, R.style.dialog);
        contentView = LayoutInflater.from(context).inflate(layoutResID, null, false);
    }

    public ContentDialog(@NonNull Context context, View contentView) {
        super(context, R.style.dialog);
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    /**
     * Changes back-key cancel and outside-touch cancel together and records the value so
     * isCanceledOnTouchOutside stays in step.
     */
    public void setDismissable(boolean isDismissable){
        setCancelable(isDismissable);
        setCanceledOnTouchOutside(isDismissable);
        canceledOnTouchOutside = isDismissable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.currency_dialog_layout);
        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        WindowManager.LayoutParams lais= getWindow().getAttributes();
        lais.alpha = 1.0f;  // 设置本身透明度
        // MATCH_PARENT overrides the theme's window width, while the height follows the content.
        lais.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lais.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The content view must not have a parent yet; addView throws IllegalStateException
        // otherwise.
        frameLayout.addView(contentView);
        getWindow().setAttributes(lais);     //设置生效
    }
}
