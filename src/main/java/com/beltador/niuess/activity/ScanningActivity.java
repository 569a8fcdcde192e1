/*
 * Scans a QR code from the live camera or from one picked gallery image, takes the decoded text as
 * a device serial number, and sends a PUT binding request for it through the shared ApiClient.
 * Replies come back through the ApiClient callbacks. onSuccess shows a success dialog with the
 * device picture, onFail shows an "already bound" dialog or a generic failure dialog, and onError
 * routes into onFail. While any of the three dialogs is showing, new scan results are ignored.
 * Spotting restarts when the shared TimerUtil fires action 1002, 1500 ms after a result. The
 * ApiClient listener is added in onStart and removed in onStop.
 */
package com.beltador.niuess.activity;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.databinding.ActivityScanningBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.Constact;
import com.beltador.niuess.util.GlideEngine;
import com.beltador.niuess.util.LoggUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.TimerUtil;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.devicebind.BindDeviceManager;
import com.beltador.niuess.view.ContentDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码
 */
public class ScanningActivity extends BaseActivity<ActivityScanningBinding> implements QRCodeView.Delegate, TimerUtil.TimerListenerCallback, ApiClient.ResultCallback {

    private static final int SCAN_REQUEST_CODE = 666;
    private ContentDialog successDialog;
    private ContentDialog failDialog;
    /**
     * Created lazily by createExistDialog the first time onFail sees an already-bound message, so
     * it can be null; the isShowing checks in this class test for null first.
     */
    private ContentDialog existDialog;
    private View successView;
    private TextView cancelButton;
    private TextView confirmButton;
    private View failView;
    private int cameraRequestCode = 2003;
    private TextView connectButton;
    /**
     * Last non-empty scan result; refresh resends the binding for it, and it is saved under
     * ITEM_SERIAL_NUMBER before DeviceOperationActivity opens.
     */
    private String serialNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanning;
    }

    @Override
    protected void initData() {
        binding.chooseImageButton.setOnClickListener(clickListener);
        binding.chooseImageTitle.setOnClickListener(clickListener);
        binding.backButton.setOnClickListener(clickListener);
        // Makes this activity the shared timer's callback, so doing() receives the delayed restart
        // actions started by this class.
        TimerUtil.getInstance().setListenerCallback(this);
        binding.qrCodeView.setDelegate(this);
        // initDialogs attaches clickListener to the dialog buttons; that field is already set
        // because field initializers run during construction.
        initDialogs();
        binding.addButton.setOnClickListener(clickListener);
        binding.flashlightTitle.setOnClickListener(clickListener);
        binding.flashlightCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onFlashlightToggled(buttonView, isChecked));
    }


    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        binding.scanDarkTips.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 不是 ACTION_UP 事件时消费当前事件
            if (event.getAction() != KeyEvent.ACTION_UP) {
                // The activity finishes on ACTION_DOWN and the event is consumed; the matching
                // ACTION_UP falls through to super.
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void doing(int timerAction) {
        // 1002 is the action code this class passes to TimerUtil.start with a 1500 ms delay, so
        // each delayed restart resumes spotting here.
        if (timerAction == 1002) {
            binding.qrCodeView.startSpot();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Spotting and the scan rectangle restart on every returned result, whatever the request
        // or result code.
        binding.qrCodeView.startSpotAndShowRect();
        if (resultCode == RESULT_OK) {
            if (!XXPermissions.isGranted(ScanningActivity.this, Manifest.permission.CAMERA)) {
                XXPermissions.isGranted(ScanningActivity.this, Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    protected void onDestroy() {
        binding.qrCodeView.onDestroy();
        ToolUtils.dismissDialog(failDialog);
        ToolUtils.dismissDialog(successDialog);
        ToolUtils.dismissDialog(existDialog);
        // Stops the shared timer and clears the callback set in initData, so any pending 1002
        // action is cancelled along with the activity.
        TimerUtil.getInstance().stop();
        TimerUtil.getInstance().setListenerCallback(null);
        super.onDestroy();
    }

    @Override
    public void onFail(String url, int code, String msg) {
        // The 1500 ms restart is scheduled before the lifecycle check, so spotting still resumes
        // when no dialog is shown.
        TimerUtil.getInstance().stop();
        TimerUtil.getInstance().start(1002, 1500);
        // Dialogs are shown only while RESUMED; a failure that arrives in the background only
        // restarts the timer.
        if (getLifecycle().getCurrentState() != androidx.lifecycle.Lifecycle.State.RESUMED) {
            return;
        }
        // The reply message prefix selects the dialog. onError passes an empty message, so a
        // request with no answer always gets the generic fail dialog.
        if (!TextUtils.isEmpty(msg) && msg.startsWith("您已绑定该设备")) {
            if (existDialog == null) {
                createExistDialog();
            }
            if (!existDialog.isShowing()) {
                ToolUtils.showDialog(this, existDialog);
            }
        } else {
            ToolUtils.showDialog(this, failDialog);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 判断请求码，检查对应的权限是否被授予
        if (requestCode == 2002) {
            System.out.println("PERMISSION_CODE");
            // 检查权限是否被授予
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 提示用户并说明为什么需要这个权限
                ToolUtils.shortToast(getString(R.string.failed_storage_permission));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with removeListener in onStop, so binding replies reach this activity only
        // between onStart and onStop.
        apiClient.addListener(this);
        requestCameraPermission();
        // The camera is started here and again in onGranted, because on first launch permission
        // may only be granted after this line has run.
        binding.qrCodeView.startCamera();
        binding.qrCodeView.showScanRect();
        binding.qrCodeView.startSpot();
        // Posted so the scan views are laid out first; startScanLineAnimation needs their measured
        // heights.
        binding.scanIndicateIcon.post(() -> startScanLineAnimation());
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding.qrCodeView.stopCamera();
        apiClient.removeListener(this);
    }

    @Override
    public void onSuccess(String url, String json) {
        if (url.contains("/device/user/device/binding/")) {
            // 28 is the length of "/device/user/device/binding/". For example,
            // ".../device/user/device/binding/ABC123" yields sn "ABC123".
            String sn = url.substring(url.indexOf("/device/user/device/binding/") + 28);
            RegisterDevice.Result result = BindDeviceManager.getInstance(this).getDevice(sn);
            // With no locally known device for this serial number, the dialog keeps the picture
            // from its layout.
            if (result != null) {
                ImageView imageView = successDialog.getContentView().findViewById(R.id.devicePicIv);
                imageView.setImageResource(result.getModelFrontImageRes());
            }
            ToolUtils.showDialog(this, successDialog);
            // Spotting restarts after 1500 ms, but onScanQRCodeSuccess drops results while the
            // non-dismissable success dialog is showing.
            TimerUtil.getInstance().start(1002, 1500);
        }

    }

    @Override
    public void onError(String url, okhttp3.Call call, IOException e) {
        // A binding request that got no answer fails like a refused one.
        if (url.contains("/device/user/device/binding/")) {
            onFail(url, 0, "");
        }
    }

    @Override
    public void stopSuccess() {

    }

    public int getStatusBarHeight() {
        // Stays -1 when the platform dimension is missing, so the method then returns 4.
        int statusBarHeight1 = -1;
//获取status_bar_height资源的ID
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        new StringBuilder().append("方法1:").append(statusBarHeight1);
        // Adds 5 px to the status bar height; for example, a 72 px bar returns 77.
        return statusBarHeight1 + 5;
    }

    @Override
    public void refresh(String url) {
        if (url.contains("/device/user/device/binding/")) {
            // Resends the binding for the stored serialNumber rather than parsing the serial
            // number from the URL.
            bindDevice(serialNumber);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        LoggUtil.e("打开相机出错");
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Scan results are dropped while any result dialog is showing, so one code in view does
        // not send repeated binding requests.
        if (successDialog != null && successDialog.isShowing()) {
            return;
        }
        if (failDialog != null && failDialog.isShowing()) {
            return;
        }

        if (existDialog != null && existDialog.isShowing()) {
            return;
        }
        LoggUtil.i("result:" + result);
        setTitle(String.format(getString(R.string.scan_results), result));
        vibrate2();
        // A non-empty result is stored and bound. An empty one shows the fail dialog and schedules
        // the restart itself, since no request is sent.
        if (!TextUtils.isEmpty(result)) {
            this.serialNumber = result;
            bindDevice(result);
        } else {
            ToolUtils.showDialog(this, failDialog);
            TimerUtil.getInstance().start(1002, 1500);
        }

    }


    @Override
    public void onCameraAmbientBrightnessChanged(boolean lightDark) {
        // lightDark is the scanner's dark-scene flag; the tip stays visible until a brighter frame
        // clears it.
        if (lightDark) {
            binding.scanDarkTips.setVisibility(View.VISIBLE);
        } else {
            binding.scanDarkTips.setVisibility(View.GONE);
        }
    }

    /**
     * Every clickable view in the screen and its dialogs routes to handleClick, which tells them
     * apart by view id.
     */
    private View.OnClickListener clickListener = view -> handleClick(view);

    /**
     * 绑定设备
     *
     * @param sn 设备序列号
     */
    private void bindDevice(String sn) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", sn);
        // The current epoch time in milliseconds goes with the serial number; the serial number
        // also goes in the path. For example, sn "ABC" gives PUT /device/user/device/binding/ABC
        // with sn=ABC and date set to the current time.
        params.put("date", String.valueOf(new Date().getTime()));
        apiClient.putRequest("/device/user/device/binding/" + sn, params);
    }

    /**
     * 已存在设备
     */
    private void createExistDialog() {
        View contentView = ToolUtils.inflater(context, R.layout.dialog_add_device_exist);
        existDialog = new ContentDialog(context, contentView);
        existDialog.setDismissable(true);
        View confirm = contentView.findViewById(R.id.confirm);
        View cancel = contentView.findViewById(R.id.cancel);
        // The confirm and cancel ids in this layout are the ones handled by the existDialog
        // branches of handleClick.
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }

    private void initDialogs() {
        successView = LayoutInflater.from(ScanningActivity.this).inflate(R.layout.dialog_add_device_success, null, false);
        failView = LayoutInflater.from(ScanningActivity.this).inflate(R.layout.dialog_add_device_fail, null, false);
        successDialog = new ContentDialog(this, successView);
        // Not dismissable, so the success dialog closes only through the connect button.
        successDialog.setDismissable(false);
        failDialog = new ContentDialog(this, failView);
        cancelButton = failView.findViewById(R.id.cancel_button);
        confirmButton = failView.findViewById(R.id.confirm_button);
        confirmButton.setTextColor(getResources().getColor(R.color.white));
        cancelButton.setTextColor(getResources().getColor(R.color.color_999));
        connectButton = successView.findViewById(R.id.connect);
        connectButton.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_60F, "#4FAB7D"));
        connectButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

    private void onFlashlightToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            binding.qrCodeView.openFlashlight();
        } else {
            binding.qrCodeView.closeFlashlight();
        }
    }


    private void handleClick(View view) {
        if ((view.getId() == R.id.chooseImage) || (view.getId() == R.id.chooseImageTitleTv)) {
            openGallery2();
        } else if (view.getId() == R.id.flashlightTitleText) {
            binding.flashlightCheckBox.setChecked(!binding.flashlightCheckBox.isChecked());
        } else if (view.getId() == R.id.add) {
            ToolUtils.startActivity(context, ManuallyAddActivity.class);
        } else if (view.getId() == R.id.connect) {
            // Stops the pending restart so spotting does not resume while the user moves on to the
            // device screen.
            TimerUtil.getInstance().stop();
            ToolUtils.dismissDialog(successDialog);
            LoggUtil.e("sn======" + serialNumber);
            // The serial number is handed to DeviceOperationActivity through shared storage rather
            // than through the Intent.
            ShareUtils.putString("ITEM_SERIAL_NUMBER", serialNumber);
            ToolUtils.startActivity(context, DeviceOperationActivity.class);
        } else if (view.getId() == R.id.cancel_button) {
            ToolUtils.dismissDialog(failDialog);
            // Closing the fail dialog by cancel schedules the same 1500 ms spotting restart.
            TimerUtil.getInstance().start(1002, 1500);
        } else if (view.getId() == R.id.confirm_button) {
            ToolUtils.dismissDialog(failDialog);
            ToolUtils.startActivity(this, ManuallyAddActivity.class);
        } else if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.confirm) {
            // Acts only while the already-bound dialog is up, then opens the device screen for the
            // stored serial number.
            if (existDialog != null && existDialog.isShowing()) {
                ToolUtils.dismissDialog(existDialog);
                ShareUtils.putString("ITEM_SERIAL_NUMBER", serialNumber);
                ToolUtils.startActivity(context, DeviceOperationActivity.class);
            }
        } else if (view.getId() == R.id.cancel) {
            if (existDialog != null && existDialog.isShowing()) {
                ToolUtils.dismissDialog(existDialog);
            }
        }
    }

    /**
     * 开始扫描线动画，开始节点为 scan_indicate_icon 的起始位置
     */
    private void startScanLineAnimation() {
        // The travel distance is the layout height minus the icon height, so the icon stops at the
        // layout's bottom edge. For example, a 600 px layout and a 20 px icon give a 580 px sweep
        // in 2300 ms, restarting from the top each time.
        Animation scanLineAnimation = new TranslateAnimation(0, 0, binding.scanIndicateIcon.getX(),
                binding.scanIndicateIcon.getX() + binding.scanIndicateLayout.getHeight() - binding.scanIndicateIcon.getHeight());
        scanLineAnimation.setDuration(2300);
        scanLineAnimation.setFillAfter(true);
        scanLineAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        scanLineAnimation.setRepeatMode(TranslateAnimation.RESTART);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scanLineAnimation);
        binding.scanIndicateIcon.startAnimation(animationSet);
    }

    private void vibrate2() {
        Vibrator vibrator = (Vibrator) ScanningActivity.this.getSystemService(Service.VIBRATOR_SERVICE);
        // Gives tactile feedback for each accepted scan result.
        vibrator.vibrate(200);//震动200毫秒
    }


    public void openGallery2() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isEmptyResultReturn(true)
                .setMaxSelectNum(1)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // 允许空结果返回，未选择图片时不做识别
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        // At most one image can be selected, so only the first entry is used.
                        LocalMedia localMedia = result.get(0);
                        System.out.println(localMedia.getRealPath());
                        // The decoded text goes through the same delegate as a camera scan, so it
                        // reaches onScanQRCodeSuccess and its dialog guards.
                        binding.qrCodeView.decodeQRCode(localMedia.getRealPath());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 相机权限
     */
    public void requestCameraPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> list, boolean b) {
                        // Per the existing note, b true means the permission was permanently
                        // denied, so the system permission page is opened for the user to grant it
                        // by hand.
                        if (b) {
                            //被永久拒绝授权，请手动授予权限
                            LoggUtil.e("onDenied：被永久拒绝授权，请手动授予权限 ");
                            XXPermissions.startPermissionActivity(context, list);
                        } else {
                            LoggUtil.e("onDenied: 权限获取失败");
                        }

                    }

                    @Override
                    public void onGranted(List<String> list, boolean b) {
                        // b true means every requested permission was granted; the camera then
                        // restarts, since the start in onStart may have run without permission.
                        if (b) {
                            binding.qrCodeView.startCamera();
                            binding.qrCodeView.showScanRect();
                            binding.qrCodeView.startSpot();
                        }
                    }
                });

    }

}
