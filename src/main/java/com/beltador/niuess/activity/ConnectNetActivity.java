package com.beltador.niuess.activity;

import com.bumptech.glide.b_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.load.engine.j_2;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.databinding.ConnectNetBinding;

/**
 * Shows a network icon and has no data to load.
 */
public class ConnectNetActivity extends BaseActivity<ConnectNetBinding> {


    @Override
    protected void initView() {
        ((k_2) b_2.H(this).z().n(R.drawable.network_ic).r(j_2.b)).r1(binding.leftIcon);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_net;
    }

    @Override
    protected void initData() {

    }

}
