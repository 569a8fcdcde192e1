/*
 * Drives the control screen for one bound power-station device, identified by the serial number
 * stored in ShareUtils under ITEM_SERIAL_NUMBER. A BLEControlViewPresenter created in initData
 * owns the connection and calls back into the view methods here (onDeviceInfoUpdated,
 * onBluetoothDisabled, onConnectionLost and the rest). Those callbacks toggle the overlay, switch
 * the page between connected, disconnected and error layouts, and close other prompt dialogs
 * before showing their own lazily built one. Each device report goes through updateDeviceInfo,
 * which refreshes text, charts, switches and battery-protection state, detaching listeners while
 * it sets them so nothing is echoed back. User input from switches, the long-press AC button, the
 * ambient boxes and the lights dialog becomes hex command strings for presenter.sendCommand, and
 * one shared click listener decides what a dialog button does by which dialog is showing.
 */
package com.beltador.niuess.activity;

import androidx.annotation.RequiresApi;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.EnergyDeviceInfo;
import com.beltador.niuess.bean.EventMessage;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.databinding.ActivityDeviceNewOperationBinding;
import com.beltador.niuess.presenter.BLEControlViewPresenter;
import com.beltador.niuess.util.ChartUtil;
import com.beltador.niuess.util.CollectionUtils;
import com.beltador.niuess.util.Constact;
import com.beltador.niuess.util.EventBusUtils;
import com.beltador.niuess.util.LoggUtil;
import com.beltador.niuess.util.NetUtil;
import com.beltador.niuess.util.OnClickUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.TimerUtil;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.devicebind.BindDeviceManager;
import com.beltador.niuess.view.ContentBottomSheetDialog;
import com.beltador.niuess.view.ContentDialog;

import contract.BLEControlViewContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

