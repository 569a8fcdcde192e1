/*
 * Drives the screen for a Bluetooth firmware update of a bound device: it shows one of three
 * panels (updating, success, failure) and turns connection errors into dialogs. The presenter is
 * built in initData from the firmware item passed through newInstance, and calls back into the
 * UpdateView methods to switch panels, show progress or report errors. Five lazily built dialogs
 * share confirm and cancel button ids that all go to the single onClick, which tells them apart by
 * which dialog is currently showing, checked in a fixed order. Whether the updating panel is
 * visible is the only update state, read by isUpdating to block leaving mid-update.
 */
package com.beltador.niuess.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseFragment;
import com.beltador.niuess.bean.Firmware;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.databinding.UpdateFirmwareBinding;
import com.beltador.niuess.presenter.BLEUpdateFirmwarePresenter;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.devicebind.BindDeviceManager;
import com.beltador.niuess.view.ContentDialog;
import contract.FirmwareUpdateContract;

/**
 * Acts both as the presenter's view and as the click listener for the title bar, the panel buttons
 * and every dialog button, so onClick has to tell every source apart by view id.
 */
public class UpdateFirmwareFragment extends BaseFragment<UpdateFirmwareBinding> implements FirmwareUpdateContract.UpdateView, View.OnClickListener {
    public static final String TAG = "UpdateFirmwareFragment";
    /**
     * Each dialog field stays null until its show method first builds it, and is reused after
     * that.
     */
    private ContentDialog lowPowerDialog;
    private FirmwareUpdateContract.UpdatePresenter presenter;
    private ContentDialog requestBluetoothDialog;
    private ContentDialog requestGpsDialog;
    private ContentDialog updateTipsDialog;

    /**
     * Public for the system's re-creation, which restores the arguments; the app builds it only
     * through newInstance, which guarantees the arguments bundle carries the firmware item.
     */
    public UpdateFirmwareFragment() {
    }

    /**
     * Stores the item under the same key that initData reads back, so the two strings must stay
     * equal.
     */
    public static UpdateFirmwareFragment newInstance(Firmware.Item firmwareUpdateInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("firmware_update_info", firmwareUpdateInfo);
        UpdateFirmwareFragment updateFirmwareFragment = new UpdateFirmwareFragment();
        updateFirmwareFragment.setArguments(bundle);
        return updateFirmwareFragment;
    }

    @Override // com.beltador.niuess.base.BaseFragment
    protected int getLayoutId() {
        return R.layout.fragment_update_firmware;
    }

    @Override // com.beltador.niuess.base.BaseFragment
    protected void initView() {
        setStatusBarColor(R.color.color_f8f8f8);
        this.binding.finishButton.setOnClickListener(this);
        this.binding.retryButton.setOnClickListener(this);
        this.binding.titleBar.getTitleBarLeftBtn().setOnClickListener(this);
    }

    @Override // com.beltador.niuess.base.BaseFragment
    protected void initData() {
        // Throws ClassCastException if the arguments hold something other than a Firmware.Item
        // under this key.
        Firmware.Item item = (Firmware.Item) getArguments().getSerializable("firmware_update_info");
        // The device is looked up by the item's device id; if it is not bound, the success
        // description keeps its layout text instead of naming the device type.
        RegisterDevice.Result device = BindDeviceManager.getInstance(requireActivity().getApplication()).getDevice(item.getDeviceId());
        if (device != null) {
            this.binding.firmwareUpdateSuccessDescription.setText(getString(R.string.upgrade_success_description, device.getTypeName()));
        }
        // The presenter gets the fragment lifecycle and this view, so its callbacks into the
        // methods below start only after the binding exists.
        this.presenter = new BLEUpdateFirmwarePresenter(requireActivity().getApplication(), getLifecycle(), item, this);
    }

