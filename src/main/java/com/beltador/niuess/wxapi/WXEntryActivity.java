/*
 * Receives WeChat SDK callbacks and turns an authorization code into either an app login or a
 * WeChat account binding, then chains HTTP requests through ApiClient. onCreate and onNewIntent
 * hand the intent to the SDK, which calls onResp, and loginWithCode picks the bind or login
 * endpoint from the stored BIND_WX flag. Each onSuccess branch fires the next request: a login
 * goes token, then accounts, then current user, then MainActivity, while a bind goes bind, then
 * accounts, then current user, then finishes. Results are received only between onStart and
 * onDestroy, and pendingBind carries the bind outcome across the accounts and user responses.
 */
package com.beltador.niuess.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.activity.VerificationLoginActivity;
import com.beltador.niuess.bean.LoginAccount;
import com.beltador.niuess.bean.TokenModel;
import com.beltador.niuess.bean.UserInfo;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.view.LoadingDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, ApiClient.ResultCallback{

	private static String TAG = WXEntryActivity.class.getSimpleName();

	private IWXAPI wxApi;
	private ApiClient httpClient;
	private Handler handler;

	//BaseResp.getType() 的取值
	private static final int TYPE_LOGIN = 1;
	private static final int TYPE_BIND = 2;

	//为1表示微信绑定已成功
	private int pendingBind = -1;

	protected LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog.Builder(this)
				.setMessage(getString(R.string.loading))
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.create();

		handler = new Handler();

		httpClient = ApiClient.getInstance(this);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingDialog.dismiss();
		httpClient.removeListener(this);
	}

	@Override
	public void onFail(String url, int errorno, String strmsg) {       //接口调用失败时回调函数
		// A failed bind closes the activity but still falls through to show the error toast.
		if("/admin/wx/bind".equals(url)){
			finish();
		}
		if ("该账号已被绑定".equals(strmsg)) {
			ToolUtils.shortToast(getString(R.string.bound));
		} else {
			ToolUtils.shortToast(strmsg);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		finish();
	}

	@Override
	public void onResp(BaseResp baseResp) {
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				//发送取消
				if (TYPE_BIND != baseResp.getType()) {
					finish();
				}
				break;
			case BaseResp.ErrCode.ERR_OK:
				//发送成功
				switch (baseResp.getType()) {
					case TYPE_BIND:
						finish();
						break;
					case TYPE_LOGIN:
						//登录授权成功,获取微信授权信息
						SendAuth.Resp resp = (SendAuth.Resp) baseResp;
						String code = resp.code;

						//请求登录
						loginWithCode(code);
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadingDialog.show();
		// The listener is registered on every start but removed only in onDestroy, so results
		// still arrive while the activity is stopped.
		httpClient.addListener(this);
	}

	@Override
	protected void onStop() {
		loadingDialog.dismiss();
		super.onStop();
	}

	@Override
	public void onSuccess(String url, String response) {
		if (url.contains("/admin/login/token/wx/code")) {
			TokenModel tokenModel = ToolUtils.toObject(response, TokenModel.class);
			// With an empty access token nothing is stored and no next step starts, so the
			// activity stays open.
			if (!TextUtils.isEmpty(tokenModel.getData().getAccess_token())) {
				ShareUtils.putString("TOKEN", "Bearer " + tokenModel.getData().getAccess_token());
				ShareUtils.putString("REFRESH_TOKEN", tokenModel.getData().getRefresh_token());

				// An account without a bound phone goes to phone verification instead of the
				// accounts request, so the chain stops here.
				if (!tokenModel.getExtra().isBindPhone()) {
					Map<String, String> params = new HashMap<>();
					params.put("action", "BIND_PHONE");
					ToolUtils.startActivityForSingle(this, VerificationLoginActivity.class, params);
				} else {
					requestAccounts();
				}
			}
		} else if (url.equals("/admin/current/user")) {
			UserInfo userInfo = ToolUtils.toObject(response, UserInfo.class);
			UserInfo.Result data = userInfo.getData();

			if (data != null) {
				ShareUtils.putString("USER_INFO", ToolUtils.toJson(data));
			}

			ShareUtils.deleShare(this, "IS_FORGET_PASSWORD");

			// pendingBind is set by the bind branch. After a bind, the stored BIND_WX flag is
			// cleared and the activity closes instead of opening MainActivity, and pendingBind is
			// reset.
			if (pendingBind == 1) {
				ShareUtils.deleShare(this, "BIND_WX");
				finish();
				pendingBind = -1;
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		} else if (url.equals("/base/current/user/accounts")) {
			LoginAccount loginAccount = ToolUtils.toObject(response, LoginAccount.class);
			List<LoginAccount.Result> result = loginAccount.getData();
			if (result.size() > 0) {
				// Stops at the first weixin entry, and each non-weixin entry before it deletes the
				// stored key. For [phone, weixin] the key is deleted and then written, for [phone]
				// it is only deleted, and an empty list leaves it untouched.
				for (LoginAccount.Result account : result) {
					if ("weixin".equals(account.getAccountType())) {
						if (TextUtils.isEmpty(account.getAccountNickName())) {
							account.setAccountNickName("已绑定");
						}
						ShareUtils.putString("WX_ACCOUNT_KEY", ToolUtils.toJson(account));
						break;
					} else {
						ShareUtils.deleShare(this, "WX_ACCOUNT_KEY");
					}
				}
			}
			// Runs whether or not a weixin account was found.
			requestCurrentUser();
		} else if ("/admin/wx/bind".equals(url)) {
			pendingBind = 1;
			requestAccounts();
		}
	}

	@Override
	public void onError(String url, Call call, IOException e) {
		finish();
	}

	@Override
	public void refresh(String url) {

	}

	private void loginWithCode(String code) {
		Map<String, Object> m = new HashMap<>();
		m.put("appId", "YOUR_WX_APP_ID");
		m.put("code", code);
		m.put("clientId", "YOUR_CLIENT_ID");
		m.put("clientSecret", "YOUR_CLIENT_SECRET");
		// A non-blank BIND_WX value means a bind is in progress, so the code goes to the bind
		// endpoint with PUT; otherwise it is exchanged for a login token.
		if (!TextUtils.isEmpty(ShareUtils.getString("BIND_WX", "").trim())) {
			m.put("accountType", "weixin");
			httpClient.putRequest("/admin/wx/bind", m);
		} else {
			m.put("loginType", "weixin");
			httpClient.requestSync("/admin/login/token/wx/code", m);
		}
	}

	private void requestCurrentUser() {
		HashMap<String, Object> map = new HashMap<>();
		httpClient.deleteRequest("/admin/current/user", map);
	}

	private void requestAccounts() {
		httpClient.deleteRequest("/base/current/user/accounts", new HashMap<>());
	}
}
