/*
 * Runs an SMS-code screen as a chain of server round trips. Tapping the code button checks the
 * account, gets a token (the stored bearer token in bind modes, otherwise a fresh
 * client-credentials token) and then sends the code, while TimerService starts and its
 * SEND_MESSAGE broadcasts drive the button's countdown. Tapping confirm posts to a login, bind or
 * verify endpoint. Login and bind replies then lead to the accounts list, then the current user,
 * then the next screen. The action extra, read once in initData, is the shared state that picks
 * each endpoint and branch, and the callbacks are attached only between onStart and onStop.
 */
package com.beltador.niuess.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.XPopup;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.LoginAccount;
import com.beltador.niuess.bean.OauthTokenBean;
import com.beltador.niuess.bean.Registered;
import com.beltador.niuess.bean.TokenModel;
import com.beltador.niuess.bean.UserInfo;
import com.beltador.niuess.databinding.VerificationLoginBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.service.TimerService;
import com.beltador.niuess.util.ActivityUtil;
import com.beltador.niuess.util.LoggUtil;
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
 * Phone-plus-SMS-code screen that serves plain login and the "action" modes BIND_PHONE,
 * TO_BIND_PHONE, CHANGE_PHONE and LOG_OFF. Every request goes through apiClient, and the replies
 * come back to onSuccess, where each URL picks the next step.
 */
public class VerificationLoginActivity extends BaseActivity<VerificationLoginBinding> implements ApiClient.ResultCallback {