    /**
     * The updating panel's visibility stands in for update state; showPreparing, showProgress,
     * restartUpdate and confirm on the tips dialog make it visible, while success and failure hide
     * it.
     */
    public boolean isUpdating() {
        return this.binding.firmwareUpdatingLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Holds the most recent popup so its confirm callback can dismiss it; each call to
     * showUnableUpdatePopup replaces it.
     */
    private BasePopupView unableUpdatePopup;

    @Override // contract.FirmwareUpdateContract.UpdateView
    public void showPreparing() {
        this.binding.titleBar.setTitleBarTitle(R.string.upgrade_title_update);
        this.binding.firmwareUpdatingLayout.setVisibility(View.VISIBLE);
        this.binding.firmwareUpdateSuccessLayout.setVisibility(View.INVISIBLE);
        this.binding.firmwareUpdateFailLayout.setVisibility(View.INVISIBLE);
        // Progress starts from zero so that a new run does not keep the bar from an earlier
        // attempt.
        this.binding.progressBar.setProgress(0.0f);
    }

    @Override // contract.FirmwareUpdateContract.UpdateView
    public void showProgress(float progress, Long remainTime) {
        String.format("show updating: progress(%f), remain(%d)", Float.valueOf(progress), remainTime);
        this.binding.titleBar.setTitleBarTitle(R.string.upgrade_title_update);
        this.binding.firmwareUpdatingLayout.setVisibility(View.VISIBLE);
        this.binding.firmwareUpdateSuccessLayout.setVisibility(View.INVISIBLE);
        this.binding.firmwareUpdateFailLayout.setVisibility(View.INVISIBLE);
        // The float is passed to the bar unchanged, so it must use the same range the bar expects.
        this.binding.progressBar.setProgress(progress);
        // A null remaining time means no estimate, and the plain updating title is shown instead.
        if (remainTime == null) {
            this.binding.firmwareUpdatingTitle.setText(R.string.upgrade_updating);
        } else {
            // Remaining time is given in milliseconds and shown in minutes
            this.binding.firmwareUpdatingTitle.setText(getString(R.string.upgrade_updating_remain_time, Integer.valueOf(Math.round((((float) remainTime.longValue()) / 1000.0f) / 60.0f))));
        }
    }

    @Override // contract.FirmwareUpdateContract.UpdateView
    public void showReadyView() {
        this.binding.firmwareUpdatingLayout.setVisibility(View.INVISIBLE);
        this.binding.firmwareUpdateSuccessLayout.setVisibility(View.VISIBLE);
        this.binding.firmwareUpdateFailLayout.setVisibility(View.INVISIBLE);
        this.binding.titleBar.setTitleBarTitle(R.string.upgrade_title_update);
    }

    /**
     * Shown when the user tries to leave while the update is running; the popup only informs, and
     * its single confirm button dismisses it.
     */
    public void showUnableUpdatePopup() {
        BasePopupView popupView = new XPopup.Builder(this.activity)
            .asConfirm(getResources().getString(R.string.warm_prompt),
                getString(R.string.update_unable), "",
                getString(R.string.common_confirm), () -> UpdateFirmwareFragment.this.dismissUnableUpdatePopup(),
                null, true).show();
        unableUpdatePopup = popupView;
    }

    /**
     * Relies on unableUpdatePopup having been set by showUnableUpdatePopup, which is the only
     * place that registers this callback.
     */
    private void dismissUnableUpdatePopup() {
        unableUpdatePopup.dismiss();
    }

    @Override // contract.FirmwareUpdateContract.UpdateView
    public void showFailure(String message) {
        this.binding.titleBar.setTitleBarTitle(R.string.upgrade_title_update);
        this.binding.firmwareUpdatingLayout.setVisibility(View.INVISIBLE);
        this.binding.firmwareUpdateSuccessLayout.setVisibility(View.INVISIBLE);
        this.binding.firmwareUpdateFailLayout.setVisibility(View.VISIBLE);
    }

    @Override // contract.FirmwareUpdateContract.UpdateView
    public void restartUpdate() {
        this.binding.firmwareUpdatingLayout.setVisibility(View.VISIBLE);
        this.binding.firmwareUpdateSuccessLayout.setVisibility(View.INVISIBLE);
        this.binding.firmwareUpdateFailLayout.setVisibility(View.INVISIBLE);
        this.binding.titleBar.setTitleBarTitle(R.string.upgrade_title_update);
        this.binding.progressBar.setProgress(0.0f);
        // The panels are reset before the presenter is called, so a progress callback that comes
        // back at once lands on a zeroed bar.
        this.presenter.startUpgrade();
    }

    @Override // contract.FirmwareUpdateContract.UpdateView
    public void showConnectError(String error) {
        String.format("show connect failed: %s", error);
        // A null error throws NullPointerException here, before any view changes.
        error.hashCode();
        // The maximum char value marks an unmatched error, which falls to the default branch of
        // the second switch and shows the failure panel.
        char errorType = 65535;
        switch (error) {
            // A low power error is handled in place and returns, so it never reaches the second
            // switch and is shown even while the failure panel is up.
            case "low_power":
                if (this.lowPowerDialog == null) {
                    showLowPowerDialog();
                }
                // The isShowing check keeps repeated reports of the same error from stacking a
                // second copy of the dialog.
                if (this.lowPowerDialog.isShowing()) {
                    return;
                }
                ToolUtils.showDialog(requireActivity(), this.lowPowerDialog);
                return;
            case "gps_permission":
                errorType = 0;
                break;
            case "ble_permission":
                errorType = 1;
                break;
            case "gps_disable":
                errorType = 2;
                break;
            case "ble_disable":
                errorType = 3;
                break;
        }
        // Permission and service errors are ignored while the failure view is shown
        switch (errorType) {
            case 0:
                if (this.binding.firmwareUpdateFailLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (this.requestGpsDialog == null) {
                    showRequestGpsDialog();
                }
                if (this.requestGpsDialog.isShowing()) {
                    return;
                }
                // The permission is checked again before prompting; if it has been granted by now
                // the presenter is simply started again.
                if (this.presenter.hasLocationPermission()) {
                    this.presenter.start();
                    return;
                } else {
                    ToolUtils.showDialog(requireActivity(), this.requestGpsDialog);
                    return;
                }
            case 1:
                if (this.binding.firmwareUpdateFailLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (this.requestBluetoothDialog == null) {
                    showRequestBluetoothDialog();
                }
                if (this.requestBluetoothDialog.isShowing()) {
                    return;
                }
                // Below Android 12 the request dialog is shown without asking the presenter; from
                // Android 12 on it is shown only while the permission is still missing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !this.presenter.hasBluetoothPermission()) {
                    ToolUtils.showDialog(requireActivity(), this.requestBluetoothDialog);
                    return;
                } else {
                    this.presenter.start();
                    return;
                }
            case 2:
                if (this.binding.firmwareUpdateFailLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (this.openGpsDialog == null) {
                    showOpenGpsDialog();
                }
                if (this.openGpsDialog.isShowing()) {
                    return;
                }
                // If location services were turned on in the meantime, the presenter restarts
                // instead of asking again.
                if (this.presenter.isGpsEnabled()) {
                    this.presenter.start();
                    return;
                } else {
                    ToolUtils.showDialog(requireActivity(), this.openGpsDialog);
                    return;
                }
            case 3:
                if (this.binding.firmwareUpdateFailLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (this.openBluetoothDialog == null) {
                    showOpenBluetoothDialog();
                }
                if (this.openBluetoothDialog.isShowing()) {
                    return;
                }
                // Same recheck for the Bluetooth adapter: enabled now means restart, otherwise
                // prompt to turn it on.
                if (this.presenter.isBluetoothEnabled()) {
                    this.presenter.start();
                    return;
                } else {
                    ToolUtils.showDialog(requireActivity(), this.openBluetoothDialog);
                    return;
                }
            default:
                // Any other error string ends on the failure panel, from which retry leads back
                // through the tips dialog.
                this.binding.titleBar.setTitleBarTitle(R.string.upgrade_title_update);
                this.binding.firmwareUpdatingLayout.setVisibility(View.INVISIBLE);
                this.binding.firmwareUpdateSuccessLayout.setVisibility(View.INVISIBLE);
                this.binding.firmwareUpdateFailLayout.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Retry does not restart at once; it opens the tips dialog, and the restart happens when
        // that dialog is confirmed.
        if (view.getId() == R.id.reTry) {
            if (this.updateTipsDialog == null) {
                showUpdateTipsDialog();
            }
            if (!this.updateTipsDialog.isShowing()) {
                ToolUtils.showDialog(requireActivity(), this.updateTipsDialog);
                return;
            }
            return;
        }
        if (view.getId() == R.id.finish) {
            requireActivity().finish();
            return;
        }
        // Cancel first closes the tips dialog if it is open; if none of the four Bluetooth or
        // location dialogs is showing either, the screen closes.
        if (view.getId() == R.id.cancel) {
            Dialog updateTips = this.updateTipsDialog;
            if (updateTips != null && updateTips.isShowing()) {
                ToolUtils.dismissDialog(this.updateTipsDialog);
                return;
            }
            Dialog openBluetooth = this.openBluetoothDialog;
            if (openBluetooth == null || !openBluetooth.isShowing()) {
                Dialog requestBluetooth = this.requestBluetoothDialog;
                if (requestBluetooth == null || !requestBluetooth.isShowing()) {
                    Dialog openGps = this.openGpsDialog;
                    if (openGps == null || !openGps.isShowing()) {
                        Dialog requestGps = this.requestGpsDialog;
                        if (requestGps == null || !requestGps.isShowing()) {
                            requireActivity().finish();
                            return;
                        }
                    }
                }
            }
            // All four are dismissed without checking which one is open, then the failure panel is
            // shown so the user can retry later.
            ToolUtils.dismissDialog(this.openBluetoothDialog);
            ToolUtils.dismissDialog(this.requestBluetoothDialog);
            ToolUtils.dismissDialog(this.openGpsDialog);
            ToolUtils.dismissDialog(this.requestGpsDialog);
            this.binding.titleBar.setTitleBarTitle(R.string.upgrade_title_update);
            this.binding.firmwareUpdatingLayout.setVisibility(View.INVISIBLE);
            this.binding.firmwareUpdateSuccessLayout.setVisibility(View.INVISIBLE);
            this.binding.firmwareUpdateFailLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Besides confirm, only the title bar's left button is handled here; clicks from any other
        // view are ignored.
        if (view.getId() != R.id.confirm) {
            if (view.getId() == R.id.left) {
                // Leaving is blocked only while the updating panel is visible; on success or
                // failure the activity simply finishes.
                if (isUpdating()) {
                    showUnableUpdatePopup();
                    return;
                } else {
                    requireActivity().finish();
                    return;
                }
            }
            return;
        }
        // Confirm on the tips dialog is checked first; it resets the panels to updating at zero
        // progress and starts the presenter again.
        Dialog updateTips = this.updateTipsDialog;
        if (updateTips != null && updateTips.isShowing()) {
            ToolUtils.dismissDialog(this.updateTipsDialog);
            this.binding.firmwareUpdateFailLayout.setVisibility(View.INVISIBLE);
            this.binding.firmwareUpdatingLayout.setVisibility(View.VISIBLE);
            this.binding.firmwareUpdateSuccessLayout.setVisibility(View.INVISIBLE);
            this.binding.progressBar.setProgress(0.0f);
            this.presenter.start();
            return;
        }
        // The low power dialog has only a confirm button, which just closes it without retrying.
        Dialog lowPower = this.lowPowerDialog;
        if (lowPower != null && lowPower.isShowing()) {
            ToolUtils.dismissDialog(this.lowPowerDialog);
            return;
        }
        Dialog openBluetooth = this.openBluetoothDialog;
        if (openBluetooth != null && openBluetooth.isShowing()) {
            ToolUtils.dismissDialog(this.openBluetoothDialog);
            // Enabling Bluetooth needs BLUETOOTH_CONNECT on Android 12 and later
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(requireActivity(), "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Asks the system to turn Bluetooth on; the result is not awaited here.
            startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
            return;
        }
        // The Bluetooth permission branch applies only from Android 12, where BLUETOOTH_CONNECT
        // and BLUETOOTH_SCAN are runtime permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Dialog requestBluetooth = this.requestBluetoothDialog;
            if (requestBluetooth != null && requestBluetooth.isShowing()) {
                ToolUtils.dismissDialog(this.requestBluetoothDialog);
                // Sends the user to the app's permission settings through XXPermissions instead of
                // showing a runtime request.
                XXPermissions.startPermissionActivity(this, "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
                return;
            }
        }
        Dialog requestGps = this.requestGpsDialog;
        if (requestGps != null && requestGps.isShowing()) {
            ToolUtils.dismissDialog(this.requestGpsDialog);
            // Location permission, which these checks require, is granted the same way through the
            // settings page.
            XXPermissions.startPermissionActivity(this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        } else {
            Dialog openGps = this.openGpsDialog;
            // If no dialog matched, the confirm click comes from a view this method does not
            // handle and is ignored.
            if (openGps == null || !openGps.isShowing()) {
                return;
            }
            ToolUtils.dismissDialog(this.openGpsDialog);
            // Opens the system location settings so the user can turn location services on.
            startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        }
    }

    /**
     * Each builder inflates its layout, wraps it in a dialog that setDismissable(false) keeps open
     * until a button is pressed, and sends both buttons to onClick.
     */
    private void showOpenBluetoothDialog() {
        View view = ToolUtils.inflater(this.activity, R.layout.dialog_open_bluetooth);
        this.openBluetoothDialog = new ContentDialog(this.activity, view);
        this.openBluetoothDialog.setDismissable(false);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    private void showRequestBluetoothDialog() {
        View view = ToolUtils.inflater(this.activity, R.layout.dialog_request_bluetooth);
        this.requestBluetoothDialog = new ContentDialog(this.activity, view);
        this.requestBluetoothDialog.setDismissable(false);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    private ContentDialog openBluetoothDialog;

    private ContentDialog openGpsDialog;

    /**
     * The dialogs share the confirm and cancel ids, so onClick's order of isShowing checks decides
     * which action a click triggers.
     */
    private void showOpenGpsDialog() {
        View view = ToolUtils.inflater(this.activity, R.layout.dialog_open_gps);
        this.openGpsDialog = new ContentDialog(this.activity, view);
        this.openGpsDialog.setDismissable(false);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    private void showRequestGpsDialog() {
        View view = ToolUtils.inflater(this.activity, R.layout.dialog_request_gps);
        this.requestGpsDialog = new ContentDialog(this.activity, view);
        this.requestGpsDialog.setDismissable(false);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Only confirm is wired here, so this dialog can be closed only through the confirm branch of
     * onClick.
     */
    private void showLowPowerDialog() {
        View view = ToolUtils.inflater(this.activity, R.layout.dialog_update_firmware_low_power);
        this.lowPowerDialog = new ContentDialog(this.activity, view);
        this.lowPowerDialog.setDismissable(false);
        view.findViewById(R.id.confirm).setOnClickListener(this);
    }

    /**
     * Confirm on this dialog restarts the update and cancel just closes it, both handled in
     * onClick.
     */
    private void showUpdateTipsDialog() {
        View view = ToolUtils.inflater(this.activity, R.layout.dialog_update_firmware_tips);
        this.updateTipsDialog = new ContentDialog(this.activity, view);
        this.updateTipsDialog.setDismissable(false);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }
}
