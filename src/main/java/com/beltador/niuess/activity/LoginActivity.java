/*
 * Runs the phone-and-password login screen and a chain of requests that ends on MainActivity. The
 * login tap first posts an account check. In onSuccess, a check answer whose result is false leads
 * to the token request. A non-empty access token is stored, then the account list is fetched, then
 * the current user. Each response triggers the next request from onSuccess, so the order is fixed
 * and any break stops the chain. A loading dialog opened by the account check stays up until the
 * final user response or a failure path hides it. Responses arrive only while the ApiClient
 * listener is registered between onStart and onStop.
 */
package com.beltador.niuess.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.XPopup;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.LoginAccount;
import com.beltador.niuess.bean.Registered;
import com.beltador.niuess.bean.TokenModel;
import com.beltador.niuess.bean.UserInfo;
import com.beltador.niuess.databinding.LoginActivityBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.LoggUtil;
import com.beltador.niuess.util.NetUtil;
import com.beltador.niuess.util.OnClickUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.devicebind.PushMessageReceiver;
import com.beltador.niuess.util.deviceconnect.BLEDeviceManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity<LoginActivityBinding> implements
        ApiClient.ResultCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

        setStatusBarColor(R.color.white);
        // Prefills the last stored account and selects all of it, so typing replaces the whole
        // value instead of appending.
        if (!TextUtils.isEmpty(ShareUtils.getString("ACCOUNT", ""))) {
            binding.accountInput.setText(ShareUtils.getString("ACCOUNT", ""));
            binding.accountInput.setSelection(0, binding.accountInput.getText().length());
        }

        // Starts masked; the visibility toggle in onClick switches between this and plain text.
        binding.passwordInput.setTransformationMethod(new MaskedPasswordTransformation());
        initPhoneInput();
    }

    @Override
    protected void initView() {

        binding.backIcon.setOnClickListener(clickListener);
        binding.codeLoginText.setOnClickListener(clickListener);
        binding.forgetPwdText.setOnClickListener(clickListener);
        binding.registerText.setOnClickListener(clickListener);
        binding.loginButton.setOnClickListener(clickListener);
        binding.wxLoginIcon.setOnClickListener(clickListener);
        binding.passwordVisibleIcon.setOnClickListener(clickListener);
        binding.wxLoginIcon.setVisibility(View.GONE);

        binding.accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LoggUtil.e("beforeTextChanged---");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables login only when the account passes verifyPhoneNumberOrEmail and the
                // password has at least 6 characters. With a valid phone, "12345" keeps the button
                // disabled and one more character enables it. The password watcher repeats this
                // check, so editing either field re-evaluates it.
                if (ToolUtils.verifyPhoneNumberOrEmail(binding.accountInput.getText().toString(), true) &&
                        binding.passwordInput.getText().toString().length() >= 6) {
                    binding.loginButton.setEnabled(true);
                    binding.loginButton.setBackgroundColor(getColor(R.color.color_4fab7d));
                } else {
                    binding.loginButton.setEnabled(false);
                    binding.loginButton.setBackgroundColor(getColor(R.color.color_a6d5bd));
                }
                LoggUtil.e("onTextChanged---");
            }

            @Override
            public void afterTextChanged(Editable s) {
                LoggUtil.e("afterTextChanged---");
                // The result is discarded, so this call changes no state here.
                ToolUtils.verifyPhoneNumberOrEmail(binding.accountInput.getText().toString(), true);

            }
        });

        binding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int number = binding.passwordInput.getText().toString().length();
                boolean isEmpty = TextUtils.isEmpty(binding.passwordInput.getText().toString());
                // The same enable rule as the account watcher. The length and empty values
                // computed just above do not feed into it.
                if (ToolUtils.verifyPhoneNumberOrEmail(binding.accountInput.getText().toString(), true) &&
                        binding.passwordInput.getText().toString().length() >= 6) {
                    binding.loginButton.setEnabled(true);
                    binding.loginButton.setBackgroundColor(getColor(R.color.color_4fab7d));
                } else {
                    binding.loginButton.setEnabled(false);
                    binding.loginButton.setBackgroundColor(getColor(R.color.color_a6d5bd));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initPhoneInput() {

        binding.accountInput.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_phone), null, null, null);
        binding.accountInput.setHint(getString(R.string.input_phone));
        binding.accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps the account at 11 characters and switches the keyboard to phone input, matching the
        // phone hint and phone error text.
        binding.accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        binding.accountError.setText(getString(R.string.errorPhone));
        binding.codeLoginText.setVisibility(View.VISIBLE);
    }

    /**
     * When registered is true, inserts the localized word for phone into the equipment_is_register
     * template. Otherwise it uses the plain phone error message.
     */
    private void updateAccountErrorText(boolean registered) {
        String text = registered ? String.format(getString(R.string.equipment_is_register), getString(R.string.phone))
                : getString(R.string.errorPhone);
        binding.accountError.setText(text);
    }

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = v -> onClick(v);

    /**
     * WIFI设置
     */
    private void openWifiSettingsFromNetTip() {
        // Opens the system Wi-Fi settings through the settings action string. It and
        // openWifiSettingsFromLoginTip behave identically and serve the two network-warning
        // popups.
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        startActivity(intent);
    }

    private void openWifiSettingsFromLoginTip() {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        startActivity(intent);
    }

    private void onClick(View v) {

        // Drops taps that OnClickUtil judges too close to the previous one, which keeps repeated
        // taps from starting duplicate requests or screens.
        if (OnClickUtil.isTooFast()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_code_login:
                HashMap<String, String> codeLoginExtras = new HashMap<>();
                codeLoginExtras.put("action", "");
                ToolUtils.startActivity(context, VerificationLoginActivity.class, codeLoginExtras);
                break;
            case R.id.tv_forget_pwd:
                HashMap<String, String> forgetExtras = new HashMap<>();
                forgetExtras.put("action", "PAGE_FORGET_PASSWORD");
                forgetExtras.put("phoneNumber", binding.accountInput.getText().toString());
                ToolUtils.startActivity(context, BindPhoneActivity.class, forgetExtras);
                break;
            case R.id.tv_register:
                ToolUtils.startActivity(context, RegisterActivity.class);
                break;
            case R.id.tv_login:
                checkPhoneRegistration();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_password_visible:
                // The icon's selected state tracks visibility: unselected means masked, so the tap
                // reveals the text, and the flag is flipped afterwards.
                if (!binding.passwordVisibleIcon.isSelected()) {
                    binding.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.passwordInput.setTransformationMethod(new MaskedPasswordTransformation());
                }
                binding.passwordVisibleIcon.setSelected(!binding.passwordVisibleIcon.isSelected());
                // Puts the cursor back at the end after the transformation changes.
                binding.passwordInput.setSelection(binding.passwordInput.getText().toString().length());
                break;
            case R.id.wxLogin:
                loginWithWechat();
                break;
        }
    }

    private void checkPhoneRegistration() {
        // Requests go out only with a connection and when NetUtil.wifiIsNiu returns false.
        // Otherwise a confirm popup offers the Wi-Fi settings instead.
        if (NetUtil.isConnected(context) &&
                !NetUtil.wifiIsNiu(this)) {
            showLoadingMessage(context, getString(R.string.loading));
            Map<String, Object> params = new HashMap<>();
            params.put("accountType", "mobile");
            params.put("userName", binding.accountInput.getText().toString());
            // Checks the entered number with accountType "mobile". The reply is handled in the
            // "/base/current/account/check" branch of onSuccess.
            apiClient.postRequest("/base/current/account/check", params);
        } else {
            new XPopup
                    .Builder(context)
                    .asConfirm(getResources().getString(R.string.warm_prompt),
                            getResources().getString(R.string.common_net_tip),
                            () -> openWifiSettingsFromNetTip())
                    .show();
        }
    }

    private void loginWithPassword() {
        if (NetUtil.isConnected(context) &&
                !NetUtil.wifiIsNiu(this)) {
            // Reached from onSuccess while the loading dialog from the account check is still
            // showing. The fields are checked again because they may be empty here.
            if (!TextUtils.isEmpty(binding.accountInput.getText().toString()) &&
                    !TextUtils.isEmpty(binding.passwordInput.getText().toString())) {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("username", binding.accountInput.getText().toString());
                    params.put("password", binding.passwordInput.getText().toString());
                    params.put("clientId", "YOUR_CLIENT_ID");
                    params.put("clientSecret", "YOUR_CLIENT_SECRET");
                    showLoadingMessage(context, getString(R.string.loading));
                    apiClient.postRequest("/admin/login/token", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToolUtils.shortToast(getString(R.string.code_3000));
            }
        } else {
            new XPopup
                    .Builder(context)
                    .asConfirm(getResources().getString(R.string.warm_prompt),
                            getResources().getString(R.string.common_net_tip),
                            () -> openWifiSettingsFromLoginTip())
                    .show();
        }
    }

    /**
     * Starts an authorization request through the WeChat open SDK. If the app is not installed, it
     * shows a toast and returns before registering.
     */
    private void loginWithWechat() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        if (!wxApi.isWXAppInstalled()) {
            ToolUtils.shortToast(getString(R.string.no_install_wx));
            return;
        }
        wxApi.registerApp("YOUR_WX_APP_ID");

        // Clears any stored BIND_WX value before the new authorization is sent.
        ShareUtils.deleShare(this, "BIND_WX");
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; state is a fixed string, not a per-request value.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        wxApi.sendReq(req);
    }

    @Override
    public void onError(String url, okhttp3.Call call, IOException e) {
        // Shows the raw IOException message, whatever request failed.
        hideLoading();
        ToolUtils.shortToast(e.getMessage());
    }

    @Override
    public void onFail(String url, int code, String message) {
        // Every failed request, including a rejected password, ends in the same generic code_3000
        // message, with the URL and code ignored.
        hideLoading();
        ToolUtils.shortToast(getString(R.string.code_3000));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes every BLE connection each time this screen resumes, not only on first display.
        BLEDeviceManager.getInstance(getApplication()).closeAll();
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
    public void onSuccess(String url, String jsonObject) {
        // Each branch matches one step of the login chain by exact URL; other URLs are ignored.
        if (url.equals("/admin/login/token")) {
            TokenModel tokenModel = ToolUtils.toObject(jsonObject, TokenModel.class);
            // Stores the access token with a "Bearer " prefix, so "abc" is saved as "Bearer abc".
            // It is saved together with the refresh token before accounts are fetched. An empty
            // token stops the chain with the generic toast.
            if (!TextUtils.isEmpty(tokenModel.getData().getAccess_token())) {
                ShareUtils.putString("TOKEN", "Bearer " + tokenModel.getData().getAccess_token());
                ShareUtils.putString("REFRESH_TOKEN", tokenModel.getData().getRefresh_token());
                fetchUserAccounts();
            } else {
                hideLoading();
                ToolUtils.shortToast(getString(R.string.code_3000));
            }
        } else if (url.equals("/admin/current/user")) {
            hideLoading();
            UserInfo userInfo = ToolUtils.toObject(jsonObject, UserInfo.class);
            UserInfo.Result currentUser = userInfo.getData();
            if (currentUser != null) {
                ShareUtils.putString("USER_INFO", ToolUtils.toJson(currentUser));
                PushMessageReceiver.bindRegistrationID(getApplicationContext());
            }
            // Clears the IS_FORGET_PASSWORD flag once a login completes.
            ShareUtils.deleShare(this, "IS_FORGET_PASSWORD");
            Intent intent = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing MainActivity in the
            // task. finish then removes this screen, and the password field is cleared after it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            finish();
            binding.passwordInput.setText("");
        } else if (url.equals("/base/current/user/accounts")) {
            // The account list must be non-null; an empty list skips the loop and leaves any
            // stored WX_ACCOUNT_KEY untouched.
            List<LoginAccount.Result> datas = ToolUtils.toObject(jsonObject, LoginAccount.class).getData();
            if (datas.size() > 0) {
                // Stores the first weixin account and stops; each non-weixin entry seen before it
                // deletes the key. [mobile, weixin] deletes then stores, [weixin, mobile] only
                // stores, and [mobile] leaves the key deleted. An empty nickname gets a fixed
                // default before saving.
                for (LoginAccount.Result bean : datas) {
                    if ("weixin".equals(bean.getAccountType())) {
                        if (TextUtils.isEmpty(bean.getAccountNickName())) {
                            bean.setAccountNickName("已绑定");
                        }
                        ShareUtils.putString("WX_ACCOUNT_KEY", ToolUtils.toJson(bean));
                        break;
                    }
                    ShareUtils.deleShare(this, "WX_ACCOUNT_KEY");
                }
            }
            // Runs whatever the account list contained, so the chain always reaches the user
            // request from here.
            fetchCurrentUser();
        } else if (url.equals("/base/current/account/check")) {
            // An empty body or a missing data object both end the chain with the generic toast.
            if (!TextUtils.isEmpty(jsonObject)){
                Registered registered = ToolUtils.toObject(jsonObject ,Registered.class);
                if (registered.getData() != null){
                    // A true result shows the phone_not_registered toast and stops. False
                    // continues to the password request with the dialog still showing.
                    if (registered.getData().isResult()){
                        hideLoading();
                        ToolUtils.shortToast(getString(R.string.phone_not_registered));
                    }else{
                        loginWithPassword();
                    }
                } else {
                    hideLoading();
                    ToolUtils.shortToast(getString(R.string.code_3000));
                }
            } else {
                hideLoading();
                ToolUtils.shortToast(getString(R.string.code_3000));
            }
        }
    }

    /**
     * Sends no parameters; the stored token set just before this call presumably identifies the
     * user.
     */
    private void fetchUserAccounts() {
        Map<String, Object> params = new HashMap<>();
        apiClient.getRequest("/base/current/user/accounts", params);

    }

    /**
     * The response lands in the "/admin/current/user" branch, which finishes the login.
     */
    private void fetchCurrentUser() {
        Map<String, Object> params = new HashMap<>();
        apiClient.getRequest("/admin/current/user", params);
    }

    @Override
    public void refresh(String url) {

    }

    /**
     * Masks the password by substituting a wrapper for the displayed text. The wrapper keeps a
     * reference to the source rather than copying it, so its length always equals the source's.
     */
    public static class MaskedPasswordTransformation extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        private static class MaskedCharSequence implements CharSequence {
            private final CharSequence text;

            public MaskedCharSequence(CharSequence text) {
                this.text = text;
            }

            @Override
            public int length() {
                return text.length();
            }

            @Override
            public char charAt(int index) {
                // Every position shows '*' whatever the index: "secret1" displays as "*******"
                // with the cursor positions unchanged.
                return '*';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Unlike charAt, this returns a slice of the real, unmasked text.
                return text.subSequence(start, end);
            }
        }
    }
}
