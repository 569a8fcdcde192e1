/*
 * Update page that reads the new version's tip, name and download details from the launching
 * intent's extras and starts UpdateService when the update button is pressed. A progress receiver
 * keeps the last reported percentage, which the click handler uses to tell a fresh start, a
 * running download and a finished one apart.
 */
package com.beltador.niuess.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.databinding.AppUpdateBinding;
import com.beltador.niuess.service.UpdateService;
import com.beltador.niuess.util.ToolUtils;

public class AppUpdatePageActivity extends BaseActivity<AppUpdateBinding> {

    private Bundle upgradeExtras;
    protected BroadcastReceiver progressReceiver;
    /**
     * -1 means no progress broadcast has arrived yet.
     */
    private int downloadProgress = -1;

    private void onUpdateClick(View view){
        if (view.getId() != R.id.update) return;
        // While a download is running, a press only shows the downloading toast. At -1 it shows
        // the start toast and starts the service; at 100 it starts the service again without a
        // toast.
        if (downloadProgress != -1 && downloadProgress != 100) {
            ToolUtils.shortToast(getString(R.string.downing));
        }else {
            if (downloadProgress == -1) {
                ToolUtils.shortToast(getResources().getString(R.string.start_down));
            }
            Intent downLoad = new Intent(this, UpdateService.class);
            downLoad.putExtra("FileSrc", upgradeExtras.getString("FileSrc"));
            downLoad.putExtra("AppName", upgradeExtras.getString("AppName"));
            downLoad.putExtra("apkSize", upgradeExtras.getLong("apkSize"));
            downLoad.putExtra("updateType", upgradeExtras.getInt("updateType"));
            startService(downLoad);
        }
    }

    @Override
    protected void initData() {
        progressReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                int progress = intent.getIntExtra("progress", 0);
                downloadProgress = progress;
            }
        };

        IntentFilter filter = new IntentFilter();

        filter.addAction(UpdateService.PROGRESS_ACTION);

        registerReceiver(progressReceiver, filter);
    }

    @Override
    protected void initView() {
        // Extras are kept so the click handler can forward the download fields to UpdateService.
        upgradeExtras = getIntent().getExtras();
        binding.primaryText.setText(getIntent().getExtras().getString("upgradeTip", ""));
        binding.secondaryText.setText(getString(R.string.new_version_code, upgradeExtras.getString("versionName","")));
        binding.updateButton.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = this::onUpdateClick;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_update;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initData.
        if (progressReceiver != null) {
            unregisterReceiver(progressReceiver);
        }
    }
}
