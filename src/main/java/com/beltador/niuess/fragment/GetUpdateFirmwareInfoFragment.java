/*
 * Runs the firmware check-and-download screen for one bound device, identified by a serial number,
 * while a presenter does the device and network work and reports back through the view callbacks
 * here. initData reads the serial number and builds the presenter, and initView wires the clicks
 * and starts in the checking state. Each callback switches between a checking layout, which holds
 * one status text, and an info layout, which holds the version, the size, a download button and a
 * perform button. Connection failures open one of five non-dismissable dialogs, each built on
 * first need. Every dialog button routes into onClick, which tells the dialogs apart by which one
 * is showing.
 */
package com.beltador.niuess.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.XXPermissions;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseFragment;
import com.beltador.niuess.bean.Firmware;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.databinding.FragmentGetUpdateFirmwareInfoBinding;
import com.beltador.niuess.presenter.BLEGetUpdateFirmwareInfoPresenter;
import com.beltador.niuess.util.ProgressAnimator;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.devicebind.BindDeviceManager;
import com.beltador.niuess.view.ContentDialog;

import contract.UpdateFirmwareContract;

public class GetUpdateFirmwareInfoFragment extends BaseFragment<FragmentGetUpdateFirmwareInfoBinding> implements UpdateFirmwareContract.FirmwareUpdateView, View.OnClickListener {
    public static final String TAG = "GetUpdateFirmwareInfo";
    private String serialNo;
    /**
     * Set only by showFirmwareInfo; the perform button hands this item on to
     * UpdateFirmwareFragment.
     */
    private Firmware.Item firmwareItem;
    private UpdateFirmwareContract.FirmwareUpdateContract presenter;
    private ProgressAnimator progressAnimator;
    /**
     * Each of these dialogs stays null until its failure reason first arrives, then is kept and
     * reused; onClick null-checks them for that reason.
     */
    private ContentDialog openBluetoothDialog;
    private ContentDialog requestBluetoothDialog;
    private ContentDialog openGpsDialog;
    private ContentDialog requestGpsDialog;
    private ContentDialog lowPowerDialog;

    /**
     * Public for the system's re-creation, which restores the arguments; the app builds it only
     * through newInstance, so the "serial_no" argument is always set.
     */
    public GetUpdateFirmwareInfoFragment() {}

