/*
 * Screen that scans for nearby Bluetooth LE devices, lists them, and lets the user pick one to
 * connect to and then bind through the binding endpoint. A BLESearchBleViewPresenter drives the
 * flow and calls back into the show* and request* methods. These methods switch between the list,
 * empty and Bluetooth-prompt containers, and dismiss the other prompt dialogs before showing their
 * own. The prompt dialogs share the confirm and cancel ids and one click listener, so onViewClick
 * tells them apart by which one is showing. ApiClient results arrive only while the activity is
 * started; a failed binding either reports the device as missing or opens DeviceOperationActivity,
 * as showDeviceBound does after a connection.
 */
package com.beltador.niuess.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.beltador.niuess.R;
import com.beltador.niuess.adapter.ScanDeviceAdapter;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.EventMessage;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.databinding.SearchBluetoothDeviceBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.presenter.BLESearchBleViewPresenter;
import com.beltador.niuess.util.LoggUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.deviceconnect.BLEScanManager;
import com.beltador.niuess.view.ContentDialog;

import contract.BleViewContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索蓝牙设备页面
 *
 * <p>支持搜索、选择并连接设备，以及处理设备绑定接口的结果。
 */
public class SearchBluetoothDeviceActivity extends BaseActivity<SearchBluetoothDeviceBinding>
        implements BleViewContract.Listener, ApiClient.ResultCallback, ScanDeviceAdapter.SearchClickListener, ScanDeviceAdapter.DeviceClickListener {

    /**
     * Created in initData; every rescan and connect request from this screen goes through it, and
     * it reports back through the BleViewContract.Listener callbacks below.
     */
    private BLESearchBleViewPresenter blePresenter;
    /**
     * Also created in initData, with this activity as both its search and its device click
     * listener.
     */
    private ScanDeviceAdapter deviceAdapter;
    /**
     * Single list instance handed to the adapter by setDevices; the scan callbacks clear and
     * refill it in place, and its size feeds the device count shown in hintText.
     */
    private final ArrayList<BLEScanManager.ScanDevice> scanDevices = new ArrayList<>();

    /**
     * Cleared by every scan, state and connection callback, so it is non-null only between
     * showDeviceConnecting and the next callback.
     */
    private BLEScanManager.ScanDevice selectedDevice; // 当前选中或正在连接的设备
    /**
     * Set back to false on any ApiClient failure in onFail.
     */
    private boolean bindingInProgress = false; // 是否正在绑定
    /**
     * Held so the popup's confirm action can dismiss it; replaced each time
     * showDeviceNotExistPopup runs.
     */
    private BasePopupView notExistPopup;
    /**
     * The dialog fields are built lazily by the show*Dialog builders on first need and then
     * reused; onViewClick reads their isShowing state to decide what a shared button id means.
     */
    private ContentDialog addDeviceFailDialog;
    private ContentDialog bluetoothOpenDialog;
    private ContentDialog bluetoothRequestDialog;
    private ContentDialog gpsRequestDialog;
    private ContentDialog gpsOpenDialog;
    private List<RegisterDevice.Result> list = new ArrayList<>();

    private boolean scanStarted = false;
    private int lastPosition = -1;

    /**
     * Posts the serial both in the URL path and as the "sn" parameter, with the current time in
     * epoch milliseconds as "date". Example: serial AB12 goes to /device/user/device/binding/AB12.
     * onFail matches failures by this same path prefix, so the two must change together.
     */
    private void bindDevice(String deviceSn) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", deviceSn);
        params.put("date", String.valueOf(new Date().getTime()));
        apiClient.postRequest("/device/user/device/binding/" + deviceSn, params);
    }

    /**
     * 创建开启蓝牙的提示弹窗
     */
    private void showBluetoothOpenDialog() {
        // Builds but does not show the dialog; callers show it with ToolUtils.showDialog.
        // Non-dismissable, so only its own buttons close it.
        View view = ToolUtils.inflater(context, R.layout.dialog_open_bluetooth);
        bluetoothOpenDialog = new ContentDialog(context, view);
        bluetoothOpenDialog.setDismissable(false);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        // Both buttons share clickListener, whose confirm and cancel branches check this dialog's
        // isShowing before the other dialogs.
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }

    /**
     * 创建蓝牙权限申请弹窗
     */
    private void showBluetoothRequestDialog() {
        // Same pattern as the Bluetooth-enable dialog; its confirm branch in onViewClick only acts
        // on Android 12 (S) and above.
        View view = ToolUtils.inflater(context, R.layout.dialog_request_bluetooth);
        bluetoothRequestDialog = new ContentDialog(context, view);
        bluetoothRequestDialog.setDismissable(false);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }

    /**
     * Uses cancel_button and confirm_button rather than cancel and confirm, so its clicks have
     * their own branches in onViewClick: cancel_button only dismisses, while confirm_button
     * dismisses, clears the list and rescans.
     */
    private void showAddDeviceFailDialog() {
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_add_device_fail, null, false);
        TextView titleTV = content.findViewById(R.id.title);
        TextView contentTV = content.findViewById(R.id.content);
        titleTV.setText(getString(R.string.connecting_fail));
        TextView cancel = content.findViewById(R.id.cancel_button);
        TextView confirm = content.findViewById(R.id.confirm_button);
        cancel.setText(getString(R.string.common_ok));
        confirm.setText(getString(R.string.retry_text));

        LinearLayout failLayout = content.findViewById(R.id.failLayout);
        contentTV.setText(getString(R.string.offline_tip));
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        addDeviceFailDialog = new ContentDialog(SearchBluetoothDeviceActivity.this, content);
        addDeviceFailDialog.setDismissable(false);
    }

    /**
     * 创建开启手机 GPS 的提示弹窗
     */
    private void showGpsOpenDialog() {
        // Its confirm opens the system location settings and then dismisses this dialog.
        View view = ToolUtils.inflater(context, R.layout.dialog_open_gps);
        gpsOpenDialog = new ContentDialog(context, view);
        gpsOpenDialog.setDismissable(false);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }

    /**
     * 创建请求定位权限的弹窗
     */
    private void showGpsRequestDialog() {
        // Its confirm opens the app's permission settings page for the two location permissions
        // and then dismisses this dialog.
        View view = ToolUtils.inflater(context, R.layout.dialog_request_gps);
        gpsRequestDialog = new ContentDialog(context, view);
        gpsRequestDialog.setDismissable(false);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }

    private void onViewClick(View view) {
        // The four prompt dialogs share the confirm and cancel ids, so each branch acts on the
        // first dialog that is showing, in a fixed order. This relies on the show* callbacks
        // dismissing the other prompts before showing one, so that normally at most one is
        // visible.
        if (view.getId() == R.id.confirm) {
            if (bluetoothOpenDialog != null && bluetoothOpenDialog.isShowing()) {
                // Only launches the system enable request; the dialog stays up until a later
                // callback such as showScanning dismisses it.
                startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bluetoothRequestDialog != null && bluetoothRequestDialog.isShowing()) {
                // The SDK check guards the Android 12 BLUETOOTH_CONNECT and BLUETOOTH_SCAN
                // permissions; on older versions this branch is skipped and a confirm tap falls
                // through to the GPS checks.
                XXPermissions.startPermissionActivity(SearchBluetoothDeviceActivity.this, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
            } else if (gpsRequestDialog != null && gpsRequestDialog.isShowing()) {
                XXPermissions.startPermissionActivity(SearchBluetoothDeviceActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                ToolUtils.dismissDialog(gpsRequestDialog);
            } else if (gpsOpenDialog != null && gpsOpenDialog.isShowing()) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                ToolUtils.dismissDialog(gpsOpenDialog);
            }
        } else if (view.getId() == R.id.cancel) {
            if (bluetoothOpenDialog != null && bluetoothOpenDialog.isShowing()) {
                ToolUtils.dismissDialog(bluetoothOpenDialog);
            } else if (bluetoothRequestDialog != null && bluetoothRequestDialog.isShowing()) {
                ToolUtils.dismissDialog(bluetoothRequestDialog);
            } else if (gpsOpenDialog != null && gpsOpenDialog.isShowing()) {
                ToolUtils.dismissDialog(gpsOpenDialog);
            } else if (gpsRequestDialog != null && gpsRequestDialog.isShowing()) {
                ToolUtils.dismissDialog(gpsRequestDialog);
            }
        } else if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.setting) {
            ToolUtils.startActivity(context, ScanningActivity.class);
        } else if (view.getId() == R.id.cancel_button) {
            ToolUtils.dismissDialog(addDeviceFailDialog);
        } else if (view.getId() == R.id.confirm_button) {
            // Retry after a connection failure: the list is cleared here, then restartScan leads
            // to the scan callbacks again.
            ToolUtils.dismissDialog(addDeviceFailDialog);
            scanDevices.clear();
            blePresenter.restartScan();
        } else if (view.getId() == R.id.refresh || view.getId() == R.id.scan_text_refresh || view.getId() == R.id.bluetoothNoOpenIv) {
            // 重新扫描设备
            blePresenter.restartScan();
        }
    }

    private void onNotExistConfirm() {
        notExistPopup.dismiss();
    }

    /**
     * One shared listener instance for every clickable view and dialog button on this screen.
     */
    private final View.OnClickListener clickListener = v -> SearchBluetoothDeviceActivity.this.onViewClick(v);

    /**
     * Fades the top and bottom shadows by how far the list has scrolled, reading row positions
     * from the layout manager; a row that is not laid out returns null and leaves that shadow
     * fully opaque.
     */
    private void updateScrollAlpha() {
        RecyclerView.LayoutManager layoutManager = binding.listInclude.recyclerView.getLayoutManager();
        Objects.requireNonNull(layoutManager);

        // Top shadow: alpha is the first row's offset above the list divided by 100 px. Example:
        // first row at y = -50 gives 0.5; at y = -100 or beyond, or with the first row off screen,
        // it stays 1.
        float topAlpha = 1f;
        View firstView = layoutManager.findViewByPosition(0);
        if (firstView != null) {
            float topDistance = firstView.getY();
            if (topDistance > -100f) {
                topAlpha = (topDistance / -100f);
            }
        }
        binding.listInclude.topShadow.setAlpha(topAlpha);

        // Bottom shadow uses the row at getItemCount() - 2. Example: list height 800, that row at
        // y = 760 and 80 tall gives distance 40 and alpha 1 - 40/80 = 0.5; a distance over 80
        // gives 0.
        float bottomAlpha = 1f;
        layoutManager = binding.listInclude.recyclerView.getLayoutManager();
        Objects.requireNonNull(layoutManager);
        View lastView = layoutManager.findViewByPosition(deviceAdapter.getItemCount() - 2);
        if (lastView != null) {
            float bottomDistance = binding.listInclude.recyclerView.getMeasuredHeight() - lastView.getY();
            if (bottomDistance > lastView.getMeasuredHeight()) {
                bottomAlpha = 0f;
            } else {
                bottomAlpha = (1f - (bottomDistance / lastView.getMeasuredHeight()));
            }
        }
        binding.listInclude.bottomShadow.setAlpha(bottomAlpha);
    }

    /**
     * Shown from onFail only while resumed; its confirm action dismisses it through notExistPopup.
     */
    private void showDeviceNotExistPopup() {
        notExistPopup = new XPopup.Builder(SearchBluetoothDeviceActivity.this)
                .asConfirm(getResources().getString(R.string.activation_failed),
                        getString(R.string.device_no_exist),
                        () -> {
                            onNotExistConfirm();
                        }).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so ApiClient results reach this activity
        // only while it is started.
        apiClient.addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.removeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_bluetooth_device;
    }

    @Override
    protected void initView() {
        // 适配状态栏占位
        applyStatusBarMargin(binding.statusBarView);
        // Every click source is wired to the same clickListener, which dispatches on view id.
        binding.back.setOnClickListener(clickListener);
        binding.setting.setOnClickListener(clickListener);
        binding.emptyInclude.scanTextRefresh.setOnClickListener(clickListener);
        binding.bluetoothInclude.bluetoothNoOpenIv.setOnClickListener(clickListener);
        // Starts with no hint text, a hidden refresh button and transparent shadows until the
        // first presenter callback sets the real state.
        binding.hintText.setText(null);
        binding.refresh.setVisibility(View.GONE);
        binding.listInclude.bottomShadow.setAlpha(0f);
        binding.listInclude.topShadow.setAlpha(0f);
        binding.refresh.setOnClickListener(clickListener);
        // The shadow fade is only wired up on Android 6 (M) and above; on older versions the
        // shadows keep the zero alpha set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.listInclude.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Recomputes both shadow alphas on every scroll step.
                    SearchBluetoothDeviceActivity.this.updateScrollAlpha();
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    String.format("newState: %d", newState);
                }
            });
        }
    }

    /**
     * 初始化 BLE Presenter 与列表
     */
    @Override
    protected void initData() {
        // The presenter gets the activity lifecycle and this listener; from here on it drives the
        // screen through the show* and request* callbacks.
        blePresenter = new BLESearchBleViewPresenter(getApplication(), getLifecycle(), this);
        // 初始化列表与点击事件
        deviceAdapter = new ScanDeviceAdapter(this, this);
        binding.listInclude.recyclerView.setAdapter(deviceAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventMessage event) {

    }

    @Override
    public void refresh(String event) {

    }

    @Override
    public void onSuccess(String url, String s) {

    }

    @Override
    public void onFail(String url, int errCode, String errMsg) {
        LoggUtil.e("CODE===" + errCode);
        // 绑定失败，重置状态
        bindingInProgress = false;
        // Any failure clears bindingInProgress above; only URLs with the binding path prefix reach
        // the steps below.
        if (url.contains("/device/user/device/binding/")) {
            // When a SERIAL_NUMBER preference is set it is copied into ITEM_SERIAL_NUMBER; an
            // empty value leaves ITEM_SERIAL_NUMBER as it was.
            String itemSerialNumber = ShareUtils.getString("SERIAL_NUMBER", "");
            if (!TextUtils.isEmpty(itemSerialNumber)) {
                ShareUtils.putString("ITEM_SERIAL_NUMBER", itemSerialNumber);
            }
            LoggUtil.e("CODE===" + (!TextUtils.isEmpty(errMsg) && errMsg.startsWith("该设备不存在")));
            // 设备不存在：取消设备选中状态并提示；否则进入设备操作页
            if (!TextUtils.isEmpty(errMsg) && errMsg.startsWith("该设备不存在")) {
                // The highlight set in showDeviceConnecting is cleared only if a device is still
                // selected; selectedDevice itself keeps its value here.
                if (selectedDevice != null) {
                    deviceAdapter.setDeviceSelected(binding.listInclude.recyclerView, selectedDevice, false);
                }
                // The popup and the navigation are skipped unless the activity is resumed, so a
                // failure that arrives while paused changes only state, not the UI.
                if (this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    showDeviceNotExistPopup();
                }
            } else {
                // Any other binding failure, including a null or empty message, leads to
                // DeviceOperationActivity.
                if (this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    ToolUtils.startActivity(context, DeviceOperationActivity.class);
                }
            }
        }
    }

    @Override
    public void onError(String url, Call call, IOException e) {

    }

    // ================= 列表交互与回调 =================
    @Override
    public void onSearchClick() {
        // A search click from the adapter restarts the scan; the list itself is reset later in
        // showScanning.
        blePresenter.restartScan();

    }

    /**
     * 用户点击列表条目，尝试连接设备
     */
    @Override
    public void onDeviceClick(BLEScanManager.ScanDevice device) {
        // Selection and UI updates come later through showDeviceConnecting, not here.
        blePresenter.connectToDevice(device);
    }

    /**
     * Scan ended. Dismisses all five dialogs and hides the Bluetooth prompt, then shows either the
     * device count with the list or the empty state. Example: three devices give the device_amount
     * text with 3, plus the list and the refresh button.
     */
    @Override
    public void showScanTimeout() {
        ToolUtils.dismissDialog(bluetoothOpenDialog);
        ToolUtils.dismissDialog(bluetoothRequestDialog);
        ToolUtils.dismissDialog(gpsOpenDialog);
        ToolUtils.dismissDialog(gpsRequestDialog);
        ToolUtils.dismissDialog(addDeviceFailDialog);
        binding.bluetoothInclude.bluetoothContainer.setVisibility(View.GONE);
        selectedDevice = null;
        // 列表非空时显示数量，否则显示空提示
        if (scanDevices.size() > 0) {
            binding.hintText.setText(getString(R.string.device_amount, scanDevices.size()));
            binding.listInclude.listContainer.setVisibility(View.VISIBLE);
            binding.refresh.setVisibility(View.VISIBLE);
            // Only the non-empty branch takes the adapter out of searching mode; the empty branch
            // hides the whole list container instead.
            deviceAdapter.setSearching(binding.listInclude.recyclerView, false);
            binding.emptyInclude.emptyContainer.setVisibility(View.GONE);
        } else {
            binding.hintText.setText(getString(R.string.scan_empty));
            binding.listInclude.listContainer.setVisibility(View.GONE);
            binding.emptyInclude.emptyContainer.setVisibility(View.VISIBLE);
            binding.refresh.setVisibility(View.GONE);
        }
    }

    /**
     * 开始扫描：清空现有列表并进入搜索态
     */
    @Override
    public void showScanning() {
        ToolUtils.dismissDialog(bluetoothOpenDialog);
        ToolUtils.dismissDialog(bluetoothRequestDialog);
        ToolUtils.dismissDialog(gpsOpenDialog);
        ToolUtils.dismissDialog(gpsRequestDialog);
        ToolUtils.dismissDialog(addDeviceFailDialog);
        // Cleared in place before setDevices so the adapter shows an empty list while searching.
        scanDevices.clear();
        selectedDevice = null;
        binding.listInclude.listContainer.setVisibility(View.VISIBLE);
        binding.hintText.setText(getString(R.string.common_searching));
        binding.refresh.setVisibility(View.GONE);
        binding.bluetoothInclude.bluetoothContainer.setVisibility(View.GONE);
        binding.emptyInclude.emptyContainer.setVisibility(View.GONE);
        // 进入搜索态并清空列表
        deviceAdapter.setSearching(binding.listInclude.recyclerView, true);
        deviceAdapter.setDevices(scanDevices);
    }

    /**
     * 扫描结果回调：更新列表
     */
    @Override
    public void showScanResult(List<BLEScanManager.ScanDevice> devices) {
        ToolUtils.dismissDialog(bluetoothOpenDialog);
        ToolUtils.dismissDialog(bluetoothRequestDialog);
        ToolUtils.dismissDialog(gpsOpenDialog);
        ToolUtils.dismissDialog(gpsRequestDialog);
        ToolUtils.dismissDialog(addDeviceFailDialog);
        selectedDevice = null;
        // 更新数据
        scanDevices.clear();
        scanDevices.addAll(devices);
        deviceAdapter.setDevices(scanDevices);
        // Posted so it runs after the current message, giving the RecyclerView a chance to lay out
        // the new rows before updateScrollAlpha looks them up.
        new Handler().post(() -> updateScrollAlpha());
    }

    @Override
    public void showBluetoothDisabled() {
        // Shows the Bluetooth prompt container in place of the list and empty state, then the
        // enable-Bluetooth dialog; the other prompts are dismissed first so onViewClick's
        // isShowing dispatch picks this one.
        selectedDevice = null;
        binding.bluetoothInclude.bluetoothContainer.setVisibility(View.VISIBLE);
        binding.listInclude.listContainer.setVisibility(View.GONE);
        binding.emptyInclude.emptyContainer.setVisibility(View.GONE);
        binding.hintText.setText(getString(R.string.ble_open_tip));
        binding.refresh.setVisibility(View.GONE);
        hideLoading();

        ToolUtils.dismissDialog(addDeviceFailDialog);
        ToolUtils.dismissDialog(bluetoothRequestDialog); // 蓝牙
        ToolUtils.dismissDialog(gpsOpenDialog); // GPS
        ToolUtils.dismissDialog(gpsRequestDialog); //Gps
        // 默认弹窗
        if (bluetoothOpenDialog == null) {
            showBluetoothOpenDialog();
        }
        if (bluetoothOpenDialog.isShowing()) {
            return;
        }
        ToolUtils.showDialog(this, bluetoothOpenDialog);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public void requestBluetoothPermission(OnPermissionCallback permissionCallback) {
        // Skips the runtime request while the rationale dialog is showing, so the system prompt
        // and that dialog are not on screen together. The result goes to the caller's callback
        // through XXPermissions.
        if (bluetoothRequestDialog != null && bluetoothRequestDialog.isShowing()) {
            return;
        }
        XXPermissions.with(SearchBluetoothDeviceActivity.this).permission(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN).request(permissionCallback);
    }


    @Override
    public void showBluetoothPermissionDenied() {
        // Same layout switch as showBluetoothDisabled, with the permission hint and the permission
        // dialog.
        selectedDevice = null;
        binding.bluetoothInclude.bluetoothContainer.setVisibility(View.VISIBLE);
        binding.listInclude.listContainer.setVisibility(View.GONE);
        binding.emptyInclude.emptyContainer.setVisibility(View.GONE);
        binding.hintText.setText(getString(R.string.ble_request_tip));

        binding.refresh.setVisibility(View.GONE);
        hideLoading();

        ToolUtils.dismissDialog(addDeviceFailDialog);
        ToolUtils.dismissDialog(bluetoothOpenDialog); // 蓝牙
        ToolUtils.dismissDialog(gpsOpenDialog); // GPS
        ToolUtils.dismissDialog(gpsRequestDialog); //Gps
        // 默认弹窗
        if (bluetoothRequestDialog == null) {
            showBluetoothRequestDialog();
        }
        if (bluetoothRequestDialog.isShowing()) {
            return;
        }
        ToolUtils.showDialog(this, bluetoothRequestDialog);
    }

    @Override
    public void showLocationPermissionDenied() {
        // Location-permission variant of the same pattern; the dialog's confirm opens the
        // permission settings page.
        selectedDevice = null;
        binding.bluetoothInclude.bluetoothContainer.setVisibility(View.VISIBLE);
        binding.listInclude.listContainer.setVisibility(View.GONE);
        binding.emptyInclude.emptyContainer.setVisibility(View.GONE);
        binding.hintText.setText(getString(R.string.gps_request_tip));

        binding.refresh.setVisibility(View.GONE);
        hideLoading();

        ToolUtils.dismissDialog(addDeviceFailDialog);
        ToolUtils.dismissDialog(bluetoothOpenDialog); // 蓝牙
        ToolUtils.dismissDialog(bluetoothRequestDialog);
        ToolUtils.dismissDialog(gpsOpenDialog); // GPS
        // 默认弹窗
        if (gpsRequestDialog == null) {
            showGpsRequestDialog();
        }
        if (gpsRequestDialog.isShowing()) {
            return;
        }
        ToolUtils.showDialog(this, gpsRequestDialog);
    }

    @Override
    public void requestLocationPermission(OnPermissionCallback permissionCallback) {
        // Same guard as requestBluetoothPermission, for the two location permissions; this one
        // carries no API level annotation.
        if (gpsRequestDialog != null && gpsRequestDialog.isShowing()) {
            return;
        }
        XXPermissions.with(SearchBluetoothDeviceActivity.this).permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).request(permissionCallback);
    }

    @Override
    public void showGpsDisabled() {
        // Location-services-off variant; the dialog's confirm opens the system location settings.
        selectedDevice = null;
        binding.bluetoothInclude.bluetoothContainer.setVisibility(View.VISIBLE);
        binding.listInclude.listContainer.setVisibility(View.GONE);
        binding.emptyInclude.emptyContainer.setVisibility(View.GONE);
        binding.hintText.setText(getString(R.string.gps_open_tip));

        binding.refresh.setVisibility(View.GONE);
        hideLoading();

        ToolUtils.dismissDialog(addDeviceFailDialog);
        ToolUtils.dismissDialog(bluetoothOpenDialog); // 蓝牙
        ToolUtils.dismissDialog(bluetoothRequestDialog);
        ToolUtils.dismissDialog(gpsRequestDialog);
        // 默认弹窗
        if (gpsOpenDialog == null) {
            showGpsOpenDialog();
        }
        if (gpsOpenDialog.isShowing()) {
            return;
        }
        ToolUtils.showDialog(this, gpsOpenDialog);
    }

    @Override
    public void showConnectTimeout() {
        // Hides loading and shows the connection-failed dialog, whose retry button clears the list
        // and rescans.
        hideLoading();
        ToolUtils.dismissDialog(bluetoothOpenDialog);
        ToolUtils.dismissDialog(bluetoothRequestDialog);
        ToolUtils.dismissDialog(gpsOpenDialog);
        ToolUtils.dismissDialog(gpsRequestDialog);
        // 默认弹窗

        if (addDeviceFailDialog == null) {
            showAddDeviceFailDialog();
        }
        // If the dialog is already showing, this returns before the highlight below is cleared, so
        // selectedDevice keeps its value in that case.
        if (addDeviceFailDialog.isShowing()) return;
        ToolUtils.showDialog(this, addDeviceFailDialog);

        // Clears the row highlight set in showDeviceConnecting so the failed device no longer
        // appears selected.
        if (selectedDevice != null) {
            deviceAdapter.setDeviceSelected(binding.listInclude.recyclerView, selectedDevice, false);
            selectedDevice = null;
        }
    }

    /**
     * 正在连接设备：显示列表并标记该设备为选中
     */
    @Override
    public void showDeviceConnecting(BLEScanManager.ScanDevice device) {
        ToolUtils.dismissDialog(bluetoothOpenDialog);
        ToolUtils.dismissDialog(bluetoothRequestDialog);
        ToolUtils.dismissDialog(gpsOpenDialog);
        ToolUtils.dismissDialog(gpsRequestDialog);
        ToolUtils.dismissDialog(addDeviceFailDialog);
        // Remembered so showConnectTimeout and onFail can clear this row's highlight later;
        // hintText shows the size of the current list.
        selectedDevice = device;
        binding.hintText.setText(getString(R.string.device_amount, scanDevices.size()));
        binding.bluetoothInclude.bluetoothContainer.setVisibility(View.GONE);
        binding.listInclude.listContainer.setVisibility(View.VISIBLE);
        binding.emptyInclude.emptyContainer.setVisibility(View.GONE);
        binding.listInclude.recyclerView.setVisibility(View.VISIBLE);
        // Marks the row before the connection result arrives. showConnectTimeout or onFail clears
        // it again.
        deviceAdapter.setDeviceSelected(binding.listInclude.recyclerView, selectedDevice, true);
    }

    @Override
    public void showDeviceBound(BLEScanManager.ScanDevice device) {
        // Clears the selection, then stores the connected device's name under ITEM_SERIAL_NUMBER,
        // the same key onFail writes, before opening DeviceOperationActivity.
        selectedDevice = null;
        ToolUtils.dismissDialog(bluetoothOpenDialog);
        ToolUtils.dismissDialog(bluetoothRequestDialog);
        ToolUtils.dismissDialog(gpsOpenDialog);
        ToolUtils.dismissDialog(gpsRequestDialog);
        ToolUtils.dismissDialog(addDeviceFailDialog);
        ShareUtils.putString("ITEM_SERIAL_NUMBER", device.getName());
        ToolUtils.startActivity(context, DeviceOperationActivity.class);
    }

}
