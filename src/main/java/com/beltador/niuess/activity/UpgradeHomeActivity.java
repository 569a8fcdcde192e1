/*
 * Lists firmware items for the user's devices and starts an upgrade for a chosen one. initData
 * connects a DelegateAdapter over firmwareItems, with this activity as the row binder, and
 * requests the list. onSuccess parses the reply, swaps in the new list and switches between the
 * empty and populated layouts. A row expands or collapses through the item's open flag. The
 * upgrade button runs upgradeItem, which checks the Wi-Fi setting, a BLE connection to the device
 * and a matching local firmware file before opening UpdateActivity with the device's serial
 * number. The ApiClient listener is added in onStart and removed in onStop.
 */
package com.beltador.niuess.activity;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.beltador.niuess.R;
import com.beltador.niuess.adapter.DelegateAdapter;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.base.BaseApplication;
import com.beltador.niuess.bean.EventMessage;
import com.beltador.niuess.bean.Firmware;
import com.beltador.niuess.databinding.ActivityUpdateHomeBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.ActivityUtil;
import com.beltador.niuess.util.ConnectTypeManager;
import com.beltador.niuess.util.Constact;
import com.beltador.niuess.util.NetUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.TimerUtil;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.deviceconnect.BLEDeviceManager;
import com.beltador.niuess.view.ContentDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

public class UpgradeHomeActivity extends BaseActivity<ActivityUpdateHomeBinding> implements DelegateAdapter.Converter, ApiClient.ResultCallback {
    /**
     * Starts empty and is handed to the adapter. onSuccess replaces this reference instead of
     * filling the list.
     */
    private List<Firmware.Item> firmwareItems = new ArrayList<>();
    private DelegateAdapter adapter;
    private BasePopupView popupView;
    private ContentDialog failDialog;
    private TextView confirmButton;
    private TextView cancelButton;


    /**
     * Returns without a request when no TOKEN is stored, when NetUtil.wifiIsNiu is true, or when
     * there is no connection. Otherwise the reply comes back through onSuccess, onFail or onError,
     * keyed by the URL.
     */
    private void requestFirmware() {//固件搜索
        String token = ShareUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (NetUtil.wifiIsNiu(this) || !NetUtil.isConnected(context)) {
            return;
        }
        ApiClient.getInstance(BaseApplication.getInstance()).deleteRequest("/device/user/devices/firmware", new HashMap<>());
    }

    /**
     * The open button flips the item's open flag. notifyDataSetChanged then rebinds the rows, and
     * bindItem derives each row's expanded layout from that flag.
     */
    private void onItemChildClick(BaseQuickAdapter
                                          adapter, View view, int position) {
        Firmware.Item item = (Firmware.Item) adapter.getItem(position);
        View contentDetail = findViewById(R.id.contentDetail);
        if (view.getId() == R.id.open) {
            if (item.isOpen()) {
                item.setOpen(false);
                contentDetail.setVisibility(View.GONE);
            } else {
                item.setOpen(true);
                contentDetail.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.upgrade) {
            upgradeItem(item);
        }
    }


    private void openWifiSettingsFromCheck() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
        popupView.dismiss();
    }

    /**
     * One listener serves the title buttons and the fail-dialog buttons; onButtonClick tells them
     * apart by view id.
     */
    private View.OnClickListener clickListener = this::onButtonClick;

    private void onButtonClick(View view) {
        if (view.getId() == R.id.back) {
            ActivityUtil.getInstance().removeActivity(this);
            finish();
        } else if (view.getId() == R.id.checkUpdate) {//刷新
            // Refreshing needs a normal network. When NetUtil.wifiIsNiu is true or nothing is
            // connected, a popup offers to open the Wi-Fi settings instead.
            if (NetUtil.wifiIsNiu(this) || !NetUtil.isConnected(context)) {
                popupView = new XPopup.Builder(context).asConfirm(getResources().getString(R.string.warm_prompt), getString(R.string.network_normal_error), () -> openWifiSettingsFromCheck()).show();
                return;
            }
            // The loading view is shown only when a token exists. Without one, requestFirmware
            // returns early and no callback would hide the view again.
            if (!TextUtils.isEmpty(ShareUtils.getString("TOKEN", ""))) {
                binding.loadingView.setVisibility(View.VISIBLE);
            }
            requestFirmware();
        } else if (view.getId() == R.id.help_tip) {//帮助&意见
            ToolUtils.startActivity(context, UpgradeTipActivity.class);
        } else if (view.getId() == R.id.confirm_button || view.getId() == R.id.cancel_button) {//是，否
            // Both the yes and the no button just close the fail dialog.
            ToolUtils.dismissDialog(failDialog);
        }
    }

