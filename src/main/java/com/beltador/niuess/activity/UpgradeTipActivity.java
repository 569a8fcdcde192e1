package com.beltador.niuess.activity;

import android.widget.CompoundButton;

import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.databinding.UpgradeTipBinding;
import com.beltador.niuess.util.ShareUtils;

/**
 * 帮助&意见
 */
public class UpgradeTipActivity extends BaseActivity<UpgradeTipBinding> {


    /**
     * The switch reads AUTO_UPGRADE, which defaults to false. The listener is attached after
     * setChecked, so setting the initial state does not write the preference back.
     */
    @Override
    protected void initData() {
        applyStatusBarMargin(binding.titleBar);
        boolean isAutoUpgrade = ShareUtils.getBoolean("AUTO_UPGRADE", false);
        binding.toggle.setChecked(isAutoUpgrade);
        binding.toggle.setOnCheckedChangeListener((compoundButton, isChecked) -> onAutoUpgradeChanged(compoundButton, isChecked));

    }

    /**
     * Every change stores the new checked state under AUTO_UPGRADE. It needs no activity state, so
     * it is static.
     */
    private static void onAutoUpgradeChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            ShareUtils.putBoolean("AUTO_UPGRADE", true);
        } else {
            ShareUtils.putBoolean("AUTO_UPGRADE", false);
        }
    }


    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade_tip;
    }
}
