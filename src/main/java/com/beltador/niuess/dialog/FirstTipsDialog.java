/*
 * A centred dialog that asks the user to accept the agreement text the first time, reporting the
 * choice through a StateListener. Agree calls onStart, and disagree calls onStop; both then
 * dismiss. The layout is only inflated in onCreate, so the agreement text and the button handlers
 * are wired there, after setContentView, because findViewById needs the content. The listener is
 * called without a check, so setListener must be called before the dialog is shown.
 */
package com.beltador.niuess.dialog;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.beltador.niuess.R;
import com.beltador.niuess.interfaces.StateListener;
import com.beltador.niuess.util.ToolUtils;

public class FirstTipsDialog extends Dialog {

    private StateListener listener;

    public FirstTipsDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    private void initAgreement() {
        String hintText = getContext().getResources().getString(R.string.agreement_hint1);
        int highLightColor = getContext().getResources().getColor(R.color.color_4fab83);
        // This uses the same styled-text build as the bottom agreement dialog, but with color_666
        // for the ordinary text.
        int agreementTextColor = getContext().getResources().getColor(R.color.color_666);
        SpannableStringBuilder agreementStringBuilder = ToolUtils.getAgreementStringBuilder(getContext(), hintText, highLightColor, agreementTextColor);
        TextView agreeText = findViewById(R.id.tv_agreement);
        agreeText.setText(agreementStringBuilder);
        agreeText.setHighlightColor(getContext().getResources().getColor(R.color.transparent));
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initButtons() {
        findViewById(R.id.tv_disagree).setOnClickListener(v -> onDisagreeClick(v));
        findViewById(R.id.tv_agree).setOnClickListener(v -> onAgreeClick(v));
    }

    private void onDisagreeClick(View v) {
        listener.onStop();
        dismiss();
    }

    private void onAgreeClick(View v) {
        listener.onStart();
        dismiss();
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws, so this line has to stay first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_account_first_tips);
        // A transparent window background lets the layout's own background define the visible
        // shape, and MATCH_PARENT by WRAP_CONTENT makes the dialog span the screen width at its
        // content's height.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initAgreement();
        initButtons();
    }
}