// Device control center display activity
public class DeviceOperationActivity extends BaseActivity<ActivityDeviceNewOperationBinding>
        implements BLEControlViewContract.View, OnChartValueSelectedListener, TimerUtil.TimerListenerCallback {

    /**
     * Reconnects after the network returns, but only while the presenter reports both canRefresh
     * and isIdle. The reconnect is skipped when the BLUETOOTH preference (default true) is off,
     * unless NetUtil.wifiIsNiu is true and the WIFI preference (default false) is on. With default
     * preferences, a restored connection on an idle presenter goes on to resetPowerHistory. A lost
     * connection (isConnected false) does nothing beyond the base class.
     */
    @Override
    protected void onNetworkChanged(boolean isConnected) {
        super.onNetworkChanged(isConnected);
        if (!isConnected) {
            return;
        }
        if (presenter.canRefresh() && presenter.isIdle()) {
            if (!NetUtil.wifiIsNiu(this) || !ShareUtils.getBoolean("WIFI", false)) {
                if (!ShareUtils.getBoolean("BLUETOOTH", true)) {
                    return;
                }
            }
            // Checked after the preference gates so a screen that is already closing does not
            // start a new connection.
            if (isFinishing()) {
                return;
            }
            resetPowerHistory();
        }
    }

    // 清空交流功率记录并重新连接
    private void resetPowerHistory() {
        // Only the AC output series is cleared; chargePowerHistory is left alone and is cleared by
        // updateDeviceInfo when no charging is reported. Clearing before connectDevice means the
        // first AC sample of the new connection is appended to an empty list.
        acPowerHistory.clear();
        presenter.connectDevice();
    }

    // Hide all popup windows
    private void dismissAllDialogs() {
        // Hides the loading indicator and the nine status, prompt and battery dialogs; the lights
        // dialog is not touched. Used before leaving for MainActivity from the firmware, moved-out
        // and invalid-device prompts.
        hideLoading();
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(xTurboDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        ToolUtils.dismissDialog(outOfDeviceDialog);
        ToolUtils.dismissDialog(invalidDeviceDialog);
        ToolUtils.dismissDialog(batteryManagementDialog);
    }

    // Show the Bluetooth opening popup
    @SuppressLint("InflateParams")
    private void showOpenBluetoothDialog() {
        // Despite the name this only builds the dialog; the caller shows it. Confirm and cancel go
        // to the shared clickListener, where onViewClick tells the prompts apart by which one
        // isShowing, so every prompt can reuse R.id.confirm and R.id.cancel. Outside touches do
        // not dismiss it, so the user has to pick a button.
        View contentView = ToolUtils.inflater(context, R.layout.dialog_open_bluetooth);
        openBluetoothDialog = new ContentDialog(context, contentView);
        openBluetoothDialog.setCanceledOnTouchOutside(false);

        View confirm = contentView.findViewById(R.id.confirm);
        View cancel = contentView.findViewById(R.id.cancel);
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }

    // Show the Bluetooth authorization popup
    @SuppressLint("InflateParams")
    private void showRequestBluetoothDialog() {
        // Built like the enable-Bluetooth prompt with its own layout; in onViewClick its confirm
        // opens the app permission page for BLUETOOTH_CONNECT and BLUETOOTH_SCAN on Android 12 and
        // later.
        View contentView = ToolUtils.inflater(context, R.layout.dialog_request_bluetooth);
        requestBluetoothDialog = new ContentDialog(context, contentView);
        requestBluetoothDialog.setCanceledOnTouchOutside(false);

        View confirm = contentView.findViewById(R.id.confirm);
        View cancel = contentView.findViewById(R.id.cancel);
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }
    /**
     * Created in initData and used by every command and reconnect path; the switch, click and
     * touch listeners dereference it only when they fire.
     */
    private BLEControlViewPresenter presenter;
    //初始化电池管理的dialog
    private ImageView batteryProtectionImage;
    /**
     * The battery sheet's views are held in fields because updateDeviceInfo writes their state on
     * every report; they stay null until initBatteryDialog runs from initView.
     */
    private Switch lowChargeSwitch;
    private Switch chargeProtectionSwitch;
    private Switch dischargeProtectionSwitch;
    private Group  lowerDischargeGroup;
    private TextView temperatureText;

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private void initBatteryDialog() {
        // The bottom sheet is built once from initView and shown only by the batteryManagement
        // click. Each protection switch gets switchListener and is also stored in a field, so a
        // user toggle sends a command while updateDeviceInfo can later set the same switch without
        // sending one.
        View contentView = ToolUtils.inflater(context, R.layout.dialog_battery_management);
        batteryManagementDialog = new ContentBottomSheetDialog(context, contentView);

        // 关闭button
        ImageView closeButton = contentView.findViewById(R.id.close);

        // The temperature text and protection image are written only by updateDeviceInfo, never by
        // user input on the sheet.
        temperatureText = contentView.findViewById(R.id.temperature);
        batteryProtectionImage = contentView.findViewById(R.id.batteryProtection);


        //充电限制
        Switch chargeProtectionCb = contentView.findViewById(R.id.chargeProtectionCb);
        chargeProtectionCb.setOnCheckedChangeListener(this.switchListener);
        chargeProtectionSwitch = chargeProtectionCb;

        //放电限制
        Switch dischargeProtectionCb =contentView.findViewById(R.id.dischargeProtectionCb);
        dischargeProtectionCb.setOnCheckedChangeListener(this.switchListener);
        dischargeProtectionSwitch = dischargeProtectionCb;
        Switch  lowChargeCb = contentView.findViewById(R.id.lowChargeCb);
        lowChargeSwitch = lowChargeCb;
        // 获取包含放电限制控件的 Group
        this.lowerDischargeGroup = contentView.findViewById(R.id.groupLowerDischarge);
        // 设置 Switch 的监听器
        lowChargeCb.setOnCheckedChangeListener(this.switchListener);


        // 设置关闭button的点击事件
        closeButton.setOnClickListener(this::onBatteryCloseClick);
    }



    /**
     * Wires the page in a fixed order: DC and light switch listeners, the lights dialog and then
     * the ambient color boxes, the battery sheet, the AC button and cards, then the model-specific
     * layout. showLightsDialog must run before initAmbientColorBoxes because both assign
     * colorCheckedListener; the later value is the one resetAmbientColors and selectAmbientColor
     * reattach to the six boxes, while the lights dialog switch keeps the listener it was handed.
     */
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    protected void initView() {
        // 开关监听
        binding.deviceHeader.dcSwitch.setOnCheckedChangeListener(this.switchListener);
        binding.dcPanel.dcSwitch.setOnCheckedChangeListener(this.switchListener);
        binding.lightPanel.weak.setOnCheckedChangeListener(this.switchListener);
        binding.lightPanel.strong.setOnCheckedChangeListener(this.switchListener);
        binding.lightPanel.sos.setOnCheckedChangeListener(this.switchListener);

        // 初始化环境灯控件
        showLightsDialog();
        initAmbientColorBoxes();
        // The ambient row opens the lights dialog through onViewClick, which clears its color
        // group first.
        binding.lampLightPanel.getRoot().findViewById(R.id.ambient).setOnClickListener(this.clickListener);

        // 电池管理弹窗
        initBatteryDialog();

        // 交流设备，中间按钮
        binding.deviceStatusPanel.acButton.setOnClickListener(this.clickListener);
        // The touch listener handles the long press that turns AC off; it returns false while AC
        // is off, so the click listener still gets taps in that state.
        binding.deviceStatusPanel.acButton.setOnTouchListener(this.touchListener);
        binding.actionButton.setOnClickListener(this.clickListener);
        binding.deviceScenePanel.batteryCard.detailButton.setOnClickListener(this.clickListener);
        // 标题序列号
        String stringExtra = ShareUtils.getString("ITEM_SERIAL_NUMBER", null);
        // An empty or missing ITEM_SERIAL_NUMBER throws AssertionError and ends the start of the
        // activity; initData and onResume repeat the same check.
        if (TextUtils.isEmpty(stringExtra)) {
            throw new AssertionError("序列号不能为空");
        }

        binding.titleText.setText("SN: " + stringExtra);

        RegisterDevice.Result device = BindDeviceManager.getInstance(this.getApplicationContext())
                .getDevice(stringExtra);
        // Throws NullPointerException when BindDeviceManager has no record for the serial number,
        // so the screen opens only for a device that manager already holds.
        Objects.requireNonNull(device);
        device.getModelOperationImageRes();

        String model = device.getModel();
        // The model string picks the layout: the 1200 variants show the DC and ambient-light
        // panels and hide the info layout and USB row, the 700 variants the reverse. Any other
        // model matches no case and keeps the visibilities from the layout file.
        switch (model) {
            case "NE-1200":
            case "NE-1200PRO":
                this.binding.deviceInfoLayout.setVisibility(View.GONE);
                this.binding.dcPanel.getRoot().setVisibility(View.VISIBLE);
                this.binding.lampLightPanel.getRoot().setVisibility(View.VISIBLE);
                this.binding.deviceSettingsPanel.usbLayout.setVisibility(View.GONE);
                break;
            case "NE-700":
            case "NE-700PRO":
                this.binding.deviceInfoLayout.setVisibility(View.VISIBLE);
                this.binding.dcPanel.getRoot().setVisibility(View.GONE);
                this.binding.lampLightPanel.getRoot().setVisibility(View.GONE);
                this.binding.deviceSettingsPanel.usbLayout.setVisibility(View.VISIBLE);
                break;
        }

        // Starts in DISCONNECTED so the page shows the offline battery card and no live values
        // until the presenter delivers the first report.
        updateViewState(ViewState.DISCONNECTED);
    }

    // 显示连接中的动画
    private void showConnectingDialog() {
        // Inflates the connecting layout and plays its GIF through Glide with disk caching turned
        // off.
        View contentView = ToolUtils.inflater(context, R.layout.dialog_connecting);
        ImageView imageView = contentView.findViewById(R.id.connectingIv);

        Glide.with(this).asGif().load(R.drawable.connecting).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_new_operation;
    }

    public DeviceOperationActivity() {
    }

    @Override
    protected void initData() {
        setStatusBarColor(R.color.color_fafafa);
        applyStatusBarMargin(binding.contentLayout);

        binding.topLeftImage.setOnClickListener(clickListener);

        // The loading indicator may be cancelled by the user; the presenter callbacks hide it when
        // any result arrives.
        setLoadingCancelable(true);

        // 折线图初始化
        ChartUtil.chart_init(binding.deviceStatusPanel.acChart);
        // Both charts are set up here because updateDeviceInfo adds entries to them as soon as
        // reports arrive.
        ChartUtil.chart_init(binding.deviceSchedulePanel.chargeChart);

        serialNumber = ShareUtils.getString("ITEM_SERIAL_NUMBER", null);
        if (TextUtils.isEmpty(serialNumber)) {
            throw new AssertionError("序列号不能为空");
        }
        // The serial is copied to the SERIAL_NUMBER key and kept in serialNumber, which
        // onDeviceMovedOut and onViewClick compare with the moved-out device's id.
        ShareUtils.putString("SERIAL_NUMBER", serialNumber);

        // 创建控制器
        presenter = new BLEControlViewPresenter(this.getApplication(), this.getLifecycle(), serialNumber, this);
    }



    /**
     * 数据有更新
     *
     * @param deviceInfo 设备信息
     */
    @Override
    public void onDeviceInfoUpdated(EnergyDeviceInfo deviceInfo) {
        // A report means the link works, so the connection and error prompts are closed; the
        // X-Turbo prompt and the battery sheet stay open, so a user editing battery protection is
        // not interrupted by each refresh.
        hideLoading();

        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        ToolUtils.dismissDialog(outOfDeviceDialog);
        ToolUtils.dismissDialog(invalidDeviceDialog);

        // A null report is stored but leaves the page unchanged; only a non-null one reaches
        // updateDeviceInfo.
        this.deviceInfo = deviceInfo;
        if (null != deviceInfo) {
            this.updateDeviceInfo(deviceInfo);
        }
    }

    /**
     * 显示/隐藏遮罩层
     *
     * @param isEnabled true为显示，否则为隐藏
     */
    @Override
    public void setOverlayVisible(boolean isEnabled) {
        // INVISIBLE rather than GONE keeps the overlay's layout space, so surrounding views do not
        // move when it toggles.
        binding.overlayView.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    // 显示开启GPS的弹窗
    @SuppressLint("InflateParams")
    private void showOpenGpsDialog() {
        // Asks the user to turn on location services; in onViewClick its confirm opens the system
        // location settings and closes this prompt.
        View contentView = ToolUtils.inflater(context, R.layout.dialog_open_gps);
        openGpsDialog = new ContentDialog(context, contentView);
        openGpsDialog.setCanceledOnTouchOutside(false);

        View confirm = contentView.findViewById(R.id.confirm);
        View cancel = contentView.findViewById(R.id.cancel);
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }

    // 显示申请GPS权限的弹窗
    @SuppressLint("InflateParams")
    private void showRequestGpsDialog() {
        // In onViewClick its confirm opens the app permission page for coarse and fine location
        // and closes this prompt.
        View contentView = ToolUtils.inflater(context, R.layout.dialog_request_gps);
        requestGpsDialog = new ContentDialog(context, contentView);
        requestGpsDialog.setCanceledOnTouchOutside(false);

        View confirm = contentView.findViewById(R.id.confirm);
        View cancel = contentView.findViewById(R.id.cancel);
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }

    // GPS未打开
    @Override
    public void onGpsDisabled() {
        // Closes the other prompts, builds the GPS prompt on first use and shows it unless it is
        // already up; the isShowing check stops repeated callbacks from showing the same dialog
        // twice. The battery sheet is not closed on this path.
        hideLoading();

        // 关闭所有弹窗
        ToolUtils.dismissDialog(xTurboDialog);
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        ToolUtils.dismissDialog(outOfDeviceDialog);
        ToolUtils.dismissDialog(invalidDeviceDialog);

        // 打开GPS弹窗
        if (openGpsDialog == null) {
            showOpenGpsDialog();
        }
        if (openGpsDialog.isShowing()) {
            return;
        }
        ToolUtils.showDialog(this, openGpsDialog);
    }

    // 申请定位权限
    @Override
    public void requestLocationPermission(OnPermissionCallback onPermissionEvent) {
        // While the location rationale prompt is up, the request is skipped so the system
        // permission prompt does not appear over it; otherwise XXPermissions asks for coarse and
        // fine location together and reports to the presenter's callback.
        if (requestGpsDialog != null && requestGpsDialog.isShowing()) {
            return;
        }
        XXPermissions.with(this)
                .permission(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"
                )
                .request(onPermissionEvent);
    }

    // 定位权限未授予
    @Override
    public void onLocationPermissionDenied() {
        // Same pattern as onGpsDisabled for the permission prompt; the GPS-enable prompt is closed
        // first, so only one location prompt remains on screen.
        hideLoading();

        // 关闭所有弹窗
        ToolUtils.dismissDialog(xTurboDialog);
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        ToolUtils.dismissDialog(outOfDeviceDialog);
        ToolUtils.dismissDialog(invalidDeviceDialog);

        // 申请定位权限弹窗
        if (requestGpsDialog == null) {
            showRequestGpsDialog();
        }
        if (requestGpsDialog.isShowing()) {
            return;
        }
        ToolUtils.showDialog(this, requestGpsDialog);
    }

    /**
     * Acts on every back-key event that is not ACTION_UP (the press and its repeats), opening
     * MainActivity through startActivityForSingle; the event still goes to super, so the normal
     * back handling runs as well.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 返回键回到主页
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            ToolUtils.startActivityForSingle(context, MainActivity.class);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onReady() {
        // Closes the connection prompts once the presenter reports ready; the moved-out,
        // invalid-device and battery dialogs keep their state.
        hideLoading();
        // 关闭所有弹窗
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(xTurboDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
    }

    // 蓝牙权限未授予
    @Override
    public void onBluetoothPermissionDenied() {
        // Marks the page disconnected before prompting, since no connection can proceed without
        // the permission; unlike onGpsDisabled this path also closes the battery sheet.
        hideLoading();
        updateViewState(ViewState.DISCONNECTED);

        // 关闭所有弹窗
        ToolUtils.dismissDialog(xTurboDialog);
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        ToolUtils.dismissDialog(outOfDeviceDialog);
        ToolUtils.dismissDialog(invalidDeviceDialog);
        ToolUtils.dismissDialog(batteryManagementDialog);

        // 申请蓝牙权限弹窗
        if (requestBluetoothDialog == null) {
            showRequestBluetoothDialog();
        }
        if (requestBluetoothDialog.isShowing()) {
            return;
        }
        ToolUtils.showDialog(this, requestBluetoothDialog);
    }

    // 蓝牙未打开
    @Override
    public void onBluetoothDisabled() {
        // Mirrors onBluetoothPermissionDenied with the enable-Bluetooth prompt, whose confirm
        // sends BluetoothAdapter.ACTION_REQUEST_ENABLE.
        hideLoading();
        updateViewState(ViewState.DISCONNECTED);

        // 关闭所有弹窗
        ToolUtils.dismissDialog(xTurboDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        ToolUtils.dismissDialog(outOfDeviceDialog);
        ToolUtils.dismissDialog(invalidDeviceDialog);
        ToolUtils.dismissDialog(batteryManagementDialog);

        // 打开蓝牙弹窗
        if (openBluetoothDialog == null) {
            showOpenBluetoothDialog();
        }

        if (openBluetoothDialog.isShowing()) {
            return;
        }
        ToolUtils.showDialog(this, openBluetoothDialog);
    }

    @Override
    public void onDisconnected() {
        // Shows the link as down without reconnecting; reconnects come from onConnectionLost,
        // onReconnect, onNetworkChanged or the confirm_button click.
        hideLoading();
        updateViewState(ViewState.DISCONNECTED);
        // 关闭所有弹窗
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(xTurboDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
    }

    /**
     * MPAndroidChart selection callbacks required by OnChartValueSelectedListener; selecting or
     * clearing a chart point changes nothing here.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
    }

    @Override
    public void onNothingSelected() {
    }


    // 申请蓝牙权限
    @RequiresApi(api = 31)
    @Override
    public void requestBluetoothPermission(OnPermissionCallback onPermissionEvent) {
        // Runs only on API 31 and later, where BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime
        // permissions; skipped while the Bluetooth rationale prompt is showing.
        if (requestBluetoothDialog != null && requestBluetoothDialog.isShowing()) {
            return;
        }
        XXPermissions.with(this)
                .permission(
                        "android.permission.BLUETOOTH_CONNECT",
                        "android.permission.BLUETOOTH_SCAN"
                )
                .request(onPermissionEvent);
    }

    // 展示恢复固件弹窗
    @SuppressLint("InflateParams")
    private void showReverseFirmwareDialog() {
        // The message is reverse_firmware_tip formatted with the current-device string; confirm
        // opens UpdateActivity and cancel leaves for MainActivity.
        View contentView = ToolUtils.inflater(context, R.layout.dialog_reverse_firmware);
        TextView content = contentView.findViewById(R.id.content);
        content.setText(getString(R.string.reverse_firmware_tip, getString(R.string.reverse_firmware_current_device)));
        reverseFirmwareDialog = new ContentDialog(context, contentView);
        reverseFirmwareDialog.setCanceledOnTouchOutside(false);

        View confirm = contentView.findViewById(R.id.confirm);
        View cancel = contentView.findViewById(R.id.cancel);
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }

    // 设备异常，显示固件回退弹窗
    @Override
    public void onFirmwareError() {
        // The moved-out and invalid-device prompts take priority: while either shows, a firmware
        // error is ignored entirely, including the switch to the ERROR layout.
        if (outOfDeviceDialog != null && outOfDeviceDialog.isShowing()) {
            return;
        }
        if (invalidDeviceDialog != null && invalidDeviceDialog.isShowing()) {
            return;
        }

        hideLoading();
        // ERROR keeps the battery card and run-time row visible but replaces the power value with
        // the device_error text and hides the percent sign.
        updateViewState(ViewState.ERROR);

        // 关闭所有弹窗
        ToolUtils.dismissDialog(xTurboDialog);
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);

        // 固件回退弹窗
        if (reverseFirmwareDialog == null) {
            showReverseFirmwareDialog();
        }
        if (reverseFirmwareDialog.isShowing()) {
            return;
        }
        ToolUtils.showDialog(this, reverseFirmwareDialog);
    }

    // 展现X-Turbo使用说明弹窗
    @SuppressLint("InflateParams")
    private void showXTurboDialog() {
        // Builds the X-Turbo explanation dialog with rounded buttons from Constact.RADIUS_60F and
        // fixed background colors; in onViewClick both of its buttons only close it.
        View contentView = ToolUtils.inflater(context, R.layout.dialog_xturbo);

        TextView title = contentView.findViewById(R.id.title);
        title.setTextSize(16);
        TextView content = contentView.findViewById(R.id.content);
        content.setText(getString(R.string.x_turbo_dialog_content));
        TextView confirm = contentView.findViewById(R.id.confirm);
        TextView cancel = contentView.findViewById(R.id.cancel);
        confirm.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_60F, "#4FAB7D"));
        cancel.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_60F, "#F5F5F5"));
        confirm.setTextColor(getResources().getColor(R.color.white));
        confirm.setText(getString(R.string.common_confirm));
        cancel.setText(getString(R.string.common_cancel));
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);

        xTurboDialog = new ContentDialog(this, contentView);
    }

    // 设备无效
    @SuppressLint("InflateParams")
    @Override
    public void onInvalidDevice() {
        // A showing moved-out prompt blocks this one, while onDeviceMovedOut yields to this one,
        // so the invalid-device message wins whichever arrives first.
        if (outOfDeviceDialog != null && outOfDeviceDialog.isShowing()) {
            return;
        }

        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        ToolUtils.dismissDialog(xTurboDialog);

        // 无效设备弹窗
        if (invalidDeviceDialog == null) {
            showInvalidDeviceDialog();
        }
        if (invalidDeviceDialog.isShowing()) {
            return;
        }
        // The text is set on each showing because the same dialog instance is reused across calls.
        TextView content = invalidDeviceDialog.getContentView().findViewById(R.id.content);
        content.setText(getString(R.string.device_no_exist2, ""));
        ToolUtils.showDialog(this, invalidDeviceDialog);
    }

    // 展示无效设备弹窗
    @SuppressLint("InflateParams")
    private void showInvalidDeviceDialog() {
        // Only confirm is wired, and in onViewClick it closes all dialogs and goes to
        // MainActivity, so the user cannot stay on this screen after it.
        View contentView = ToolUtils.inflater(context, R.layout.dialog_invalid_device);
        invalidDeviceDialog = new ContentDialog(context, contentView);
        invalidDeviceDialog.setCanceledOnTouchOutside(false);

        View confirm = contentView.findViewById(R.id.confirm);
        confirm.setOnClickListener(clickListener);
    }

    // 设备已迁出
    @SuppressLint("InflateParams")
    @Override
    public void onDeviceMovedOut(RegisterDevice.Result device) {
        // 出现无效设备弹窗后，则不再显示设备迁出弹窗
        if ((invalidDeviceDialog != null && invalidDeviceDialog.isShowing())) {
            return;
        }

        // This prompt blocks onInvalidDevice, onFirmwareError, onReconnect and onConnectionLost
        // while it shows; it is itself blocked only by the invalid-device prompt.
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        ToolUtils.dismissDialog(xTurboDialog);

        // 设备迁出弹窗
        if (outOfDeviceDialog == null) {
            showOutOfDeviceDialog();
        }
        if (outOfDeviceDialog.isShowing()) {
            return;
        }

        // boundDeviceId is recorded only when the prompt is about to show. If it equals this
        // screen's serial, the message names the current device and both buttons in onViewClick
        // leave for MainActivity; for any other device the message names it and the buttons only
        // close the prompt.
        boundDeviceId = device.getId();

        // Falls back to the id when the moved-out device has no name, so the other-device message
        // still names it.
        String deviceName = TextUtils.isEmpty(device.getName()) ? boundDeviceId : device.getName();
        if (serialNumber.equals(boundDeviceId)) {
            TextView content = outOfDeviceDialog.getContentView().findViewById(R.id.content);
            content.setText(getString(R.string.device_out_of_tip, getString(R.string.device_out_of_current_device)));
        } else {
            TextView content = outOfDeviceDialog.getContentView().findViewById(R.id.content);
            content.setText(getString(R.string.device_out_of_tip, getString(R.string.device_out_of_other_device, deviceName)));
        }

        ToolUtils.showDialog(this, outOfDeviceDialog);
    }

    /**
     * serialNumber is set in initData; boundDeviceId stays null until a moved-out prompt is shown.
     */
    private String serialNumber;
    private String boundDeviceId;

    // 重新连接
    @Override
    public void onReconnect() {
        // Ignored while a moved-out or invalid-device prompt is up, so a reconnect cannot clear
        // those messages.
        if ((outOfDeviceDialog != null && outOfDeviceDialog.isShowing())) {
            return;
        }
        if ((invalidDeviceDialog != null && invalidDeviceDialog.isShowing())) {
            return;
        }
        hideLoading();
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);

        // 关闭所有弹窗
        ToolUtils.dismissDialog(xTurboDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        ToolUtils.dismissDialog(batteryManagementDialog);
        // 重新连接即可
        presenter.connectDevice();
    }

    // 设备已经迁出popup
    @SuppressLint("InflateParams")
    private void showOutOfDeviceDialog() {
        // Only confirm is wired here; the confirm and cancel branches of onViewClick apply the
        // same serial-number rule to this prompt.
        View contentView = ToolUtils.inflater(context, R.layout.dialog_out_of_device);
        outOfDeviceDialog = new ContentDialog(context, contentView);
        outOfDeviceDialog.setCanceledOnTouchOutside(false);

        View confirm = contentView.findViewById(R.id.confirm);
        confirm.setOnClickListener(clickListener);
    }

    /**
     * Held in final fields so the same listener objects can be handed to many views and reattached
     * after the silent updates elsewhere.
     */
    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener touchListener = (v, event) -> onPressTouch(v, event);

    /**
     * 点击监听事件
     */
    private final View.OnClickListener clickListener = v -> onViewClick(v);

    /**
     * 监听Switch状态
     */
    private final CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Handles every switch wired to this listener, by id. The three light boxes act as a
            // radio group: checking one clears the other two with their listeners detached, so
            // clearing them sends nothing, and unchecking the selected box sends the shared off
            // command. setOnCheckedChangeListener(this) reattaches this same anonymous object, the
            // one held in switchListener.
            int buttonViewId = buttonView.getId();
            if (buttonViewId == R.id.weak) {
                if (isChecked) {
                    // 选中灯箱1，其余两个强制false
                    binding.lightPanel.strong.setOnCheckedChangeListener(null);
                    binding.lightPanel.strong.setChecked(false);
                    binding.lightPanel.strong.setOnCheckedChangeListener(this);

                    binding.lightPanel.sos.setOnCheckedChangeListener(null);
                    binding.lightPanel.sos.setChecked(false);
                    binding.lightPanel.sos.setOnCheckedChangeListener(this);
                    resetAmbientColors();
                    // 灯箱1：FA010101FD
                    presenter.sendCommand("FA010101FD");
                } else {
                    presenter.sendCommand("FA010100FC");
                }
            } else if (buttonView.getId() == R.id.strong) {
                if (isChecked) {
                    // 选中灯箱2，其余两个强制false
                    binding.lightPanel.weak.setOnCheckedChangeListener(null);
                    binding.lightPanel.weak.setChecked(false);
                    binding.lightPanel.weak.setOnCheckedChangeListener(this);

                    binding.lightPanel.sos.setOnCheckedChangeListener(null);
                    binding.lightPanel.sos.setChecked(false);
                    binding.lightPanel.sos.setOnCheckedChangeListener(this);
                    resetAmbientColors();
                    // 灯箱2:FA010102FE
                    presenter.sendCommand("FA010102FE");
                } else {
                    presenter.sendCommand("FA010100FC");
                }
            } else if (buttonView.getId() == R.id.sos) {
                if (isChecked) {
                    // 选中灯箱3，其余两个强制false
                    binding.lightPanel.weak.setOnCheckedChangeListener(null);
                    binding.lightPanel.weak.setChecked(false);
                    binding.lightPanel.weak.setOnCheckedChangeListener(this);

                    binding.lightPanel.strong.setOnCheckedChangeListener(null);
                    binding.lightPanel.strong.setChecked(false);
                    binding.lightPanel.strong.setOnCheckedChangeListener(this);
                    resetAmbientColors();
                    // 灯箱3:FA010103FF
                    presenter.sendCommand("FA010103FF");
                } else {
                    presenter.sendCommand("FA010100FC");
                }
            } else if (buttonView.getId() == R.id.zlCb) {
                // 直流输出
                presenter.sendCommand(isChecked ? "FA030101FF" : "FA030100FE");
            } else if (buttonView.getId() == R.id.lowChargeCb) {
                // The low-charge switch sends one of two fixed commands for its new state;
                // updateDeviceInfo later sets the switch from getChargingRate.
                presenter.sendCommand(isChecked ? "FA06010102" : "FA06010001");
            } else if (buttonView.getId() == R.id.chargeProtectionCb) {
                // Charge protection has two levels: on sets a ceiling of 80 and off sets 100, both
                // encoded by CollectionUtils.getChargingLimit.
                String chargingLimit = CollectionUtils.getChargingLimit(isChecked ? 80 : 100);
                presenter.sendCommand(chargingLimit);
            } else if (buttonView.getId() == R.id.dischargeProtectionCb) {
                // Discharge protection sets a floor of 20 when on and 0 when off, the same two
                // values updateDeviceInfo reads as on and off.
                String lowerDischargeLimit = CollectionUtils.getLowerDischargeLimit(isChecked ? 20 : 0);
                presenter.sendCommand(lowerDischargeLimit);
            }
        }
    };

    // 修改UI展现形式
    private void updateViewState(ViewState viewState) {
        // Lays out the page for one of three states. CONNECTED writes placeholders, such as "0" at
        // 40sp on the battery card, that updateDeviceInfo overwrites right after; DISCONNECTED and
        // ERROR show fixed labels at 16sp and clear the ambient boxes. Only DISCONNECTED makes
        // separatorView visible, clickable and focusable, hides the temperature subtitle and
        // resets the charge-power title.
        switch (viewState) {
            case CONNECTED :
                binding.lampLightPanel.ambientLayout.setVisibility(View.VISIBLE);
                // 页面
                binding.deviceScenePanel.batteryCard.chargeIcon.setVisibility(View.VISIBLE);
                binding.deviceScenePanel.batteryCard.chargingAnimation.setVisibility(View.VISIBLE);
                binding.deviceScenePanel.batteryCard.offlineImage.setVisibility(View.GONE);
                binding.deviceScenePanel.batteryCard.powerText.setText("0");
                binding.deviceScenePanel.batteryCard.powerText.setTextSize(40);
                binding.deviceScenePanel.batteryCard.percentText.setVisibility(View.VISIBLE);
                binding.deviceTimerPanel.runTimeLayout.setVisibility(View.VISIBLE);
                // 设备状态
                binding.deviceStatusPanel.acPowerText.setText(getString(R.string.common_ac_w));
                binding.dcPanel.dcPowerText.setText(getString(R.string.dc_space));
                binding.deviceHeader.dcPowerText.setText(getString(R.string.dc_space));
                binding.deviceSettingsPanel.usbPowerText.setText(getString(R.string.usb_fast));
                binding.separatorView.setVisibility(View.GONE);
                binding.separatorView.setClickable(false);
                binding.separatorView.setFocusable(false);
                break;
            case DISCONNECTED :
                binding.subtitleText.setVisibility(View.GONE);
                binding.lampLightPanel.ambientLayout.setVisibility(View.GONE);
                // 页面
                binding.deviceScenePanel.batteryCard.chargeIcon.setVisibility(View.GONE);
                binding.deviceScenePanel.batteryCard.chargingAnimation.setVisibility(View.GONE);
                binding.deviceScenePanel.batteryCard.offlineImage.setVisibility(View.VISIBLE);
                binding.deviceScenePanel.batteryCard.powerText.setText(getString(R.string.device_offline));
                binding.deviceScenePanel.batteryCard.powerText.setTextSize(16);
                binding.deviceScenePanel.batteryCard.percentText.setVisibility(View.GONE);
                binding.deviceTimerPanel.runTimeLayout.setVisibility(View.INVISIBLE);
                // 设备状态
                binding.deviceStatusPanel.acPowerText.setText(getString(R.string.common_ac));
                binding.dcPanel.dcPowerText.setText(getString(R.string.direct_current));
                binding.deviceSchedulePanel.chargePowerText.setText(getString(R.string.common_solar_energy_title));
                binding.deviceHeader.dcPowerText.setText(getString(R.string.direct_current));
                binding.deviceSettingsPanel.usbPowerText.setText(getString(R.string.usb_name));
                binding.separatorView.setVisibility(View.VISIBLE);
                binding.separatorView.setClickable(true);
                binding.separatorView.setFocusable(true);
                resetAmbientColors();
                break;
            case ERROR :
                binding.lampLightPanel.ambientLayout.setVisibility(View.VISIBLE);
                // 页面
                binding.deviceScenePanel.batteryCard.chargeIcon.setVisibility(View.VISIBLE);
                binding.deviceScenePanel.batteryCard.chargingAnimation.setVisibility(View.VISIBLE);
                binding.deviceScenePanel.batteryCard.offlineImage.setVisibility(View.GONE);
                binding.deviceScenePanel.batteryCard.powerText.setText(getString(R.string.device_error));
                binding.deviceScenePanel.batteryCard.powerText.setTextSize(16);
                binding.deviceScenePanel.batteryCard.percentText.setVisibility(View.GONE);
                binding.deviceTimerPanel.runTimeLayout.setVisibility(View.VISIBLE);
                // 设备状态
                binding.deviceStatusPanel.acPowerText.setText(getString(R.string.common_ac));
                binding.dcPanel.dcPowerText.setText(getString(R.string.direct_current));
                binding.deviceHeader.dcPowerText.setText(getString(R.string.direct_current));
                binding.deviceSettingsPanel.usbPowerText.setText(getString(R.string.usb_name));
                binding.separatorView.setVisibility(View.GONE);
                binding.separatorView.setClickable(false);
                binding.separatorView.setFocusable(false);
                resetAmbientColors();
                break;
            default:
                // All three ViewState values have a case, so this is reached only if the enum
                // gains a value without one here.
                throw new AssertionError("ViewState状态错误");
        }
    }

    /**
     * Prompt dialogs are built on first need and then reused; a null field means not built yet,
     * which the null checks before isShowing account for. lightsDialog and batteryManagementDialog
     * are built in initView.
     */
    private ContentDialog reverseFirmwareDialog;
    private ContentDialog openBluetoothDialog;
    private ContentDialog lightsDialog;
    private ContentDialog requestBluetoothDialog;
    private ContentDialog openGpsDialog;
    private ContentDialog requestGpsDialog;
    private ContentDialog xTurboDialog;
    private ContentDialog outOfDeviceDialog;
    private ContentDialog invalidDeviceDialog;
    private ContentBottomSheetDialog batteryManagementDialog;

    // 环境灯颜色选项
    private final List<CheckBox> ambientColorBoxes = new ArrayList<>();
    /**
     * Holds whichever listener was assigned last; after initView it is the ambient color handler,
     * which resetAmbientColors and selectAmbientColor reattach after their silent updates.
     */
    private CompoundButton.OnCheckedChangeListener colorCheckedListener;

    private void initAmbientColorBoxes() {
        // The list order follows colorBox1 to colorBox6, but selectAmbientColor finds a box by its
        // view id, not by position.
        ambientColorBoxes.add(binding.lampLightPanel.colorBox1);
        ambientColorBoxes.add(binding.lampLightPanel.colorBox2);
        ambientColorBoxes.add(binding.lampLightPanel.colorBox3);
        ambientColorBoxes.add(binding.lampLightPanel.colorBox4);
        ambientColorBoxes.add(binding.lampLightPanel.colorBox5);
        ambientColorBoxes.add(binding.lampLightPanel.colorBox6);
        // Overwrites the value showLightsDialog stored here; the lights dialog switch keeps its
        // own listener.
        colorCheckedListener = (buttonView, isChecked) -> onAmbientColorChecked(buttonView, isChecked);
        for (CheckBox checkBox : ambientColorBoxes) {
            checkBox.setOnCheckedChangeListener(colorCheckedListener);
        }
    }

    private void resetAmbientColors() {
        // Sets all six boxes unchecked at half opacity with the listener detached, so no off
        // command is sent, then shows the closed state text. Runs on every light-box selection and
        // on the DISCONNECTED and ERROR states.
        for (CheckBox checkBox : ambientColorBoxes) {
            checkBox.setAlpha(0.5f);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
            checkBox.setOnCheckedChangeListener(colorCheckedListener);
        }
        binding.lampLightPanel.ambientStateText.setText(getString(R.string.ambient_close));
    }

    private void onPressProgress(View v, Long l) throws Exception {
        // Receives each fill value 1 to 100 from startPressTimer and mirrors it on the bar. At 100
        // the AC off command is sent, the button is deselected, the hint and bar are hidden, and
        // pressProgress returns to 0. Math.toIntExact cannot overflow here since the value stays
        // within 1 to 100.
        pressProgress = l;
        binding.deviceStatusPanel.acProgressBar.setProgress(Math.toIntExact(l));
        if (l == 100) {
            pressProgress = 0;
            // 关闭
            binding.deviceStatusPanel.acButton.setSelected(false);
            presenter.sendCommand("FA020100FD");
            binding.deviceStatusPanel.acPressHint.setVisibility(View.GONE);

            binding.deviceStatusPanel.acProgressBar.setVisibility(View.GONE);
            binding.deviceStatusPanel.acProgressBar.setProgress(0);
            animateScaleDown(v);
        }
    }

    private float chartMaxValue = 1f;//交流电功率折线图，图表的上边界的最大值，通过实时交流输出功率进行更新

    @SuppressLint("SetTextI18n")
    private void updateDeviceInfo(EnergyDeviceInfo deviceInfo) {
        //设备充电状态图表的渲染
        if (deviceInfo.getLightCharge() == 1) {
            //设备是光伏充电的状态
            //更新充电功率的文字
            binding.deviceSchedulePanel.chargePowerText.setText(getString(R.string.common_solar_energy, deviceInfo.getLightChargePower()));
            // Negative readings are clamped to 0 before charting. Integer.parseInt throws
            // NumberFormatException when the power text is not a whole number, which stops the
            // rest of this update.
            chargePowerHistory.add(Math.max(0, Integer.parseInt(deviceInfo.getLightChargePower())));//设备是充电状态
            //更新充电功率对应的图表
            ChartUtil.addEntry(chargePowerHistory, binding.deviceSchedulePanel.chargeChart);
        }

        // When both solar and AC charging report 1, two samples go into chargePowerHistory in one
        // update, and the text shows the AC value because it is written last.
        if (deviceInfo.getAcCharge() == 1) {
            //设备是交流电充电的状态
            binding.deviceSchedulePanel.chargePowerText.setText(getString(R.string.common_ac_w, deviceInfo.getAcChargePower()));
            chargePowerHistory.add(Math.max(0, Integer.parseInt(deviceInfo.getAcChargePower())));
            ChartUtil.addEntry(chargePowerHistory, binding.deviceSchedulePanel.chargeChart);
        }

        // Samples are added only while AC output is on, so the chart does not record zeros while
        // AC is off.
        if (deviceInfo.getAcIsOpen() == 1) {
            //设备交流电输出中的状态
            acPowerHistory.add(Math.max(0, Integer.parseInt(deviceInfo.getOutAcPower())));
            //添加ac功率数值对应的图表
            ChartUtil.addEntry(acPowerHistory, binding.deviceStatusPanel.acChart);
        }

        // Leaving the charging state clears the charge history, so the next charging session
        // starts its chart from an empty list.
        if (deviceInfo.getLightCharge() == 1 || deviceInfo.getAcCharge() == 1) {
            //充电中，显示充电电量图表
            binding.deviceSchedulePanel.getRoot().setVisibility(View.VISIBLE);
        } else {
            chargePowerHistory.clear();
            //没有充电，隐藏充电电量图表
            binding.deviceSchedulePanel.getRoot().setVisibility(View.GONE);
        }


        // Set to CONNECTED first so its placeholders are replaced by the real values written
        // below.
        updateViewState(ViewState.CONNECTED);
        binding.deviceStatusPanel.acPowerText.setText(getString(R.string.common_ac_w, deviceInfo.getOutAcPower()));//Ac picture textView
        binding.deviceHeader.dcPowerText.setText(getString(R.string.dc_space, deviceInfo.getOutDcPower()));
        // The DC indicators are lit by any output power text other than "0", independently of
        // getDcIsOpen.
        binding.dcPanel.dcIndicator.setChecked(!deviceInfo.getOutDcPower().equals("0"));
        binding.deviceHeader.dcIndicator.setChecked(!deviceInfo.getOutDcPower().equals("0"));
        binding.deviceTimerPanel.totalPowerText.setText(deviceInfo.getOutTotalPower());
        // 可用总电量
        binding.deviceScenePanel.batteryCard.powerText.setText(deviceInfo.getAvailablePower());
        TypedArray typedArray = getResources().obtainTypedArray(R.array.scaleIds);
        typedArray.recycle();
        //低速充电开关状态
        if (deviceInfo.getChargingRate() == 1) {
            // Each switch update below detaches switchListener around setChecked; otherwise
            // showing the device state would send the matching command straight back to the
            // device.
            lowChargeSwitch.setOnCheckedChangeListener(null);
            lowChargeSwitch.setChecked(true);
            lowChargeSwitch.setOnCheckedChangeListener(switchListener);
        } else {
            lowChargeSwitch.setOnCheckedChangeListener(null);
            lowChargeSwitch.setChecked(false);
            lowChargeSwitch.setOnCheckedChangeListener(switchListener);
        }
        //充电保护的状态
        if (Integer.parseInt(deviceInfo.getChargingLimit()) != 100) {
            // Any limit other than 100 counts as protection on. A limit that is neither 100 nor
            // 80, for example 90, is pushed to 80 with a command while the switch is shown on,
            // since the switch offers only those two levels.
            if (Integer.parseInt(deviceInfo.getChargingLimit()) != 80) {
                // 默认80%
                String chargingLimit = CollectionUtils.getChargingLimit(80);
                presenter.sendCommand(chargingLimit);
            }

            //开启充电保护,充电保护只有100%和80%两种状态
            chargeProtectionSwitch.setOnCheckedChangeListener(null);
            chargeProtectionSwitch.setChecked(true);
            chargeProtectionSwitch.setOnCheckedChangeListener(switchListener);
        } else {
            //关闭充电保护
            chargeProtectionSwitch.setOnCheckedChangeListener(null);
            chargeProtectionSwitch.setChecked(false);
            chargeProtectionSwitch.setOnCheckedChangeListener(switchListener);
        }
        //放电保护的状态
        //会根据设备类型，判断放电保护状态
        if (deviceInfo.isSupportLowerDischargeLimit()) {
            // The discharge row is shown only when the report supports a lower limit, which is
            // then read from getDcTypeOrLowerDischargeLimit. A value other than 0 and 20, for
            // example 10, is pushed to 20 the same way as the charge limit above.
            lowerDischargeGroup.setVisibility(View.VISIBLE);
            //支持放电保护
            if (deviceInfo.getDcTypeOrLowerDischargeLimit() != 0) {
                if (deviceInfo.getDcTypeOrLowerDischargeLimit() != 20) {
                    // 默认20%
                    String lowerDischargeLimit = CollectionUtils.getLowerDischargeLimit(20);
                    presenter.sendCommand(lowerDischargeLimit);
                }
                //开启放电保护
                dischargeProtectionSwitch.setOnCheckedChangeListener(null);
                dischargeProtectionSwitch.setChecked(true);
                dischargeProtectionSwitch.setOnCheckedChangeListener(switchListener);
            } else {
                //关闭放电保护
                dischargeProtectionSwitch.setOnCheckedChangeListener(null);
                dischargeProtectionSwitch.setChecked(false);
                dischargeProtectionSwitch.setOnCheckedChangeListener(switchListener);
            }
        } else {
            lowerDischargeGroup.setVisibility(View.GONE);
        }

        // Picks the image from the switch states just set: both on, only charge, only discharge,
        // or neither. When the discharge row is hidden, the discharge switch keeps its previous
        // state and still counts here.
        if (chargeProtectionSwitch.isChecked() && dischargeProtectionSwitch.isChecked()) {
            batteryProtectionImage.setImageResource(R.drawable.img_meanwhile_open);
        } else {
            //不是两个保护都打开时，按当前打开的保护显示对应图片
            batteryProtectionImage.setImageResource(R.drawable.img_meanwhile_close);
            if (chargeProtectionSwitch.isChecked() && !dischargeProtectionSwitch.isChecked()) {
                //只有充电保护打开
                batteryProtectionImage.setImageResource(R.drawable.img_charging_protection);
            } else if (!chargeProtectionSwitch.isChecked() && dischargeProtectionSwitch.isChecked()) {
                //只有放电保护打开
                batteryProtectionImage.setImageResource(R.drawable.img_discharge_protection);
            }
        }

        //设备温度超过特定值，显示高温提示
        if (Integer.parseInt(deviceInfo.getTemperature()) >= 50) {
            // The threshold is inclusive: a reading of 50 shows the subtitle, 49 hides it.
            binding.subtitleText.setVisibility(View.VISIBLE);
        } else {
            binding.subtitleText.setVisibility(View.GONE);
        }
        //设备温度显示，根据app设置的摄氏或者华氏温度显示
        if (getString(R.string.C).equals(ShareUtils.getString("UNIT_KEY", getString(R.string.C)))) {
            // Celsius is used when UNIT_KEY equals the C string or is unset. The Fahrenheit value
            // is rounded to a whole degree: 25 gives 77, and 36 gives 96.8, shown as +97.
            temperatureText.setText("+" + deviceInfo.getTemperature() + getString(R.string.C));
        } else {
            int tF = (int) Math.round(Double.parseDouble(deviceInfo.getTemperature()) * 1.8 + 32);
            temperatureText.setText("+" + String.valueOf(tF) + getString(R.string.F));
        }

        // Logging only; the values shown on screen come from the lines above and below.
        LoggUtil.e("AvailablePower=="+deviceInfo.getAvailablePower()+"Temperature=="+deviceInfo.getTemperature());
        LoggUtil.e("AvailablePower=="+String.format("%.0f",(Math.floor(Integer.parseInt(deviceInfo.getAvailablePower()) / 10 )))+"Temperature=="+String.format("%.0f",(Math.floor(Integer.parseInt(deviceInfo.getTemperature()) / 10 ))));

        // Run time is hours plus minutes turned into a tenth of an hour: hour 3 and min 45 give
        // 0.75, formatted as "0.8", so 3.8 is shown. Locale.ROOT keeps a dot so Double.parseDouble
        // accepts the text. Any result that rounds to 100 or more is shown as "100".
        double minutes = deviceInfo.getMin();
        if (minutes > 0) {
            minutes = minutes / 60; // 转换为小时
        }
        double minuteHours = Double.parseDouble(String.format(Locale.ROOT, "%.1f", minutes));
        double runTimeHours = deviceInfo.getHour() + minuteHours;
        String averageRunTime = String.format("%.1f", runTimeHours); //格式化数值，保留一位小数
        // 根据计算出的时间，显示预期或续航
        double roundedRunTimeHours = Double.parseDouble(String.format(Locale.ROOT, "%.1f", runTimeHours));
        binding.deviceTimerPanel.runTimeText.setText(roundedRunTimeHours >= 100 ? "100" : averageRunTime);

        // Defaults to the endurance label and a grey power label; the charging branch below
        // overrides both.
        binding.deviceTimerPanel.runTimeLabel.setText(R.string.common_endurance);
        binding.deviceScenePanel.batteryCard.powerLabel.setText(getString(R.string.device_power));
        binding.deviceScenePanel.batteryCard.powerLabel.setTextColor(ContextCompat.getColor(context, R.color.color_b6b5b8));

        // Statuses 1 and 3 count as charging. The animation is started only when not already
        // playing, so repeated reports do not restart it.
        if (deviceInfo.getDeviceStatus() == 1 || deviceInfo.getDeviceStatus() == 3) {
            // 充电中
            binding.deviceTimerPanel.runTimeLabel.setText(R.string.common_expected);
            binding.deviceScenePanel.batteryCard.powerLabel.setTextColor(ContextCompat.getColor(context, R.color.color_4fab83));
            binding.deviceScenePanel.batteryCard.powerLabel.setText(getString(R.string.common_charging));
            if (!binding.deviceScenePanel.batteryCard.chargingAnimation.isAnimating()) {
                binding.deviceScenePanel.batteryCard.chargingAnimation.playAnimation();
            }
        } else {
            if (binding.deviceScenePanel.batteryCard.chargingAnimation.isAnimating()) {
                binding.deviceScenePanel.batteryCard.chargingAnimation.cancelAnimation();
            }
        }


        // 直流输出
        if (deviceInfo.getDcIsOpen() == 1) {
            // 直流输出开启状态
            binding.deviceHeader.dcSwitch.setOnCheckedChangeListener(null);
            binding.deviceHeader.dcSwitch.setChecked(true);
            binding.deviceHeader.dcSwitch.setOnCheckedChangeListener(switchListener);

            // The DC panel switch is kept in step with the header switch so both show the same
            // output state.
            binding.dcPanel.dcSwitch.setOnCheckedChangeListener(null);
            binding.dcPanel.dcSwitch.setChecked(true);
            binding.dcPanel.dcSwitch.setOnCheckedChangeListener(switchListener);
        } else {
            // 直流输出关闭状态
            binding.deviceHeader.dcSwitch.setOnCheckedChangeListener(null);
            binding.deviceHeader.dcSwitch.setChecked(false);
            binding.deviceHeader.dcSwitch.setOnCheckedChangeListener(switchListener);

            binding.dcPanel.dcSwitch.setOnCheckedChangeListener(null);
            binding.dcPanel.dcSwitch.setChecked(false);
            binding.dcPanel.dcSwitch.setOnCheckedChangeListener(switchListener);
        }

        // The selected state also gates the long press: onPressTouch reacts only while the AC
        // button is selected.
        if (deviceInfo.getAcIsOpen() == 1) {
            // 中间交流电输出开启状态
            binding.deviceStatusPanel.acButton.setSelected(true);
            binding.deviceStatusPanel.acOffMask.setVisibility(View.GONE);
        } else {
            binding.deviceStatusPanel.acButton.setSelected(false);
            binding.deviceStatusPanel.acOffMask.setVisibility(View.VISIBLE);
        }


        // Light status 0 to 3 maps to none, weak, strong and sos checked; any other value leaves
        // the three boxes as they were.
        if (deviceInfo.getLightStatus() == 0) {
            // 关闭
            binding.lightPanel.weak.setOnCheckedChangeListener(null);
            binding.lightPanel.weak.setChecked(false);
            binding.lightPanel.weak.setOnCheckedChangeListener(switchListener);

            binding.lightPanel.strong.setOnCheckedChangeListener(null);
            binding.lightPanel.strong.setChecked(false);
            binding.lightPanel.strong.setOnCheckedChangeListener(switchListener);

            binding.lightPanel.sos.setOnCheckedChangeListener(null);
            binding.lightPanel.sos.setChecked(false);
            binding.lightPanel.sos.setOnCheckedChangeListener(switchListener);
        } else if (deviceInfo.getLightStatus() == 1) {
            // 灯箱1
            binding.lightPanel.weak.setOnCheckedChangeListener(null);
            binding.lightPanel.weak.setChecked(true);
            binding.lightPanel.weak.setOnCheckedChangeListener(switchListener);

            binding.lightPanel.strong.setOnCheckedChangeListener(null);
            binding.lightPanel.strong.setChecked(false);
            binding.lightPanel.strong.setOnCheckedChangeListener(switchListener);

            binding.lightPanel.sos.setOnCheckedChangeListener(null);
            binding.lightPanel.sos.setChecked(false);
            binding.lightPanel.sos.setOnCheckedChangeListener(switchListener);
        } else if (deviceInfo.getLightStatus() == 2) {
            // 灯箱2
            binding.lightPanel.weak.setOnCheckedChangeListener(null);
            binding.lightPanel.weak.setChecked(false);
            binding.lightPanel.weak.setOnCheckedChangeListener(switchListener);

            binding.lightPanel.strong.setOnCheckedChangeListener(null);
            binding.lightPanel.strong.setChecked(true);
            binding.lightPanel.strong.setOnCheckedChangeListener(switchListener);

            binding.lightPanel.sos.setOnCheckedChangeListener(null);
            binding.lightPanel.sos.setChecked(false);
            binding.lightPanel.sos.setOnCheckedChangeListener(switchListener);
        } else if (deviceInfo.getLightStatus() == 3) {
            // 灯箱3
            binding.lightPanel.weak.setOnCheckedChangeListener(null);
            binding.lightPanel.weak.setChecked(false);
            binding.lightPanel.weak.setOnCheckedChangeListener(switchListener);

            binding.lightPanel.strong.setOnCheckedChangeListener(null);
            binding.lightPanel.strong.setChecked(false);
            binding.lightPanel.strong.setOnCheckedChangeListener(switchListener);

            binding.lightPanel.sos.setOnCheckedChangeListener(null);
            binding.lightPanel.sos.setChecked(true);
            binding.lightPanel.sos.setOnCheckedChangeListener(switchListener);
        }

        // Port states are mirrored to both the settings panel and the DC panel; USB3 and USB4
        // appear only on the DC panel.
        if (deviceInfo.getTypeC1() == 1) {
            // Type C1开启
            binding.deviceSettingsPanel.typeC1Box.setChecked(true);
            binding.dcPanel.typeC1Box.setChecked(true);
        } else {
            binding.deviceSettingsPanel.typeC1Box.setChecked(false);
            binding.dcPanel.typeC1Box.setChecked(false);
        }

        if (deviceInfo.getTypeC2() == 1) {
            // Type C2开启
            binding.deviceSettingsPanel.typeC2Box.setChecked(true);
            binding.dcPanel.typeC2Box.setChecked(true);
        } else {
            binding.deviceSettingsPanel.typeC2Box.setChecked(false);
            binding.dcPanel.typeC2Box.setChecked(false);
        }

        if (deviceInfo.getUsb1() == 1) {
            // USB1开启
            binding.deviceSettingsPanel.usb1Box.setChecked(true);
            binding.dcPanel.usb1Box.setChecked(true);
        } else {
            binding.deviceSettingsPanel.usb1Box.setChecked(false);
            binding.dcPanel.usb1Box.setChecked(false);
        }

        if (deviceInfo.getUsb2() == 1) {
            // USB2开启
            binding.deviceSettingsPanel.usb2Box.setChecked(true);
            binding.dcPanel.usb2Box.setChecked(true);
        } else {
            binding.deviceSettingsPanel.usb2Box.setChecked(false);
            binding.dcPanel.usb2Box.setChecked(false);
        }

        if (deviceInfo.getUsb3() == 1) {
            // USB3开启
            binding.dcPanel.usb3Box.setChecked(true);
        } else {
            binding.dcPanel.usb3Box.setChecked(false);
        }

        if (deviceInfo.getUsb4() == 1) {
            // USB4开启
            binding.dcPanel.usb4Box.setChecked(true);
        } else {
            binding.dcPanel.usb4Box.setChecked(false);
        }

        // Example: C1 20, C2 0, A1 5 and A2 0 give usbPower 25; with A3 plus A4 at 10 and DC
        // output 50, the DC panel shows 85 and the USB row 25.
        int usbPower = Integer.parseInt(deviceInfo.getTypeC1OutPower()) +
                Integer.parseInt(deviceInfo.getTypeC2OutPower()) +
                Integer.parseInt(deviceInfo.getUsbA1OutPower()) +
                Integer.parseInt(deviceInfo.getUsbA2OutPower());
        int usbA3A4Power = Integer.parseInt(deviceInfo.getUsbA3OutPower()) + Integer.parseInt(deviceInfo.getUsbA4OutPower());

        int power = Integer.parseInt(deviceInfo.getOutDcPower()) + usbPower + usbA3A4Power;

        binding.dcPanel.dcPowerText.setText(getString(R.string.dc_space, String.valueOf(power)));
        binding.deviceSettingsPanel.usbPowerText.setText(getString(R.string.usb_fast, String.valueOf(usbPower)));

        // The AC chart's top is twice the largest AC output seen on this screen and never shrinks:
        // it starts at 1, a 300 W report sets 600, and a later 100 W report leaves 600.
        chartMaxValue = Math.max(chartMaxValue, Float.parseFloat(deviceInfo.getOutAcPower()) * 2);
        binding.deviceStatusPanel.acChart.getAxisLeft().setAxisMaximum(chartMaxValue);

        // 更新环境灯状态
        if (deviceInfo instanceof EnergyDeviceInfo.M1200) {
            EnergyDeviceInfo.M1200 m1200 = (EnergyDeviceInfo.M1200) deviceInfo;
            // Only M1200 reports carry ambient state; other reports take the outer else and show
            // the ambient light closed. A color value with no case below leaves the boxes
            // unchanged while the text shows open.
            if (m1200.isAmbientLightOn()) {
                // 环境灯开启
                binding.lampLightPanel.ambientStateText.setText(getString(R.string.ambient_open));
                if (m1200.isSupportReadAmbientLightColor()) {
                    int ambientLightColor = m1200.getAmbientLightColor();
                    switch (ambientLightColor) {
                        case EnergyDeviceInfo.M1200.AMBIENT_LIGHT_COLOR_RED:
                            selectAmbientColor(R.id.color1);
                            break;
                        case EnergyDeviceInfo.M1200.AMBIENT_LIGHT_COLOR_YELLOW:
                            selectAmbientColor(R.id.color2);
                            break;
                        case EnergyDeviceInfo.M1200.AMBIENT_LIGHT_COLOR_GREEN:
                            selectAmbientColor(R.id.color3);
                            break;
                        case EnergyDeviceInfo.M1200.AMBIENT_LIGHT_COLOR_CYAN:
                            selectAmbientColor(R.id.color4);
                            break;
                        case EnergyDeviceInfo.M1200.AMBIENT_LIGHT_COLOR_BLUE:
                            selectAmbientColor(R.id.color5);
                            break;
                        case EnergyDeviceInfo.M1200.AMBIENT_LIGHT_COLOR_PURPLE:
                            selectAmbientColor(R.id.color6);
                            break;
                    }
                }
            } else {
                resetAmbientColors();
            }
        } else {
            // 默认环境灯关闭
            binding.lampLightPanel.ambientStateText.setText(getString(R.string.ambient_close));
            resetAmbientColors();
        }
    }

    private void selectAmbientColor(int checkBoxId) {
        // The box whose id matches becomes checked and fully opaque; the rest are unchecked at
        // half opacity. Listeners are detached during the change, so nothing is sent; if no id
        // matches, every box ends up cleared.
        for (CheckBox checkBox : ambientColorBoxes) {
            if (checkBox.getId() == checkBoxId) {
                // 选中
                checkBox.setAlpha(1);
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(true);
                checkBox.setOnCheckedChangeListener(colorCheckedListener);
            } else {
                // 未选中
                checkBox.setAlpha(0.5f);
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(false);
                checkBox.setOnCheckedChangeListener(colorCheckedListener);
            }
        }
    }

    /**
     * AC output samples in arrival order, passed whole to ChartUtil.addEntry on every report;
     * cleared on reconnect.
     */
    private final List<Integer> acPowerHistory = new ArrayList<>();

    /**
     * Charge power samples for the schedule chart, cleared whenever a report shows no charging.
     */
    private final List<Integer> chargePowerHistory = new ArrayList<>();

    private void showLightsDialog() {
        // Builds the lights dialog once, from initView; the ambient row shows it later. The
        // percentage label follows the SeekBar on every change and on release, but the SeekBar
        // value is not sent to the device here.
        View lightsView = LayoutInflater.from(this).inflate(R.layout.lights_dialog, null, false);
        lightsDialog = new ContentDialog(this, lightsView);
        AppCompatTextView percentage = lightsView.findViewById(R.id.percentage);
        LinearLayoutCompat dialogLayout = lightsView.findViewById(R.id.dialogLayout);
        SeekBar seekBar = lightsView.findViewById(R.id.seekBar);
        percentage.setText(seekBar.getProgress() + "%");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                percentage.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                percentage.setText(seekBar.getProgress() + "%");
            }
        });

        SwitchCompat switchCompat = lightsView.findViewById(R.id.cb);
        switchCompat.setOnClickListener(clickListener);

        percentage.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_20F, "#FFFFFF"));
        dialogLayout.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_60F, "#F7F7F7"));
        RadioGroup effectGroup = lightsView.findViewById(R.id.effectGroup);
        RadioGroup colorGroup1 = lightsView.findViewById(R.id.colorGroup);
        RadioGroup colorGroup2 = lightsView.findViewById(R.id.colorGroup1);
        RadioButton singleRadioButton = lightsView.findViewById(R.id.group1);
        RadioButton duplicateRadioButton = lightsView.findViewById(R.id.group2);
        // Captured once at build time and used by onEffectGroupChecked to scan the single-color
        // buttons.
        int childCount = colorGroup1.getChildCount();
        effectGroup.setOnCheckedChangeListener((radioGroup, checkId) -> onEffectGroupChecked(colorGroup1, colorGroup2, childCount, radioGroup, checkId));
        SwitchCompat lightSwitch = lightsView.findViewById(R.id.lightSwitch);
        colorGroup1.setOnCheckedChangeListener((radioGroup, checkId) -> onColorGroupChecked(lightSwitch, singleRadioButton, duplicateRadioButton, radioGroup, checkId));

        // The listener created here captures the dialog's color group and effect buttons.
        // initAmbientColorBoxes later replaces the field, but lightSwitch keeps this instance.
        colorCheckedListener = (buttonView, isChecked) -> onLightSwitchChecked(colorGroup1, singleRadioButton, duplicateRadioButton, buttonView, isChecked);
        lightSwitch.setOnCheckedChangeListener(colorCheckedListener);
        lightsView.findViewById(R.id.dlClose).setOnClickListener(clickListener);
        lightsDialog.setCanceledOnTouchOutside(false);
    }

    private void onLightSwitchChecked(RadioGroup radioGroup, RadioButton singleRadioButton, RadioButton duplicateRadioButton, CompoundButton buttonView, boolean isChecked) {
        // Turning the switch on sends a color command built from the checked color and effect;
        // turning it off sends a fixed off command. With no color checked yet, color1 is checked
        // first; check() fires the color group's listener, which already sees the switch on and
        // sends the color1 command, and this method then sends it again.
        if (isChecked) {
            // The color field does not follow button order: color1 "01", color2 "04", color3 "02",
            // color4 "06", color5 "03", color6 "05". The mode field is "0000" while group1 is
            // checked and "0001" while group2 is.
            String commanHexUpload = "";
            int colorGroupId = radioGroup.getCheckedRadioButtonId();
            //首次选中开关，则选中默认的color1
            if (colorGroupId == -1) {
                radioGroup.check(R.id.color1);
                colorGroupId = R.id.color1;
            }
            //环境灯颜色选中的事件处理
            if (colorGroupId == R.id.color1) {
                if (singleRadioButton.isChecked()) {
                    commanHexUpload = String.format("FA070401%S%S", "0000", "01");
                } else if (duplicateRadioButton.isChecked()) {
                    commanHexUpload = String.format("FA070401%S%S", "0001", "01");
                }
            } else if (colorGroupId == R.id.color2) {
                if (singleRadioButton.isChecked()) {
                    commanHexUpload = String.format("FA070401%S%S", "0000", "04");
                } else if (duplicateRadioButton.isChecked()) {
                    commanHexUpload = String.format("FA070401%S%S", "0001", "04");
                }
            }  else if (colorGroupId == R.id.color3) {
                if (singleRadioButton.isChecked()) {
                    commanHexUpload = String.format("FA070401%S%S", "0000", "02");
                } else if (duplicateRadioButton.isChecked()) {
                    commanHexUpload = String.format("FA070401%S%S", "0001", "02");
                }
            } else if (colorGroupId == R.id.color4) {
                if (singleRadioButton.isChecked()) {
                    commanHexUpload = String.format("FA070401%S%S", "0000", "06");
                } else if (duplicateRadioButton.isChecked()) {
                    commanHexUpload = String.format("FA070401%S%S", "0001", "06");
                }
            }  else if (colorGroupId == R.id.color5) {
                if (singleRadioButton.isChecked()) {
                    commanHexUpload = String.format("FA070401%S%S", "0000", "03");
                } else if (duplicateRadioButton.isChecked()) {
                    commanHexUpload = String.format("FA070401%S%S", "0001", "03");
                }
            } else if (colorGroupId == R.id.color6) {
                if (singleRadioButton.isChecked()) {
                    commanHexUpload = String.format("FA070401%S%S", "0000", "05");
                } else if (duplicateRadioButton.isChecked()) {
                    commanHexUpload = String.format("FA070401%S%S", "0001", "05");
                }
            }
            //发送指令
            String checksum = CollectionUtils.getHex(CollectionUtils.getCrcLen(commanHexUpload));
            // The check code from CollectionUtils.getCrcLen, rendered by getHex, goes after the
            // body, so the sent string is the body followed by its check code.
            commanHexUpload += checksum;
            LoggUtil.e("HEX===" + commanHexUpload);
            presenter.sendCommand(commanHexUpload);
        } else {
            //发送关闭环境灯的指令
            String commanHexUpload = "FA07040000000005";
            presenter.sendCommand(commanHexUpload);
        }
    }

    private void onColorGroupChecked(SwitchCompat aSwitch, RadioButton singleRadioButton, RadioButton duplicateRadioButton, RadioGroup radioGroup, int checkId) {
        // Ignored while the dialog's switch is off, and for the -1 that clearCheck delivers when
        // onViewClick opens the dialog.
        if (!aSwitch.isChecked() || checkId == -1) {
            //开关处于关闭状态
            return;
        }

        // Uses the same color and mode encoding as onLightSwitchChecked.
        String commanHexUpload = "";
        //环境灯颜色选中的事件处理
        if (checkId == R.id.color1) {
            if (singleRadioButton.isChecked()) {
                commanHexUpload = String.format("FA070401%S%S", "0000", "01");
            } else if (duplicateRadioButton.isChecked()) {
                commanHexUpload = String.format("FA070401%S%S", "0001", "01");
            }
        } else if (checkId == R.id.color2) {
            if (singleRadioButton.isChecked()) {
                commanHexUpload = String.format("FA070401%S%S", "0000", "04");
            } else if (duplicateRadioButton.isChecked()) {
                commanHexUpload = String.format("FA070401%S%S", "0001", "04");
            }
        }  else if (checkId == R.id.color3) {
            if (singleRadioButton.isChecked()) {
                commanHexUpload = String.format("FA070401%S%S", "0000", "02");
            } else if (duplicateRadioButton.isChecked()) {
                commanHexUpload = String.format("FA070401%S%S", "0001", "02");
            }
        } else if (checkId == R.id.color4) {
            if (singleRadioButton.isChecked()) {
                commanHexUpload = String.format("FA070401%S%S", "0000", "06");
            } else if (duplicateRadioButton.isChecked()) {
                commanHexUpload = String.format("FA070401%S%S", "0001", "06");
            }
        }  else if (checkId == R.id.color5) {
            if (singleRadioButton.isChecked()) {
                commanHexUpload = String.format("FA070401%S%S", "0000", "03");
            } else if (duplicateRadioButton.isChecked()) {
                commanHexUpload = String.format("FA070401%S%S", "0001", "03");
            }
        }else if (checkId == R.id.color6) {
            if (singleRadioButton.isChecked()) {
                commanHexUpload = String.format("FA070401%S%S", "0000", "05");
            } else if (duplicateRadioButton.isChecked()) {
                commanHexUpload = String.format("FA070401%S%S", "0001", "05");
            }
        }
        String checksum = CollectionUtils.getHex(CollectionUtils.getCrcLen(commanHexUpload));
        commanHexUpload += checksum;
        LoggUtil.e("HEX===" + commanHexUpload);
        presenter.sendCommand(commanHexUpload);
    }

    private void onEffectGroupChecked(RadioGroup colorGroup1, RadioGroup colorGroup2, int childCount, RadioGroup radioGroup, int checkId) {
        String commanHexUpload = "";
        // For group1 and group2 the color field comes from the checked button's position in
        // colorGroup: the third button gives "03". Both of these effects keep colorGroup visible
        // and hide colorGroup1.
        if (checkId == R.id.group1) {
            colorGroup1.setVisibility(View.VISIBLE);
            colorGroup2.setVisibility(View.GONE);
            for (int i = 0; i < childCount; i++) {
                RadioButton child = (RadioButton) colorGroup1.getChildAt(i);
                if (child.isChecked()) {
                    commanHexUpload = String.format("FA0704010000%S", "0" + (i + 1));
                }
            }
            String checksum = CollectionUtils.getHex(CollectionUtils.getCrcLen(commanHexUpload));
            commanHexUpload += checksum;
        } else if (checkId == R.id.group2) {
            colorGroup1.setVisibility(View.VISIBLE);
            colorGroup2.setVisibility(View.GONE);
            for (int i = 0; i < childCount; i++) {
                RadioButton child = (RadioButton) colorGroup1.getChildAt(i);
                if (child.isChecked()) {
                    commanHexUpload = String.format("FA0704010001%S", "0" + (i + 1));
                }
            }
            String checksum = CollectionUtils.getHex(CollectionUtils.getCrcLen(commanHexUpload));
            commanHexUpload += checksum;
        } else if (checkId == R.id.group3) {
            colorGroup1.setVisibility(View.GONE);
            colorGroup2.setVisibility(View.VISIBLE);
            // Effects group3 to group5 hide the single-color group and send fixed commands that
            // already end in their checksum.
            commanHexUpload = "FA07040100020008";
        } else if (checkId == R.id.group4) {
            colorGroup1.setVisibility(View.GONE);
            colorGroup2.setVisibility(View.VISIBLE);
            commanHexUpload = "FA07040100030009";
        } else if (checkId == R.id.group5) {
            colorGroup1.setVisibility(View.GONE);
            colorGroup2.setVisibility(View.VISIBLE);
            commanHexUpload = "FA0704010004000A";
        }
        LoggUtil.e("HEX===" + commanHexUpload);
        presenter.sendCommand(commanHexUpload);
    }

    private void animateScaleUp(View view) {
        // Scales from 1.2 to 1.25 and back around the center, two 100 ms passes; with fillAfter
        // and one reverse repeat the view stays drawn at 1.2 times its size until animateScaleDown
        // starts.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.2f, 1.25f, 1.2f, 1.25f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(100);
        scaleAnim.setRepeatCount(1);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setFillAfter(true);
        scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(scaleAnim);
    }

    private void animateScaleDown(View view) {
        // Shrinks to 0.95 and back over two 100 ms passes, ending at full size and replacing any
        // scale left by animateScaleUp.
        ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(100);
        scaleAnim.setRepeatCount(1);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setFillAfter(true);
        scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(scaleAnim);
    }

    /**
     *  AC picture pressing / releasing logic processing
     *  Custom progress, 2s press completion, 100% transmission "FA020100FD"
     */
    private void startPressTimer(View v) {
        // Disposes a running release countdown so it stops moving the bar while the new fill runs.
        if (progressTimer != null) {
            progressTimer.dispose();
        }
        binding.deviceStatusPanel.acProgressBar.setVisibility(View.VISIBLE);
        // Emits 1 to 100, the first at once and then every 20 ms, so 100 arrives after about 1980
        // ms. Ticks are observed on the main thread because onPressProgress changes views.
        pressTimer = Observable.intervalRange(1, 100, 0, 20, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> onPressProgress(v, l));
    }

    private void startReleaseCountdown() {
        // Emits 1 up to pressProgress every 5 ms, and onProgressTick shows pressProgress minus the
        // tick. Example: a release at 40 gives 40 ticks over about 200 ms, the bar going from 39
        // down to 0.
        progressTimer = Observable.intervalRange(1, pressProgress, 0, 5, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProgressTick);
    }

    /**
     * progressTimer is the release countdown and pressTimer the press fill; pressProgress holds
     * the fill reached, from 0 to 100.
     */
    private Disposable progressTimer = null;
    private Disposable pressTimer = null;
    private long pressProgress = 0;

    /**
     *  Count the AC progress back down after release
     */
    private void onProgressTick(Long tick) throws Exception {
        // The tick never exceeds pressProgress, so the bar value stays between 0 and pressProgress
        // minus 1.
        binding.deviceStatusPanel.acProgressBar.setProgress(Math.toIntExact(pressProgress - tick));
        if (tick == 0) {
            progressTimer.dispose();
        }
    }

    /**
     * Press logic processing (2s)
     */
    private boolean onPressTouch(View v, MotionEvent event) {
        // If AC is not open, long press is not processed
        if (!binding.deviceStatusPanel.acButton.isSelected()) {
            // Returning false lets the button's normal click handling run; returning true below
            // consumes the whole gesture, so no click fires while AC is on.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startPressTimer(v);
                // When the image starts pressing, the press hint is shown
                animateScaleUp(v);
                binding.deviceStatusPanel.acPressHint.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel stops the fill. A fill that has not reached 100 counts back
                // down and hides the hint; a completed fill already hid everything in
                // onPressProgress.
                pressTimer.dispose();
                if ((int) pressProgress < 100) {
                    startReleaseCountdown();
                    animateScaleDown(v);
                    binding.deviceStatusPanel.acPressHint.setVisibility(View.GONE);
                }
                break;
        }
        return true;
    }

    private void onAmbientColorChecked(CompoundButton buttonView, boolean isChecked) {
        // Checking a box sends its color with mode "0000", shows only that box as selected and
        // clears the three light boxes silently, without sending their off command. Unchecking
        // sends the fixed ambient off command and clears the boxes.
        if (isChecked) {
            String commanHexUpload = "";
            if (buttonView.getId() == R.id.color1) {
                commanHexUpload = String.format("FA070401%S%S", "0000", "01");
                selectAmbientColor(R.id.color1);
            } else if (buttonView.getId() == R.id.color2) {
                commanHexUpload = String.format("FA070401%S%S", "0000", "04");
                selectAmbientColor(R.id.color2);
            } else if (buttonView.getId() == R.id.color3) {
                commanHexUpload = String.format("FA070401%S%S", "0000", "02");
                selectAmbientColor(R.id.color3);
            }  else if (buttonView.getId() == R.id.color4) {
                commanHexUpload = String.format("FA070401%S%S", "0000", "06");
                selectAmbientColor(R.id.color4);
            }  else if (buttonView.getId() == R.id.color5) {
                commanHexUpload = String.format("FA070401%S%S", "0000", "03");
                selectAmbientColor(R.id.color5);
            }  else if (buttonView.getId() == R.id.color6) {
                commanHexUpload = String.format("FA070401%S%S", "0000", "05");
                selectAmbientColor(R.id.color6);
            }
            // Append the check code
            String checksum = CollectionUtils.getHex(CollectionUtils.getCrcLen(commanHexUpload));
            commanHexUpload += checksum;
            // Send
            presenter.sendCommand(commanHexUpload);
            binding.lampLightPanel.ambientStateText.setText(getString(R.string.ambient_open));
            binding.lightPanel.weak.setOnCheckedChangeListener(null);
            binding.lightPanel.weak.setChecked(false);
            binding.lightPanel.weak.setOnCheckedChangeListener(switchListener);

            binding.lightPanel.strong.setOnCheckedChangeListener(null);
            binding.lightPanel.strong.setChecked(false);
            binding.lightPanel.strong.setOnCheckedChangeListener(switchListener);

            binding.lightPanel.sos.setOnCheckedChangeListener(null);
            binding.lightPanel.sos.setChecked(false);
            binding.lightPanel.sos.setOnCheckedChangeListener(switchListener);
        } else {
            // 关闭环境灯
            String commanHexUpload = "FA07040000000005";
            presenter.sendCommand(commanHexUpload);
            resetAmbientColors();
            binding.lampLightPanel.ambientStateText.setText(getString(R.string.ambient_close));
        }
    }

    /**
     * 点击事件处理
     */
    private void onViewClick(View view) {
        // Routes every click by view id. The cancel and confirm branches check the prompts in a
        // fixed order and act only on the first one showing.
        if (view.getId() == R.id.back) {
            ToolUtils.startActivityForSingle(context, MainActivity.class);
        } else if (view.getId() == R.id.setting) {
            // 打开设置页
            if (OnClickUtil.isTooFast(800)) {
                // Clicks within 800 ms of the previous one are dropped by OnClickUtil.isTooFast,
                // so a double tap does not open the settings screen twice.
                return;
            }
            // The shared TimerUtil is stopped before leaving, as onPause also does.
            TimerUtil.getInstance().stop();
            ToolUtils.startActivity(context, DeviceSettingActivity.class);
        } else if (view.getId() == R.id.jlCb) {
            // 打开交流输出
            presenter.sendCommand("FA020101FE");
            // The button is marked selected before the device confirms; the next report sets it
            // again from getAcIsOpen.
            binding.deviceStatusPanel.acButton.setSelected(true);
        } else if (view.getId() == R.id.cancel_button) {
            // 无操作
        } else if (view.getId() == R.id.confirm_button) {
            // confirm_button clears the AC history and reconnects through the same path as
            // onNetworkChanged.
            resetPowerHistory();
        } else if (view.getId() == R.id.cancel) {
            // 取消
            if (openBluetoothDialog != null && openBluetoothDialog.isShowing()) {
                ToolUtils.dismissDialog(openBluetoothDialog);
            } else if (requestBluetoothDialog != null && requestBluetoothDialog.isShowing()) {
                ToolUtils.dismissDialog(requestBluetoothDialog);
            } else if (openGpsDialog != null && openGpsDialog.isShowing()) {
                ToolUtils.dismissDialog(openGpsDialog);
            } else if (requestGpsDialog != null && requestGpsDialog.isShowing()) {
                ToolUtils.dismissDialog(requestGpsDialog);
            } else if (xTurboDialog != null && xTurboDialog.isShowing()) {
                ToolUtils.dismissDialog(xTurboDialog);
            } else if (reverseFirmwareDialog != null && reverseFirmwareDialog.isShowing()) {
                // Cancelling the firmware prompt leaves the screen, since the device is shown as
                // in error.
                dismissAllDialogs();
                ToolUtils.startActivityForSingle(context, MainActivity.class);
            } else if (outOfDeviceDialog != null && outOfDeviceDialog.isShowing()) {
                if (serialNumber.equals(boundDeviceId)) {
                    dismissAllDialogs();
                    ToolUtils.startActivityForSingle(context, MainActivity.class);
                } else {
                    ToolUtils.dismissDialog(outOfDeviceDialog);
                }
            }
        } else if (view.getId() == R.id.confirm) {
            // 确定
            if (openBluetoothDialog != null && openBluetoothDialog.isShowing()) {
                // Only launches the system enable request; the prompt stays until a later callback
                // such as onDeviceInfoUpdated or onReady closes it.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(enableBtIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && requestBluetoothDialog != null && requestBluetoothDialog.isShowing()) {
                // The SDK check matches the API 31 requirement of requestBluetoothPermission.
                XXPermissions.startPermissionActivity(this, "android.permission.BLUETOOTH_CONNECT",
                        "android.permission.BLUETOOTH_SCAN");
            } else if (requestGpsDialog != null && requestGpsDialog.isShowing()) {
                XXPermissions.startPermissionActivity(this, "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION");
                ToolUtils.dismissDialog(requestGpsDialog);
            } else if (openGpsDialog != null && openGpsDialog.isShowing()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                ToolUtils.dismissDialog(openGpsDialog);
            } else if (xTurboDialog != null && xTurboDialog.isShowing()) {
                ToolUtils.dismissDialog(xTurboDialog);
            } else if (reverseFirmwareDialog != null && reverseFirmwareDialog.isShowing()) {
                // 跳转到固件更新页
                Map<String, String> params = new HashMap<>();
                params.put("serialNum", serialNumber);
                ToolUtils.startActivity(context, UpdateActivity.class, params);
                ToolUtils.dismissDialog(reverseFirmwareDialog);
            } else if (outOfDeviceDialog != null && outOfDeviceDialog.isShowing()) {
                if (serialNumber.equals(boundDeviceId)) {
                    dismissAllDialogs();
                    ToolUtils.startActivityForSingle(context, MainActivity.class);
                } else {
                    ToolUtils.dismissDialog(outOfDeviceDialog);
                }
            } else if (invalidDeviceDialog != null && invalidDeviceDialog.isShowing()) {
                dismissAllDialogs();
                ToolUtils.startActivityForSingle(context, MainActivity.class);
            }
        } else if (view.getId() == R.id.dlClose) {
            // 关闭环境灯弹窗
            ToolUtils.dismissDialog(lightsDialog);
        } else if (view.getId() == R.id.cb) {
            // 环境灯开关，无操作
        } else if (view.getId() == R.id.ambient) {
            // The color group is cleared before each showing; onColorGroupChecked ignores the
            // resulting -1, so nothing is sent.
            RadioGroup group = lightsDialog.getContentView().findViewById(R.id.colorGroup);
            group.clearCheck();
            // 环境灯弹窗
            ToolUtils.showDialog(this, lightsDialog);
        } else if (view.getId() == R.id.batteryManagement) {
            // 电池管理弹窗
            ToolUtils.showDialog(this, batteryManagementDialog);
        }
    }

    /**
     * 关闭事件
     */
    private void onBatteryCloseClick(View view) {
        // 关闭电池管理弹窗
        ToolUtils.dismissDialog(batteryManagementDialog);
    }

    @Override
    public void onConnectionLost() {
        // Same priority guard as onReconnect; otherwise the overlay is hidden, the page goes
        // offline and a reconnect starts at once.
        if (outOfDeviceDialog != null && outOfDeviceDialog.isShowing()) {
            return;
        }
        if (invalidDeviceDialog != null && invalidDeviceDialog.isShowing()) {
            return;
        }

        hideLoading();
        binding.overlayView.setVisibility(View.INVISIBLE);
        updateViewState(ViewState.DISCONNECTED);

        // 关闭所有弹窗
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(xTurboDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        ToolUtils.dismissDialog(batteryManagementDialog);

        // 重新连接
        presenter.connectDevice();
    }

    @Override
    protected void onDestroy() {
        // Hides the loading indicator and unregisters from EventBus after the base class tears
        // down.
        super.onDestroy();
        hideLoading();
        EventBusUtils.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shared TimerUtil whenever the screen leaves the foreground.
        TimerUtil.getInstance().stop();
    }


    private EnergyDeviceInfo deviceInfo;

    @Override
    protected void onResume() {
        // Re-reads the device on every resume so a name changed while away is shown; an empty name
        // falls back to the type name. A missing serial or unknown device throws here as in
        // initView.
        super.onResume();

        // 标题
        String stringExtra = ShareUtils.getString("ITEM_SERIAL_NUMBER", null);
        if (TextUtils.isEmpty(stringExtra)) {
            throw new AssertionError("序列号不能为空");
        }
        RegisterDevice.Result device = BindDeviceManager.getInstance(this.getApplicationContext())
                .getDevice(stringExtra);

        Objects.requireNonNull(device);

        String name = TextUtils.isEmpty(device.getName()) ? device.getTypeName() : device.getName();
        binding.statusText.setText(name);
    }

    @Override
    public void stopSuccess() {
        // Timer stop callback; only prints to standard output.
        System.out.println("定时器已经停止" );
    }

    @Override
    public void doing(int time) {

    }

    /**
     * Receives EventMessage posts while registered and ignores them.
     */
    @Subscribe
    public void onEvent(EventMessage message) {

    }

    /**
     * Page states used only by updateViewState.
     */
    private enum ViewState {
        CONNECTED,
        DISCONNECTED,
        ERROR,
    }
}
