package com.beltador.niuess.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.AppUpdateVersion;
import com.beltador.niuess.databinding.ActivityAboutBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * About page, opened from the last row of MineFragment. It shows the installed version and asks
 * the server for the latest app version, as MainActivity does. When the server has a newer one,
 * the update row shows it with the new-version dot and opens AppUpdatePageActivity. The texts
 * xy1 (user agreement) and xy3 (privacy policy) open those pages.
 */
public class AboutActivity extends BaseActivity<ActivityAboutBinding> implements ApiClient.ResultCallback {

    /**
     * The server's app version data, kept only while it is newer than the installed version.
     */
    private AppUpdateVersion.Result newVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        applyStatusBarMargin(binding.titleBar);
        binding.version.setText(ToolUtils.getVersionName(context));
        binding.appUpdate.setOnClickListener(view -> onAppUpdateClick());
        // The agreement texts open the same server pages as the login agreement links.
        boolean zh = ToolUtils.isShowZH(context);
        binding.xy1.setOnClickListener(view -> openPage(zh ? R.string.url_team_service : R.string.url_team_service_en));
        binding.xy3.setOnClickListener(view -> openPage(zh ? R.string.url_privacy_policy : R.string.url_privacy_policy_en));
    }

    @Override
    protected void initData() {
        requestAppVersion();
    }

    private void requestAppVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("appName", getPackageName());
        params.put("type", "1");
        apiClient.putRequest("/market/appVersion/getVersion", params);
    }

    private void openPage(int pathId) {
        FunctionWebViewActivity.start(this, apiClient.getBaseUrl() + getString(pathId), 200, true);
    }

    /**
     * Without a newer version on the server the row does nothing.
     */
    private void onAppUpdateClick() {
        if (newVersion == null) {
            return;
        }
        Intent intent = new Intent(this, AppUpdatePageActivity.class);
        intent.putExtra("FileSrc", newVersion.getAddrApk());
        intent.putExtra("AppName", newVersion.getAppVersion());
        intent.putExtra("apkSize", newVersion.getSizeApk());
        intent.putExtra("updateType", newVersion.getUpgradeType());
        intent.putExtra("upgradeTip", newVersion.getUpgradeTips());
        intent.putExtra("versionName", newVersion.getAppVersion());
        startActivity(intent);
    }

    @Override
    public void onSuccess(String url, String result) {
        if (url.contains("/market/appVersion/getVersion") && !TextUtils.isEmpty(result)) {
            AppUpdateVersion appUpdateVersion = ToolUtils.toObject(result, AppUpdateVersion.class);
            AppUpdateVersion.Result data = appUpdateVersion.getData();
            if (appUpdateVersion.getCode() != 0 || TextUtils.isEmpty(data.getAppVersion())) {
                return;
            }
            // Like MainActivity, a suffix after "_" in the installed version is ignored.
            String currentVersion = ToolUtils.getVersionName(context).split("_")[0];
            if (ToolUtils.compareVersion(currentVersion, data.getAppVersion()) == -1) {
                newVersion = data;
                binding.updateVersion.setText(getString(R.string.new_version_code, data.getAppVersion()));
                binding.newIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFail(String url, int code, String message) {

    }

    @Override
    public void onError(String url, Call call, IOException e) {

    }

    @Override
    public void refresh(String url) {
        if (url.contains("/market/appVersion/getVersion")) {
            requestAppVersion();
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
}