    @Override
    protected void onNetworkChanged(boolean connected) {
        super.onNetworkChanged(connected);
        if (!connected) {
            // Losing the connection hides the loading view, so it does not keep spinning.
            binding.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindItem(BaseViewHolder
                                 helper, Object object) {
        // Each bind first resets the row to collapsed: details hidden and size shown in the lower
        // label. It then switches to the upper label and the details when isOpen is true, so a
        // recycled row never keeps another item's state.
        Firmware.Item item = (Firmware.Item) object;
        helper.setText(R.id.deviceName, item.getDeviceId());
        helper.setText(R.id.version, item.getVersionNumber());
        helper.setText(R.id.size_down, item.getSize());
        helper.setText(R.id.size_up, item.getSize());
        helper.setText(R.id.upgradeContent, item.getUpdateContent());
        View contentDetail = helper.getView(R.id.contentDetail);
        View sizeUp = helper.getView(R.id.size_up);
        View sizeDown = helper.getView(R.id.size_down);
        // Registers the open and upgrade buttons as child clicks, which reach onItemChildClick
        // through the adapter's listener.
        helper.addOnClickListener(R.id.open);
        helper.addOnClickListener(R.id.upgrade);
        contentDetail.setVisibility(View.GONE);
        sizeUp.setVisibility(View.GONE);
        sizeDown.setVisibility(View.VISIBLE);
        if (item.isOpen()) {
            contentDetail.setVisibility(View.VISIBLE);
            sizeUp.setVisibility(View.VISIBLE);
            sizeDown.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initData() {
        adapter = new DelegateAdapter<Firmware.Item>(R.layout.upgrade_home_item, firmwareItems, this);
        ToolUtils.initAdapter(binding.recycleView, adapter, 1);//列表
        requestFirmware();
        TimerUtil.getInstance().stop();
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onItemChildClick(quickAdapter, view, position));

    }


    @Override
    protected void initView() {
        binding.backButton.setOnClickListener(clickListener);
        binding.checkUpdateButton.setOnClickListener(clickListener);
        binding.helpTipImage.setOnClickListener(clickListener);
        setStatusBarColor(R.color.white);

    }

    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
        popupView.dismiss();
    }

    /**
     * Builds the dialog from dialog_add_device_fail, shows tipContent1 in place of tipContent, and
     * styles both buttons as pills with Constact.RADIUS_80F. Both buttons route to clickListener,
     * which dismisses failDialog.
     */
    private void showFailDialog() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_add_device_fail, null, false);
        layout.findViewById(R.id.tipContent).setVisibility(View.GONE);
        layout.findViewById(R.id.tipContent1).setVisibility(View.VISIBLE);
        failDialog = new ContentDialog(context, layout);
        confirmButton = layout.findViewById(R.id.confirm_button);
        cancelButton = layout.findViewById(R.id.cancel_button);
        confirmButton.setTextColor(getResources().getColor(R.color.white));
        cancelButton.setTextColor(getResources().getColor(R.color.color_999));
        cancelButton.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_80F, "#F5F5F5"));
        confirmButton.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_80F, "#4FAB7D"));
        confirmButton.setText(getString(R.string.common_confirm));
        confirmButton.setTextColor(getResources().getColor(R.color.white));
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        failDialog.show();
    }

    /**
     * Runs three checks in order and stops at the first one that fails: the Wi-Fi preference
     * prompt, a BLE connection to the device, and a local firmware file. A file matches when
     * characters 2 to 4 of its name equal the same characters of the device id. For example,
     * device "AB123XYZ" gives key "123", which matches file "CD123.bin". Both strings need at
     * least five characters, or substring throws.
     */
    private void upgradeItem(Firmware.Item item) { //升级固件
        // When the WIFI preference is on but NetUtil.wifiIsNiu is false, the user is sent to the
        // Wi-Fi settings first.
        if (!NetUtil.wifiIsNiu(this) && ShareUtils.getBoolean("WIFI", false)) {
            popupView = new XPopup.Builder(context).asConfirm(getResources().getString(R.string.warm_prompt), getString(R.string.common_wifi_tip), () -> openWifiSettings()).show();
            return;
        }
        // The device must be known to BLEDeviceManager under its id, or only a toast is shown.
        if (BLEDeviceManager.getInstance(getApplication()).getDevice(item.getDeviceId()) == null) {//设备未被使用蓝牙连接
            ToolUtils.shortToast(getString(R.string.connect_device_error_hint));
            return;
        }
        boolean isMatch = false;
        List<File> list = ToolUtils.getFileFromPath(ToolUtils.filePath((Application) BaseApplication.getContext()));//获取文件路径，检查文件是否存在，展示相关内容
        if (list != null && list.size() > 0) {
            for (File file : list) {
                String str = file.getName();
                String keyFrom = str.substring(2, 5);
                String keyTo = item.getDeviceId().substring(2, 5);
                if (keyFrom.equals(keyTo)) {
                    isMatch = true;
                    break;
                }
            }
            if (!isMatch) {//文件不匹配
                // The toast includes the three-character key that no file matched.
                ToolUtils.shortToast(String.format(getString(R.string.upgrade_firmware_error_hint1), item.getDeviceId().substring(2, 5)));
                return;
            }
            Map<String, String> bundles = new HashMap<>();
            // serialNum is the extra that UpdateActivity.initData reads to find the device.
            bundles.put("serialNum", item.getDeviceId());
            ToolUtils.startActivity(context, UpdateActivity.class, bundles);
        } else {//本地文件未找到
            ToolUtils.shortToast(getString(R.string.upgrade_firmware_error_hint));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_home;
    }

    @Override
    public void onError(String url, Call
            call, IOException e) {
        binding.loadingView.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(EventMessage msg) {
        // Events are ignored unless this screen is resumed. Only flag 100 with non-empty data is
        // handled, and it stores the data as SERIAL_NUMBER.
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        switch (msg.getFlag()) {
            case 100:
                if (!TextUtils.isEmpty(msg.getData())) {
                    ShareUtils.putString("SERIAL_NUMBER", msg.getData());
                    System.out.println("Constact.SERIAL_KEY===" + msg.getData());
                }
                break;
        }
    }

    @Override
    public void onFail(String url, int code, String error) {
        binding.loadingView.setVisibility(View.GONE);
        // A failure with code 2000 hides the loading view without a toast; other codes show the
        // server's error text.
        if (code != 2000) {
            ToolUtils.shortToast(error);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册回调接口
        apiClient.addListener(this);
        // ConnectTypeManager is set up when the WIFI preference is on and NetUtil.wifiIsNiu is
        // true, or when the BLUETOOTH preference is on. BLUETOOTH defaults to true, so setup is
        // skipped only when it was turned off and the Wi-Fi condition also fails.
        if ((NetUtil.wifiIsNiu(this) && ShareUtils.getBoolean("WIFI", false)) || ShareUtils.getBoolean("BLUETOOTH", true)) {
            ConnectTypeManager.getInstance(this).init();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //注销回调接口
        apiClient.removeListener(this);
    }

    @Override
    public void onSuccess(String url, String response) {
        binding.loadingView.setVisibility(View.GONE);
        if ("/device/user/devices/firmware".equals(url)) {
            // The JSON reply is turned into a Firmware object by ToolUtils.toObject.
            Firmware result = ToolUtils.toObject(response, Firmware.class);
            // The field now points at the parsed list. The count beside the title shows its size,
            // e.g. "(3)" for three items.
            this.firmwareItems = result.getData();
            binding.countText.setText("(" + firmwareItems.size() + ")");
            // When the new list is empty, the adapter keeps its previous data; only the layouts
            // switch, so the list is hidden.
            if (firmwareItems.size() > 0) {
                binding.noDataLayout.setVisibility(View.GONE);
                binding.hasDataLayout.setVisibility(View.VISIBLE);
                adapter.setNewData(firmwareItems);
            } else {
                binding.noDataLayout.setVisibility(View.VISIBLE);
                binding.hasDataLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refresh(String token) {
        requestFirmware();
    }
}