    /**
     * Despite its name, this only builds the dialog; onConnectFailed shows it through
     * ToolUtils.showDialog. Both buttons share onClick, and non-dismissable means the user must
     * tap one of them.
     */
    private void showOpenBluetoothDialog() {
        View view = ToolUtils.inflater(activity, R.layout.dialog_open_bluetooth);
        openBluetoothDialog = new ContentDialog(activity, view);
        openBluetoothDialog.setDismissable(false);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Same build-only pattern as the other dialog builders; its confirm button leads to the
     * Bluetooth permission settings, and only on Android 12 and above.
     */
    private void showRequestBluetoothDialog() {
        View view = ToolUtils.inflater(activity, R.layout.dialog_request_bluetooth);
        requestBluetoothDialog = new ContentDialog(activity, view);
        requestBluetoothDialog.setDismissable(false);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Builds the dialog whose confirm button opens the system location settings.
     */
    private void showOpenGpsDialog() {
        View view = ToolUtils.inflater(activity, R.layout.dialog_open_gps);
        openGpsDialog = new ContentDialog(activity, view);
        openGpsDialog.setDismissable(false);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Builds the dialog whose confirm button opens the settings page for the coarse and fine
     * location permissions.
     */
    private void showRequestGpsDialog() {
        View view = ToolUtils.inflater(activity, R.layout.dialog_request_gps);
        requestGpsDialog = new ContentDialog(activity, view);
        requestGpsDialog.setDismissable(false);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Only a confirm button is wired, and tapping it closes the activity, so a low battery ends
     * the flow.
     */
    private void showLowPowerDialog() {
        View view = ToolUtils.inflater(activity, R.layout.dialog_update_firmware_low_power);
        lowPowerDialog = new ContentDialog(activity, view);
        lowPowerDialog.setDismissable(false);
        TextView confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
    }

    public static GetUpdateFirmwareInfoFragment newInstance(String serialNo) {
        Bundle bundle = new Bundle();
        // The key must match the one initData reads.
        bundle.putString("serial_no", serialNo);
        GetUpdateFirmwareInfoFragment fragment = new GetUpdateFirmwareInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_get_update_firmware_info;
    }

    @Override
    protected void initData() {
        // An absent or empty serial number throws AssertionError, so the screen cannot run without
        // one.
        serialNo = getArguments().getString("serial_no", null);
        if (TextUtils.isEmpty(serialNo)) {
            throw new AssertionError("序列号不能为空");
        }
        progressAnimator = new ProgressAnimator();

        BindDeviceManager manager = BindDeviceManager.getInstance(activity);
        RegisterDevice.Result device = manager.getDevice(serialNo);
        // A serial number that BindDeviceManager does not know leaves the layout's default image
        // in place.
        if (device != null) {
            binding.deviceImage.setImageResource(device.getModelImageRes());
        }

        // The presenter receives this fragment as the view it reports to, along with the
        // application context and the fragment's lifecycle.
        presenter = new BLEGetUpdateFirmwareInfoPresenter(requireActivity().getApplication(), getLifecycle(), serialNo,this);
    }


    @Override
    protected void initView() {
        setStatusBarColor(R.color.color_f8f8f8);
        binding.updatePerformTapView.setOnClickListener(this);
        binding.titleBar.getTitleBarLeftBtn().setOnClickListener(this);
        // The screen starts in the checking state before the presenter has reported anything.
        showCheckingState();
    }


    @Override
    public void showLoading2() {
        binding.infoLayout.setVisibility(View.INVISIBLE);
        binding.checkingLayout.setVisibility(View.VISIBLE);
        binding.titleBar.setTitleBarTitle(R.string.upgrade_title_check);
        binding.checkingText.setText(R.string.upgrade_getting_info);
    }

    /**
     * Resets the checking text first so the user sees progress, then asks the presenter for a new
     * check.
     */
    @Override
    public void retryCheck() {
        binding.infoLayout.setVisibility(View.INVISIBLE);
        binding.checkingLayout.setVisibility(View.VISIBLE);
        binding.titleBar.setTitleBarTitle(R.string.upgrade_title_check);
        binding.checkingText.setText(R.string.upgrade_getting_info);
        presenter.startFirmwareCheck();
    }


    /**
     * For each known reason: build the dialog if needed, and stop if it is already up, so repeated
     * failures never stack copies. Then re-test the condition, because it may have cleared
     * meanwhile. Example: "gps_disable" arrives but GPS is already on, so isGpsEnabled is true and
     * the presenter retries instead of showing the dialog.
     */
    @Override
    public void onConnectFailed(String reason) {
        String.format("show connect failed: %s", reason);
        switch (reason) {
            case "gps_permission": {
                if (requestGpsDialog == null) {
                    showRequestGpsDialog();
                }
                if (requestGpsDialog.isShowing()) {
                    break;
                }
                if (!presenter.hasLocationPermission()) {
                    ToolUtils.showDialog(requireActivity(), requestGpsDialog);
                } else {
                    presenter.retry();
                }
            }
            break;
            case "ble_permission": {
                if (requestBluetoothDialog == null) {
                    showRequestBluetoothDialog();
                }
                if (requestBluetoothDialog.isShowing()) {
                    break;
                }
                // Below Android 12 the dialog is always shown for this reason; from Android 12 it
                // is shown only while the presenter reports the Bluetooth permission missing,
                // otherwise the presenter retries.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !presenter.hasBluetoothPermission()) {
                    ToolUtils.showDialog(requireActivity(), requestBluetoothDialog);
                } else {
                    presenter.retry();
                }
            }
            break;
            case "gps_disable": {
                if (openGpsDialog == null) {
                    showOpenGpsDialog();
                }
                if (openGpsDialog.isShowing()) {
                    break;
                }
                if (!presenter.isGpsEnabled()) {
                    ToolUtils.showDialog(requireActivity(), openGpsDialog);
                } else {
                    presenter.retry();
                }
            }
            break;
            case "ble_disable": {
                if (openBluetoothDialog == null) {
                    showOpenBluetoothDialog();
                }
                if (openBluetoothDialog.isShowing()) {
                    break;
                }
                if (!presenter.isBluetoothAvailable()) {
                    ToolUtils.showDialog(requireActivity(), openBluetoothDialog);
                } else {
                    presenter.retry();
                }
            }
            break;
            // Unlike the other reasons, there is no re-check or retry here; the dialog is simply
            // shown unless it is already up.
            case "low_power": {
                // 低电量情况
                if (lowPowerDialog == null) {
                    showLowPowerDialog();
                }
                if (lowPowerDialog.isShowing()) {
                    break;
                }
                ToolUtils.showDialog(requireActivity(), lowPowerDialog);
            }
            break;
            default:
                // Any reason not listed, for example a plain connection drop, goes straight to
                // another attempt with no dialog.
                presenter.retry();
                break;
        }
    }

    @Override
    public void showRecoveryView() {
        binding.infoLayout.setVisibility(View.VISIBLE);
        binding.checkingLayout.setVisibility(View.INVISIBLE);
        binding.titleBar.setTitleBarTitle(R.string.upgrade_title_recovery);
        binding.updatePerformTapView.setVisibility(View.VISIBLE);
        binding.updateDownloadTapView.setVisibility(View.INVISIBLE);
        binding.progressBar.setProgress(0);
    }

    /**
     * All dialog layouts share the confirm and cancel ids, so the branches tell dialogs apart by
     * isShowing. The order sets priority: the low-power dialog is checked first, then Bluetooth,
     * then GPS.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            // Cancel on any dialog dismisses all four permission or service dialogs and closes the
            // activity. A cancel with no such dialog showing closes it too.
            if ((openBluetoothDialog != null && openBluetoothDialog.isShowing()) || (requestBluetoothDialog != null && requestBluetoothDialog.isShowing()) || (openGpsDialog != null && openGpsDialog.isShowing()) || requestGpsDialog != null && requestGpsDialog.isShowing()) {
                ToolUtils.dismissDialog(openBluetoothDialog);
                ToolUtils.dismissDialog(requestBluetoothDialog);
                ToolUtils.dismissDialog(openGpsDialog);
                ToolUtils.dismissDialog(requestGpsDialog);
                requireActivity().finish();
            } else {
                requireActivity().finish();
            }
        } else if (v.getId() == R.id.confirm) {
            if (lowPowerDialog != null && lowPowerDialog.isShowing()) {
                ToolUtils.dismissDialog(lowPowerDialog);
                requireActivity().finish();
            } else if (openBluetoothDialog != null && openBluetoothDialog.isShowing()) {
                ToolUtils.dismissDialog(openBluetoothDialog);
                // On Android 12 and above the enable request needs BLUETOOTH_CONNECT; without it
                // the dialog only closes and nothing else happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(requireActivity(), "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // This is the platform's request-enable-Bluetooth action. It starts without a
                // result callback, so this fragment is not told whether the user agreed.
                Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && requestBluetoothDialog != null && requestBluetoothDialog.isShowing()) {
                ToolUtils.dismissDialog(requestBluetoothDialog);
                // Opens the XXPermissions settings page for the two Bluetooth runtime permissions,
                // instead of a request prompt, so the user grants them by hand.
                XXPermissions.startPermissionActivity(this, "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
            } else if (requestGpsDialog != null && requestGpsDialog.isShowing()) {
                ToolUtils.dismissDialog(requestGpsDialog);
                XXPermissions.startPermissionActivity(this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
            } else if (openGpsDialog != null && openGpsDialog.isShowing()) {
                ToolUtils.dismissDialog(openGpsDialog);
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        } else if (v.getId() == R.id.updateDownloadTapView) {
            presenter.startDownload();
        } else if (v.getId() == R.id.updatePerformTapView) {
            // Replaces this fragment in the shared container with the update screen, tagged by
            // class name, passing the firmware item found earlier.
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_view, UpdateFirmwareFragment.newInstance(firmwareItem), UpdateFirmwareFragment.class.getName())
                    .commit();
        } else if (v.getId() == R.id.left) {
            // The title bar's left button, wired in initView, leaves the flow.
            requireActivity().finish();
        }
    }

    @Override
    public void showFirmwareInfo(Firmware.Item firmware) {
        // Kept for the perform button, which needs the item after the download.
        this.firmwareItem = firmware;
        binding.infoLayout.setVisibility(View.VISIBLE);
        binding.checkingLayout.setVisibility(View.INVISIBLE);
        binding.titleBar.setTitleBarTitle(R.string.upgrade_title_recovery);
        RegisterDevice.Result device = BindDeviceManager.getInstance(requireActivity().getApplication()).getDevice(serialNo);
        if (device != null) {
            binding.deviceTypeText.setText(device.getTypeName());
        }
        binding.versionText.setText(getString(R.string.upgrade_info_name, firmware.getVersionNumber()));
        // The size string is parsed as a byte count. Example: "3145728" gives 3072 KB and 3 MB,
        // and since 3 > 1 it shows 3 MB. "524288" gives 512 KB and 0.5 MB, so it shows 512 KB.
        // Exactly 1048576 gives 1.0 MB, which is not > 1, so it shows 1024 KB.
        float sizeKB = Float.parseFloat(firmware.getSize()) / 1024.0F;
        float sizeMB = sizeKB / 1024.0F;
        if (sizeMB > 1.0F) {
            binding.sizeText.setText(getString(R.string.upgrade_info_size_mb, Math.round(sizeMB)));
        } else {
            binding.sizeText.setText(getString(R.string.upgrade_info_size_kb, Math.round(sizeKB)));
        }

        binding.updatePerformTapView.setVisibility(View.INVISIBLE);
        binding.downloadText.setText(R.string.upgrade_download);
        binding.updateDownloadTapView.setVisibility(View.VISIBLE);
        // The listener is attached again here because showDownloadProgress removes it.
        binding.updateDownloadTapView.setOnClickListener(this);
        binding.updateDownloadTapView.setBackgroundColor(getResources().getColor(R.color.color_4fab7d));
    }

    /**
     * While a download runs, the button is disabled by removing its listener and greying it. This
     * stops a second download from starting until showFirmwareInfo or showDownloadError restores
     * the listener.
     */
    @Override
    public void showDownloadProgress(float progress) {
        binding.infoLayout.setVisibility(View.VISIBLE);
        binding.checkingLayout.setVisibility(View.INVISIBLE);
        binding.titleBar.setTitleBarTitle(R.string.upgrade_title_recovery);
        binding.updatePerformTapView.setVisibility(View.INVISIBLE);
        // The cast truncates, so 42.9 shows and animates as 42.
        binding.downloadText.setText(getString(R.string.upgrade_download_progress, (int) progress));
        binding.updateDownloadTapView.setVisibility(View.VISIBLE);
        binding.updateDownloadTapView.setOnClickListener(null);
        binding.updateDownloadTapView.setBackgroundColor(getResources().getColor(R.color.ccc));
        progressAnimator.progress(binding.progressBar, (int) progress);
        String.format("下载进度: %f", progress);
    }


    @Override
    public void showGetInfoError(String error) {
        String.format("show get firmware info error: %s", error);
        binding.infoLayout.setVisibility(View.INVISIBLE);
        binding.checkingLayout.setVisibility(View.VISIBLE);
        binding.titleBar.setTitleBarTitle(R.string.upgrade_title_check);
        // Only "no_update" and "network_error" map to string resources; any other code is shown as
        // raw text.
        if (error.equals("no_update")) {
            binding.checkingText.setText(R.string.upgrade_no_info);
        } else if (error.equals("network_error")) {
            binding.checkingText.setText(R.string.common_net_tip);
        } else {
            binding.checkingText.setText(error);
        }
    }


    /**
     * Gives the same checking view as showLoading2, and initView calls it to set the first state.
     */
    @Override
    public void showCheckingState() {
        binding.infoLayout.setVisibility(View.INVISIBLE);
        binding.checkingLayout.setVisibility(View.VISIBLE);
        binding.titleBar.setTitleBarTitle(R.string.upgrade_title_check);
        binding.checkingText.setText(R.string.upgrade_getting_info);
    }

    @Override
    public void showDownloadError(String error) {
        // After the toast, the download button gets its listener and green color back so the user
        // can tap it to try again.
        ToolUtils.shortToast(error);
        binding.infoLayout.setVisibility(View.VISIBLE);
        binding.checkingLayout.setVisibility(View.INVISIBLE);
        binding.titleBar.setTitleBarTitle(R.string.upgrade_title_recovery);
        binding.updatePerformTapView.setVisibility(View.INVISIBLE);
        binding.updateDownloadTapView.setVisibility(View.VISIBLE);
        binding.updateDownloadTapView.setOnClickListener(this);
        binding.updateDownloadTapView.setBackgroundColor(getResources().getColor(R.color.color_4fab7d));
    }


}
