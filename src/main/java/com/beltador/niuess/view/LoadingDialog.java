/*
 * Progress dialog built through a nested Builder. The setters record the message, tip visibility
 * and cancel behaviour. create() inflates the dialog_loading layout, applies those settings to a
 * new LoadingDialog with the MyDialogStyle theme and returns it unshown. Each create() call builds
 * a separate dialog, so one Builder can produce several.
 */
package com.beltador.niuess.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltador.niuess.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String message;
        private boolean showTip = true;
        /**
         * With these defaults the dialog cannot be dismissed by the back key or an outside touch
         * unless the caller opts in.
         */
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowTip(boolean showTip) {
            this.showTip = showTip;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false);
            LoadingDialog dialog = new LoadingDialog(context, R.style.MyDialogStyle);
            TextView tvTip = view.findViewById(R.id.tipTextView);
            // With showTip true and no message set, setText(null) leaves the tip visible but
            // empty; with showTip false the text view is removed from the layout.
            if (showTip) {
                tvTip.setText(message);
            } else {
                tvTip.setVisibility(View.GONE);
            }
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
