/*
 * Bottom-sheet dialog that places a caller's view inside the frameLayout container of a shared
 * dialog layout and opens fully expanded. Both constructors attach the content at once, so the
 * view already has a parent and getContentView is usable before the dialog is shown. onCreate then
 * forces the sheet into the expanded state.
 */
package com.beltador.niuess.view;

import androidx.annotation.NonNull;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beltador.niuess.R;

public class ContentBottomSheetDialog extends BottomSheetDialog {
    private View contentView;
    private boolean canceledOnTouchOutside = true;

    public ContentBottomSheetDialog(@NonNull Context context, int layoutResID) {
        super(context, R.style.BottomSheetDialogStyle);
        // Inflated with a null parent, so the root's layout_ attributes are not applied and the
        // container FrameLayout gives it default layout params.
        contentView = LayoutInflater.from(context).inflate(layoutResID, null, false);
        setContentView(R.layout.currency_dialog_layout);
        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        frameLayout.addView(contentView);
        setCancelable(true);
    }


    public ContentBottomSheetDialog(@NonNull Context context, View contentView) {
        super(context, R.style.BottomSheetDialogStyle);
        this.contentView = contentView;
        setContentView(R.layout.currency_dialog_layout);
        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        frameLayout.addView(contentView);
        setCancelable(true);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Reports only the value last passed to setTouchOutsideCancelable; a direct
     * setCanceledOnTouchOutside call does not update it.
     */
    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public void setTouchOutsideCancelable(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
