/*
 * Checks the user's password before account deletion. The confirm button stays disabled until at
 * least six characters are typed; tapping it posts the user id and password to the check endpoint,
 * but only when connected and NetUtil.wifiIsNiu returns false, otherwise a dialog offers Wi-Fi
 * settings. A response with code 0 opens a warning dialog whose confirm sends the delete request,
 * and the delete response clears stored credentials and opens AccountActivity. Results come
 * through ApiClient callbacks registered in onStart and removed in onStop, and a nested
 * transformation masks the input with asterisks.
 */
package com.beltador.niuess.activity;

import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.base.BaseResponse;
import com.beltador.niuess.bean.UserInfo;
import com.beltador.niuess.databinding.ActivityLogoutCheckBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.NetUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LogoutCheckActivity extends BaseActivity<ActivityLogoutCheckBinding> implements ApiClient.ResultCallback{

    private UserInfo.Result userInfo;
    private View.OnClickListener clickListener = this::onClick;
    private BasePopupView errorDialog;

    /**
     * Built only after a successful password check; confirming it deletes the account.
     */
    private void showErrorDialog() {
        errorDialog = new XPopup.Builder(context)
                .asConfirm(getResources().getString(R.string.warm_prompt), getString(R.string.account_cancellation_error), () -> {
                    confirmDeleteAccount();
                })
                .show();
    }

    /**
     * 检查密码
     */
    private void checkPassword() {
        // Needs a connection and wifiIsNiu false; failing either shows a dialog whose confirm
        // opens system Wi-Fi settings instead of sending the password.
        if (NetUtil.isConnected(context) && !NetUtil.wifiIsNiu(this)) {
            // Hides any earlier error before the new attempt.
            binding.errorTipView.setVisibility(View.INVISIBLE);
            showLoading();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userId", userInfo.getUserId());
            params.put("password", binding.passwordInput.getText().toString());
            apiClient.putRequest("/base/current/check/password", params);
        } else {
            new XPopup.Builder(context)
                    .asConfirm(getResources().getString(R.string.warm_prompt), getResources().getString(R.string.common_net_tip), () -> {
                        openWifiSettings();
                    })
                    .show();
        }
    }

    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left) {
            ToolUtils.finish(context);
        } else if (id == R.id.confirm) {
            checkPassword();
        } else if (id == R.id.iv_password_visible) {
            // A selected icon means the text is visible: unselected switches to plain text,
            // selected switches back to asterisks, then the state flips.
            if (!binding.passwordVisibleIcon.isSelected()) {
                binding.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.passwordInput.setTransformationMethod(new PasswordMaskTransformation());
            }
            binding.passwordVisibleIcon.setSelected(!binding.passwordVisibleIcon.isSelected());
            // Moves the cursor back to the end after the transformation swap.
            binding.passwordInput.setSelection(binding.passwordInput.getText().toString().length());
        }
    }

    private void confirmDeleteAccount() {
        deleteUserRequest();
        if (errorDialog != null && errorDialog.isShow()) {
            errorDialog.dismiss();
        }
    }

    //删除用户
    private void deleteUserRequest() {
        Map<String, Object> params = new HashMap<>();
        // Key here is lowercase userid, while the password check sends userId.
        params.put("userid", userInfo.getUserId());
        apiClient.putRequest("/base/current/deleteUser", params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_check;
    }

    @Override
    protected void initData() {
        userInfo = ToolUtils.getUserInfo();
        getIntent().getExtras();
    }

    @Override
    protected void initView() {
        binding.passwordVisibleIcon.setOnClickListener(clickListener);
        binding.confirmButton.setOnClickListener(clickListener);
        binding.leftImage.setOnClickListener(clickListener);
        // Starts masked with asterisks rather than the platform's default dots.
        binding.passwordInput.setTransformationMethod(new PasswordMaskTransformation());
        binding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The error tip shows only for 1 to 5 characters; e.g. 3 characters show it, while
                // 0 or 6 and more hide it.
                binding.errorTipView.setVisibility(View.INVISIBLE);
                if (binding.passwordInput.getText().toString().length() < 6) {
                    binding.errorTipView.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(binding.passwordInput.getText().toString())) {
                    binding.errorTipView.setVisibility(View.INVISIBLE);
                }

                // Six or more characters enable confirm with color_4fab7d; fewer disable it with
                // color_a6d5bd, so checkPassword can only run with at least six.
                if (binding.passwordInput.getText().toString().length() >= 6) {
                    binding.confirmButton.setEnabled(true);
                    binding.confirmButton.setBackgroundColor(getColor(R.color.color_4fab7d));
                } else {
                    binding.confirmButton.setBackgroundColor(getColor(R.color.color_a6d5bd));
                    binding.confirmButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }



    @Override
    public void onError(String url, Call call, IOException e) {
        hideLoading();
        // Shows the IOException message as the toast text.
        ToolUtils.shortToast(e.getMessage());
    }

    @Override
    public void onFail(String url, int code, String msg) {
        hideLoading();
        // Every failure, whatever its code or message, is reported as a wrong password.
        ToolUtils.shortToast(getString(R.string.errorPwd));

    }


    @Override
    protected void onStart() {
        super.onStart();
        apiClient.addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.removeListener(this);
    }

    @Override
    public void onSuccess(String url, String response) {
        // Loading is hidden for every response, including the delete one.
        hideLoading();
        if (url.equals("/base/current/check/password")) {
            BaseResponse baseResponse = ToolUtils.toObject(response, BaseResponse.class);
            // Code 0 means the password matched and leads to the final warning; any other code
            // shows the error tip.
            if (baseResponse.getCode() == 0) {
                binding.errorTipView.setVisibility(View.INVISIBLE);
                showErrorDialog();
            } else {
                binding.errorTipView.setVisibility(View.VISIBLE);
            }
        }

        if ("/base/current/deleteUser".equals(url)) {
            logOutAndClearAccount();
        }
    }

    /**
     * Deletes the same four stored keys as in LogoutActivity and opens AccountActivity.
     */
    public void logOutAndClearAccount() {
        hideLoading();
        // 删除本地用户信息
        ShareUtils.deleShare(context, "ACCOUNT");
        ShareUtils.deleShare(context, "ACCOUNT_PASSWORD");
        ShareUtils.deleShare(context, "TOKEN");
        ShareUtils.deleShare(context, "REFRESH_TOKEN");
        ToolUtils.startActivityForSingle(context, AccountActivity.class);
    }

    @Override
    public void refresh(String url) {

    }

    /**
     * Replaces each character with an asterisk while keeping the length, so the cursor and
     * selection still line up with the real text.
     */
    public static class PasswordMaskTransformation extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // Wraps source without copying it, so the reported length follows the text as it is
            // edited.
            return new MaskedCharSequence(source);
        }

        private static class MaskedCharSequence implements CharSequence {
            private final CharSequence source;

            public MaskedCharSequence(CharSequence source) {
                this.source = source;
            }

            @Override
            public int length() {
                return source.length();
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Slices are wrapped again so that substrings stay masked too.
                return new MaskedCharSequence(source.subSequence(start, end));
            }

            @Override
            public char charAt(int index) {
                // 总是返回掩码字符（如 '*'）而不是实际字符
                return '*';
            }
        }
    }

}
