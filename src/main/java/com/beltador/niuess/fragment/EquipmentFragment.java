/*
 * Shows the user's registered Bluetooth devices in a pull-to-refresh list and acts as the view for
 * BLEDeviceListViewPresenter, which pushes device lists, failures and problem states back through
 * the DeviceListContract callbacks. initData wires the presenter, the dialogs, the adapter and the
 * click handlers, so it must run before any refresh or callback. Each problem callback dismisses
 * the other dialogs, builds its own dialog on first use and shows it only if it is not already up,
 * so only one warning is normally on screen. Because most dialogs reuse the ids confirm and
 * cancel, one shared listener, onDialogButtonClick, decides what a button does by checking which
 * dialog is showing. A pull calls presenter.refresh, and when the phone is offline or on the
 * wifiIsNiu network a delayed message to RefreshHandler ends the spinner if no result arrives.
 */
package com.beltador.niuess.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.card.MaterialCardView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.DeviceOperationActivity;
import com.beltador.niuess.activity.SearchBluetoothDeviceActivity;
import com.beltador.niuess.activity.UpdateActivity;
import com.beltador.niuess.adapter.DelegateAdapter;
import com.beltador.niuess.base.BaseFragment;
import com.beltador.niuess.bean.EnergyDeviceInfo;
import com.beltador.niuess.bean.EventMessage;
import com.beltador.niuess.bean.Firmware;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.databinding.FragmentEquipmentBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.http.TaskExecutor;
import com.beltador.niuess.presenter.BLEDeviceListViewPresenter;
import com.beltador.niuess.util.CollectionUtils;
import com.beltador.niuess.util.DialogUtil;
import com.beltador.niuess.util.EventBusUtils;
import com.beltador.niuess.util.LoggUtil;
import com.beltador.niuess.util.NetUtil;
import com.beltador.niuess.util.OnClickUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.TimerUtil;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.deviceconnect.BLEDevice;
import com.beltador.niuess.util.deviceconnect.BLEDeviceManager;
import com.beltador.niuess.util.down.DownloadTask;
import com.beltador.niuess.view.ContentDialog;

import contract.DeviceListContract;

