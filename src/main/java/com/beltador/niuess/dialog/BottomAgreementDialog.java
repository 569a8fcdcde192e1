/*
 * A bottom-sheet dialog that shows the agreement text and an agree and a disagree button. The
 * constructor inflates the layout and wires both buttons, so the views exist as soon as the object
 * is built, and setAgreeText can be called straight after construction. Agreeing calls the
 * StateListener's onStart and closes the sheet. Disagreeing only closes it, without calling the
 * listener. The listener is called directly, so setListener must come before the user can tap
 * agree.
 */
package com.beltador.niuess.dialog;

import androidx.annotation.NonNull;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beltador.niuess.R;
import com.beltador.niuess.interfaces.StateListener;
import com.beltador.niuess.util.ToolUtils;

public class BottomAgreementDialog extends BottomSheetDialog {

    private StateListener listener;

    private TextView agreeButton;

    private String agreeText;

    public BottomAgreementDialog(@NonNull Context context) {
        super(context, R.style.BottomSheetDialogStyle);
        setContentView(R.layout.dialog_bottom_agreement);
        initAgreement();
        initButtons();
    }

    private void initAgreement() {
        String hintText = getContext().getResources().getString(R.string.agreement_hint1);
        int highLightColor = getContext().getResources().getColor(R.color.color_4fab83);
        int agreementTextColor = getContext().getResources().getColor(R.color.color_999);
        // The hint text is built into a styled string in two colours: color_4fab83 for highlighted
        // parts and color_999 for the rest.
        SpannableStringBuilder agreementStringBuilder = ToolUtils.getAgreementStringBuilder(getContext(), hintText, highLightColor, agreementTextColor);
        TextView agreeText = findViewById(R.id.tv_agreement);
        agreeText.setText(agreementStringBuilder);
        // A transparent highlight colour hides the tint TextView paints over a tapped span, and
        // LinkMovementMethod lets clickable spans in the text receive taps.
        agreeText.setHighlightColor(getContext().getResources().getColor(R.color.transparent));
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initButtons() {
        TextView disagreeButton = findViewById(R.id.tv_disagree);
        disagreeButton.setOnClickListener(v -> onDisagreeClick(v));
        agreeButton = findViewById(R.id.tv_agree);
        agreeButton.setOnClickListener(v -> onAgreeClick(v));
    }

    private void onDisagreeClick(View v) {
        dismiss();
    }

    private void onAgreeClick(View v) {
        listener.onStart();
        dismiss();
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * The button is first reset to the common_agree string and then overridden only for non-empty
     * text, so null or "" restores the default label.
     */
    public void setAgreeText(String text) {
        agreeText = text;
        agreeButton.setText(getContext().getText(R.string.common_agree));
        if (!TextUtils.isEmpty(text)) {
            agreeButton.setText(text);
        }
    }
}
