/*
 * Hosts the app's bottom-tab navigation and its in-app update prompt. Users with no stored token
 * are sent to LoginActivity; everyone else gets the nav view wired to the NavController. Each
 * onStart asks the server for the latest version. onSuccess copies the reply into fields, and
 * checkVersion decides whether the update dialog appears and whether it can be cancelled. The
 * dialog's buttons either record a dismissal in ShareUtils or start UpdateService, whose progress
 * broadcasts drive the dialog's bar. The login-timeout receiver lives from onResume to onPause;
 * the progress and network receivers live from initData to onDestroy.
 */
package com.beltador.niuess.activity;

import androidx.annotation.NonNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.base.BaseFragmentActivity;
import com.beltador.niuess.bean.AppUpdateVersion;
import com.beltador.niuess.databinding.MainActivityBinding;
import com.beltador.niuess.dialog.PermissionAgreementDialog;
import com.beltador.niuess.fragment.WebViewFragment;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.http.netstatus.NetBroadcastReceiver;
import com.beltador.niuess.service.UpdateService;
import com.beltador.niuess.util.ActivityUtil;
import com.beltador.niuess.util.Constact;
import com.beltador.niuess.util.LoggUtil;
import com.beltador.niuess.util.NetUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.view.ContentDialog;
import com.beltador.niuess.view.MyProgressBar;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

public class MainActivity extends BaseFragmentActivity<MainActivityBinding> implements ApiClient.ResultCallback {

    private PermissionAgreementDialog permissionDialog;

    /**
     * Time of the last back press that showed the exit toast; exitApp measures the two-second
     * window from it.
     */
    private long lastBackPressTime;
    private BaseActivity.LoginTimeOutReceiver loginTimeOutReceiver;
    private NetBroadcastReceiver netBroadcastReceiver;
    private BroadcastReceiver progressReceiver;

    private NavController navController;
    /**
     * Set by checkVersion to the result of ToolUtils.compareVersion(installed, server), where -1
     * is the case that leads to a prompt. It stays 0 until a version reply is checked and is
     * handed to the Mine tab as upgradeFlag.
     */
    private int versionCompareResult = 0;

