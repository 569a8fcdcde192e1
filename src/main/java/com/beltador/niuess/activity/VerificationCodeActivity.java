/*
 * Screen where the user types an SMS code, which then drives one of several account flows chosen
 * by the "action" extra: code login, phone registration, forgotten password, changing the phone
 * number, or deleting the account. Each flow is a chain of requests: a method sends one through
 * apiClient, and onSuccess matches the response URL and starts the next step, until a target
 * activity is opened. The activity receives results only between onStart and onStop, when it is
 * registered as a listener. A sixty-second timer locks the resend label until it runs out, and it
 * is restarted each time a new code is sent.
 */
package com.beltador.niuess.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jkb.vcedittext.VerificationAction;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.LoginAccount;
import com.beltador.niuess.bean.OauthTokenBean;
import com.beltador.niuess.bean.TokenModel;
import com.beltador.niuess.bean.UserInfo;
import com.beltador.niuess.databinding.VerificationCodeBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.ActivityUtil;
import com.beltador.niuess.util.NetRequest;
import com.beltador.niuess.util.NetUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.devicebind.PushMessageReceiver;
import com.beltador.niuess.view.ContentDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class VerificationCodeActivity extends BaseActivity<VerificationCodeBinding> implements VerificationAction.OnVerificationCodeChangedListener, ApiClient.ResultCallback {
    private String phoneNumber, action, password;
    /**
     * Seconds left on the resend lock; onTick lowers it before drawing, so a count of 59 first
     * shows "(58s)". sendVerificationCode resets it to 60.
     */
    private int countdownSeconds = 59;
    private UserInfo.Result userInfo;

    private BasePopupView confirmPopup;
    private ContentDialog noReceiveDialog;

    /**
     * A 60 s timer ticking every second; onFinish and a count of zero or less both re-enable the
     * label and show plain resend text.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                binding.countdownText.setEnabled(true);
                binding.countdownText.setText(getString(R.string.resend));
                binding.countdownText.setTextColor(getResources().getColor(R.color.color_4fab7d));
            } else {
                binding.countdownText.setEnabled(false);
                binding.countdownText.setText(getString(R.string.resend) + "（" + countdownSeconds + "s）");
                binding.countdownText.setTextColor(getResources().getColor(R.color.color_999));
            }
        }

        @Override
        public void onFinish() {
            binding.countdownText.setEnabled(true);
            binding.countdownText.setText(getString(R.string.resend));
            binding.countdownText.setTextColor(getResources().getColor(R.color.color_4fab7d));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    /**
     * Builds the "no code received" dialog once, with only the single confirm button visible; its
     * click goes through handleClick, which dismisses it.
     */
    private void showNoReceiveCodeDialog() {
        View contentView = ToolUtils.inflater(context, R.layout.dialog_common);
        TextView confirmLayout = contentView.findViewById(R.id.confirmLayout);
        confirmLayout.setVisibility(View.VISIBLE);
        ((TextView) contentView.findViewById(R.id.title)).setText(getString(R.string.no_received_code));
        ((TextView) contentView.findViewById(R.id.content)).setText(getString(R.string.message_tip));
        contentView.findViewById(R.id.confirmAndCancelLayout).setVisibility(View.GONE);
        noReceiveDialog = new ContentDialog(context, contentView);
        confirmLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        // The dialog is built before any click can reach the noMsgTip case, which shows it.
        showNoReceiveCodeDialog();
        binding.submitButton.setOnClickListener(clickListener);
        binding.leftImage.setOnClickListener(clickListener);
        binding.noMsgTipText.setOnClickListener(clickListener);
        binding.countdownText.setOnClickListener(clickListener);
        binding.codeEditView.setOnVerificationCodeChangedListener(this);
        userInfo = ToolUtils.getUserInfo();
        // Without extras, phoneNumber, password and action stay null.
        BaseBundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            phoneNumber = bundle.getString("phoneNumber", "");
            password = bundle.getString("password", "");
            action = bundle.getString("action", "");
            binding.etValueText.setText(phoneNumber);
            binding.phoneNumberText.setText(phoneNumber);
            // The submit button is shown only for PAGE_LOGOUT, so showSubmitPrompt and
            // onPromptConfirmed are reached only in that flow.
            if ("PAGE_LOGOUT".equals(action)) {
                binding.submitButton.setVisibility(View.VISIBLE);
            }
        }
        countDownTimer.start();
        showSentHint();
    }

    @Override
    protected void initView() {
        binding.codeEditView.requestFocus();
        // The keyboard is opened only when ToolUtils.isShowing reports false for this context.
        if (!ToolUtils.isShowing(context))
            ToolUtils.showInputMethod(this, binding.codeEditView);
    }

    @Override
    public void onInputCompleted(CharSequence charSequence) {
        ToolUtils.hideKeyboard(binding.codeEditView);
        if ("PAGE_PHONE_REGISTER".equals(action)) {
            registerAccount();
        } else if ("/base/current/change/mobile".equals(action) || "PAGE_LOGOUT".equals(action)) {
            verifyPhoneCode();
        } else {
            loginWithToken();
        }
    }

    @Override
    public void onVerCodeChanged(CharSequence charSequence, int start, int before, int count) {
        // count is the number of characters inserted by this edit, so typing one digit hides the
        // error tip left by a failed login, while a paste of four or more characters leaves it
        // shown.
        if (count < 4) {
            binding.errorTipText.setVisibility(View.GONE);
        }
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                ActivityUtil.getInstance().removeActivity(this);
                finish();
                break;

            case R.id.submit:
                showSubmitPrompt();
                break;

            // Resend is handled only when the label holds the resend string; during the countdown
            // the label is also disabled.
            case R.id.djs:
                if (!binding.countdownText.getText().toString().contains(getString(R.string.resend))) {
                    return;
                }
                // Deletion reuses the stored login token, while the other flows first fetch a
                // client-credentials token in requestOauthToken and send the code from its
                // response.
                if ("PAGE_LOGOUT".equals(action)) {
                    String access_token = ShareUtils.getString("TOKEN", "");
                    if (TextUtils.isEmpty(access_token))
                        return;
                    if (access_token.contains("Bearer")) {
                        // The token is stored as "Bearer " plus the value, so "Bearer abc" splits
                        // into ["Bearer", "abc"] and "abc" is sent.
                        String token = access_token.split(" ")[1];
                        sendVerificationCode(token);
                    }
                } else {
                    requestOauthToken();
                }
                break;

            case R.id.noMsgTip:
                ToolUtils.showDialog(this, noReceiveDialog);
                break;

            case R.id.confirmLayout:
                ToolUtils.dismissDialog(noReceiveDialog);
                break;
        }
    }

    private View.OnClickListener clickListener = v -> handleClick(v);

    private void openWifiSettings() {
        Intent wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiSettingsIntent);
    }

    /**
     * Runs from the confirm popup; it checks the code for deletion, otherwise it logs in, and then
     * closes the popup if it is still open.
     */
    private void onPromptConfirmed() {
        if ("PAGE_LOGOUT".equals(action)) {
            verifyPhoneCode();
        } else {
            loginWithToken();
        }
        if (confirmPopup != null && confirmPopup.isShow()) {
            confirmPopup.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with removeListener in onStop, so this activity gets ApiClient results only while
        // it is started.
        apiClient.addListener(this);
    }


    /**
     * Last step of deletion; its success clears the stored credentials in onSuccess.
     */
    private void deleteAccount() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userInfo.getUserId());
        apiClient.putRequest("/base/current/deleteUser", params);
    }

    /**
     * The response leads straight to loginWithToken, which for registration sends the password
     * instead of the code.
     */
    private void registerAccount() {
        showLoadingMessage(context, getString(R.string.loading));
        Map<String, Object> params = new HashMap<>();
        params.put("password", password);
        params.put("registerType", "mobile");
        params.put("userName", phoneNumber);
        params.put("code", binding.codeEditView.getText().toString());
        apiClient.putRequest("/base/current/user/account/register", params);
    }

    /**
     * Restarts the lock before the request goes out, so the label is locked again even if sending
     * fails.
     */
    private void sendVerificationCode(String token) {
        countdownSeconds = 60;
        countDownTimer.start();
        apiClient.putValue("/captcha/verification-code/send", NetRequest.getSendSmsParams(this, "login", binding.etValueText.getText().toString()), token);
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.removeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so the timer no longer updates the binding after the activity is
        // destroyed.
        countDownTimer.cancel();
    }

    private void showSubmitPrompt() {
        // With no connection, or when NetUtil.wifiIsNiu reports true, the user is offered the
        // system Wi-Fi settings instead of the deletion prompt.
        if (!NetUtil.isConnected(context) || NetUtil.wifiIsNiu(this)) {
            new XPopup.Builder(context)
                    .asConfirm(getResources().getString(R.string.warm_prompt), getResources().getString(R.string.common_net_tip),
                            () -> openWifiSettings()//打开系统的wifi页面
                    ).show();
        } else {
            // The confirm popup is kept so onPromptConfirmed can dismiss it.
            confirmPopup = new XPopup.Builder(context)
                    .asConfirm(getResources().getString(R.string.warm_prompt), getString(R.string.account_cancellation_error),
                            () -> onPromptConfirmed()
                    ).show();
        }
    }

    private void verifyPhoneCode() {
        showLoadingMessage(context, getString(R.string.loading));
        Map<String, Object> params = new HashMap<>();
        // The number comes from the label that initData filled from the "phoneNumber" extra.
        params.put("phonenums", binding.phoneNumberText.getText().toString());
        params.put("code", binding.codeEditView.getText().toString());
        params.put("type", "changePhone");
        if ("PAGE_LOGOUT".equals(action)) {//注销账号时使用login类型校验
            // Putting the same key again replaces "changePhone" in the map.
            params.put("type", "login");
        }
        apiClient.putRequest("/msg/register/verify", params);
    }

    /**
     * Called after a successful code check in the phone-change flow; its response triggers
     * fetchUserInfo.
     */
    private void updateMobile() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", binding.phoneNumberText.getText().toString());
        apiClient.putRequest("/base/current/user/update/mobile", params);
    }

    @SuppressLint("StringFormatMatches")
    private void showSentHint() {
        String vcType = getString(R.string.phone);
        binding.accountNameText.setText(String.format(getString(R.string.message_has_send), vcType));
    }

    @Override
    public void onSuccess(final String url, final String result) {
        hideLoading();
        if (url.equals("/base/current/user/account/register")) {
            loginWithToken();
        } else if (url.equals("/admin/login/token")) {
            TokenModel tokenModel = ToolUtils.toObject(result, TokenModel.class);
            // An empty access token stops the chain here, with loading already hidden and no
            // message.
            if (!TextUtils.isEmpty(tokenModel.getData().getAccess_token())) {
                // The "Bearer " prefix is stored with the token, and the resend path in
                // handleClick strips it again.
                ShareUtils.putString("TOKEN", "Bearer " + tokenModel.getData().getAccess_token());
                ShareUtils.putString("REFRESH_TOKEN", tokenModel.getData().getRefresh_token());
                // action is compared by calling equals on it, so the routing needs the extra set.
                if (action.equals("PAGE_FORGET_PASSWORD")) {
                    ShareUtils.putBoolean("IS_FORGET_PASSWORD", true);
                    Map<String, String> extraParams = new HashMap<>();
                    extraParams.put("action", action);
                    extraParams.put("phoneNumber", binding.etValueText.getText().toString());
                    ActivityUtil.getInstance().removeActivity(this);
                    ToolUtils.startActivity(context, UpdatePasswordActivity.class, extraParams);
                    finish();
                } else if (action.equals("PAGE_CODE_LOGIN") || action.equals("PAGE_PHONE_REGISTER")) {
                    // Login and registration go on to the linked accounts, then to the user
                    // profile, before opening the main screen.
                    fetchAccounts();
                } else if ("PAGE_LOGOUT".equals(action)) {
                    deleteAccount();
                }
            }
        } else if (url.equals("/admin/current/user")) {//获取用户信息回调
            UserInfo userInfo = ToolUtils.toObject(result, UserInfo.class);
            UserInfo.Result mResult = userInfo.getData();
            if (mResult != null) {
                ShareUtils.putString("USER_INFO", ToolUtils.toJson(mResult));
                // The profile is saved and push binding runs only when the response has data;
                // navigation follows either way.
                PushMessageReceiver.bindRegistrationID(getApplicationContext());//推送
            }
            if ("/base/current/change/mobile".equals(action)) {//更新手机号码拉取用户信息
                ToolUtils.startActivityForSingle(this, MineSettingActivity.class);
            } else {
                ToolUtils.startActivity(context, MainActivity.class);
            }
        } else if (url.equals("/base/current/user/accounts")) {
            LoginAccount loginAccount = ToolUtils.toObject(result, LoginAccount.class);
            List<LoginAccount.Result> mResult = loginAccount.getData();
            // The loop stores the first "weixin" entry and stops; every other entry before it
            // removes the stored key. For [mobile, weixin] the key is removed and then rewritten,
            // with no "weixin" entry it ends removed, and with an empty list it is left as it was.
            if (mResult.size() > 0) {
                for (LoginAccount.Result result1 : mResult) {
                    if ("weixin".equals(result1.getAccountType())) {
                        if (TextUtils.isEmpty(result1.getAccountNickName())) {
                            // An empty nickname on the WeChat account is replaced with a fixed
                            // placeholder before it is saved.
                            result1.setAccountNickName("已绑定");
                        }
                        ShareUtils.putString("WX_ACCOUNT_KEY", ToolUtils.toJson(result1));
                        break;
                    } else {
                        ShareUtils.deleShare(this, "WX_ACCOUNT_KEY");
                    }
                }
            }
            fetchUserInfo();
        } else if ("/captcha/verification-code/send".equals(url)) {
            binding.errorTipText.setVisibility(View.GONE);
            if ("PAGE_LOGOUT".equals(action)) { //注销账号， 发送验证码成功后进行验证操作
                verifyPhoneCode();
            }
        } else if ("/base/current/deleteUser".equals(url)) {
            hideLoading();
            // The saved WeChat account, the stored account credentials and both tokens are removed
            // before returning to the account screen.
            ShareUtils.deleShare(context, "WX_ACCOUNT_KEY");
            ShareUtils.deleShare(context, "ACCOUNT");
            ShareUtils.deleShare(context, "ACCOUNT_PASSWORD");
            ShareUtils.deleShare(context, "TOKEN");
            ShareUtils.deleShare(context, "REFRESH_TOKEN");
            ToolUtils.startActivityForSingle(context, AccountActivity.class);
        } else if (url.equals("/admin/oauth/token")) {
            OauthTokenBean oauthTokenBean = ToolUtils.toObject(result, OauthTokenBean.class);
            // The client-credentials token from requestOauthToken is used to send a new code,
            // which restarts the countdown.
            sendVerificationCode(oauthTokenBean.getAccess_token());
        } else if ("/msg/register/verify".equals(url)) {
            hideLoading();
            // The code counts as valid only when the body is exactly "true"; any other body shows
            // the invalid-code toast.
            if (!TextUtils.isEmpty(result) && result.equals("true")) {
                if ("PAGE_LOGOUT".equals(action)) {
                    deleteAccount();
                } else {
                    updateMobile();
                }
            } else {
                ToolUtils.shortToast(getString(R.string.code_3006));
            }
        } else if ("/base/current/user/update/mobile".equals(url)) {
            // After the number is changed, the profile is fetched again and that response opens
            // MineSettingActivity.
            fetchUserInfo();
        }
    }

    @Override
    public void onError(String url, Call call, IOException e) {
        // Network errors only hide the loading indicator; no message is shown.
        hideLoading();
    }

    @Override
    public void onFail(final String url, final int errorCode, final String errorMsg) {
        hideLoading();
        // A failed login shows the error tip under the code field, which onVerCodeChanged hides
        // again.
        if ("/admin/login/token".equals(url)) {
            binding.errorTipText.setVisibility(View.VISIBLE);
        }
        // Error code 3006 is checked first; otherwise the two exact server messages map to their
        // own toasts, and any other failure gets the generic error.
        if (errorCode == 3006) {
            ToolUtils.shortToast(getString(R.string.code_3006));
        } else if (errorMsg.equals("发送次数超过系统限制，请稍后再试")) {
            ToolUtils.shortToast(getString(R.string.code_1000));
        } else if (errorMsg.equals("手机号已存在")) {//手机号已注册
            ToolUtils.shortToast(getString(R.string.phone_is_registered));
        } else {
            ToolUtils.shortToast(getString(R.string.common_error));
        }
    }

    /**
     * Asks for the current user through apiClient.deleteRequest with an empty map; the result is
     * handled in the "/admin/current/user" branch of onSuccess.
     */
    public void fetchUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        apiClient.deleteRequest("/admin/current/user", params);
    }

    private void fetchAccounts() {
        HashMap<String, Object> params = new HashMap<>();
        apiClient.deleteRequest("/base/current/user/accounts", params);
    }

    /**
     * For registration the password is the one from the extras and no grantType is sent; every
     * other action sends the typed code as password with grantType "sms" and an empty tid.
     */
    public void loginWithToken() {
        showLoadingMessage(context, getString(R.string.loading));
        Map<String, Object> params = new HashMap<>();
        params.put("username", binding.etValueText.getText().toString());
        if (action.equals("PAGE_PHONE_REGISTER")) {
            params.put("password", password);
        } else {
            params.put("password", binding.codeEditView.getText().toString());
        }
        if (!action.equals("PAGE_PHONE_REGISTER")) {
            params.put("grantType", "sms");
            params.put("tid", "");
        }
        params.put("clientId", "YOUR_CLIENT_ID");
        params.put("clientSecret", "YOUR_CLIENT_SECRET");
        apiClient.putRequest("/admin/login/token", params);
    }

    /**
     * Gets a client-credentials token for resending, and onSuccess passes it to
     * sendVerificationCode.
     */
    private void requestOauthToken() {
        showLoadingMessage(context, getString(R.string.loading));
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("grant_type", "client_credentials");
        apiClient.putRequest("/admin/oauth/token", params);
    }

    @Override
    public void refresh(String url) {
    }
}
