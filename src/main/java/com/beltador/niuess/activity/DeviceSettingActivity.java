/*
 * Runs the settings screen for the one device whose serial number is stored under
 * ITEM_SERIAL_NUMBER. initData builds four reusable dialogs and then creates the BLE presenter.
 * The presenter pushes device reports (onDeviceInfoReceived) or a reset, and refreshDeviceInfo
 * maps each report onto the switches and labels. Every tap goes through one debounced click
 * listener; device-control choices send fixed command frames through the presenter and show a
 * loading indicator tagged with an OperationType, which the next report or reset clears. Renaming
 * goes over HTTP through BindDeviceManager, and the ApiClient callbacks, registered only between
 * onStart and onStop, react to it only while the tag is ModifyDeviceName.
 */
package com.beltador.niuess.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BasePopupView;
import com.beltador.niuess.R;
import com.beltador.niuess.adapter.DelegateAdapter;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.EnergyDeviceInfo;
import com.beltador.niuess.bean.EventMessage;
import com.beltador.niuess.databinding.ActivityDeviceSettingBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.presenter.BLESettingViewPresenter;
import com.beltador.niuess.util.CollectionUtils;
import com.beltador.niuess.util.Constact;
import com.beltador.niuess.util.LoggUtil;
import com.beltador.niuess.util.OnClickUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.TimerUtil;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.devicebind.BindDeviceManager;
import com.beltador.niuess.view.ContentBottomSheetDialog;
import com.beltador.niuess.view.ContentDialog;

import contract.DeviceSettingContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description:设置
 */