    private String apkUrl;
    private String appVersion;
    private long apkSize;
    /**
     * Only 1 and 2 lead to a prompt: 1 hides cancel and always shows the dialog, 2 keeps cancel.
     * checkVersion forces 1 when the installed version is below compatibleVersion.
     */
    private int updateType;
    /**
     * Number of days to wait after a cancel before prompting again for the same server version.
     */
    private int popupRate;
    /**
     * Created once and reused; the view fields below are looked up again from its content view on
     * every showUpdateDialog call.
     */
    private ContentDialog updateDialog;
    private MyProgressBar progressBar;
    private TextView cancelButton;
    private TextView updateButton;
    private TextView updateTipView;
    private String compatibleVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        binding.navView.setItemIconTintList(null);
        String token = ShareUtils.getString("TOKEN", "");
        LoggUtil.e("TOKEN====" + (TextUtils.isEmpty(token) ? "" : "******"));
        // With no stored token the activity drops out of ActivityUtil's list and hands over to
        // login, so setupNavigation does not run and navController stays null.
        if (TextUtils.isEmpty(token)) {
            ActivityUtil.getInstance().removeActivity(this);
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        } else {
            setupNavigation();
        }
        binding.navView.getMenu().findItem(R.id.tab_mine).setOnMenuItemClickListener(item -> onMineMenuClick(item));

    }

    @Override
    protected void initData() {
        // UpdateService broadcasts download progress here. Once progress arrives the buttons are
        // hidden so only the bar shows, and at 100 the dialog is dismissed.
        progressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int progress = intent.getIntExtra("progress", 0);
                progressBar.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.GONE);
                if (progress == 100) {
                    ToolUtils.dismissDialog(updateDialog);
                }
                progressBar.setProgress(progress);
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(UpdateService.PROGRESS_ACTION);
        registerReceiver(progressReceiver, filter);
        // Builds the dialog views before any version reply, because the progress receiver,
        // onSuccess and checkVersion all use progressBar, cancelButton and updateTipView.
        showUpdateDialog();
        registerNetReceiver();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onStart so the client stops calling back into a destroyed
        // activity.
        apiClient.removeListener(this);
        unregisterReceivers();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed here, so default back handling never runs.
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void handleBackPress() {
        // Relies on navController set in setupNavigation, which only runs when a token was found.
        NavDestination currentDestination = navController.getCurrentDestination();
        Objects.requireNonNull(currentDestination);
        //获取当前所在那个Fragment

        if (currentDestination.getId() == (R.id.tab_find)) {

            //如果知道当前所在那个Fragment就可以调用那个Fragment里面返回节主键
            NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            Objects.requireNonNull(navHostFragment);
            // On the store tab the first child of the nav host is cast to WebViewFragment, which
            // handles back itself.
            WebViewFragment webViewFragment = (WebViewFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
            webViewFragment.handleBack(true);
        } else {
            // Every other tab goes through the double-press exit.
            exitApp();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; a new receiver is created on each resume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginTimeOutReceiver);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the selected tab across recreation; restore falls back to the device tab if
        // nothing was saved.
        outState.putInt("SELECT_ID", binding.navView.getSelectedItemId());
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        binding.navView.setSelectedItemId(savedInstanceState.getInt("SELECT_ID", R.id.tab_device));
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter("action.login.timeout");
        loginTimeOutReceiver = new BaseActivity.LoginTimeOutReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(loginTimeOutReceiver, filter);
        checkPermissionAgreement();
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        super.onNetworkChanged(isConnected);
        LoggUtil.e("has===是否有网" + isConnected);
    }


    @Override
    protected void onStart() {
        super.onStart();
        apiClient.addListener(this);
        String FROM = ShareUtils.getString("FROM", "");
        // One-shot flag: the Mine tab is selected and the flag deleted, so later starts open
        // normally.
        if (!TextUtils.isEmpty(FROM) && "MINE_ACTIVITY".equals(FROM)) {
            binding.navView.setSelectedItemId(R.id.tab_mine);
            ShareUtils.deleShare(context, "FROM");
        }
        // The version check repeats on every start, so the prompt can reappear after returning
        // from another screen.
        requestAppVersion();
    }

    private void requestAppVersion() {
        String packageName = getPackageName();
        Map<String, Object> params = new HashMap<>();
        params.put("appName", packageName);
        // Sent with the package name as appName to the version endpoint.
        params.put("type", "1");

        apiClient.putRequest("/market/appVersion/getVersion", params);
    }


    @Override
    public void onError(String url, Call call, IOException e) {

    }

    @Override
    public void onFail(String url, int code, String message) {

    }

    @Override
    public void onSuccess(String url, String result) {
        if (url.contains("/market/appVersion/getVersion")) {
            if (!TextUtils.isEmpty(result)) {
                AppUpdateVersion appUpdateVerson = ToolUtils.toObject(result, AppUpdateVersion.class);
                // Only a reply with code 0 is used. Error codes, empty bodies and other URLs
                // change nothing.
                if (appUpdateVerson.getCode() == 0) {
                    AppUpdateVersion.Result data = appUpdateVerson.getData();
                    apkUrl = data.getAddrApk();
                    apkSize = data.getSizeApk();
                    updateType = data.getUpgradeType();
                    popupRate = data.getPopupRate();
                    updateTipView.setText(data.getUpgradeTips());
                    appVersion = data.getAppVersion();
                    // compatibleVersion must be stored before checkVersion, which reads the field
                    // rather than a parameter.
                    compatibleVersion = data.getAppCompatibleVersion();
                    checkVersion(data.getAppVersion());
                }
            }
        }
    }

    /**
     * A suffix after "_" is dropped, e.g. "1.2.3_beta" becomes "1.2.3". The result is compared
     * with the server and compatible versions through ToolUtils.compareVersion.
     */
    private void checkVersion(String serviceVersion) {
        // An empty server version leaves versionCompareResult at its previous value and shows
        // nothing.
        if (TextUtils.isEmpty(serviceVersion)) {
            return;
        }

        String currentVersion = ToolUtils.getVersionName(this);
        if (!TextUtils.isEmpty(currentVersion)) {
            if (currentVersion.contains("_")) {
                String[] versionSegment = currentVersion.split("_");
                if (versionSegment.length > 0) {
                    currentVersion = versionSegment[0];
                }
            }
        }
        // The stripped installed version is compared to the server version; only -1 goes on to the
        // prompt below.
        versionCompareResult = ToolUtils.compareVersion(currentVersion, serviceVersion);
        //兼容性版本  如果整个app的版本小于兼容版本则必须要更新
        boolean belowCompatible = !TextUtils.isEmpty(compatibleVersion)
                && ToolUtils.compareVersion(currentVersion, compatibleVersion) == -1;

        // Falling below the compatible version turns any update type into the mandatory type 1.
        if (belowCompatible) {
            updateType = 1;
        }

        // Cancel is visible by default; only the mandatory case below hides it.
        cancelButton.setVisibility(View.VISIBLE);


        if (versionCompareResult == -1) {
            if (updateType == 1 || updateType == 2) {
                // For type 2 that is not below the compatible version, cancel stays visible. Type
                // 1, including a forced 1, hides it so the non-dismissable dialog can only be left
                // through update.
                if (updateType != 1 && !belowCompatible) {
                    if (updateType == 2) {
                        cancelButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    cancelButton.setVisibility(View.GONE);
                }

                // The dialog shows at once if the update is mandatory, if the user never
                // cancelled, or if the cancel was for a different server version. Otherwise the
                // popupRate wait below applies.
                if (updateType == 1 || ShareUtils.getInt("IS_CANCEL", 0) == 0 ||
                        !ShareUtils.getString("SERVICE_APP_VER", "").equals(serviceVersion)) {
                    showUpdateDialog();
                    ToolUtils.showDialog(this, updateDialog);
                } else {
                    long clickTime = ShareUtils.getLong("CLICK_TIME", 0);
                    // 24L makes the product long, so large day counts do not overflow int.
                    // Example: popupRate 3 gives 259,200,000 ms, so a cancel at time T prompts
                    // again once now is at least T + 259,200,000.
                    long subtract = popupRate * 24L * 60 * 60 * 1000;
                    long nextTime = clickTime + subtract;
                    Date date = new Date();
                    long time = date.getTime() - nextTime;
                    if (time >= 0) {
                        showUpdateDialog();
                        ToolUtils.showDialog(this, updateDialog);
                    }
                }
            }
        }

    }

    private void setupNavigation() {

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(binding.navView, navController);
        // The store tab is shown or hidden from ToolUtils.isShowStore.
        binding.navView.getMenu().findItem(R.id.tab_find).setVisible(ToolUtils.isShowStore(this));


    }


    public void exitApp() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at 10,000 ms shows the toast; a second press at 11,500 ms is 1,500 ms
        // later, within 2000, and exits through ActivityUtil.
        if (currentTime - lastBackPressTime > 2000) {
            //超过两秒
            ToolUtils.shortToast(getString(R.string.common_tip_exit));
            lastBackPressTime = currentTime;
        } else {
            ActivityUtil.getInstance().exitSystem();
        }
    }

    private void showUpdateDialog() {

        View contentView;
        // The dialog is inflated only on the first call; later calls reuse its content view.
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
        // Resets the dialog to the pre-download state: bar hidden and at 0, update button shown.
        // Cancel visibility is left to checkVersion.
        progressBar.setVisibility(View.GONE);
        updateButton.setVisibility(View.VISIBLE);

        progressBar.setProgress(0);
        updateButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        updateButton.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_20F, "#4FAB7D"));
        // Not dismissable, so the dialog closes only through its buttons or the progress receiver.
        updateDialog.setDismissable(false);
    }

    private final View.OnClickListener clickListener = (view) -> {
        onUpdateDialogClick(view);
    };

    private boolean onMineMenuClick(MenuItem item) {
        NavDestination navDestination = navController.getGraph();

        // The current compare result is attached to the nav graph as upgradeFlag before the Mine
        // tab opens.
        NavArgument args = new NavArgument.Builder()
                .setDefaultValue(versionCompareResult)
                .build();
        navDestination.addArgument("upgradeFlag", args);

        // Returning false does not consume the click, so normal tab navigation still runs.
        return false;
    }

    private void onUpdateDialogClick(View view) {
        if (view.getId() == R.id.cancel) {
            ToolUtils.dismissDialog(updateDialog);
            // These three values are what checkVersion reads to hold back the prompt for this
            // server version for popupRate days.
            ShareUtils.putString("SERVICE_APP_VER", appVersion);
            ShareUtils.putLong("CLICK_TIME", System.currentTimeMillis());
            ShareUtils.putInt("IS_CANCEL", 1);
        } else if (view.getId() == R.id.update) {
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("FileSrc", apkUrl);
            intent.putExtra("AppName", appVersion);
            intent.putExtra("apkSize", apkSize);
            intent.putExtra("updateType", updateType);
            // The download runs in UpdateService. For type 2 the dialog closes; for type 1 it
            // stays open to show progress until the receiver sees 100.
            startService(intent);
            if (updateType == 2) {
                ToolUtils.dismissDialog(updateDialog);
            }
        }
    }


    private void registerNetReceiver() {
        // Seeds NetUtil's flag with the current state, since the receiver only updates it on later
        // connectivity changes.
        NetUtil.isConnected = NetUtil.isConnected(this);
        if (netBroadcastReceiver == null) {
            netBroadcastReceiver = new NetBroadcastReceiver();
        }
        IntentFilter netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver object is kept in the field so onDestroy can unregister it.
        registerReceiver(netBroadcastReceiver, netFilter);
    }

    /**
     * 检查用户是否同意过服务协议以及隐私政策
     */
    private void checkPermissionAgreement() {
        //检查有没有显示
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        //获取状态
        ShareUtils.getBoolean("IS_PERMISSION_AGREEMENT", false);
    }


    /**
     * The null checks cover an activity destroyed before initData registered these receivers.
     */
    private void unregisterReceivers() {
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
        if (progressReceiver != null) {
            unregisterReceiver(progressReceiver);
        }
    }

    @Override
    public void refresh(String url) {

    }
}