import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipmentFragment extends BaseFragment<FragmentEquipmentBinding> implements DeviceListContract.View2, DelegateAdapter.Converter<RegisterDevice.Result>,
        DialogUtil.ConfirmListener, ApiClient.ResultCallback, TimerUtil.TimerListenerCallback {
    /**
     * Message.what used for the refresh timeout that scheduleTimeout sends and RefreshHandler
     * handles.
     */
    private static final int MSG_REFRESH_TIMEOUT = 1;
    /**
     * Wi-Fi confirm popup from handleItemClick; openWifiSettings dismisses it, so it must be
     * assigned before that confirm can fire.
     */
    private BasePopupView popupView;
    /**
     * Created in initData and cleared in onDestroyView; scheduleTimeout posts to it.
     */
    private RefreshHandler handler;
    /**
     * Holds the rows shown in recycleList; showDevices replaces its data and bindItem draws each
     * row.
     */
    private DelegateAdapter<RegisterDevice.Result> adapter;
    private List<RegisterDevice.Result> deviceList = new ArrayList<>();
    /**
     * Id of the long-pressed row; the pair dialog's confirm passes it to presenter.unbindDevice.
     */
    private String selectedSerial;
    // 蓝牙连接列表 presenter
    private DeviceListContract.Presenter presenter;
    // 选中的item
    private int clickedPosition = -1;
    private boolean hasPendingAction = false;
    private int pendingPosition = -1;
    private RegisterDevice.Result selectedDevice;
    // 通用弹窗
    private ContentDialog commonDialog;
    // 配对设备弹窗
    private ContentDialog pairDialog;
    /**
     * The single confirm button of commonDialog; the commonDialog branch of onDialogButtonClick
     * matches its id, confirmLayout.
     */
    private TextView confirmLayout;
    /**
     * Device id captured by onFirmwareMissing and sent to UpdateActivity under the key
     * "serialNum".
     */
    private String serialNum;
    /**
     * This and the other problem dialogs below stay null until their callback first needs them;
     * each callback builds its dialog through its show method before showing it.
     */
    private ContentDialog openBluetoothDialog;
    private ContentDialog requestBluetoothDialog;
    private ContentDialog openGpsDialog;
    private ContentDialog requestGpsDialog;
    // 设备不存在
    private ContentDialog notExistDialog;
    // 脱离范围外
    private ContentDialog outOfDeviceDialog;
    private ContentDialog reverseFirmwareDialog;
    private long lastClickTime;
    // 操作权限
    private String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private String[] bluetoothPermissions = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT};
    /**
     * One listener shared by the header views and every dialog button; onDialogButtonClick routes
     * by view id.
     */
    private final View.OnClickListener clickListener = this::onDialogButtonClick;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equipment;
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        super.onNetworkChanged(isConnected);
    }

    /**
     * Runs the setup that later callbacks depend on: the handler must exist before onRefresh can
     * schedule a timeout, and the dialogs must exist before a long press shows pairDialog.
     */
    @Override
    protected void initData() {
        // DialogUtil's confirm button is sent to confirm(), which opens Wi-Fi settings;
        // onDestroyView clears this listener again.
        DialogUtil.getInstance().setConfirmListener(this);
        // Paired with the unregister in onDestroyView; onEvent is the subscribed handler.
        EventBusUtils.register(this);
        handler = new RefreshHandler(this);
        // The presenter is given the application, this fragment's lifecycle and this fragment as
        // its view, and calls back the DeviceListContract methods below.
        presenter = new BLEDeviceListViewPresenter(requireActivity().getApplication(),getLifecycle(), this);
        initCommonDialogs();
        initAdapter();

        // All three views go to onDialogButtonClick, which acts on the scanning and register ids
        // and ignores any id it has no branch for.
        binding.scanningImage.setOnClickListener(clickListener);
        binding.registerButton.setOnClickListener(clickListener);
        binding.titleName.setOnClickListener(clickListener);
    }

    /**
     * The adapter starts empty and calls bindItem (the Converter) for every row; showDevices later
     * fills it.
     */
    private void initAdapter() {
        adapter = new DelegateAdapter<>(R.layout.equipment_item, new ArrayList<>(), this);
        ToolUtils.initAdapter(binding.recycleList, adapter, 1);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
    }

    /**
     * 合并服务器返回的固件列表，若本地未全部下载则逐个下载。
     */
    private void downloadFirmware(String firmwareAllList) {
        List<Firmware.Item.FirmwareItem> firmwareItems = null; // 最终要下载的固件列表
        // Each Firmware.Item carries its own list of firmware items, and ToolUtils.removeDuplicate
        // merges each non-empty list against firmwareCoreList.
        Firmware firmware = ToolUtils.toObject(firmwareAllList, Firmware.class);
        // An empty data list leaves firmwareItems null, so the download step below does nothing.
        if (firmware.getData().size() > 0) {
            ArrayList<Firmware.Item.FirmwareItem> firmwareCoreList = new ArrayList<>();
            for (int i = 0; i < firmware.getData().size(); i++) {
                Firmware.Item item = firmware.getData().get(i);
                if (item.getFirmwareItemVos().size() > 0) {
                    firmwareItems = ToolUtils.removeDuplicate(firmwareCoreList, item.getFirmwareItemVos());
                }
            }
        }
        // Downloads start only when the merged list is non-empty and ToolUtils.isDownload reports
        // that the files under the firmware folder do not already cover it.
        if (firmwareItems != null && firmwareItems.size() > 0
                && !ToolUtils.isDownload(ToolUtils.getFileFromPath(ToolUtils.filePath(activity)), firmwareItems)) {
            for (int j = 0; j < firmwareItems.size(); j++) {
                // One DownloadTask per firmware item, each run on TaskExecutor, so the downloads
                // happen off the calling thread.
                DownloadTask task = new DownloadTask(firmwareItems.get(j));
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        CollectionUtils.deleteFile(ToolUtils.filePath(activity));
                        task.downLoadFile();

                    }
                });
            }
        }
    }

    /**
     * Only builds the dialog and wires its buttons; onBluetoothUnavailable shows it. It is not
     * dismissable, so the user has to pick confirm or cancel.
     */
    private void showOpenBluetoothDialog() {
        View view = ToolUtils.inflater(this.activity, R.layout.dialog_open_bluetooth);
        openBluetoothDialog = new ContentDialog(activity, view);
        openBluetoothDialog.setDismissable(false);
        TextView confirmLayout = view.findViewById(R.id.confirm);
        TextView cancelLayout = view.findViewById(R.id.cancel);
        confirmLayout.setOnClickListener(clickListener);
        cancelLayout.setOnClickListener(clickListener);
    }

    /**
     * Built on the first onBluetoothPermissionDenied; it cannot be closed by tapping outside, and
     * its confirm button opens the app's permission page on API 31 and above.
     */
    private void showRequestBluetoothDialog() {
        View view = ToolUtils.inflater(this.activity, R.layout.dialog_request_bluetooth);
        requestBluetoothDialog = new ContentDialog(this.activity, view);
        requestBluetoothDialog.setDismissable(false);
        TextView confirmLayout = view.findViewById(R.id.confirm);
        TextView cancelLayout = view.findViewById(R.id.cancel);
        confirmLayout.setOnClickListener(clickListener);
        cancelLayout.setOnClickListener(clickListener);
    }

    /**
     * Builds the two dialogs that exist from the start: a warm-prompt dialog with one confirm
     * button and the Wi-Fi tip text, and the pair dialog shown on a long press.
     */
    private void initCommonDialogs() {
        View viewCommon = ToolUtils.inflater(this.activity, R.layout.dialog_common);
        LinearLayout bottomBar = viewCommon.findViewById(R.id.confirmAndCancelLayout);
        confirmLayout = viewCommon.findViewById(R.id.confirmLayout);
        TextView title = viewCommon.findViewById(R.id.title);
        title.setText(this.getResources().getString(R.string.warm_prompt));
        TextView content = viewCommon.findViewById(R.id.content);
        content.setText(getString(R.string.common_connect_wifi_tip));
        // The two-button bar is hidden so only the single confirmLayout button is visible.
        bottomBar.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.VISIBLE);
        confirmLayout.setOnClickListener(clickListener);
        commonDialog = new ContentDialog(this.activity, viewCommon);

        //长按设备 弹窗提示
        View pairInflater = ToolUtils.inflater(this.activity, R.layout.dialog_common);
        pairDialog = new ContentDialog(this.activity, pairInflater);
        TextView cancel = pairInflater.findViewById(R.id.cancel);
        TextView confirm = pairInflater.findViewById(R.id.confirm);
        cancel.setOnClickListener(clickListener);
        confirm.setOnClickListener(clickListener);
        confirmLayout.setOnClickListener(clickListener);
    }

    /**
     * Built on the first onGPSDisabled; its confirm opens the system location settings and
     * dismisses it.
     */
    private void showOpenGpsDialog() {
        View view = ToolUtils.inflater(activity, R.layout.dialog_open_gps);
        openGpsDialog = new ContentDialog(activity, view);
        //点击遮罩不可取消
        openGpsDialog.setDismissable(false);
        TextView confirmLayout = view.findViewById(R.id.confirm);
        TextView cancelLayout = view.findViewById(R.id.cancel);
        confirmLayout.setOnClickListener(clickListener);
        cancelLayout.setOnClickListener(clickListener);
    }

    /**
     * Built on the first onLocationPermissionDenied; its confirm opens the location permission
     * page and dismisses it.
     */
    private void showRequestGpsDialog() {
        View view = ToolUtils.inflater(this.activity, R.layout.dialog_request_gps);
        requestGpsDialog = new ContentDialog(this.activity, view);
        //点击遮罩不可取消
        requestGpsDialog.setDismissable(false);
        TextView confirmLayout = view.findViewById(R.id.confirm);
        TextView cancelLayout = view.findViewById(R.id.cancel);
        confirmLayout.setOnClickListener(clickListener);
        cancelLayout.setOnClickListener(clickListener);
    }

    /**
     * Has only a confirm button, so the cancel branch of onDialogButtonClick has no case for it;
     * onDeviceBindInvalid fills in the text per device.
     */
    private void showInvalidDeviceDialog() {
        View view = ToolUtils.inflater(this.activity, R.layout.dialog_invalid_device);
        notExistDialog = new ContentDialog(this.activity, view);
        //点击遮罩不可取消
        notExistDialog.setDismissable(false);
        TextView confirmLayout = view.findViewById(R.id.confirm);
        confirmLayout.setOnClickListener(clickListener);
    }

    /**
     * Also confirm-only; onDeviceOutOf fills in the device name, and confirming refreshes the
     * list.
     */
    private void showOutOfDeviceDialog() {
        View view = ToolUtils.inflater(this.activity, R.layout.dialog_out_of_device);
        outOfDeviceDialog = new ContentDialog(this.activity, view);
        //点击遮罩不可取消
        outOfDeviceDialog.setDismissable(false);
        TextView confirmLayout = view.findViewById(R.id.confirm);
        confirmLayout.setOnClickListener(clickListener);
    }

    /**
     * Built on the first onFirmwareMissing; confirm opens UpdateActivity for serialNum and cancel
     * just closes it.
     */
    private void showReverseFirmwareDialog() {
        View view = ToolUtils.inflater(activity, R.layout.dialog_reverse_firmware);
        reverseFirmwareDialog = new ContentDialog(activity, view);
        //点击遮罩不可取消
        reverseFirmwareDialog.setDismissable(false);
        TextView confirmLayout = view.findViewById(R.id.confirm);
        TextView cancelLayout = view.findViewById(R.id.cancel);
        confirmLayout.setOnClickListener(clickListener);
        cancelLayout.setOnClickListener(clickListener);
    }

    /**
     * True when the visible part reaches the end of the content, e.g. offset 600 plus extent 400
     * against range 1000 gives 1000 >= 1000.
     */
    private boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        int scrollOffset = recyclerView.computeVerticalScrollOffset();
        int scrollExtent = recyclerView.computeVerticalScrollExtent();
        int scrollRange = recyclerView.computeVerticalScrollRange();
        return scrollOffset + scrollExtent >= scrollRange;
    }


    /**
     * Records the tapped position and hands off using the typed field adapter rather than the raw
     * adapter passed in.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        clickedPosition = position;
        handleItemClick(this.adapter, position);
    }

    /**
     * Looks up the row from the adapter's own data, remembers its id for the unbind confirm, and
     * returns true so the long press counts as handled.
     */
    private boolean onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
        RegisterDevice.Result item = ((RegisterDevice.Result) quickAdapter.getData().get(position));
        selectedSerial = item.getId();
        ToolUtils.showDialog(activity, pairDialog);
        return true;
    }

    /**
     * The row is read before the throttle check, but nothing is stored or opened when OnClickUtil
     * treats the tap as too fast.
     */
    private void handleItemClick(DelegateAdapter<RegisterDevice.Result> adapter, int position) {
        RegisterDevice.Result item = adapter.getData().get(position);
        if (OnClickUtil.isTooFast()) return;
        // The chosen device's id, position, local flag and a Bluetooth flag are saved through
        // ShareUtils under these keys.
        ShareUtils.putString("ITEM_SERIAL_NUMBER", item.getId());
        ShareUtils.putInt("POSITION", position);
        ShareUtils.putInt("isLocal", item.getLocal());
        ShareUtils.putBoolean("BLUETOOTH", true);

        // The Wi-Fi prompt appears only when the stored "WIFI" flag is true and the phone is not
        // on the wifiIsNiu network; with the flag false (its default) the operation screen always
        // opens.
        if (!NetUtil.wifiIsNiu(getActivity()) && ShareUtils.getBoolean("WIFI", false)) {
            // The popup's confirm calls openWifiSettings, which needs popupView set here to
            // dismiss it.
            popupView=new XPopup.Builder(activity)
                    .asConfirm(getResources().getString(R.string.warm_prompt), getString(R.string.common_wifi_tip), this::openWifiSettings)
                    .show();
        } else {
            ToolUtils.startActivity(getActivity(), DeviceOperationActivity.class);
        }
    }

    /**
     * Every pull refreshes the list; the timeout is armed only when offline or on the wifiIsNiu
     * network, otherwise showDevices or onFail ends the refresh.
     */
    private void onRefresh() {
        presenter.refresh();
        // 无网络或连接的是设备WiFi时，延时检查并结束刷新
        if (!NetUtil.isConnected(getActivity()) || NetUtil.wifiIsNiu(getActivity())) {
            // The timeout is only sent from the executor thread; handler was built in initData, so
            // RefreshHandler still runs on that thread's looper.
            TaskExecutor.getInstance().execute(this::scheduleTimeout);
        }
    }

    /**
     * Called from showDevices and onFail; the completion toast appears only when the check
     * passes.
     */
    private void stopRefreshing() {
        // Without this check a list pushed while no pull is in progress would toast "refresh
        // complete" for no refresh.
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
            ToolUtils.shortToast(getString(R.string.common_refresh_complete));
        }
    }

    /**
     * A non-empty list swaps the adapter data and shows the list; an empty one shows the empty
     * layout and leaves the old rows in the hidden adapter.
     */
    @Override
    public void showDevices(List<RegisterDevice.Result> newData) {
        if (newData.size() > 0) {
            binding.noRegisterLayout.setVisibility(View.GONE);
            binding.registeredLayout.setVisibility(View.VISIBLE);
            adapter.setNewData(newData);
        } else {
            binding.noRegisterLayout.setVisibility(View.VISIBLE);
            binding.registeredLayout.setVisibility(View.GONE);
        }
        stopRefreshing();
    }

    /**
     * Unlike stopRefreshing this stops the spinner unconditionally and always toasts the
     * presenter's message.
     */
    @Override
    public void onSyncFailed(String errorMsg) {
        binding.swipeRefreshLayout.setRefreshing(false);
        ToolUtils.shortToast(errorMsg);
    }


    /**
     * Clears the loading view and the permission, Bluetooth, GPS, common and pair dialogs; the
     * not-exist, out-of-range and firmware dialogs are left as they are.
     */
    @Override
    public void onConnecting() {
        hideLoading();
        ToolUtils.dismissDialog(commonDialog);
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(pairDialog);
    }

    /**
     * Follows the shared pattern: close every other dialog so they do not stack, build
     * openGpsDialog if needed, then show it only if it is not already up, so repeated calls show
     * one dialog.
     */
    @Override
    public void onGPSDisabled() {
        hideLoading();
        //不能叠加
        ToolUtils.dismissDialog(commonDialog);
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(pairDialog);
        ToolUtils.dismissDialog(notExistDialog);
        ToolUtils.dismissDialog(outOfDeviceDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        // The null check must come before isShowing below, which would otherwise fail on the first
        // call.
        if (openGpsDialog == null) {
            showOpenGpsDialog();
        }

        if (!openGpsDialog.isShowing() ) {
            ToolUtils.showDialog(activity, openGpsDialog);
        }
    }

    /**
     * While the request-GPS dialog is up the system prompt is skipped so the two do not overlap;
     * otherwise the result goes straight to the presenter's callback.
     */
    @Override
    public void requestLocationPermission(OnPermissionCallback callback) {
        //不能叠加
        if (null != requestGpsDialog && requestGpsDialog.isShowing()) return;
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .request(callback);
    }

    /**
     * DialogUtil's confirm listener; it ignores which dialog and button were pressed and always
     * opens Wi-Fi settings.
     */
    @Override
    public void confirm(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Same pattern as onGPSDisabled, but for the request-GPS dialog that leads to the location
     * permission page.
     */
    @Override
    public void onLocationPermissionDenied() {
        hideLoading();
        //不能叠加
        ToolUtils.dismissDialog(commonDialog);
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(pairDialog);
        ToolUtils.dismissDialog(notExistDialog);
        ToolUtils.dismissDialog(outOfDeviceDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        if (requestGpsDialog == null) {
            showRequestGpsDialog();
        }
        if (!requestGpsDialog.isShowing()) {
            ToolUtils.showDialog(activity, requestGpsDialog);
        }
    }

    /**
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12 (API 31),
     * hence the annotation; like the location request, it is skipped while its own dialog is
     * showing.
     */
    @Override
    @RequiresApi(api = 31)
    public void requestBluetoothPermission(OnPermissionCallback callback) {
        //不能叠加
        if (null != requestBluetoothDialog && requestBluetoothDialog.isShowing()) return;
        XXPermissions.with(this)
                .permission(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
                .request(callback);
    }

    public void onPermissionsGranted(String[] permissions) {

    }

    /**
     * Same pattern, showing the dialog whose confirm opens the Bluetooth permission page on API 31
     * and above.
     */
    @Override
    public void onBluetoothPermissionDenied() {
        hideLoading();
        //不能叠加
        ToolUtils.dismissDialog(commonDialog);
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(pairDialog);
        ToolUtils.dismissDialog(notExistDialog);
        ToolUtils.dismissDialog(outOfDeviceDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        if (requestBluetoothDialog == null) {
            showRequestBluetoothDialog();
        }
        // Returns early when the dialog is already up, so a repeated denial does not show it
        // twice.
        if (requestBluetoothDialog.isShowing()) return;
        ToolUtils.showDialog(activity, requestBluetoothDialog);
    }

    /**
     * Same pattern, showing the dialog whose confirm asks the system to turn Bluetooth on.
     */
    @Override
    public void onBluetoothUnavailable() {
        hideLoading();
        //不能叠加
        ToolUtils.dismissDialog(commonDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(pairDialog);
        ToolUtils.dismissDialog(notExistDialog);
        ToolUtils.dismissDialog(outOfDeviceDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        if (openBluetoothDialog == null) {
            showOpenBluetoothDialog();
        }

        if (!openBluetoothDialog.isShowing()) {
            ToolUtils.showDialog(activity, openBluetoothDialog);
        }
    }



    /**
     * The device reports missing firmware; confirming opens the upgrade screen for it.
     */
    @Override
    public void onFirmwareMissing(RegisterDevice.Result device) {
        ToolUtils.dismissDialog(commonDialog);
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(pairDialog);
        ToolUtils.dismissDialog(notExistDialog);
        ToolUtils.dismissDialog(outOfDeviceDialog);
        // Unlike the other callbacks, this one leaves the loading view alone.
        if (reverseFirmwareDialog == null) {
            showReverseFirmwareDialog();
        }
        // When the dialog is already showing, the first device's serialNum and text are kept and
        // this call is dropped.
        if (reverseFirmwareDialog.isShowing()) {
            return;
        }
        serialNum = device.getId();
        // Falls back to the id when the name is null or empty, the same rule bindItem uses for the
        // row title.
        String deviceName = TextUtils.isEmpty(device.getName()) ? device.getId() : device.getName();
        TextView contentTextView = reverseFirmwareDialog.getContentView().findViewById(R.id.content);
        contentTextView.setText(getString(R.string.reverse_firmware_tip, getString(R.string.reverse_firmware_other_device, deviceName)));
        ToolUtils.showDialog(getActivity(), reverseFirmwareDialog);
    }

    /**
     * Same pattern as the other callbacks, but the message names the device by its id only.
     */
    @Override
    public void onDeviceBindInvalid(RegisterDevice.Result device) {
        //不能叠加
        ToolUtils.dismissDialog(commonDialog);
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(pairDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        ToolUtils.dismissDialog(outOfDeviceDialog);
        if (notExistDialog == null) {
            showInvalidDeviceDialog();
        }
        if (notExistDialog.isShowing()) {
            return;
        }
        TextView contentTextView = notExistDialog.getContentView().findViewById(R.id.content);
        contentTextView.setText(getString(R.string.device_no_exist2, getString(R.string.device_no_exist2_sn, device.getId())));
        ToolUtils.showDialog(getActivity(), notExistDialog);
    }

    @Override
    public void onDeviceOutOf(RegisterDevice.Result targetDevice) {
        //不能叠加
        ToolUtils.dismissDialog(commonDialog);
        ToolUtils.dismissDialog(openBluetoothDialog);
        ToolUtils.dismissDialog(requestBluetoothDialog);
        ToolUtils.dismissDialog(openGpsDialog);
        ToolUtils.dismissDialog(requestGpsDialog);
        ToolUtils.dismissDialog(pairDialog);
        ToolUtils.dismissDialog(reverseFirmwareDialog);
        ToolUtils.dismissDialog(notExistDialog);
        if (outOfDeviceDialog == null) {
            showOutOfDeviceDialog();
        }
        if (outOfDeviceDialog.isShowing()) {
            return;
        }

        // Falls back to the id when the name is null or empty, as bindItem does.
        String deviceName = TextUtils.isEmpty(targetDevice.getName()) ? targetDevice.getId() : targetDevice.getName();

        TextView contentTextView = outOfDeviceDialog.getContentView().findViewById(R.id.content);
        contentTextView.setText(getString(R.string.device_out_of_tip, getString(R.string.device_out_of_other_device, deviceName)));
        ToolUtils.showDialog(getActivity(), outOfDeviceDialog);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both layouts start hidden until showDevices decides between the list and the empty view.
     */
    @Override
    protected void initView() {
        binding.noRegisterLayout.setVisibility(View.GONE);
        binding.registeredLayout.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.green);
        // 设置刷新动画的背景颜色
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // Every pull goes to onRefresh.
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }


    /**
     * Rows are recycled, so every property is first reset to the offline look (grey text, faded
     * image, offline status) and then overridden when the device is connected; skipping the reset
     * would let a recycled row keep another device's colours.
     */
    @Override
    public void bindItem(BaseViewHolder holder, RegisterDevice.Result data) {
        holder.setText(R.id.name, TextUtils.isEmpty(data.getName()) ? data.getId() : data.getName());
        holder.setText(R.id.type, data.getTypeName());
        holder.setTextColor(R.id.name, getResources().getColor(R.color.color_999));
        holder.setTextColor(R.id.type, getResources().getColor(R.color.color_999));
        holder.setImageResource(R.id.statusIcon, R.drawable.no_connected);
        holder.setText(R.id.statusText, getString(R.string.common_device_offline));
        ImageView imageView = holder.getView(R.id.image);
        ImageView warning = holder.getView(R.id.warning);
        imageView.setAlpha(0.4f);
        // 设置动态获取的图片资源
        imageView.setImageResource(data.getModelImageRes());
        holder.setTextColor(R.id.statusText, getResources().getColor(R.color.ccc));
        // The warning icon comes from the live BLE device state, not from the server record in
        // data.
        BLEDevice device=BLEDeviceManager.getInstance(requireActivity().getApplication()).getDevice(data.getId());
        // Shown only when the manager knows the device, its boot state is non-null and
        // EnergyDeviceInfo.isFirmwareMissing accepts it; every other case hides it, including a
        // device that is not in the manager.
        if (device!=null&&device.getBootState()!=null&& EnergyDeviceInfo.isFirmwareMissing(device.getBootState())){
            warning.setVisibility(View.VISIBLE);
        }else{
            warning.setVisibility(View.GONE);
        }
        // A connected row gets dark text, a white card, the connected icon and text, a fully
        // opaque image and green status text; others keep the grey card tint.
        if (data.isConnected()) {
            holder.setTextColor(R.id.name, getResources().getColor(R.color.color_151515));
            holder.setTextColor(R.id.type, getResources().getColor(R.color.color_151515));
            MaterialCardView itemBg = holder.getView(R.id.itemBg);
            itemBg.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            holder.setImageResource(R.id.statusIcon, R.drawable.connected);
            holder.setText(R.id.statusText, getString(R.string.common_connected));
            imageView.setAlpha(1f);
            holder.setTextColor(R.id.statusText, getResources().getColor(R.color.color_4fab7d));
        } else {
            MaterialCardView itemBg = holder.getView(R.id.itemBg);
            itemBg.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_f1f1f1)));
        }

    }

    /**
     * Most dialogs share the ids confirm and cancel, so the branches pick the first showing dialog
     * in a fixed order; because the callbacks dismiss the others first, normally only one matches.
     */
    private void onDialogButtonClick(View v) {
        if (v.getId() == R.id.scanning || (v.getId() == R.id.register)) {
            // Scan and register taps within 1000 ms of the last are dropped before the search
            // screen opens.
            if (OnClickUtil.isTooFast(1000)) return;
            ToolUtils.startActivity(activity, SearchBluetoothDeviceActivity.class);

        } else if (v.getId() == R.id.confirmLayout) {
            ToolUtils.dismissDialog(commonDialog);
        } else if (v.getId() == R.id.confirm) {

            if (openBluetoothDialog != null && openBluetoothDialog.isShowing()) {
                // Asks the system to enable Bluetooth; the dialog is not dismissed here.
                startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && requestBluetoothDialog != null && requestBluetoothDialog.isShowing()) {
                // Opens the app's permission page for the Bluetooth permissions, and only on API
                // 31 and above; below that a confirm on this dialog falls through to the checks
                // that follow.
                XXPermissions.startPermissionActivity(this, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
            } else if (requestGpsDialog != null && requestGpsDialog.isShowing()) {
                XXPermissions.startPermissionActivity(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                ToolUtils.dismissDialog(requestGpsDialog);
            } else if (openGpsDialog != null && openGpsDialog.isShowing()) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                ToolUtils.dismissDialog(openGpsDialog);
            } else if (pairDialog != null && pairDialog.isShowing()) {

                // Unbinds the device remembered from the long press, then closes the dialog.
                presenter.unbindDevice(selectedSerial);
                ToolUtils.dismissDialog(pairDialog);
            } else if (reverseFirmwareDialog != null && reverseFirmwareDialog.isShowing()) {

                // ToolUtils.startActivity takes a string map as the extras for UpdateActivity.
                Map<String, String> bundle = new HashMap<>();
                bundle.put("serialNum", serialNum);
                ToolUtils.dismissDialog(reverseFirmwareDialog);
                ToolUtils.startActivity(activity, UpdateActivity.class, bundle);

            } else if (outOfDeviceDialog != null && outOfDeviceDialog.isShowing()) {
                ToolUtils.dismissDialog(outOfDeviceDialog);
                // Confirming the out-of-range dialog, like the not-exist dialog below, refreshes
                // the list.
                presenter.refresh();

            } else if (notExistDialog != null && notExistDialog.isShowing()) {
                ToolUtils.dismissDialog(notExistDialog);
                presenter.refresh();
            }

        } else if (v.getId() == R.id.cancel) {
            // The not-exist and out-of-range dialogs have no cancel button wired, so they have no
            // branch here.
            if (openBluetoothDialog != null && openBluetoothDialog.isShowing()) {
                ToolUtils.dismissDialog(openBluetoothDialog);
            } else if (requestBluetoothDialog != null && requestBluetoothDialog.isShowing()) {
                ToolUtils.dismissDialog(requestBluetoothDialog);
            } else if (openGpsDialog != null && openGpsDialog.isShowing()) {
                ToolUtils.dismissDialog(openGpsDialog);
            } else if (requestGpsDialog != null && requestGpsDialog.isShowing()) {
                ToolUtils.dismissDialog(requestGpsDialog);
            } else if (pairDialog != null && pairDialog.isShowing()) {
                ToolUtils.dismissDialog(pairDialog);
            } else if (reverseFirmwareDialog != null && reverseFirmwareDialog.isShowing()) {
                ToolUtils.dismissDialog(reverseFirmwareDialog);
            }
        }

    }

    /**
     * The spinner stops before anything else, so a failed pull never leaves it running.
     */
    @Override
    public void onFail(String path, int errorCode, String errorResult) {
        stopRefreshing();
        LoggUtil.e("CSJ---DEVICES_LOCAL_KEY" + path + "MESSAGE==" + errorResult);
        // Failures from requests whose path contains the binding endpoint, or with error code
        // 2000, are only logged; every other failure is also toasted.
        if (path.contains("/device/user/device/binding/") || errorCode == 2000) return;
        ToolUtils.shortToast(errorResult);
    }


    @Override
    public void onError(String tag, okhttp3.Call call, IOException e) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * setPadding replaces the old padding, so running this on every start keeps one status-bar
     * height of top padding rather than adding more each time.
     */
    @Override
    public void onStart() {
        super.onStart();
        binding.rootLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        binding.customTitleLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        setStatusBarColor(R.color.color_f8f8f8);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Removing queued messages stops a pending timeout from touching the binding after the view is
     * gone; the EventBus and DialogUtil cleanup undoes what initData registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        // 释放资源

        EventBusUtils.unregister(this);
        DialogUtil.getInstance().setConfirmListener(null);
    }

    @Override
    public void onSuccess(String tag, String result) {

    }

    @Override
    public void doing(int interval) {

    }

    @Override
    public void refresh(String uid) {
    }

    @Override
    public void stopSuccess() {

    }


    /**
     * Holds the fragment only weakly, so a delayed timeout still in the queue does not keep a
     * destroyed fragment alive.
     */
    private static class RefreshHandler extends Handler {
        private WeakReference<EquipmentFragment> fragmentRef;

        public RefreshHandler(EquipmentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            EquipmentFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // The spinner is stopped and the network tip shown only when the phone is still
                // offline or still on the wifiIsNiu network; otherwise the spinner is left for
                // showDevices or onFail to end.
                if (!NetUtil.isConnected(fragment.getActivity()) || NetUtil.wifiIsNiu(fragment.getActivity())) {
                    fragment.binding.swipeRefreshLayout.setRefreshing(false);
                    // Both calls drop any further queued timeouts, so several quick pulls give one
                    // toast instead of one per pull.
                    removeMessages(MSG_REFRESH_TIMEOUT);
                    ToolUtils.shortToast(fragment.getString(R.string.common_net_tip));
                    fragmentRef.get().handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    /**
     * Message.obtain reuses a pooled message; the 4000 ms delay is how long a pull may spin
     * offline before RefreshHandler checks the network again.
     */
    private void scheduleTimeout() {
        Message message = Message.obtain();
        message.what = MSG_REFRESH_TIMEOUT;
        handler.sendMessageDelayed(message, 4000);
    }

    /**
     * Confirm action of the popup from handleItemClick: opens the system Wi-Fi settings and closes
     * the popup.
     */
    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
        popupView.dismiss();
    }

    @Subscribe
    public void onEvent(EventMessage msg) {
    }

}
