/*
 * Hosts the firmware upgrade flow for one device, named by the serialNum intent extra. initData
 * looks up the bound device for that serial number. When a device is found, it adds a
 * GetUpdateFirmwareInfoFragment for the device's id to the fragment container. An empty serial
 * number ends the screen with an AssertionError whose message says the serial number must not be
 * empty. dispatchKeyEvent blocks the back key while an UpdateFirmwareFragment, found by its
 * class-name tag, reports that it is updating, and shows a confirm popup instead.
 */
package com.beltador.niuess.activity;

import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.databinding.ActivityUpdateBinding;
import com.beltador.niuess.fragment.GetUpdateFirmwareInfoFragment;
import com.beltador.niuess.fragment.UpdateFirmwareFragment;
import com.beltador.niuess.util.devicebind.BindDeviceManager;

public class UpdateActivity extends BaseActivity<ActivityUpdateBinding> {
    public static final String TAG = UpdateActivity.class.getSimpleName();
    /**
     * Holds the back-key warning popup so that dismissPopup can close it. It stays null until the
     * first warning is shown.
     */
    private BasePopupView popupView;

    private void dismissPopup() {
        popupView.dismiss();
    }

    @Override
    protected void initData() {
        // A missing serialNum key falls back to "" and is then rejected by the emptiness check
        // below.
        String sn = getIntent().getExtras().getString("serialNum", "");
        if (TextUtils.isEmpty(sn)) {
            throw new AssertionError("序列号不能为空");
        }
        RegisterDevice.Result device = BindDeviceManager.getInstance(context).getDevice(sn);
        // When BindDeviceManager knows no device for this serial number, nothing is added and the
        // container stays empty.
        if (device != null) {
            // The fragment is tagged with its class name. dispatchKeyEvent uses the same tagging
            // scheme to find UpdateFirmwareFragment.
            getSupportFragmentManager().beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.fragment_container_view, GetUpdateFirmwareInfoFragment.newInstance(device.getId()), GetUpdateFirmwareInfoFragment.class.getName())
                    .commit();
        }
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.color_f8f8f8);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {//拦截返回按键，升级中固件不能退出
        // Only non-UP back events are checked, so a back press is caught on its ACTION_DOWN before
        // the activity can act on it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(UpdateFirmwareFragment.class.getName());
            if (fragment != null && ((UpdateFirmwareFragment) fragment).isUpdating()) {
                // The popup uses an empty cancel text and no cancel callback, and the final true
                // hides the cancel button, so confirm is the only way out.
                popupView = new XPopup.Builder(context).asConfirm(
                        getResources().getString(R.string.warm_prompt),
                        getString(R.string.update_unable),
                        "",
                        getString(R.string.common_confirm),
                        () -> dismissPopup(),
                        null,
                        true
                ).show();
                // Returning true consumes the key event, so super never handles it and the
                // activity stays open during the update.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);

    }
}