public class DeviceSettingActivity extends BaseActivity<ActivityDeviceSettingBinding> implements DeviceSettingContract.SettingView,
        DelegateAdapter.Converter, ApiClient.ResultCallback, DialogInterface.OnDismissListener {
    /**
     * Created at the end of initData; gives the connection check used before every device command,
     * and sends the frames.
     */
    private BLESettingViewPresenter presenter;
    /**
     * Read from ITEM_SERIAL_NUMBER in initData, which throws if it is empty; passed to the
     * firmware screen and to the rename request.
     */
    private String serialNumber;
    private ContentDialog nameChangeDialog;
    private DelegateAdapter selectAdapter;
    /**
     * Replaced by showOptionsDialog with the rows of the tapped setting, so one sheet and adapter
     * serve three settings.
     */
    private List<String> optionList = new ArrayList<>();
    private ContentDialog confirmDialog;
    /**
     * These views belong to one shared dialog that shows the slow-charge info, the DC-mode info
     * and the unbind confirmation; the click handler swaps the texts and which button layout is
     * visible before each show.
     */
    private TextView titleView, contentView;
    private LinearLayout confirmAndCancelLayout;
    private TextView confirmLayoutView;
    private ContentBottomSheetDialog bottomDialog;
    /**
     * Kept after save so that onSuccess and refresh can reuse the name that was requested.
     */
    private String newDeviceName;
    private EditText nickNameEdit;
    private SeekBar chargingLimitSeekBar;
    private TextView chargingLimitView;
    private int defaultChargingLimit = 30;
    private int selectedChargingLimit;
    /**
     * Records which row opened the bottom sheet; the item-click and cancel handlers branch on it
     * to pick the command family.
     */
    private int selectedViewId;
    /**
     * Last report from the device; the toggles read it to pick the frame to send. While it is null
     * the toggles send their else-branch frame.
     */
    private EnergyDeviceInfo deviceInfo;

    /**
     * True while the user owns the slider; refreshDeviceInfo then leaves the slider and both
     * percentage labels alone.
     */
    private boolean seekBarTracking = false;
    private ContentBottomSheetDialog chargingLimitDialog;
    private BasePopupView popupView;
    /**
     * Tags what the loading indicator is waiting for, so a callback only hides a loading indicator
     * that belongs to its own kind of operation.
     */
    private enum OperationType {
        ModifyDeviceName,
        DeviceControl
    }
    /**
     * Null when nothing is pending; set by showOperationLoading and cleared in onDismiss.
     */
    private OperationType operationType;

    /**
     * Builds the bottom sheet once; showOptionsDialog later swaps its rows and shows it. The close
     * and cancel views go to the shared click listener.
     */
    private void showBottomSelectDialog() {
        View contentView = ToolUtils.inflater(context, R.layout.dialog_bottom_select);
        bottomDialog =
                new ContentBottomSheetDialog(context, contentView);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycle);
        ImageView close = contentView.findViewById(R.id.close);
        close.setOnClickListener(clickListener);
        TextView cancelTv = contentView.findViewById(R.id.cancelBottom);
        cancelTv.setBackground(
                ToolUtils.getGradientDrawable(Constact.RADIUS_60F,
                        "#F5F5F5"));

        cancelTv.setOnClickListener(clickListener);

        this.selectAdapter = new DelegateAdapter(R.layout.dialog_bottom_item, this.optionList, this);
        ToolUtils.initAdapter(recyclerView, this.selectAdapter, 1);

        // Both keys are read once, when the sheet is built in initData, so the comparison used
        // below keeps that value for the life of the sheet.
        String preSerialNumber = ShareUtils.getString("SERIAL_NUMBER", "");
        String itemSerialNumber = ShareUtils.getString("ITEM_SERIAL_NUMBER", "");
        boolean isSameSerialNumber = preSerialNumber.equals(itemSerialNumber);
        // The tapped position picks one fixed frame per setting. Position n maps to the n-th entry
        // of the option array that showOptionsDialog loaded for the same selectedViewId.
        selectAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // This branch has no connection check of its own; the chargeTypeChoice row already
            // required a connection before opening the sheet.
            if (selectedViewId == R.id.chargeTypeChoice) {
                showOperationLoading(context, getString(R.string.setting), OperationType.DeviceControl);
                if (position == 0) {
                    presenter.sendCommand("FA0C010007");
                } else if (position == 1) {
                    presenter.sendCommand("FA0C010108");
                } else if (position == 2) {
                    presenter.sendCommand("FA0C010209");
                } else if (position == 3) {
                    presenter.sendCommand("FA0C01030A");
                }

            } else if (selectedViewId == R.id.standbyTime) {
                //只能同一个序列号设置
                if (!presenter.isConnected() || !isSameSerialNumber) {
                    return;
                }
                showOperationLoading(context, getString(R.string.setting), OperationType.DeviceControl);
                if (position == 0) {
                    presenter.sendCommand("FA08010104");
                } else if (position == 1) {
                    presenter.sendCommand("FA08010205");
                } else if (position == 2) {
                    presenter.sendCommand("FA08010306");
                } else if (position == 3) {
                    presenter.sendCommand("FA08010407");
                } else if (position == 4) {
                    presenter.sendCommand("FA08010508");
                } else if (position == 5) {
                    presenter.sendCommand("FA08010609");
                }
            } else if (selectedViewId == R.id.screenRestTime) {
                //只能同一个序列号设置
                if (!presenter.isConnected() || !isSameSerialNumber) {
                    return;
                }
                showOperationLoading(context, getString(R.string.setting), OperationType.DeviceControl);
                if (position == 0) {
                    presenter.sendCommand("FA09010105");
                } else if (position == 1) {
                    presenter.sendCommand("FA09010206");
                } else if (position == 2) {
                    presenter.sendCommand("FA09010307");
                } else if (position == 3) {
                    presenter.sendCommand("FA09010408");
                } else if (position == 4) {
                    presenter.sendCommand("FA09010509");
                } else if (position == 5) {
                    presenter.sendCommand("FA0901060A");
                }

            }
            // Reached after any handled choice in any of the three families, closing the sheet.
            ToolUtils.dismissDialog(bottomDialog);

        });

    }

    /**
     * Builds the upper-limit sheet once. The percentage label follows the slider only when a drag
     * ends. The confirm button sends whatever position the slider holds.
     */
    private void showChargingLimitDialog() {
        View chargingLimitDialogView = ToolUtils.inflater(context, R.layout.dialog_max_dl);
        chargingLimitDialog =
                new ContentBottomSheetDialog(context, chargingLimitDialogView);
        TextView confirmButton = chargingLimitDialogView.findViewById(R.id.confirm_button);
        chargingLimitView = chargingLimitDialogView.findViewById(R.id.progress);
        chargingLimitSeekBar = chargingLimitDialogView.findViewById(R.id.seekBar);
        ImageView dlCloseView = chargingLimitDialogView.findViewById(R.id.dlClose);
        dlCloseView.setOnClickListener(clickListener);
        chargingLimitSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Left empty, so the label does not move while the thumb is dragged; it updates in
            // onStopTrackingTouch.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While true, device updates stop overwriting the slider. The flag stays set after
                // the drag ends and is cleared when the sheet is dismissed.
                seekBarTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Example: releasing the thumb at 80 stores 80 and shows "80%".
                selectedChargingLimit = seekBar.getProgress();
                chargingLimitView.setText(seekBar.getProgress() + "%");
            }
        });
        confirmButton.setBackground(
                ToolUtils.getGradientDrawable(Constact.RADIUS_80F,
                        "#4FAB7D"));
        confirmButton.setOnClickListener(clickListener);
        dlCloseView.setOnClickListener(clickListener);
        // Any way the sheet closes resets the flag, so the next device report sets the slider to
        // the device value again.
        chargingLimitDialog.setOnDismissListener(dialog -> seekBarTracking = false);
    }

    /**
     * Maps one report onto the UI. A ChargingRate of 1 checks low charge, while a SwitchSound of 0
     * checks sound. A DC type of 0–2 indexes chargeTypes, and other values leave the label as it
     * was. Standby and screen-rest codes 1–6 map to array indexes 0–5, and other codes give an
     * empty label. For example, a standbyTime of "3" shows standByTime[2]. Integer.parseInt throws
     * NumberFormatException on non-numeric strings. The slider is created in initData, so
     * showChargingLimitDialog has to run before the presenter exists.
     */
    private void refreshDeviceInfo(EnergyDeviceInfo deviceInfo) {
        LoggUtil.e("sreenTime==" + deviceInfo.getScreenResetTime());

        if (deviceInfo.getChargingRate() == 1) {
            binding.lowChargeCb.setChecked(true);
        } else {
            binding.lowChargeCb.setChecked(false);
        }
        binding.lowChargeCb.setEnabled(true);

        if (deviceInfo.getDcTypeOrLowerDischargeLimit() == 0) {
            binding.chargeTypeValue.setText(getResources().getStringArray(R.array.chargeTypes)[0]);
        } else if (deviceInfo.getDcTypeOrLowerDischargeLimit() == 1) {
            binding.chargeTypeValue.setText(getResources().getStringArray(R.array.chargeTypes)[1]);
        } else if (deviceInfo.getDcTypeOrLowerDischargeLimit() == 2) {
            binding.chargeTypeValue.setText(getResources().getStringArray(R.array.chargeTypes)[2]);
        }

        if (deviceInfo.getSwitchSound() == 0) {
            binding.soundCb.setChecked(true);
        } else {
            binding.soundCb.setChecked(false);
        }
        binding.soundCb.setEnabled(true);
        // Skips the slider and labels while the user is adjusting, so an incoming report does not
        // move the thumb under their finger.
        if (!seekBarTracking) {
            chargingLimitSeekBar.setProgress(Integer.parseInt(deviceInfo.getChargingLimit()));
            binding.upperLimitValue.setText(deviceInfo.getChargingLimit() + "%");
            chargingLimitView.setText(deviceInfo.getChargingLimit() + "%");
        }
        String standbyTimeString="";
        int standbyTime = Integer.parseInt(deviceInfo.getStandbyTime());
        if (standbyTime == 1) {
            standbyTimeString = getResources().getStringArray(R.array.standByTime)[0];
        } else if (Integer.parseInt(deviceInfo.getStandbyTime()) == 2) {
            standbyTimeString = getResources().getStringArray(R.array.standByTime)[1];

        } else if (Integer.parseInt(deviceInfo.getStandbyTime()) == 3) {
            standbyTimeString = getResources().getStringArray(R.array.standByTime)[2];

        } else if (Integer.parseInt(deviceInfo.getStandbyTime()) == 4) {
            standbyTimeString = getResources().getStringArray(R.array.standByTime)[3];

        } else if (Integer.parseInt(deviceInfo.getStandbyTime()) == 5) {
            standbyTimeString = getResources().getStringArray(R.array.standByTime)[4];

        } else if (Integer.parseInt(deviceInfo.getStandbyTime()) == 6) {
            standbyTimeString = getResources().getStringArray(R.array.standByTime)[5];
        }
        binding.standbyTimeValue.setText(standbyTimeString);

        String screenTime="";
        if (Integer.parseInt(deviceInfo.getScreenResetTime()) == 1) {
            screenTime = getResources().getStringArray(R.array.screenTime)[0];
        } else if (Integer.parseInt(deviceInfo.getScreenResetTime()) == 2) {
            screenTime = getResources().getStringArray(R.array.screenTime)[1];
        } else if (Integer.parseInt(deviceInfo.getScreenResetTime()) == 3) {
            screenTime = getResources().getStringArray(R.array.screenTime)[2];
        } else if (Integer.parseInt(deviceInfo.getScreenResetTime()) == 4) {
            screenTime = getResources().getStringArray(R.array.screenTime)[3];
        } else if (Integer.parseInt(deviceInfo.getScreenResetTime()) == 5) {
            screenTime = getResources().getStringArray(R.array.screenTime)[4];
        } else if (Integer.parseInt(deviceInfo.getScreenResetTime()) == 6) {
            screenTime = getResources().getStringArray(R.array.screenTime)[5];
        }
        binding.screenRestTimeValue.setText(screenTime);
        // The DC-type info and choice rows appear only for devices that report DC-type support.
        if (deviceInfo.isSupportDCType()) {
            binding.dcTypeLayout.setVisibility(View.VISIBLE);
            binding.dcTypeChoiceLayout.setVisibility(View.VISIBLE);
        } else {
            binding.dcTypeLayout.setVisibility(View.GONE);
            binding.dcTypeChoiceLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Builds the rename dialog once; the save branch of the click listener validates the field and
     * starts the request.
     */
    private void showNameChangeDialog() {
        View dialogView = ToolUtils.inflater(context, R.layout.dialog_name_change);
        nickNameEdit = dialogView.findViewById(R.id.nickName);
        nameChangeDialog =
                new ContentDialog(context, dialogView);
        LinearLayout nameLayout = dialogView.findViewById(R.id.nameLayout);
        nameLayout.setBackground(
                ToolUtils.getGradientDrawable(Constact.RADIUS_60F,
                        "#F8F8F8"));
        TextView nickNameCancel = dialogView.findViewById(R.id.nickNameCancel);
        TextView nickNameSave = dialogView.findViewById(R.id.save);
        nickNameCancel.setOnClickListener(clickListener);
        nickNameSave.setOnClickListener(clickListener);
    }


    /**
     * Builds the shared confirmation dialog once. Confirm unbinds, cancel dismisses, and the
     * single confirmLayout button only dismisses.
     */
    private void showCommonDialog() {
        View dialogView = ToolUtils.inflater(context, R.layout.dialog_common);
        confirmLayoutView = dialogView.findViewById(R.id.confirmLayout);
        titleView = dialogView.findViewById(R.id.title);
        titleView = dialogView.findViewById(R.id.title);
        contentView = dialogView.findViewById(R.id.content);
        confirmAndCancelLayout = dialogView.findViewById(R.id.confirmAndCancelLayout);
        confirmDialog =
                new ContentDialog(context, dialogView);
        TextView confirmTv = dialogView.findViewById(R.id.confirm);
        TextView cancelTv = dialogView.findViewById(R.id.cancel);
        confirmTv.setOnClickListener(clickListener);
        cancelTv.setOnClickListener(clickListener);
        confirmLayoutView.setOnClickListener(clickListener);

    }

    @Override
    protected void onNetworkChanged(final boolean isConnect) {
        super.onNetworkChanged(isConnect);

    }

    /**
     * Order matters here: every dialog view is created before the presenter, because presenter
     * callbacks write into the slider, the labels and the name field. A missing serial number
     * stops the screen with an AssertionError.
     */
    @Override
    protected void initData() {
        applyStatusBarMargin(binding.titleBar);
        setStatusBarColor(R.color.white);
        TimerUtil.getInstance().stop();
        showCommonDialog();
        showBottomSelectDialog();
        showNameChangeDialog();
        showChargingLimitDialog();
        this.serialNumber = ShareUtils.getString("ITEM_SERIAL_NUMBER",null);
        if(TextUtils.isEmpty(this.serialNumber)){
            throw new AssertionError("序列号不能为空");
        }
        presenter = new BLESettingViewPresenter(this.getApplication(), this.getLifecycle(), this.serialNumber, this);

    }

    @Override
    public void navigateToMain() {
        ToolUtils.startActivityForSingle(context, MainActivity.class);
    }

    /**
     * Puts every value label back to "-" and disables both checkboxes. A pending device-control
     * loading is ended, but a pending rename loading is left running.
     */
    @Override
    public void resetDeviceState() {
        if (operationType != null && operationType == OperationType.DeviceControl) {
            hideLoading();
        }
        binding.upperLimitValue.setText("-");
        binding.lowChargeCb.setEnabled(false);
        binding.chargeTypeValue.setText("-");
        binding.soundCb.setEnabled(false);
        binding.standbyTimeValue.setText("-");
        binding.screenRestTimeValue.setText("-");
    }

    @Override
    protected void initView() {
        binding.changeDeviceName.setOnClickListener(clickListener);
        binding.upperLimit.setOnClickListener(clickListener);
        binding.lowCharge.setOnClickListener(clickListener);
        binding.lowChargeCb.setOnClickListener(clickListener);
        binding.chargeType.setOnClickListener(clickListener);
        binding.soundCb.setOnClickListener(clickListener);
        binding.chargeTypeChoice.setOnClickListener(clickListener);

        binding.standbyTime.setOnClickListener(clickListener);

        binding.screenRestTime.setOnClickListener(clickListener);
        binding.specifications.setOnClickListener(clickListener);
        binding.firmware.setOnClickListener(clickListener);
        binding.help.setOnClickListener(clickListener);
        binding.unBind.setOnClickListener(clickListener);
    }

    /**
     * Any report counts as the answer to a pending device-control command, so the loading
     * indicator closes however the command fared. The report is stored before refresh so that the
     * toggles see the new state.
     */
    @Override
    public void onDeviceInfoReceived(EnergyDeviceInfo deviceInfo) {
        if (operationType != null && operationType == OperationType.DeviceControl) {
            hideLoading();
        }

        binding.lowChargeCb.setEnabled(true);
        binding.soundCb.setEnabled(true);
        this.deviceInfo = deviceInfo;
        refreshDeviceInfo(deviceInfo);
    }


    /**
     * Each option row shows its string from optionList.
     */
    @Override
    public void bindItem(BaseViewHolder viewHolderHelper, Object o) {
        viewHolderHelper.setText(R.id.cb, (String) o);
    }

    /**
     * Every click first passes OnClickUtil.isTooFast, so rapid repeated taps on any view are
     * dropped.
     */
    private final View.OnClickListener clickListener = view -> {
        if (OnClickUtil.isTooFast()) return;
        if (view.getId() == R.id.changeDeviceName) {
            ToolUtils.showDialog(DeviceSettingActivity.this, nameChangeDialog);

        } else if (view.getId() == R.id.upperLimit) {
            // Rows that open device-changing dialogs return silently while the presenter is not
            // connected.
            if(!presenter.isConnected()){
                return;
            }
            ToolUtils.showDialog(DeviceSettingActivity.this, chargingLimitDialog);

        } else if (view.getId() == R.id.lowCharge) {
            // The info rows show the shared dialog with only the single confirmLayout button,
            // whereas unBind shows the confirm and cancel pair.
            titleView.setText(getString(R.string.slow_charge));
            contentView.setText(getString(R.string.slow_charge_tip));
            confirmAndCancelLayout.setVisibility(View.GONE);
            confirmLayoutView.setVisibility(View.VISIBLE);
            ToolUtils.showDialog(DeviceSettingActivity.this, confirmDialog);

        } else if (view.getId() == R.id.lowChargeCb) {
            if(!presenter.isConnected()){
                return;
            }
            showOperationLoading(context, getString(R.string.setting), OperationType.DeviceControl);
            // The toggle sends the frame for the state opposite to the last report; with no report
            // yet it sends the else-branch frame.
            if (deviceInfo != null && deviceInfo.getChargingRate() == 0) {
                presenter.sendCommand("FA06010102");
            } else {
                presenter.sendCommand("FA06010001");
            }
        } else if (view.getId() == R.id.chargeType) {

            titleView.setText(getString(R.string.dc_mode));
            contentView.setText(getString(R.string.dc_mode_tip));
            confirmAndCancelLayout.setVisibility(View.GONE);
            confirmLayoutView.setVisibility(View.VISIBLE);
            ToolUtils.showDialog(DeviceSettingActivity.this, confirmDialog);

        } else if (view.getId() == R.id.standbyTime) {
            if(!presenter.isConnected()){
                return;
            }
            selectedViewId = R.id.standbyTime;
            showOptionsDialog(R.array.standByTime);
        } else if (view.getId() == R.id.firmware) {
            if(!presenter.isConnected()){
                return;
            }
            // The update screen receives the serial number under the key "serialNum".
            Map<String, String> map = new HashMap<>();
            map.put("serialNum", serialNumber);
            ToolUtils.startActivity(context, UpdateActivity.class, map);
        } else if (view.getId() == R.id.help) {

        } else if (view.getId() == R.id.screenRestTime) {
            if(!presenter.isConnected()){
                return;
            }
            selectedViewId = R.id.screenRestTime;
            showOptionsDialog(R.array.screenTime);
        } else if (view.getId() == R.id.specifications) {

            ToolUtils.startActivity(context, SpecificationActivity.class);

        } else if (view.getId() == R.id.confirm) {
            // Only the unbind variant of the shared dialog makes this button visible. The dialog
            // is not dismissed here.
            presenter.unbindDevice();

        } else if (view.getId() == R.id.cancel) {
            ToolUtils.dismissDialog(confirmDialog);
        } else if (view.getId() == R.id.unBind) {

            titleView.setText(getString(R.string.common_unbind));
            contentView.setText(getString(R.string.common_unbind_tip));
            confirmAndCancelLayout.setVisibility(View.VISIBLE);
            confirmLayoutView.setVisibility(View.GONE);
            ToolUtils.showDialog(DeviceSettingActivity.this, confirmDialog);
        } else if (view.getId() == R.id.confirmLayout) {

            ToolUtils.dismissDialog(confirmDialog);

        } else if (view.getId() == R.id.chargeTypeChoice) {
            if(!presenter.isConnected()){
                return;
            }
            selectedViewId = R.id.chargeTypeChoice;
            showOptionsDialog(R.array.chargeTypes);

        } else if (view.getId() == R.id.close) {
            ToolUtils.dismissDialog(bottomDialog);


        } else if (view.getId() == R.id.cancelBottom) {
            ToolUtils.dismissDialog(bottomDialog);
            // Cancelling the sheet opened from chargeTypeChoice still sends a frame, the same one
            // as choosing its fourth option, and shows loading.
            if (selectedViewId == R.id.chargeTypeChoice) {
                presenter.sendCommand("FA0C01030A");
                showOperationLoading(context, getString(R.string.setting), OperationType.DeviceControl);
            }

        } else if (view.getId() == R.id.nickNameCancel) {
            ToolUtils.dismissDialog(nameChangeDialog);

        } else if (view.getId() == R.id.save) {
            // TextUtils.isEmpty checks only for an empty string, so a name made only of spaces is
            // accepted.
            if (TextUtils.isEmpty(nickNameEdit.getText().toString())) {
                ToolUtils.shortToast(getString(R.string.common_device_name) + getString(R.string.common_no_null));
            } else {
                newDeviceName = nickNameEdit.getText().toString();
                ToolUtils.hideKeyboard(nickNameEdit);
                ToolUtils.dismissDialog(nameChangeDialog);
                // The serial number is read again from ITEM_SERIAL_NUMBER rather than from the
                // field, and the activity passes itself as the result callback. Loading is tagged
                // ModifyDeviceName so that only the rename callbacks close it.
                BindDeviceManager.getInstance(this.getApplication()).modifyDeviceName(ShareUtils.getString("ITEM_SERIAL_NUMBER", ""), newDeviceName, this);
                showOperationLoading(context, getString(R.string.setting), OperationType.ModifyDeviceName);
            }
        } else if (view.getId() == R.id.confirm_button) {
            if(!presenter.isConnected()){
                return;
            }
            // The charging (upper) limit frame, built from the current slider position.
            String order = CollectionUtils.getChargingLimit(chargingLimitSeekBar.getProgress());
            LoggUtil.e("order----+++" + order);
            // The flag is reset after dismissing, so the next report writes the device value back
            // into the slider.
            showOperationLoading(context, getString(R.string.setting), OperationType.DeviceControl);
            presenter.sendCommand(order);
            ToolUtils.dismissDialog(chargingLimitDialog);
            seekBarTracking = false;
        } else if (view.getId() == R.id.soundCb) {
            if(!presenter.isConnected()){
                return;
            }
            showOperationLoading(context, getString(R.string.setting), OperationType.DeviceControl);
            // SwitchSound 0 means sound is on (see refreshDeviceInfo), so this sends the frame
            // that flips it.
            if (deviceInfo != null && deviceInfo.getSwitchSound() == 0) {
                presenter.sendCommand("FA0A010106");
            } else {
                presenter.sendCommand("FA0A010005");
            }
        } else if (view.getId() == R.id.dlClose) {
            // Closes the sheet without sending anything; the slider keeps its position until the
            // next report overwrites it.
            ToolUtils.dismissDialog(chargingLimitDialog);
            seekBarTracking = false;
        }
    };



    /**
     * Arrays.asList gives a fixed-size list backed by the resource array. The adapter is created
     * in initData, so the null check only matters if this ran earlier.
     */
    private void showOptionsDialog(int array) {
        this.optionList = Arrays.asList(getResources().getStringArray(array));
        if (this.selectAdapter != null) {
            this.selectAdapter.setNewData(this.optionList);
        }
        ToolUtils.showDialog(DeviceSettingActivity.this, this.bottomDialog);
    }

    /**
     * The tag is recorded before the indicator appears, so a callback that arrives at once can
     * already match it. The activity is passed as the dismiss listener, which clears the tag.
     */
    private void showOperationLoading(Context context, String title, OperationType type) {
        operationType = type;

        showLoadingWithListener(context, title, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_setting;
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
    }

    /**
     * Drives the in-layout loading overlay, which is separate from the loading dialog opened by
     * showOperationLoading.
     */
    @Override
    public void onLoadingChanged(boolean show) {
        binding.loadingView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Clearing the tag makes later callbacks skip hideLoading for an indicator that is already
     * gone.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        operationType = null;
    }

    @Override
    public void onError(String url, okhttp3.Call call, IOException e) {

        // contains matches when url equals the rename path or is a substring of it. The toast
        // shows the IOException message.
        if ("/device/device/name".contains(url)) {
            if(operationType!=null && operationType == OperationType.ModifyDeviceName) {
                hideLoading();
                ToolUtils.shortToast(e.getMessage());
            }
        }

    }

    @Override
    public void onFail(String url, int code, String msg) {

        if ("/device/device/name".contains(url)) {
            if(operationType!=null && operationType == OperationType.ModifyDeviceName) {
                hideLoading();
                // A code of 2000 closes the loading indicator without a toast; any other code
                // shows the server message.
                if (code != 2000) {
                       ToolUtils.shortToast(msg);
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening only while started means rename results that arrive while the screen is
        // stopped are not seen here.
        apiClient.addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.removeListener(this);
    }

    @Override
    public void onSuccess(String url, String result) {
        // The name label is updated on success even when the tag no longer matches, using the last
        // saved name.
        if ("/device/device/name".contains(url)) {
            if(operationType!=null && operationType == OperationType.ModifyDeviceName)
            {  hideLoading();
            }

            binding.deviceName.setText(newDeviceName);
        }
    }

    /**
     * Posts the rename again with the same name and serial number when the client asks for a
     * refresh of that path.
     */
    @Override
    public void refresh(String url) {
        if ("/device/device/name".contains(url)) {
            Map<String, Object> params = new HashMap<>();
            params.put("name", newDeviceName);
            params.put("sn", serialNumber);
            apiClient.postRequest("/device/device/name", params);

        }
    }

    /**
     * Keeps the edit field and the title in step with a name the presenter reports, so the dialog
     * opens with the current name.
     */
    @Override
    public void onNameChanged(String newName) {
        nickNameEdit.setText(newName);
        binding.deviceName.setText(newName);
    }
}
