/*
 * Shows the network configuration screen: a status-bar-tinted title bar and a rounded white
 * content panel. Its single button opens DeviceOperationActivity.
 */
package com.beltador.niuess.activity;

import android.view.View;

import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.databinding.NetworkConfigBinding;
import com.beltador.niuess.util.Constact;
import com.beltador.niuess.util.ToolUtils;

public class NetworkConfigActivity extends BaseActivity<NetworkConfigBinding> {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_config;
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.color_F9F9F9);
        applyStatusBarMargin(binding.titleBar);
        binding.netConfigButton.setOnClickListener(clickListener);
        // A radius-20 gradient drawable gives the content panel its rounded white background.
        binding.contentLayout.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_20F, "#ffffff"));
    }

    @Override
    protected void initData() {

    }

    private final View.OnClickListener clickListener = (view) -> onConfigClick(view);

    private void onConfigClick(View view) {
        if (view.getId() == R.id.net_config) {
            ToolUtils.startActivity(context, DeviceOperationActivity.class);
        }
    }
}
