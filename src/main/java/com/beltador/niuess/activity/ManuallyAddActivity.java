/*
 * Lets the user bind a device by typing its serial number. The serial number is sent to the
 * binding endpoint with the serial in the path. The result callbacks then show one of three
 * dialogs: success with the device picture, an "already bound" dialog, or a failure dialog with
 * retry. All dialog buttons and the screen's buttons share one listener that dispatches by view
 * id. Both the success dialog's connect button and the already-bound confirm button store the
 * typed serial under ITEM_SERIAL_NUMBER and open DeviceOperationActivity. The activity listens to
 * ApiClient only between onStart and onStop.
 */
package com.beltador.niuess.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.databinding.ManualAddBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.Constact;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.devicebind.BindDeviceManager;
import com.beltador.niuess.view.ContentDialog;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ManuallyAddActivity extends BaseActivity<ManualAddBinding> implements ApiClient.ResultCallback {

    private ContentDialog helpDialog;
    private ContentDialog successDialog;
    private ContentDialog failDialog;
    private TextView failCancelButton;
    private TextView failTryButton;
    private View helpView;
    private View successView;
    private TextView helpConfirmView;
    private TextView connectButton;
    private View failView;
    /**
     * Built lazily by initExistDialog the first time onFail sees the already-bound reply, so it is
     * null until then.
     */
    private ContentDialog existDialog;
    private BasePopupView popupView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_manually_add;
    }

    @Override
    protected void initView() {
        binding.serialNumberInput.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_80F, "#F5F5F5"));
        // helpDialog is created in initData, so the help button relies on initData having run
        // before it is tapped.
        binding.helpButton.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {

        applyStatusBarMargin(binding.titleBar);
        initFailDialogs();
        initSuccessDialog();
    }

    private void submitSerialNumber() {
        String serialNumber = binding.serialNumberInput.getText().toString();

        // An empty field only shows a toast; no request is sent.
        if (TextUtils.isEmpty(serialNumber)) {
            ToolUtils.shortToast(getString(R.string.serial_number_not_null));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sn", serialNumber);
        // The current time in milliseconds is sent as a string with each binding request.
        params.put("date", String.valueOf(new Date().getTime()));
        // The serial is appended to the path so onSuccess can read it back from the URL.
        apiClient.putRequest("/device/user/device/binding/" + serialNumber, params);
    }


    private void initSuccessDialog() {
        successView = LayoutInflater.from(this).inflate(R.layout.dialog_add_device_success, null, false);
        successDialog = new ContentDialog(this, successView);

        connectButton = successView.findViewById(R.id.connect);
        connectButton.setOnClickListener(clickListener);
    }

    private void initExistDialog() {
        View contentView = ToolUtils.inflater(context, R.layout.dialog_add_device_exist);
        existDialog = new ContentDialog(context, contentView);
        // Unlike the update-style dialogs, this one can be dismissed by touching outside it.
        existDialog.setDismissable(true);
        TextView confirmButton = contentView.findViewById(R.id.confirm);
        TextView cancelButton = contentView.findViewById(R.id.cancel);
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

    }

    private void initFailDialogs() {

        helpView = LayoutInflater.from(this).inflate(R.layout.dialog_add_device_help, null, false);
        helpDialog = new ContentDialog(this, helpView);

        failView = LayoutInflater.from(this).inflate(R.layout.dialog_add_device_fail, null, false);
        failDialog = new ContentDialog(this, failView);


        TextView titleView = failView.findViewById(R.id.title);

        TextView contentView = failView.findViewById(R.id.content);
        titleView.setText(getString(R.string.warm_prompt));
        contentView.setText(R.string.common_add_fail_tip);

        failCancelButton = failView.findViewById(R.id.cancel_button);
        failTryButton = failView.findViewById(R.id.confirm_button);
        LinearLayout failLayout = failView.findViewById(R.id.failLayout);
        failTryButton.setText(getResources().getString(R.string.common_try));
        failTryButton.setTextColor(getResources().getColor(R.color.white));

        LinearLayout successLayout = helpView.findViewById(R.id.successLayout);
        helpConfirmView = helpView.findViewById(R.id.confirm);
        helpConfirmView.setOnClickListener(clickListener);

        failCancelButton.setOnClickListener(clickListener);
        failTryButton.setOnClickListener(clickListener);

        // The submit button's listener is set here, so submitting depends on this running in
        // initData.
        binding.submitButton.setOnClickListener(clickListener);

    }

    private final View.OnClickListener clickListener = (view) -> {
        onDialogClick(view);
    };

    private void onDialogClick(View view) {

        // The confirm id is shared by the already-bound dialog and the help dialog. Whether the
        // already-bound dialog is showing decides which one was tapped.
        if (view.getId() == R.id.confirm) {
            if (existDialog != null && existDialog.isShowing()) {
                ToolUtils.dismissDialog(existDialog);
                //点击确认,取消当前的操作，并将进入设备操作界面进行操作
                ShareUtils.putString("ITEM_SERIAL_NUMBER", binding.serialNumberInput.getText().toString());
                ToolUtils.startActivity(context, DeviceOperationActivity.class);

            } else {
                ToolUtils.dismissDialog(helpDialog);
            }
        } else if (view.getId() == R.id.help) {
            if (!helpDialog.isShowing() && !isFinishing()) {
                helpDialog.show();
            }
        } else if (view.getId() == R.id.submit || view.getId() == R.id.confirm_button) {
            ToolUtils.dismissDialog(failDialog);
            ToolUtils.hideKeyboard(binding.submitButton);
            submitSerialNumber();
        } else if (view.getId() == R.id.cancel_button) {
            ToolUtils.dismissDialog(failDialog);
        } else if (view.getId() == R.id.connect) {
            ToolUtils.dismissDialog(successDialog);
            ShareUtils.putString("ITEM_SERIAL_NUMBER", binding.serialNumberInput.getText().toString());
            ToolUtils.startActivity(context, DeviceOperationActivity.class);
        } else if (view.getId() == R.id.cancel) {
            if (existDialog != null && existDialog.isShowing()) {
                ToolUtils.dismissDialog(existDialog);
            }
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

    @Override
    public void onError(String url, Call call, IOException e) {
        // A binding request that got no answer fails like a refused one.
        if (url.contains("/device/user/device/binding/")) {
            onFail(url, 0, "");
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        if (url.contains("/device/user/device/binding/")) {
            //添加设备成功
            String serialNumber = url.substring(url.indexOf("/device/user/device/binding/") + "/device/user/device/binding/".length());
            RegisterDevice.Result device = BindDeviceManager.getInstance(this).getDevice(serialNumber);
            // If no device is found, the dialog shows without setting the picture.
            if (device != null) {
                ImageView imageView = successDialog.getContentView().findViewById(R.id.devicePicIv);
                imageView.setImageResource(device.getModelFrontImageRes());
            }
            ToolUtils.showDialog(this, successDialog);
        }

    }

    @Override
    public void onFail(String url, int code, String responseBody) {
        // A body starting with the already-bound message opens the already-bound dialog, created
        // once and shown only if not already visible. Any other failure, including the empty body
        // from onError, opens the fail dialog.
        if (!TextUtils.isEmpty(responseBody) && responseBody.startsWith("您已绑定该设备")) {
            if (existDialog == null) {
                initExistDialog();
            }
            if (!existDialog.isShowing()) {
                ToolUtils.showDialog(this, existDialog);
            }
        } else {
            ToolUtils.showDialog(this, failDialog);
        }
    }

    @Override
    public void refresh(String url) {
        // A refresh for the binding endpoint resubmits whatever is currently in the input field.
        if (url.contains("/device/user/device/binding/")) {
            submitSerialNumber();
        }
    }
}
