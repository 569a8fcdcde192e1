/*
 * A bottom-sheet dialog asking the user to accept a permission notice, reporting the outcome
 * through a StateCallback. Agree calls onSuccess, and the close icon calls onFailure; each then
 * dismisses. The layout and handlers are set up in the constructor, and onCreate opens the sheet
 * fully expanded. The callback is used directly, so setListener must precede any tap.
 */
package com.beltador.niuess.dialog;

import androidx.annotation.NonNull;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beltador.niuess.R;
import com.beltador.niuess.interfaces.StateCallback;

public class PermissionAgreementDialog extends BottomSheetDialog {

    private StateCallback listener;

    public PermissionAgreementDialog(@NonNull Context context) {
        super(context, R.style.BottomSheetDialogStyle);
        setContentView(R.layout.dialog_bottom_permission_agreement);
        initButtons();
    }

    private void initButtons() {
        TextView agreeText = findViewById(R.id.tv_agree);
        agreeText.setOnClickListener(v -> onAgreeClick(v));
        ImageView cancelButton = findViewById(R.id.close);
        cancelButton.setOnClickListener(v -> onCloseClick(v));
    }

    private void onAgreeClick(View v) {
        listener.onSuccess();
        dismiss();
    }

    private void onCloseClick(View v) {
        listener.onFailure();
        dismiss();
    }

    public void setListener(StateCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forcing STATE_EXPANDED makes the sheet open at full height instead of a partial peek
        // height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
