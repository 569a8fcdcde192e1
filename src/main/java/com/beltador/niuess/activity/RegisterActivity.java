/*
 * Drives the phone-number registration screen: the text watchers and updateRegisterButton gate the
 * register button, and a click runs checkAccount, which checks the network, validates the input
 * and asks the server whether the number is already registered. Server responses come back through
 * onSuccess, keyed by request path, and each one starts the next request: account check, then
 * OAuth token, then verification-code send, then a jump to VerificationCodeActivity. A second
 * chain runs email register, then token login, then linked accounts, then current user, storing
 * tokens and user data in ShareUtils before opening MainActivity. The ApiClient listener is
 * attached in onStart and removed in onStop.
 */
package com.beltador.niuess.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.LoginAccount;
import com.beltador.niuess.bean.OauthTokenBean;
import com.beltador.niuess.bean.Registered;
import com.beltador.niuess.bean.TokenModel;
import com.beltador.niuess.bean.UserInfo;
import com.beltador.niuess.databinding.ActivityRegisterBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.service.TimerService;
import com.beltador.niuess.util.ActivityUtil;
import com.beltador.niuess.util.NetRequest;
import com.beltador.niuess.util.NetUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.devicebind.PushMessageReceiver;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as its own ApiClient.ResultCallback, so every response for this screen goes through
 * onSuccess, onFail or onError and is told apart only by the request path string.
 */
