// Stand-in for VerCodeEditText (com.justkiddingbaby:vercodeedittext, not served): what a
// verification-code input offers, and the listener it reports to.
package com.jkb.vcedittext;

public interface VerificationAction {

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {
        /** The code text changed (the arguments of TextWatcher.onTextChanged). */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** All figures of the code have been typed. */
        void onInputCompleted(CharSequence s);
    }
}
