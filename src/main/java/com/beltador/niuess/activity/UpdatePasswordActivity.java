/*
 * Lets a user type a new password twice and sends it to the server. On success it returns to the
 * login screen. Both fields start masked by MaskedTransformation. The eye icons switch their field
 * between plain and masked text, using the icon's selected state as the flag. Text watchers enable
 * the submit button only when both entries pass ToolUtils.isPassword. submitPassword then checks
 * that the two entries match and sends a PUT through apiClient. Replies arrive through the
 * ResultCallback methods, which are registered in onStart and removed in onStop. On success the
 * phone extra is stored as ACCOUNT, LoginActivity opens, the stored tokens are removed and this
 * screen finishes.
 */
package com.beltador.niuess.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.databinding.UpdatePasswordActivityBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.ActivityUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UpdatePasswordActivity extends BaseActivity<UpdatePasswordActivityBinding> implements ApiClient.ResultCallback {

    /**
     * Masks a field by showing every character as an asterisk while keeping the real text length.
     */
    public static class MaskedTransformation extends PasswordTransformationMethod {

        /**
         * Wraps the source without copying it, so the reported length follows edits to the text as
         * they happen.
         */
        private static class MaskedSequence implements CharSequence {

            private final CharSequence source;

            public MaskedSequence(CharSequence source) {
                this.source = source;
            }

            @Override
            public int length() {
                return source.length();
            }

            @Override
            public char charAt(int index) {
                // The index is ignored: any position shows an asterisk.
                return '*'; // 使用星号替代原字符
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Slices are taken from the source, so they hold the typed characters rather than
                // asterisks.
                return source.subSequence(start, end);
            }
        }

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedSequence(source);
        }
    }

        /**
         * Removes the forgot-password flag and both stored tokens, so none of them remains after
         * the password change.
         */
        private void clearShareData(){
            ShareUtils.deleShare(UpdatePasswordActivity.this, "IS_FORGET_PASSWORD");
            ShareUtils.deleShare(UpdatePasswordActivity.this, "TOKEN");
            ShareUtils.deleShare(UpdatePasswordActivity.this, "REFRESH_TOKEN");
        }

        private void onBackClick(View view) {
            finish();
        }

        /**
         * A selected icon means the text is currently visible. An unselected icon switches the
         * field to plain text, and a selected one switches it back to asterisks; the flag is then
         * flipped. The caret is put back at the end of the text after the swap.
         */
        private void onTogglePasswordVisible(View view) {
            if (!binding.ivPasswordVisible.isSelected()) {
                binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.passwordEdit.setTransformationMethod(new MaskedTransformation());
            }
            binding.ivPasswordVisible.setSelected(!binding.ivPasswordVisible.isSelected());
            binding.passwordEdit.setSelection(binding.passwordEdit.getText().toString().length());
        }

        /**
         * Same toggle as onTogglePasswordVisible, driven by the confirm field's own icon state.
         */
        private void onToggleConfirmVisible(View view) {
            if (!binding.ivPasswordVisibleAgain.isSelected()) {
                binding.passwordAgainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.passwordAgainEdit.setTransformationMethod(new MaskedTransformation());
            }
            binding.ivPasswordVisibleAgain.setSelected(!binding.ivPasswordVisibleAgain.isSelected());
            binding.passwordAgainEdit.setSelection(binding.passwordAgainEdit.getText().toString().length());
        }

        private void onSubmitClick(View view) {
            submitPassword();
        }

        /**
         * When both fields are filled, a mismatch shows the error under the confirm field and
         * sends nothing. For example, "abc123" against "abc124" only shows that error. Matching
         * entries are sent as the single password parameter. If either field is empty, a toast
         * with the password hint is shown instead.
         */
        private void submitPassword(){
            if(!TextUtils.isEmpty(binding.passwordEdit.getText().toString()) && !TextUtils.isEmpty(binding.passwordAgainEdit.getText().toString())){
                if(!binding.passwordEdit.getText().toString().equals(binding.passwordAgainEdit.getText().toString())){
                    binding.passwordErrorAgainText.setVisibility(View.VISIBLE);
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("password", binding.passwordEdit.getText().toString());
                // The loading indicator is hidden again in onSuccess, onFail and onError.
                showLoadingMessage(context, getString(R.string.loading));
                apiClient.putRequest("/base/current/user/update/password", params);
            }  else {
               ToolUtils.shortToast(getString(R.string.password_tip));
            }
        }

        @Override
        protected void initData() {
            // Both fields start masked. This fits the toggle rule that an unselected eye icon
            // means masked text.
            binding.passwordEdit.setTransformationMethod(new MaskedTransformation());
            binding.passwordAgainEdit.setTransformationMethod(new MaskedTransformation());
        }

        @Override
        protected void initView() {
            binding.ivBack.setOnClickListener(view -> onBackClick(view));
            binding.ivPasswordVisible.setOnClickListener(view -> onTogglePasswordVisible(view));
            binding.ivPasswordVisibleAgain.setOnClickListener(view -> onToggleConfirmVisible(view));
            binding.passwordEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The isPassword branch below sets the error's visibility on both paths, so it
                    // overrides the length and empty checks. For "abc", the length rule first
                    // shows the error, then isPassword alone decides the final state.
                    binding.passwordErrorText.setVisibility(View.INVISIBLE);
                    if (binding.passwordEdit.getText().toString().length() < 6) {
                        binding.passwordErrorText.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(binding.passwordEdit.getText().toString())) {
                        binding.passwordErrorText.setVisibility(View.INVISIBLE);
                    }

                    if(ToolUtils.isPassword(binding.passwordEdit.getText().toString())){
                        binding.passwordErrorText.setVisibility(View.INVISIBLE);
                    } else {
                        binding.passwordErrorText.setVisibility(View.VISIBLE);
                    }
                    // The button is enabled only when both fields pass isPassword. Whether the two
                    // match is checked later, in submitPassword.
                    if(ToolUtils.isPassword(binding.passwordEdit.getText().toString()) && ToolUtils.isPassword(binding.passwordAgainEdit.getText().toString())){
                        binding.determineButton.setEnabled(true);
                        binding.determineButton.setBackgroundColor(getColor(R.color.color_4fab7d));
                    } else {
                        binding.determineButton.setEnabled(false);
                        binding.determineButton.setBackgroundColor(getColor(R.color.color_a6d5bd));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            binding.passwordAgainEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Editing the confirm field hides the mismatch error. It then applies the same
                    // enable rule as the first field, so edits in either field keep the button
                    // state in step.
                    binding.passwordErrorAgainText.setVisibility(View.INVISIBLE);
                    if(ToolUtils.isPassword(binding.passwordEdit.getText().toString()) && ToolUtils.isPassword(binding.passwordAgainEdit.getText().toString())){
                        binding.determineButton.setEnabled(true);
                        binding.determineButton.setBackgroundColor(getColor(R.color.color_4fab7d));
                    } else {
                        binding.determineButton.setBackgroundColor(getColor(R.color.color_a6d5bd));
                        binding.determineButton.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            binding.determineButton.setOnClickListener(view -> onSubmitClick(view));
        }

        @Override
        public void onError(String url, Call call, IOException e) {
            // A transport error only hides the loading indicator; the user gets no message.
            hideLoading();
        }

        @Override
        public void onFail(String url, int code, String error) {
            hideLoading();
            // The server's error text is shown to the user unchanged.
            ToolUtils.shortToast(error);
        }

        @Override
        protected void onStart() {
            super.onStart();
            //注册回调接口
            apiClient.addListener(this);
        }

        @Override
        protected void onStop() {
            super.onStop();
            //注销回调接口
            apiClient.removeListener(this);
        }
        @Override
        public void onSuccess(String url, String response) {
            hideLoading();
            // Only a reply for the password URL leads to navigation, so other replies seen by this
            // listener are ignored.
            if (url.equals("/base/current/user/update/password")) {
                // The phoneNumber extra, or "" when that key is missing, is stored under ACCOUNT
                // before LoginActivity starts.
                String phone = getIntent().getExtras().getString("phoneNumber", "");
                // Takes this screen off ActivityUtil's list before finish() closes it.
                ActivityUtil.getInstance().removeActivity(this);
                ShareUtils.putString("ACCOUNT", phone);
                ToolUtils.startActivity(context, LoginActivity.class);
                clearShareData();
                finish();
            }
        }

        @Override
        public void refresh(String token) {
        submitPassword();
    }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_update_password;
        }
    }