public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> implements ApiClient.ResultCallback {

    /**
     * One listener shared by every clickable view wired in initData; handleClick picks the action
     * from the view id.
     */
    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = this::handleClick;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Only sets the text of errorTip, never its visibility. true formats the already-registered
     * string with the phone label filled in; false shows the invalid-phone message.
     */
    private void showPhoneStatus(boolean isRegistered) {
        String message;
        if (isRegistered) {
            message = String.format(getString(R.string.equipment_is_register), getString(R.string.phone));
        } else {
            message = getString(R.string.errorPhone);
        }
        binding.errorTip.setText(message);
    }

    private void initPhoneInput() {
        // 强制手机号模式：设置图标、图标图片
        binding.accountIcon.setImageResource(R.drawable.ic_phone);

        // 设置输入框的类型、提示文字
        binding.accountNumber.setHint(getString(R.string.input_phone));
        binding.accountNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps input at 11 characters, matching the exact length of 11 that updateRegisterButton
        // requires.
        binding.accountNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // 设置手机号错误提示文字
        showPhoneStatus(false);
    }

    /**
     * Enables the button only when all six checks pass. For example, a valid 11-digit number with
     * "abc123" in both password fields enables it, as long as isPassword accepts that text. The
     * two passwords are not compared here; validateInput checks that they match on submit.
     */
    private void updateRegisterButton() {
        if (binding.accountNumber.getText().toString().length() == 11 && ToolUtils.orPhoneNumber(binding.accountNumber.getText().toString())
                && binding.password.length() >= 6
                && ToolUtils.isPassword(binding.password.getText().toString())
                && ToolUtils.isPassword(binding.passwordAgain.getText().toString())
                && binding.passwordAgain.length() >= 6) {
            binding.registerButton.setEnabled(true);
            binding.registerButton.setBackgroundColor(getColor(R.color.color_4fab7d));
        } else {
            binding.registerButton.setEnabled(false);
            binding.registerButton.setBackgroundColor(getColor(R.color.color_a6d5bd));
        }
    }

    /**
     * Client-credentials token request. Its response is handled under "/admin/oauth/token" in
     * onSuccess, and the access token is passed to sendVerificationCode.
     */
    private void requestOauthToken() {
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("grant_type", "client_credentials");
        apiClient.putRequest("/admin/oauth/token", params);
    }

    /**
     * Last request of the login chain; its response stores USER_INFO and opens MainActivity.
     */
    private void requestCurrentUser() {
        HashMap<String, Object> params = new HashMap<>();
        apiClient.deleteRequest("/admin/current/user", params);
    }

    /**
     * Requested after a token login succeeds; its response decides WX_ACCOUNT_KEY and then calls
     * requestCurrentUser.
     */
    private void requestUserAccounts() {
        Map<String, Object> params = new HashMap<>();
        apiClient.deleteRequest("/base/current/user/accounts", params);
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own error: a bad or
     * empty account shows errorTip, an empty password field shows a toast, a first password
     * rejected by isPassword shows errorPassword, and a mismatch shows errorPasswordAgain. The
     * second field is checked only for being equal to the first.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(binding.accountNumber.getText().toString()) || !ToolUtils.verifyPhoneNumberOrEmail(binding.accountNumber.getText().toString(), true)) {

            binding.errorTip.setVisibility(View.VISIBLE);
            return false;
        } else if (TextUtils.isEmpty(binding.password.getText().toString())
                || TextUtils.isEmpty(binding.passwordAgain.getText().toString())) {

            ToolUtils.shortToast(getString(R.string.password_tip));
            return false;
        } else if (!ToolUtils.isPassword(binding.password.getText().toString())) {
            binding.errorPassword.setVisibility(View.VISIBLE);
            return false;
        } else if (!binding.password.getText().toString().equals(binding.passwordAgain.getText().toString())) {
            binding.errorPasswordAgain.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    /**
     * 账号检查是否注册
     */
    private void checkAccount() {
        // With no connection, or when NetUtil.wifiIsNiu is true, a confirm dialog is shown instead
        // and no request is sent; confirming opens the Wi-Fi settings.
        if (!NetUtil.isConnected(context) || NetUtil.wifiIsNiu(this)) {
            new XPopup.Builder(context).asConfirm(getResources().getString(R.string.warm_prompt) //提示标题、
                    , getResources().getString(R.string.common_net_tip) //提示内容、
                    , () -> openWifiSettings() //确认回调
            ).show();
            return;
        }
        if (!validateInput()) return;

        // The loading message stays up across the chained requests. It is hidden by onError, by
        // onFail, by the already-registered branch, or when the code send succeeds.
        showLoadingMessage(context, getString(R.string.loading));
        Map<String, Object> params = new HashMap<>();
        params.put("accountType", "mobile");
        params.put("userName", binding.accountNumber.getText().toString());
        // This path string is the key that onSuccess and refresh match on to continue the flow.
        apiClient.cancelRequest("/base/current/account/check", params);
    }

    /**
     * 跳转wifi设置界面
     */
    private void openWifiSettings() {
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiIntent);
    }

    /**
     * 监听事件
     */
    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.password_visible:
                // The selected state tracks visibility: unselected means masked, so a click
                // reveals the text and then flips the state.
                if (!binding.passwordVisible.isSelected()) {
                    binding.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.password.setTransformationMethod(new MaskedPasswordTransformation());
                }
                binding.passwordVisible.setSelected(!binding.passwordVisible.isSelected());
                // Puts the cursor back at the end of the text after the transformation is swapped.
                binding.password.setSelection(binding.password.getText().toString().length());
                break;
            case R.id.password_visible_again:
                if (!binding.passwordVisibleAgain.isSelected()) {
                    binding.passwordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.passwordAgain.setTransformationMethod(new MaskedPasswordTransformation());
                }
                binding.passwordVisibleAgain.setSelected(!binding.passwordVisibleAgain.isSelected());
                binding.passwordAgain.setSelection(binding.passwordAgain.getText().toString().length());
                break;
            case R.id.login:
                // Drops this screen from ActivityUtil's tracking before opening LoginActivity and
                // finishing.
                ActivityUtil.getInstance().removeActivity(this);
                ToolUtils.startActivity(context, LoginActivity.class);
                finish();
                break;
            case R.id.left:
                ActivityUtil.getInstance().removeActivity(this);
                // Leaving through the back view also stops TimerService.
                stopService(new Intent(RegisterActivity.this, TimerService.class));
                finish();
                break;
            case R.id.register: // 点击注册按钮(检查手机号是否绑定)
                checkAccount();
                break;
            case R.id.clear:
                binding.accountNumber.setText("");
                break;
        }
    }

    //用邮箱直接登陆(注册之后调用邮箱登陆)
    private void loginWithEmail() {
        // Token login with the same account text and password, sent through requestSync. The
        // response is handled under "/admin/login/token".
        Map<String, Object> params = new HashMap<>();
        params.put("username", binding.accountNumber.getText().toString());
        params.put("password", binding.password.getText().toString());
        params.put("accountType", "email");
        params.put("grantType", "password");
        params.put("loginRenter", "random");
        params.put("loginType", "email");
        params.put("clientId", "YOUR_CLIENT_ID");
        params.put("clientSecret", "YOUR_CLIENT_SECRET");
        apiClient.requestSync("/admin/login/token", params);
    }

    //用邮箱注册
    private void registerByEmail() {
        // Applies the same validation as the phone path; a successful response leads straight to
        // loginWithEmail.
        if (!validateInput()) return;

        Map<String, Object> params = new HashMap<>();
        params.put("password", binding.password.getText().toString());
        params.put("registerType", "email");
        params.put("userName", binding.accountNumber.getText().toString());
        apiClient.putRequest("/base/current/user/account/register", params);
    }

    //发送手机号验证码
    private void sendVerificationCode(String token) {
        // Reached only from the OAuth token response. The SMS params from NetRequest use the
        // action "activate" and are sent along with that token.
        if (!validateInput()) return;
        apiClient.putValue("/captcha/verification-code/send",
                NetRequest.getSendSmsParams(this, "activate", binding.accountNumber.getText().toString()), token);

    }

    /**
     * Wires the click targets and three text watchers, then switches the account field to phone
     * mode.
     */
    @Override
    protected void initData() {
        //登录
        binding.login.setOnClickListener(clickListener);
        binding.clear.setOnClickListener(clickListener);
        binding.backButton.setOnClickListener(clickListener);
        binding.passwordVisible.setOnClickListener(clickListener);
        binding.passwordVisibleAgain.setOnClickListener(clickListener);
        binding.registerButton.setOnClickListener(clickListener);

        // 邮箱/手机号输入监听
        binding.accountNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Resets the text to the invalid-phone message so that an earlier
                // already-registered message does not linger while the user types.
                showPhoneStatus(false);
                binding.errorTip.setVisibility(View.INVISIBLE);
                if (binding.accountNumber.getText().toString().length() > 0) {
                    binding.clear.setVisibility(View.VISIBLE);
                } else {
                    binding.clear.setVisibility(View.INVISIBLE);
                }
                // This check sets the final visibility of errorTip, replacing the value set at the
                // top of this method.
                if (ToolUtils.verifyPhoneNumberOrEmail(binding.accountNumber.getText().toString(), true)) {
                    binding.errorTip.setVisibility(View.INVISIBLE);
                } else {
                    binding.errorTip.setVisibility(View.VISIBLE);
                }
                // Every edit re-evaluates the button, so it reflects the current contents of all
                // three fields.
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 密码输入监听
        binding.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The final if/else on isPassword sets the visibility of errorPassword, so the
                // length and empty checks before it do not change the result.
                binding.errorPassword.setVisibility(View.INVISIBLE);

                if (binding.password.getText().toString().length() < 6) {
                    binding.errorPassword.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(binding.password.getText().toString())) {
                    binding.errorPassword.setVisibility(View.INVISIBLE);
                }
                if (ToolUtils.isPassword(binding.password.getText().toString())) {
                    binding.errorPassword.setVisibility(View.INVISIBLE);
                } else {
                    binding.errorPassword.setVisibility(View.VISIBLE);
                }
                updateRegisterButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 密码再次输入监听
        binding.passwordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the mismatch error; a mismatch is found again only when register
                // is clicked.
                binding.errorPasswordAgain.setVisibility(View.INVISIBLE);
                updateRegisterButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initPhoneInput();
    }

    @Override
    protected void initView() {
        // Both password fields start masked with '*', matching the unselected state of the
        // visibility toggles.
        binding.accountNumber.requestFocus();
        binding.password.setTransformationMethod(new MaskedPasswordTransformation());
        binding.passwordAgain.setTransformationMethod(new MaskedPasswordTransformation());
    }

    @Override
    public void onError(String request, Call call, IOException e) {
        // Network errors only dismiss the loading message; no text is shown to the user.
        hideLoading();
    }

    @Override
    public void onFail(String request, int code, String msg) {
        hideLoading();
        // Compares the server message to the exact Chinese rate-limit text; a match shows
        // code_1000, and any other failure shows the generic error.
        if (msg.equals("发送次数超过系统限制，请稍后再试")) {
            ToolUtils.shortToast(getString(R.string.code_1000));
        } else {
            ToolUtils.shortToast(getString(R.string.common_error));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Callbacks are registered only between onStart and onStop.
        apiClient.addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.removeListener(this);
    }

    @Override
    public void onSuccess(String request, String body) {
        // Each branch continues one of the request chains, based on which path succeeded.
        if (request.equals("/captcha/verification-code/send")) { // 发送验证码
            hideLoading();
            Map<String, String> params = new HashMap<>();
            params.put("phoneNumber", binding.accountNumber.getText().toString());
            params.put("password", binding.password.getText().toString());
            params.put("action", "PAGE_PHONE_REGISTER");
            // Passes the phone number and password to VerificationCodeActivity together with the
            // PAGE_PHONE_REGISTER action.
            ToolUtils.startActivity(context, VerificationCodeActivity.class, params);
        } else if (request.equals("/base/current/account/check")) { // 检查是否注册
            // An empty body, or a body with null data, ends the chain here without hiding the
            // loading message.
            if (TextUtils.isEmpty(body)) return;
            Registered registered = ToolUtils.toObject(body, Registered.class);
            if (registered.getData() != null) {
                // A true result means the number is not registered yet, so the flow goes on to
                // fetch an OAuth token; false shows the already-registered message.
                if (registered.getData().isResult()) { //true不存在
                    requestOauthToken();
                } else { //false 存在
                    hideLoading();
                    binding.errorTip.setVisibility(View.VISIBLE);
                    showPhoneStatus(true);
                }
            }
        } else if (request.equals("/base/current/user/account/register")) { //注册成功回调
            loginWithEmail();
        } else if (request.equals("/admin/login/token")) { //邮箱登陆成功
            TokenModel tokenModel = ToolUtils.toObject(body, TokenModel.class);
            if (!TextUtils.isEmpty(tokenModel.getData().getAccess_token())) {
                // The access token is stored with a "Bearer " prefix, while the refresh token is
                // stored as received. A blank access token stops the chain.
                ShareUtils.putString("TOKEN", "Bearer " + tokenModel.getData().getAccess_token());
                ShareUtils.putString("REFRESH_TOKEN", tokenModel.getData().getRefresh_token());
                requestUserAccounts();
            }
        } else if (request.equals("/admin/current/user")) { // 查看当前用户信息
            hideLoading();
            UserInfo userInfo = ToolUtils.toObject(body, UserInfo.class);
            if (userInfo.getData() != null) {
                ShareUtils.putString("USER_INFO", ToolUtils.toJson(userInfo.getData()));
                PushMessageReceiver.bindRegistrationID(getApplicationContext());
            }

            //跳转到首页
            ShareUtils.deleShare(this, "IS_FORGET_PASSWORD");
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        } else if (request.equals("/admin/oauth/token")) {
            OauthTokenBean oauthTokenBean = ToolUtils.toObject(body, OauthTokenBean.class);
            sendVerificationCode(oauthTokenBean.getAccess_token());
        } else if (request.equals("/base/current/user/accounts")) {
            LoginAccount loginAccount = ToolUtils.toObject(body, LoginAccount.class);
            List<LoginAccount.Result> wxAccountList = loginAccount.getData();
            // Stores the first weixin account found, filling an empty nickname with "已绑定", then
            // stops. Each non-weixin entry before it deletes the key. For example, [mobile,
            // weixin] deletes and then stores, while [mobile] leaves the key deleted. An empty
            // list leaves the key unchanged.
            if (wxAccountList.size() > 0) {
                for (LoginAccount.Result wxAccount : wxAccountList) {
                    if ("weixin".equals(wxAccount.getAccountType())) {
                        if (TextUtils.isEmpty(wxAccount.getAccountNickName())) {
                            wxAccount.setAccountNickName("已绑定");
                        }
                        ShareUtils.putString("WX_ACCOUNT_KEY", ToolUtils.toJson(wxAccount));
                        break;
                    } else {
                        ShareUtils.deleShare(this, "WX_ACCOUNT_KEY");
                    }
                }
            }
            // Runs whatever the account list holds, so the user-info request always follows.
            requestCurrentUser();
        }

    }

    @Override
    public void refresh(String request) {
        // Only the account check is retried; other paths are ignored.
        if (request.equals("/base/current/account/check")) {
            checkAccount();
        }
    }

    // 密码字符统一显示为 *
    public static class MaskedPasswordTransformation extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // Wraps the source rather than copying it, so the masked view follows later edits.
            return new MaskedCharSequence(source);
        }

        // CharSequence 实现，返回 '*'
        private static class MaskedCharSequence implements CharSequence {
            private final CharSequence text;

            public MaskedCharSequence(CharSequence source) {
                this.text = source;
            }

            @Override
            public int length() {
                return text.length();
            }

            @Override
            public char charAt(int index) {
                // Every position reads as '*' while length matches the source, so "abc" displays
                // as "***".
                return '*';  // 用 * 替代实际字符
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return text.subSequence(start, end);
            }
        }
    }
}
