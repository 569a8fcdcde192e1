/*
 * Runs the account-cancellation screen: it shows a localized HTML notice and, on submit, either
 * sends the user to verify a phone number or starts an SMS verification chain. When neither phone
 * nor mobile is stored, a confirm dialog opens VerificationLoginActivity. Otherwise requestToken
 * fetches a client-credentials token, onSuccess hands it to sendVerificationCode, and a successful
 * send opens VerificationCodeActivity. When the screen is launched with the TO_LOG_OFF extra,
 * submit instead shows a warning dialog whose confirm deletes the user, and the delete response
 * clears stored credentials and opens AccountActivity.
 */
package com.beltador.niuess.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.base.BaseResponse;
import com.beltador.niuess.bean.OauthTokenBean;
import com.beltador.niuess.bean.UserInfo;
import com.beltador.niuess.databinding.ActivityLogoutBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.NetRequest;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LogoutActivity extends BaseActivity<ActivityLogoutBinding> implements ApiClient.ResultCallback {

    /**
     * Set in initData from the launch intent; when true, submit skips verification and goes
     * straight to the delete-confirmation dialog.
     */
    private boolean logOffRequested = false;
    public static final String LOG_OFF_ACTION = "LOG_OFF";
    /**
     * Loaded once in initData; the requests and dialogs below read phone, mobile or user id from
     * it, so it must be set before submit is handled.
     */
    private UserInfo.Result userInfo;
    private BasePopupView authDialog;
    private BasePopupView errorDialog;


    //获取token
    private void requestToken() {
        // The token response arrives in onSuccess under this same path, which then sends the SMS
        // code; refresh also calls this method to restart the whole chain.
        showLoadingMessage(context, getString(R.string.loading_verification_code));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("grant_type", "client_credentials");
        apiClient.putRequest("/admin/oauth/token", params);
    }

    private void goToVerification() {
        Map<String, String> params = new HashMap<>();
        params.put("action", LOG_OFF_ACTION);
        // Uses phone when it is non-empty, else mobile.
        params.put("phone", TextUtils.isEmpty(userInfo.getPhone()) ? userInfo.getMobile() : userInfo.getPhone());
        ToolUtils.startActivity(this, VerificationLoginActivity.class, params);
        authDialog.dismiss();
    }

    private void dismissAuthDialog() {
        authDialog.dismiss();
    }

    private View.OnClickListener clickListener = this::onSubmitClick;

    private void onSubmitClick(View view) {
        int id = view.getId();
        if (id == R.id.submit) {
            if (!logOffRequested) {
                // With neither number stored no SMS can be sent, so the user is first asked to
                // authenticate.
                if (TextUtils.isEmpty(userInfo.getPhone()) && TextUtils.isEmpty(userInfo.getMobile())) {
                    authDialog = new XPopup.Builder(context)
                            .asConfirm(getString(R.string.authentication), getString(R.string.authentication_first),
                                    getString(R.string.common_cancel), getString(R.string.common_confirm), () -> {
                                        goToVerification();
                                    }, () -> {
                                        dismissAuthDialog();
                                    }, false)
                            .show();
                } else {
                    requestToken();
                }
            } else {
                if (logOffRequested) {
                    showErrorDialog();
                } else {
                    ToolUtils.startActivity(context, LogoutCheckActivity.class);
                }
            }

        }
    }

    /**
     * Sends the delete first, then closes the warning dialog; the result is handled in onSuccess.
     */
    private void confirmDeleteAccount() {
        deleteUserRequest();
        if (errorDialog != null && errorDialog.isShow()) {
            errorDialog.dismiss();
        }
    }

    //删除用户
    private void deleteUserRequest() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userInfo.getUserId());
        apiClient.putRequest("/base/current/deleteUser", params);
    }


    /**
     * Prefers mobile over phone, the reverse of goToVerification; the access token from the token
     * response travels with the SMS parameters.
     */
    private void sendVerificationCode(String token) {
        apiClient.putValue("/captcha/verification-code/send",
                NetRequest.getSendSmsParams(this, "login", !TextUtils.isEmpty(userInfo.getMobile()) ? userInfo.getMobile() : userInfo.getPhone()),
                token);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    protected void initData() {
        userInfo = ToolUtils.getUserInfo();
        try {
            String html;
            // Picks the Chinese or English asset copy of the notice; an empty result leaves the
            // text view unchanged.
            if (ToolUtils.isShowZH(this)) {
                html = ToolUtils.toHtmlString(getAssets().open("web/logout.html"));
            } else {
                html = ToolUtils.toHtmlString(getAssets().open("web/logout_en.html"));
            }

            if (!TextUtils.isEmpty(html)) {
                binding.content.setText(Html.fromHtml(html));
            }


            // With no extras, getExtras returns null and the resulting exception is caught below,
            // so logOffRequested stays false while the notice text is already set.
            if ("TO_LOG_OFF".equals(getIntent().getExtras().getString("TO_LOG_OFF"))) {
                logOffRequested = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        applyStatusBarMargin(binding.title);
        binding.submit.setOnClickListener(clickListener);

    }

    private void showErrorDialog() {
        errorDialog = new XPopup.Builder(context)
                .asConfirm(getResources().getString(R.string.warm_prompt), getString(R.string.account_cancellation_error), () -> {
                    confirmDeleteAccount();
                })
                .show();
    }

    /**
     * Removes the four stored credential keys and opens AccountActivity through
     * startActivityForSingle; reached after a successful delete response.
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
    public void onError(String url, Call call, IOException e) {
        hideLoading();
    }

    @Override
    public void onFail(String url, int code, String msg) {
        hideLoading();
        // Code 2000 shows nothing; any other failure shows the limit-exceeded text when the server
        // message matches that exact string, else a generic error.
        if (code != 2000) {
            if (msg.equals("发送次数超过系统限制，请稍后再试")) {
                ToolUtils.shortToast(getString(R.string.code_1000));
            } else {
                ToolUtils.shortToast(getString(R.string.common_error));
            }
        }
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
        // Each block matches one request path; only this send step hides loading, so the indicator
        // from requestToken stays up across both requests.
        if (url.equals("/captcha/verification-code/send")) {
            hideLoading();
            BaseResponse baseResponse = ToolUtils.toObject(response, BaseResponse.class);
            // Code 0 is success; any other code leaves the user on this screen with no message.
            if (baseResponse.getCode() == 0) {
                //接口请求成功跳转
                Map<String, String> params = new HashMap<>();
                params.put("phoneNumber", TextUtils.isEmpty(userInfo.getMobile()) ? userInfo.getPhone() : userInfo.getMobile());
                params.put("action", "PAGE_LOGOUT");
                ToolUtils.startActivity(context, VerificationCodeActivity.class, params);
            }
        }

        if (url.equals("/admin/oauth/token")) {
            OauthTokenBean oauthTokenBean = ToolUtils.toObject(response, OauthTokenBean.class);
            // Chains straight into the SMS send using the freshly issued access token.
            sendVerificationCode(oauthTokenBean.getAccess_token());
        }

        if ("/base/current/deleteUser".equals(url)) {
            logOutAndClearAccount();
        }
    }

    @Override
    public void refresh(String url) {
        requestToken();
    }

}
