/*
 * Collects a phone number, asks the server whether it belongs to an account, then requests an SMS
 * verification code and opens VerificationCodeActivity. A tap goes through handleClick to
 * checkAccount; the check reply reaches onSuccess, which either sends the code with the stored
 * user token (phone change) or first fetches a client-credentials token and sends with that, or
 * else offers registration. Every request result comes back through the ApiClient.ResultCallback
 * methods, keyed by request path, so the listener added in onStart must be in place for the chain
 * to continue. The "action" extra read in initData selects the title, the SMS type and the action
 * passed onward.
 */
package com.beltador.niuess.activity;

import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.base.BaseResponse;
import com.beltador.niuess.bean.OauthTokenBean;
import com.beltador.niuess.bean.Registered;
import com.beltador.niuess.databinding.BindPhoneBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.ActivityUtil;
import com.beltador.niuess.util.NetRequest;
import com.beltador.niuess.util.NetUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity<BindPhoneBinding> implements ApiClient.ResultCallback {


    /**
     * Flow mode from the launching intent; the code tests for "CHANGE_PHONE" and
     * "PAGE_FORGET_PASSWORD", and any other value follows the non-change-phone branches.
     */
    private String action;

    /**
     * One listener shared by every clickable view so all taps are dispatched by view id in
     * handleClick.
     */
    private final View.OnClickListener clickListener = v -> handleClick(v);

    /**
     * Used on the non-change-phone path, where no user session token is sent; the reply arrives in
     * onSuccess under "/admin/oauth/token" and its access token is used to send the code.
     */
    private void requestToken() {
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("grant_type", "client_credentials");
        apiClient.putRequest("/admin/oauth/token", params);
    }


    private void checkAccount() {

        // Offline, or when NetUtil.wifiIsNiu reports true, the user only gets a prompt whose
        // confirm opens the system Wi-Fi settings, and no request is made.
        if (!NetUtil.isConnected(context) || NetUtil.wifiIsNiu(this)) {
            new XPopup.Builder(context).asConfirm(getResources().getString(R.string.warm_prompt), getResources().getString(R.string.common_net_tip), this::openWifiSettingsFromNetTip).show();
            return;
        }
        // An empty or invalid number just reveals the error text set in setupPhoneInput.
        if (TextUtils.isEmpty(binding.phoneEditText.getText().toString()) || !ToolUtils.verifyPhoneNumberOrEmail(binding.phoneEditText.getText().toString(), true)) {
            binding.sendCodeText.setVisibility(View.VISIBLE);
            return;
        }
        // The loading indicator stays up until onError, onFail or an onSuccess branch hides it.
        showLoadingMessage(context, getString(R.string.loading));
        Map<String, Object> params = new HashMap<>();
        params.put("accountType", "mobile");
        params.put("userName", binding.phoneEditText.getText().toString());
        apiClient.cancelRequest("/base/current/account/check", params);
    }

    private void openWifiSettingsFromNetTip() {
        Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(mIntent);
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.register:
                // Drops this screen from ActivityUtil's list, opens registration, then finishes so
                // Back does not return here.
                ActivityUtil.getInstance().removeActivity(this);
                ToolUtils.startActivity(context, RegisterActivity.class);
                finish();
                break;
            case R.id.left:
                ToolUtils.finish(context);
                break;
            case R.id.clear:
                binding.phoneEditText.setText("");
                break;
            case R.id.getCode:
                checkAccount();
                break;
            default:
                break;
        }
    }

    private void openWifiSettingsFromSendTip() {
        Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(mIntent);
    }

    /**
     * Same as the register tap but without finish(); used as the confirm action of the
     * not-registered dialog.
     */
    private void goToRegister() {
        ActivityUtil.getInstance().removeActivity(this);
        ToolUtils.startActivity(context, RegisterActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * 发送验证码（忘记密码 、更换手机号）
     */
    private void sendVerificationCode(String access_token) {
        // The network and number checks are repeated because this is also reached later from the
        // token reply, after the state may have changed.
        if (!NetUtil.isConnected(context) || NetUtil.wifiIsNiu(this)) {
            new XPopup.Builder(context).asConfirm(getResources().getString(R.string.warm_prompt), getResources().getString(R.string.common_net_tip), this::openWifiSettingsFromSendTip).show();
            return;
        }
        if (TextUtils.isEmpty(binding.phoneEditText.getText().toString()) || !ToolUtils.verifyPhoneNumberOrEmail(binding.phoneEditText.getText().toString(), true)) {
            binding.sendCodeText.setVisibility(View.VISIBLE);
            return;
        }
        // The SMS type is "changePhone" only for a phone change and "login" otherwise;
        // access_token is either the stored user token without its "Bearer" prefix or a
        // client-credentials token.
        if ("CHANGE_PHONE".equals(action)) {
            apiClient.putValue("/captcha/verification-code/send",
                    NetRequest.getSendSmsParams(this, "changePhone",
                            binding.phoneEditText.getText().toString()),
                    access_token);
        } else {
            apiClient.putValue("/captcha/verification-code/send",
                    NetRequest.getSendSmsParams(this, "login",
                            binding.phoneEditText.getText().toString()),
                    access_token);
        }
    }

    /**
     * Cancel runs the no-op doNothing; confirm leads to registration through goToRegister.
     */
    private void showPhoneNotRegisteredDialog() {
        String phoneNotRegistered = getString(R.string.phone_not_registered);
        new XPopup.Builder(context).asConfirm(getResources().getString(R.string.warm_prompt), phoneNotRegistered,
                getResources().getString(R.string.common_cancel), getResources().getString(R.string.register),
                this::goToRegister,
                BindPhoneActivity::doNothing, false).show();
    }

    /**
     * Empty callback passed as the dialog's cancel action.
     */
    private static void doNothing() {

    }

    private void setupPhoneInput() {
        binding.backImage.setImageResource(R.drawable.ic_phone);
        binding.phoneEditText.setHint(getString(R.string.input_phone));
        binding.phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps input at 11 characters, one mainland mobile number.
        binding.phoneEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)
        });
        binding.sendCodeText.setText(getString(R.string.errorPhone));
    }


    @Override
    protected void initView() {
        // onTextChanged hides the error, toggles the clear icon and enables submit only for a
        // valid number; afterTextChanged then re-shows the error, so it is visible exactly while
        // the text is non-empty and invalid.
        binding.phoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.sendCodeText.setVisibility(View.INVISIBLE);
                if (binding.phoneEditText.getText().toString().length() > 0) {
                    binding.phoneClearImage.setVisibility(View.VISIBLE);
                } else {
                    binding.phoneClearImage.setVisibility(View.INVISIBLE);
                }

                if (ToolUtils.verifyPhoneNumberOrEmail(binding.phoneEditText.getText().toString(), true)) {
                    binding.submitButton.setEnabled(true);
                    binding.submitButton.setBackgroundColor(getColor(R.color.color_4fab7d));
                } else {
                    binding.submitButton.setEnabled(false);
                    binding.submitButton.setBackgroundColor(getColor(R.color.color_a6d5bd));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.sendCodeText.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(binding.phoneEditText.getText()) && !ToolUtils.verifyPhoneNumberOrEmail(binding.phoneEditText.getText().toString(), true)) {
                    binding.sendCodeText.setVisibility(View.VISIBLE);
                }
            }
        });
        setupPhoneInput();
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras with a non-null "action", since both are
        // dereferenced directly.
        android.os.Bundle b = getIntent().getExtras();
        action = b.getString("action");
        String phoneNumber = b.getString("phoneNumber");
        if (action.equals("PAGE_FORGET_PASSWORD")) {
            binding.countdownText.setText(R.string.forget_pwd);
        } else if (action.equals("CHANGE_PHONE")) {
            binding.countdownText.setText(getString(R.string.change_phone));
        }

        // setText fires the watcher above, so a prefilled valid number enables the submit button
        // at once.
        binding.phoneEditText.setText(phoneNumber);
        binding.passwordToggleImage.setOnClickListener(clickListener);
        binding.phoneClearImage.setOnClickListener(clickListener);
        binding.submitButton.setOnClickListener(clickListener);
    }

    @Override
    public void onError(String callBackClass, okhttp3.Call call, IOException e) {
        // Network errors only hide the loading indicator; no message is shown.
        hideLoading();
    }

    @Override
    public void onFail(String callBackClass, int status, String message) {
        hideLoading();
        // Two exact server messages map to specific localized toasts; any other message, including
        // a different wording, gets the generic error toast.
        if (message.equals("\u53d1\u9001\u6b21\u6570\u8d85\u8fc7\u7cfb\u7edf\u9650\u5236\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")) {
            ToolUtils.shortToast(getString(R.string.code_1000));
        } else if (message.equals("\u9a8c\u8bc1\u7801\u9519\u8bef")) {
            ToolUtils.shortToast(getString(R.string.code_3000));
        } else {
            ToolUtils.shortToast(getString(R.string.common_error));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so replies that arrive after onStop are not delivered to
        // this screen.
        apiClient.addListener(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.removeListener(this);
    }

    @Override
    public void onSuccess(String callBackClass, String response) {
        // Nothing happens when the check reply carries no data.
        if (callBackClass.equals("/base/current/account/check")) {
            Registered registered = ToolUtils.toObject(response, Registered.class);
            if (registered.getData() != null) {
                // A false result continues straight to sending a code; a true result sends only
                // for a phone change and otherwise offers registration.
                if (!registered.getData().isResult()) {
                    if (action.equals("CHANGE_PHONE")) {
                        String access_token = ShareUtils.getString("TOKEN", "");
                        // A stored token such as "Bearer abc" splits on the space into ["Bearer",
                        // "abc"], and "abc" is sent; an empty token or one without "Bearer" sends
                        // nothing.
                        if (!TextUtils.isEmpty(access_token) && access_token.contains("Bearer")) {
                            String[] split = access_token.split(" ");
                            sendVerificationCode(split[1]);
                        }
                    } else {
                        requestToken();
                    }
                } else {
                    hideLoading();

                    //设置界面  修改手机号 还可以接收短信
                    if (action.equals("CHANGE_PHONE")) {
                        String access_token = ShareUtils.getString("TOKEN", "");
                        if (!TextUtils.isEmpty(access_token) && access_token.contains("Bearer")) {
                            String[] split = access_token.split(" ");
                            sendVerificationCode(split[1]);
                        }
                    } else {
                        showPhoneNotRegisteredDialog();
                    }

                }
            }
        } else if (callBackClass.equals("/captcha/verification-code/send")) {
            hideLoading();
            BaseResponse baseResponse = ToolUtils.toObject(response, BaseResponse.class);
            // Only code 0 proceeds; the next screen gets the typed number and an action that
            // defaults to "PAGE_FORGET_PASSWORD" and is replaced by the change-mobile path for a
            // phone change.
            if (baseResponse.getCode() == 0) {
                Map<String, String> map = new HashMap<>();
                map.put("phoneNumber", binding.phoneEditText.getText().toString());
                //重置密码
                map.put("action", "PAGE_FORGET_PASSWORD");
                if ("CHANGE_PHONE".equals(action)) {
                    map.put("action", "/base/current/change/mobile");
                }
                ToolUtils.startActivity(context, VerificationCodeActivity.class, map);
            }
        } else if (callBackClass.equals("/admin/oauth/token")) {
            // Token reply, which completes the client-credentials path by sending the code.
            OauthTokenBean oauthTokenBean = ToolUtils.toObject(response, OauthTokenBean.class);
            sendVerificationCode(oauthTokenBean.getAccess_token());
        }
    }

    @Override
    public void refresh(String callBackClass) {
        // A retried account check re-runs checkAccount from the current input.
        if (callBackClass.equals("/base/current/account/check")) {
            checkAccount();
        } else if (callBackClass.equals("/captcha/verification-code/send")) {
            // A retried send always goes through a fresh client-credentials token, even in
            // CHANGE_PHONE mode.
            requestToken();
        }
    }


}