    /**
     * Mode taken from the launching intent. An absent extra gives the empty string, which falls
     * into plain SMS login wherever the mode is tested.
     */
    private String action;
    /**
     * Registered in initData and unregistered in onDestroy, so it receives countdown ticks for the
     * whole life of the screen.
     */
    private TimerReceiver timerReceiver;         //收到信息发送意图时，改变按钮text

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_login;
    }

    @Override
    protected void initData() {

        binding.backIcon.setOnClickListener(clickListener);
        binding.getCodeButton.setOnClickListener(clickListener);
        binding.registerText.setOnClickListener(clickListener);
        binding.pwdLoginText.setOnClickListener(clickListener);
        binding.clearIcon.setOnClickListener(clickListener);
        binding.loginButton.setOnClickListener(clickListener);
        binding.breakText.setOnClickListener(clickListener);

        /// 注册动态广播
        registerSmsReceiver();

        // The branches below only change visibility and texts; the same action value later chooses
        // the requests in doLogin, sendVerificationCode and onSuccess.
        Bundle bundle = getIntent().getExtras();
        action = bundle.getString("action", "");
        if ("BIND_PHONE".equals(action) || "LOG_OFF".equals(action)) {
            binding.registerLayout.setVisibility(View.INVISIBLE);
            binding.pwdLoginText.setVisibility(View.INVISIBLE);
            binding.registerLayout.setVisibility(View.INVISIBLE);
            binding.loginButton.setText(getString(R.string.common_confirm2));
            if ("LOG_OFF".equals(action)) {
                binding.backIcon.setVisibility(View.VISIBLE); // 注销
                binding.breakText.setVisibility(View.GONE);
                binding.titleText.setText(getString(R.string.authentication));
            } else {
                binding.breakText.setVisibility(View.VISIBLE);
                binding.titleText.setText(getString(R.string.bind_phone));
                binding.backIcon.setVisibility(View.INVISIBLE);
            }

            binding.pwdLoginText.setVisibility(View.GONE);
        } else if ("TO_BIND_PHONE".equals(action)) {
            binding.registerLayout.setVisibility(View.INVISIBLE);
            binding.pwdLoginText.setVisibility(View.INVISIBLE);
            binding.breakText.setVisibility(View.INVISIBLE);
            binding.backIcon.setVisibility(View.VISIBLE);
            binding.loginButton.setText(R.string.common_confirm2);
            binding.titleText.setText(R.string.bind_phone);
        } else if ("CHANGE_PHONE".equals(action)) {
            binding.registerLayout.setVisibility(View.INVISIBLE);
            binding.pwdLoginText.setVisibility(View.INVISIBLE);
            binding.breakText.setVisibility(View.INVISIBLE);
            binding.backIcon.setVisibility(View.VISIBLE);
            binding.loginButton.setText(R.string.common_confirm);
            binding.titleText.setText(getString(R.string.verify_phone));
            // In CHANGE_PHONE the number comes from the caller and the field is locked, so the
            // code is sent to and checked against that number only.
            binding.phoneNumberInput.setText(bundle.getString("phone", ""));
            binding.phoneNumberInput.setEnabled(false);
        } else {
            binding.registerLayout.setVisibility(View.VISIBLE);
            binding.pwdLoginText.setVisibility(View.VISIBLE);
            binding.backIcon.setVisibility(View.VISIBLE);
            binding.titleText.setText(getString(R.string.welcome_back));
            binding.registerLayout.setVisibility(View.VISIBLE);
            binding.breakText.setVisibility(View.INVISIBLE);
            binding.loginButton.setText(getString(R.string.login));
            binding.pwdLoginText.setVisibility(View.VISIBLE);
        }

        binding.phoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke clears the format error, and it can reappear only from
                // afterTextChanged once the length reaches 11.
                binding.errorTipText.setVisibility(View.INVISIBLE);
                if (binding.phoneNumberInput.getText().toString().length() > 0) {
                    binding.clearIcon.setVisibility(View.VISIBLE);
                } else {
                    binding.clearIcon.setVisibility(View.INVISIBLE);
                }
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The error shows only at exactly 11 characters that ToolUtils.orPhoneNumber
                // rejects, so a partly typed number is never flagged.
                if (binding.phoneNumberInput.getText().toString().length() == 11 && !ToolUtils.orPhoneNumber(binding.phoneNumberInput.getText().toString())) {// 手机号错误提示
                    binding.errorTipText.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.verificationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the code hides the wrong-code tip that onFail shows after a rejected
                // login.
                binding.errorCodeText.setVisibility(View.INVISIBLE);
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initView() {
        binding.phoneNumberInput.requestFocus();
    }

    /**
     * Confirm is enabled only for an 11-character number that ToolUtils.orPhoneNumber accepts plus
     * a code of at least four characters. For example, a valid number with a three-character code
     * stays disabled, and typing a fourth character enables it. The background colour follows the
     * state.
     */
    private void updateLoginButtonState() {
        if (binding.phoneNumberInput.getText().toString().length() == 11 && ToolUtils.orPhoneNumber(binding.phoneNumberInput.getText().toString()) &&
                binding.verificationInput.getText().toString().length() >= 4) {
            binding.loginButton.setEnabled(true);
            binding.loginButton.setBackgroundColor(getColor(R.color.color_4fab7d));
        } else {
            binding.loginButton.setEnabled(false);
            binding.loginButton.setBackgroundColor(getColor(R.color.color_a6d5bd));
        }
    }

    /**
     * 校验账号是否注册
     */
    private void checkAccount() {

        // With no connection, or when NetUtil.wifiIsNiu reports true, a dialog is shown whose
        // confirm opens Wi-Fi settings, and nothing is sent.
        if (!NetUtil.isConnected(context) || NetUtil.wifiIsNiu(this)) {
            new XPopup.Builder(context).asConfirm(this.getResources().getString(R.string.warm_prompt), this.getResources().getString(R.string.common_net_tip),
                    this::openWifiSettings).show();

            return;
        }

        if (TextUtils.isEmpty(binding.phoneNumberInput.getText().toString()) || !ToolUtils.orPhoneNumber(binding.phoneNumberInput.getText().toString())) {
            binding.errorTipText.setVisibility(View.VISIBLE);
            return;
        }
        // The reply is routed in onSuccess, which decides from the mode and the result whether to
        // get a token and send the code.
        showLoadingMessage(context, getString(R.string.loading));
        Map<String, Object> map = new HashMap<>();
        map.put("accountType", "mobile");
        map.put("userName", binding.phoneNumberInput.getText().toString());
        String url = "/base/current/account/check";
        apiClient.postRequest(url, map);
    }

    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    /**
     * One listener serves every clickable view, dispatching on the view id.
     */
    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = this::onViewClick;

    private void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.login:
                doLogin();
                break;
            case R.id.register:
                navigateToRegister();
                break;
            // The skip text fetches the accounts list directly, which leads through the current
            // user to the next screen without binding a number.
            case R.id.tv_break:
                requestAccounts();
                break;
            case R.id.left:
                // Back removes the screen from ActivityUtil's list before finishing.
                ActivityUtil.getInstance().removeActivity(this);
                // 停止计时器后台运行
                Intent intent = new Intent(this, TimerService.class);
                stopService(intent);
                finish();
                break;
            case R.id.pwdLogin:
                // Switches to password login and finishes, so going back does not return here.
                ToolUtils.startActivity(context, LoginActivity.class);
                finish();
                break;
            case R.id.clear:
                // Clearing the field fires the phone watcher, which hides the clear icon and
                // disables confirm.
                binding.phoneNumberInput.setText("");
                break;
            case R.id.getCode:
                checkAccount();
                break;
        }
    }

    /**
     * 注册
     */
    private void navigateToRegister() {
        // The screen is removed from ActivityUtil's list but is not finished here.
        ActivityUtil.getInstance().removeActivity(this);
        ToolUtils.startActivity(context, RegisterActivity.class);
    }

    /**
     * Used as the cancel action of the not-registered dialog, so cancelling starts no further
     * request.
     */
    private static void hideDialog() {

    }

    /**
     * 请求token（verification）
     */
    private void requestClientToken() {
        // Client-credentials request. onSuccess passes the access token from its reply straight to
        // sendVerificationCode. refresh also reaches this method.
        Map<String, Object> map = new HashMap<>();
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        map.put("grant_type", "client_credentials");
        String url = "/admin/oauth/token";
        apiClient.postRequest(url, map);
    }

    /**
     * 提交登录
     */
    private void doLogin() {
        if (!NetUtil.isConnected(context) || NetUtil.wifiIsNiu(this)) {
            new XPopup.Builder(context).asConfirm(this.getResources().getString(R.string.warm_prompt), this.getResources().getString(R.string.common_net_tip),
                    this::openWifiSettings).show();
            return;
        }
        // Applies the same checks as checkAccount plus a non-empty code. The four-character
        // minimum is enforced only through the button state.
        if (TextUtils.isEmpty(binding.phoneNumberInput.getText().toString()) || !ToolUtils.orPhoneNumber(binding.phoneNumberInput.getText().toString())) {
            binding.errorTipText.setVisibility(View.VISIBLE);
            return;
        }
        if (TextUtils.isEmpty(binding.verificationInput.getText().toString())) {
            binding.errorCodeText.setVisibility(View.VISIBLE);
            return;
        }

        showLoadingMessage(context, getString(R.string.loading));
        Map<String, Object> map = new HashMap<>();
        String url = "";
        // Every action mode submits the code with type changePhone. CHANGE_PHONE and LOG_OFF send
        // it to the verify endpoint under phonenums, and the two bind modes send it to the bind
        // endpoint under mobile.
        if ("BIND_PHONE".equals(action) || "TO_BIND_PHONE".equals(action) || "CHANGE_PHONE".equals(action) || "LOG_OFF".equals(action)) {
            if ("CHANGE_PHONE".equals(action) || "LOG_OFF".equals(action)) {
                map.put("phonenums", binding.phoneNumberInput.getText().toString());
                url = "/msg/register/verify";
            } else {
                map.put("mobile", binding.phoneNumberInput.getText().toString());
                url = "/base/current/wx/user/bind";
            }
            map.put("code", binding.verificationInput.getText().toString());
            map.put("type", "changePhone");
        } else {
            // Plain login sends the phone as username and the SMS code as password, with grant
            // type sms and an empty tid.
            map.put("username", binding.phoneNumberInput.getText().toString());
            map.put("password", binding.verificationInput.getText().toString());
            map.put("grantType", "sms");
            map.put("tid", "");
            url = "/admin/login/token";
        }
        // Client id and secret are added only to the login token request.
        if ("/admin/login/token".equals(url)) {
            map.put("clientId", "YOUR_CLIENT_ID");
            map.put("clientSecret", "YOUR_CLIENT_SECRET");
        }
        // A single post goes to the chosen endpoint, and its outcome returns through onSuccess or
        // onFail keyed by that url.
        apiClient.postRequest(url, map);
    }

    private void registerSmsReceiver() {
        timerReceiver = new TimerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SEND_MESSAGE");
        registerReceiver(timerReceiver, filter);
    }

    public class TimerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SEND_MESSAGE".equals(intent.getAction())) {
                // A missing extra defaults to -1, which takes the reset branch like a finished
                // countdown. A tick with time 30 disables the button and shows the reacquire text
                // followed by (30s).
                int time = intent.getIntExtra("time", -1);
                if (time > 0) {
                    binding.getCodeButton.setEnabled(false);  //不可用
                    binding.getCodeButton.setText(getString(R.string.reacquire) + "(" + time + "s)");
                    binding.getCodeButton.setTextColor(ContextCompat.getColor(context, R.color.color_bbbbbb));
                } else if (time <= 0) {
                    // 停止计时器后台运行
                    Intent i = new Intent(VerificationLoginActivity.this, TimerService.class);
                    stopService(i);
                    binding.getCodeButton.setEnabled(true);  //设置可用
                    binding.getCodeButton.setText(getString(R.string.reacquire));
                    binding.getCodeButton.setTextColor(ContextCompat.getColor(context, R.color.color_4fab83));
                }
            }
        }
    }

    private void sendVerificationCode(String token) {
        // The number is validated again because this runs from a reply, and the field may have
        // been edited since checkAccount.
        if (TextUtils.isEmpty(binding.phoneNumberInput.getText().toString()) || !ToolUtils.orPhoneNumber(binding.phoneNumberInput.getText().toString())) {
            binding.errorTipText.setVisibility(View.VISIBLE);
            return;
        }
        // 倒计时交给service
        Intent intent = new Intent(this, TimerService.class);
        // TimerService starts before the request is made, so the countdown runs even if sending
        // fails.
        startService(intent);
        if ("BIND_PHONE".equals(action) || "TO_BIND_PHONE".equals(action) || "CHANGE_PHONE".equals(action) || "LOG_OFF".equals(action)) {
            // Every action mode sends with type changePhone, matching the type doLogin posts with
            // the code. Plain login uses login. The token is passed to putValue along with the
            // parameters.
            apiClient.putValue("/captcha/verification-code/send", NetRequest.getSendSmsParams(this, "changePhone", binding.phoneNumberInput.getText().toString()), token);
        } else {
            apiClient.putValue("/captcha/verification-code/send", NetRequest.getSendSmsParams(this, "login", binding.phoneNumberInput.getText().toString()), token);
        }
    }

    private void showPhoneNotRegisteredDialog() {

        // Confirm opens registration through navigateToRegister, and cancel runs hideDialog.
        new XPopup.Builder(context).asConfirm(this.getResources().getString(R.string.warm_prompt), this.getResources().getString(R.string.phone_not_registered),
                this.getResources().getString(R.string.common_cancel), this.getResources().getString(R.string.register), this::navigateToRegister, VerificationLoginActivity::hideDialog
                , false).show();
    }

    /**
     * Pairs with registerSmsReceiver and is called once, from onDestroy.
     */
    private void unregisterSmsReceiver() {
        /// 注销广播接收器
        unregisterReceiver(timerReceiver);
        // 停止计时器后台运行
        Intent intent = new Intent(this, TimerService.class);
        stopService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSmsReceiver();
    }

    private void requestCurrentUser() {
        // Its reply stores the user info and chooses the next screen.
        HashMap<String, Object> header = new HashMap<>();
        String url = "/admin/current/user";
        apiClient.getRequest(url, header);
    }

    private void requestAccounts() {
        // Its reply updates the stored WeChat account entry and then always calls
        // requestCurrentUser.
        HashMap<String, Object> header = new HashMap<>();
        String url = "/base/current/user/accounts";
        apiClient.getRequest(url, header);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is added on start and removed on stop, so onSuccess and the other callbacks
        // are attached only while the screen is started.
        apiClient.addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.removeListener(this);
    }

    @Override
    public void onError(String url, Call call, IOException ioException) {
        // Network errors only dismiss the loading dialog, with no message shown.
        hideLoading();
    }

    @Override
    public void onFail(String url, int code, String msg) {
        hideLoading();
        // Any server message containing the wrong-code text is replaced with the localised
        // code_3006 string before the toast.
        if ("验证码错误".equals(msg) || msg.contains("验证码错误")) {
            msg = getString(R.string.code_3006);
        }
        ToolUtils.shortToast(msg);
        // Only a failed login shows the wrong-code tip under the code field.
        if (url.equals("/admin/login/token")) {
            binding.errorCodeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh(String refreshToken) {
        // The refresh token is ignored and a new client-credentials token is requested. Its reply
        // is handled like any other, so it leads to sendVerificationCode.
        requestClientToken();
    }

    @Override
    public void onSuccess(String url, String data) {
        System.out.println("url====" + url);
        hideLoading();
        // The same result flag leads opposite ways by mode. In the bind modes, true continues to
        // sending a code with the stored token. In the other modes, true shows the not-registered
        // dialog, except LOG_OFF, which requests a client token either way.
        if (url.equals("/base/current/account/check")) {
            Registered registered = ToolUtils.toObject(data, Registered.class);
            if (registered.getData() != null) {
                if ("BIND_PHONE".equals(action) || "TO_BIND_PHONE".equals(action)) {
                    if (registered.getData().isResult()) {
                        String token = ShareUtils.getString("TOKEN", "");
                        if (!TextUtils.isEmpty(token) && token.contains("Bearer")) {
                            // TOKEN is stored as "Bearer " plus the token, so the second part
                            // after splitting on a space is the raw token: "Bearer abc" gives
                            // "abc". Without a stored bearer token, nothing is sent.
                            sendVerificationCode(token.split(" ")[1]);
                        }
                    } else {
                        // When the flag is false, only a reason containing the already-registered
                        // text gets a toast, and other reasons end silently.
                        if (registered.getData().getReason() != null && registered.getData().getReason().contains("手机号已注册")) {
                            ToolUtils.shortToast(getString(R.string.phone_is_registered));
                        }
                    }
                } else {
                    if (!registered.getData().isResult()) {
                        requestClientToken();
                    } else {
                        if ("LOG_OFF".equals(action)) {
                            requestClientToken();
                        } else {
                            showPhoneNotRegisteredDialog();
                        }
                    }
                }
            }
        } else if (url.equals("/admin/login/token") || url.equals("/base/current/wx/user/bind")) {
            LoggUtil.e("URL===action" + url);
            // Bind replies are not parsed. The stored bearer token stays in use, and the flow goes
            // straight to the accounts list.
            if (action.equals("BIND_PHONE") || action.equals("TO_BIND_PHONE")) {
                if (action.equals("BIND_PHONE") || action.equals("TO_BIND_PHONE")) {
                    requestAccounts();
                } else {
                    requestCurrentUser();
                }
            } else {
                // Login replies store the access token with the "Bearer " prefix, the form the
                // bind path later splits, along with the refresh token. An empty access token
                // stops the chain here.
                TokenModel tokenModel = ToolUtils.toObject(data, TokenModel.class);
                if (!TextUtils.isEmpty(tokenModel.getData().getAccess_token())) {
                    ShareUtils.putString("TOKEN", "Bearer " + tokenModel.getData().getAccess_token());
                    ShareUtils.putString("REFRESH_TOKEN", tokenModel.getData().getRefresh_token());
                    requestAccounts();
                }
            }
        } else if (url.equals("/msg/register/verify")) {
            hideLoading();
            // The reply counts as success only when its body is the literal text true. Anything
            // else gets the wrong-code toast.
            if (!TextUtils.isEmpty(data) && data.equals("true")) {
                if ("LOG_OFF".equals(action)) {
                    // LOG_OFF hands over to LogoutActivity with a TO_LOG_OFF marker and finishes.
                    // CHANGE_PHONE opens BindPhoneActivity in CHANGE_PHONE mode and leaves this
                    // screen open.
                    Bundle bundle = new Bundle();
                    bundle.putString("TO_LOG_OFF", "TO_LOG_OFF");
                    Intent intent = new Intent(VerificationLoginActivity.this, LogoutActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("action", "CHANGE_PHONE");
                    ToolUtils.startActivity(VerificationLoginActivity.this, BindPhoneActivity.class, map);
                }
            } else {
                ToolUtils.shortToast(getString(R.string.code_3006));
            }
        } else if (url.equals("/admin/current/user")) {
            hideLoading();
            LoggUtil.e("URL===action" + data);
            UserInfo userInfo = ToolUtils.toObject(data, UserInfo.class);
            UserInfo.Result result = userInfo.getData();
            // User info is saved and the push registration id bound only when the reply has data,
            // but the forgot-password flag is cleared and navigation happens either way.
            if (result != null) {
                ShareUtils.putString("USER_INFO", ToolUtils.toJson(result));
                PushMessageReceiver.bindRegistrationID(getApplicationContext());
            }
            ShareUtils.deleShare(this, "IS_FORGET_PASSWORD");
            // TO_BIND_PHONE returns to the settings screen, and every other mode that reaches this
            // point opens the main screen. Both paths finish this one.
            if ("TO_BIND_PHONE".equals(action)) {
                startActivity(new Intent(context, MineSettingActivity.class));
                finish();
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
                finish();
            }
        } else if (url.equals("/captcha/verification-code/send")) {
            hideLoading();
        } else if (url.equals("/admin/oauth/token")) {
            // The client token goes straight to sendVerificationCode and is not stored.
            OauthTokenBean oauthToken = ToolUtils.toObject(data, OauthTokenBean.class);
            String token = oauthToken.getAccess_token();
            sendVerificationCode(token);
        } else if (url.equals("/base/current/user/accounts")) {
            LoginAccount loginAccount = ToolUtils.toObject(data, LoginAccount.class);
            List<LoginAccount.Result> list = loginAccount.getData();
            // Walks the accounts in order. Each non-weixin entry seen before the first weixin one
            // deletes WX_ACCOUNT_KEY. The first weixin entry is stored as JSON, with an empty
            // nickname replaced by the bound label, and the loop stops there. An empty list leaves
            // the key untouched.
            if (list.size() > 0) {
                for (LoginAccount.Result accountResult : list) {
                    if ("weixin".equals(accountResult.getAccountType())) {
                        if (TextUtils.isEmpty(accountResult.getAccountNickName())) {
                            accountResult.setAccountNickName("已绑定");
                        }
                        ShareUtils.putString("WX_ACCOUNT_KEY", ToolUtils.toJson(accountResult));
                        break;
                    } else {
                        ShareUtils.deleShare(this, "WX_ACCOUNT_KEY");
                    }
                }
            }
            // The current user is requested whatever the list held, continuing the chain toward
            // navigation.
            requestCurrentUser();
        }
    }
}
