/*
 * Entry screen that makes login, registration and WeChat sign-in wait on an agreement tick (the
 * selected state of backIcon), and that checks the server for a newer app version each time the
 * screen starts. Each route click stores its target in pendingClickId. When the box is unticked,
 * the click opens a bottom agreement dialog, and that dialog's accept and dismiss handlers resume
 * the stored route. onStart registers this activity with ApiClient and asks for version info.
 * onSuccess saves the update fields and calls checkVersion, which decides whether to show the
 * update dialog prepared by showUpdateDialog. A receiver registered in initData passes
 * UpdateService download progress into that dialog.
 */
package com.beltador.niuess.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.AppUpdateVersion;
import com.beltador.niuess.databinding.AccountActivityBinding;
import com.beltador.niuess.dialog.BottomAgreementDialog;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.interfaces.StateListener;
import com.beltador.niuess.service.UpdateService;
import com.beltador.niuess.util.Constact;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.view.ContentDialog;
import com.beltador.niuess.view.MyProgressBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AccountActivity extends BaseActivity<AccountActivityBinding> implements ApiClient.ResultCallback {

    public static final String BIND_PHONE_ACTION = "BIND_PHONE";
    private TextView cancelButton, updateButton, updateTipView;
    private MyProgressBar progressBar;
    /**
     * updateType and popupRate come from the version response, and checkVersion may force
     * updateType to 1. versionCompareResult holds the local-versus-server comparison. Its value -1
     * marks a pending update, which makes dispatchKeyEvent consume key releases; it goes back to 0
     * when the user cancels or the prompt is held back.
     */
    private int updateType, popupRate, versionCompareResult;
    private BroadcastReceiver progressReceiver;
    private String apkUrl, appVersion, compatibleVersion;
    private long apkSize;
    private ContentDialog updateDialog;
    /**
     * View id of the route last clicked; the agreement dialog's accept handler reads it to choose
     * between RegisterActivity and LoginActivity.
     */
    private int pendingClickId;
    /**
     * Text for the dialog's agree button, set by each click handler before the dialog is shown.
     */
    private String dialogText;
    /**
     * Flow that the agreement dialog's dismiss listener resumes once the box is ticked; only the
     * mobile and WeChat paths set it.
     */
    private PendingAction pendingAction = PendingAction.None;
    private BottomAgreementDialog agreementDialog;

    // 点击事件统一
    private void onAgreementToggle(View view){
        // Ticking or unticking by hand clears pendingAction, so a later dismissal does not replay
        // an older flow.
        binding.backIcon.setSelected(!binding.backIcon.isSelected());
        pendingAction = PendingAction.None;
    }

    /**
     * When ticked, LoginActivity opens directly. Otherwise the dialog opens with pendingAction
     * Mobile; after acceptance the accept handler opens LoginActivity, and the dismiss listener's
     * call to requestMobileAgreement does nothing because the box is now ticked.
     */
    private void onLoginClick(View view){
        pendingClickId = R.id.tv_login;
        if (binding.backIcon.isSelected()){
            ToolUtils.startActivity(AccountActivity.this, LoginActivity.class);
        }else {
            dialogText = getString(R.string.common_agree_and_login);
            requestMobileAgreement();
        }
    }

    /**
     * pendingAction is left as it was here, so after acceptance RegisterActivity is opened by the
     * accept handler's pendingClickId check.
     */
    private void onRegisterClick(View view){
        pendingClickId = R.id.tv_register;
        if (binding.backIcon.isSelected()){
            ToolUtils.startActivity(AccountActivity.this, RegisterActivity.class);
        }else {
            dialogText = getString(R.string.common_agree_and_register);
            showAgreementDialog();
        }
    }

    /**
     * The id wxLogin matches neither branch of the accept handler, so the WeChat request is sent
     * only from the dismiss listener through pendingAction WeChat, or at once if already ticked.
     */
    private void onWeChatClick(View view){
        pendingClickId = R.id.wxLogin;
        dialogText = getString(R.string.common_agree_and_login);
        loginWithWeChat();
    }

    private void onUpdateDialogClick(View view){
        switch (view.getId()) {
            case R.id.cancel:
                ToolUtils.dismissDialog(updateDialog);
                // Cancel saves the offered version, the click time and a cancel flag, which
                // checkVersion reads to hold back the next prompt. Resetting versionCompareResult
                // lets key events through again.
                ShareUtils.putString("SERVICE_APP_VER", appVersion);
                ShareUtils.putLong("CLICK_TIME", System.currentTimeMillis());
                ShareUtils.putInt("IS_CANCEL", 1);
                versionCompareResult = 0;
                break;
            case R.id.update:
                // Update hands the download details to UpdateService. A type 2 dialog closes at
                // once; a type 1 dialog stays open so the progress receiver can show the bar and
                // close it at 100.
                Intent service = new Intent(this, UpdateService.class);
                service.putExtra("FileSrc", apkUrl);
                service.putExtra("AppName", appVersion);
                service.putExtra("apkSize", apkSize);
                service.putExtra("updateType", updateType);
                startService(service);
                if (updateType == 2) {
                    ToolUtils.dismissDialog(updateDialog);
                }
                break;
        }
    }

    /**
     * Acts only while unticked, which is why the dismiss listener's Mobile case is a no-op once
     * the user has agreed.
     */
    private void requestMobileAgreement(){
        if (!binding.backIcon.isSelected()){
            pendingAction = PendingAction.Mobile;
            showAgreementDialog();
        }
    }

    private void showAgreementDialog(){
        // Created once and reused, so the text and both listeners below replace those of the
        // previous show.
        if (agreementDialog == null){
            agreementDialog = new BottomAgreementDialog(this);
        }
        agreementDialog.setAgreeText(dialogText);
        // The listener is set again on each show. Accepting ticks the agreement, then resumes the
        // route saved in pendingClickId (WeChat is resumed once, by the dismiss listener below).
        agreementDialog.setListener(new StateListener() {
            @Override
            public void onStart() {
                binding.backIcon.setSelected(true);
                if (pendingClickId == R.id.tv_register){
                    ToolUtils.startActivity(AccountActivity.this, RegisterActivity.class);
                }else if (pendingClickId == R.id.tv_login){
                    ToolUtils.startActivity(AccountActivity.this, LoginActivity.class);
                }
            }

            @Override
            public void onStop() {

            }
        });
        // Runs on every dismissal, but resumes a flow only if the box ended up ticked. In the
        // WeChat case, loginWithWeChat then passes its tick check and sends the request.
        agreementDialog.setOnDismissListener(dialog -> {
            if (binding.backIcon.isSelected()) {
                switch (pendingAction) {
                    case Mobile:
                        requestMobileAgreement();
                        break;
                    case WeChat:
                        loginWithWeChat();
                        break;
                }
            }
        });
        agreementDialog.show();
    }

    private void unregisterProgressReceiver() {
        // Guards against the receiver never having been created; called from onDestroy.
        if (progressReceiver != null) {
            unregisterReceiver(progressReceiver);
        }
    }

    private void loginWithWeChat(){
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The install check comes before the tick check, so with WeChat missing the user gets a
        // toast and no agreement dialog.
        if (!api.isWXAppInstalled()) {
            ToolUtils.shortToast(getString(R.string.no_install_wx));
            return;
        }
        // Unticked: the flow is parked as WeChat and the dialog shown; the dismiss listener calls
        // back here after acceptance.
        if(!binding.backIcon.isSelected()){
            pendingAction = PendingAction.WeChat;
            showAgreementDialog();
            return;
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The stored BIND_WX entry is cleared before a new authorization request is sent.
        ShareUtils.deleShare(this, "BIND_WX");
        // Builds a SendAuth request with the user-info scope and hands it to the WeChat app
        // through api.sendReq.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        api.sendReq(req);
    }

    /**
     * Sends the package name with type "1" to the version endpoint; onSuccess matches the reply by
     * its path.
     */
    private void requestVersionInfo() {
        String name = getPackageName();
        Map<String, Object> params = new HashMap<>();
        params.put("appName", name);
        params.put("type", "1");
        apiClient.putRequest("/market/appVersion/getVersion", params);
    }

    private void checkVersion(String version) {
        if (TextUtils.isEmpty(version)) return;
        //本地版本名称
        String localVesionName = ToolUtils.getVersionName(this);
        // Keeps only the part before the first underscore, e.g. "2.3.1_beta" is compared as
        // "2.3.1".
        if (!TextUtils.isEmpty(localVesionName) && localVesionName.contains("_")){
            String[] versionName = localVesionName.split("_");
            if (versionName.length > 0){
                localVesionName = versionName[0];
            }
        }
        // Only the result -1 leads on to a prompt below.
        versionCompareResult = ToolUtils.compareVersion(localVesionName, version);
        // Forces updateType 1 when the local version is below the compatible version, compared
        // part by part. An empty compatibleVersion never forces.
        if(!TextUtils.isEmpty(compatibleVersion) && ToolUtils.compareVersion(localVesionName, compatibleVersion) == -1) {
            updateType = 1;
        }
        // Reset to visible on each check and hidden only for a type 1 update, so a forced update
        // offers no cancel.
        cancelButton.setVisibility(View.VISIBLE);
        // 1：不可取消；2：可取消
        if (versionCompareResult == -1 && (updateType==1 || updateType==2)) {
            if (updateType == 1) {
                cancelButton.setVisibility(View.GONE);
            } else if (updateType == 2) {
                cancelButton.setVisibility(View.VISIBLE);
            }
            // Prompts at once when the update is forced, when the user never cancelled, or when
            // the cancelled version differs from this one. Otherwise the cancel time decides.
            if (updateType == 1
                    || ShareUtils.getInt("IS_CANCEL", 0)==0
                    || !ShareUtils.getString("SERVICE_APP_VER", "").equals(version)) {
                showUpdateDialog();
                ToolUtils.showDialog(this, updateDialog);
            } else {
                long saveTime = ShareUtils.getLong("CLICK_TIME", 0);
                // popupRate is in days. For example, 3 adds 3*86,400,000 = 259,200,000 ms to
                // CLICK_TIME, and the prompt returns once now reaches that point. The 24L keeps
                // the product in long.
                saveTime = saveTime + popupRate*24L*60*60*1000;
                long currentTime = new Date().getTime();
                if (currentTime - saveTime >= 0) {
                    showUpdateDialog();
                    ToolUtils.showDialog(this, updateDialog);
                } else {
                    // Held back: resetting to 0 stops dispatchKeyEvent from consuming keys while
                    // no dialog is shown.
                    versionCompareResult = 0;
                }
            }
        }
    }

    private void initAgreementText(){
        SpannableStringBuilder agreementStringBuilder = ToolUtils.getAgreementStringBuilder(this
                , getResources().getString(R.string.agreement_hint)
                , getResources().getColor(R.color.color_cccccc)
                , getResources().getColor(R.color.color_959593));
        // LinkMovementMethod is what makes the clickable spans in the agreement text react to
        // taps.
        binding.nameText.setText(agreementStringBuilder);
        // 去掉点击背景颜色
        binding.nameText.setHighlightColor(getResources().getColor(R.color.transparent));
        binding.nameText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Inflates the layout once and reuses it. On each call it looks up the views again and resets
     * them to the starting state: bar hidden at 0, update button visible. initData calls it so
     * that updateTipView, cancelButton and progressBar exist before onSuccess and checkVersion use
     * them.
     */
    private void showUpdateDialog() {
        View contentView;
        if (updateDialog == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.dialog_update, null, false);
            updateDialog = new ContentDialog(this, contentView);
        } else {
            contentView = updateDialog.getContentView();
        }
        updateButton = contentView.findViewById(R.id.update);
        cancelButton = contentView.findViewById(R.id.cancel);
        updateTipView = contentView.findViewById(R.id.updateTip);
        progressBar = contentView.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        updateButton.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        updateButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        updateButton.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_20F, "#4FAB7D"));
        updateDialog.setDismissable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initData() {
        initAgreementText();

        // Every progress broadcast switches the dialog to its download view, hiding both buttons.
        progressReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                int progress = intent.getIntExtra("progress", 0);
                progressBar.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.GONE);
                // At 100 the dialog closes; the bar is still set to the final value.
                if (progress == 100) {
                    ToolUtils.dismissDialog(updateDialog);
                }
                progressBar.setProgress(progress);
            }
        };

        IntentFilter filter = new IntentFilter();

        filter.addAction(UpdateService.PROGRESS_ACTION);

        registerReceiver(progressReceiver, filter);

        // Only builds the dialog and binds its views; checkVersion is what shows it.
        showUpdateDialog();
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        binding.avatarImage.setVisibility(View.VISIBLE);
        binding.backIcon.setOnClickListener(this::onAgreementToggle);
        binding.logoutButton.setOnClickListener(this::onLoginClick);
        binding.saveButton.setOnClickListener(this::onRegisterClick);
        binding.avatarImage.setOnClickListener(this::onWeChatClick);
    }

    /**
     * Consumes ACTION_UP events, including back, while a type 1 or 2 update is pending;
     * ACTION_DOWN events still pass through.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && versionCompareResult == -1) {
            if (updateType==1 || updateType==2) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Undoes the listener added in onStart and the receiver registered in initData.
        super.onDestroy();
        apiClient.removeListener(this);
        unregisterProgressReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The version check runs on every start, not only on the first.
        apiClient.addListener(this);
        requestVersionInfo();
    }

    @Override
    public void refresh(String path) {
    }

    @Override
    public void onError(String path, Call call, IOException e) {

    }

    @Override
    public void onFail(String path, int errCode, String errInfo) {

    }

    @Override
    public void onSuccess(String path, String json) {
        if (path.contains("/market/appVersion/getVersion")) {
            if (!TextUtils.isEmpty(json)) {
                AppUpdateVersion appUpdateVersion = ToolUtils.toObject(json, AppUpdateVersion.class);
                // A code of 0 is treated as success. The fields are stored before checkVersion
                // because checkVersion and the dialog click handler read them.
                if (appUpdateVersion.getCode() == 0) {
                    AppUpdateVersion.Result result = appUpdateVersion.getData();
                    apkUrl = result.getAddrApk();
                    apkSize = result.getSizeApk();
                    updateType = result.getUpgradeType();
                    popupRate = result.getPopupRate();
                    updateTipView.setText(result.getUpgradeTips());
                    appVersion = result.getAppVersion();
                    compatibleVersion = result.getAppCompatibleVersion();
                    checkVersion(result.getAppVersion());
                }
            }
        }
    }

    private View.OnClickListener clickListener = this::onUpdateDialogClick;

    private enum PendingAction {
        None,
        Mobile,
        WeChat
    }
}
