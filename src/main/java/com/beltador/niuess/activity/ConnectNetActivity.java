/*
 * Shows a screen whose icon plays an animated GIF; it loads no data.
 */
package com.beltador.niuess.activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.databinding.ConnectNetBinding;

public class ConnectNetActivity extends BaseActivity<ConnectNetBinding> {


    @Override
    protected void initView() {
        // With DiskCacheStrategy.NONE the GIF is never written to Glide's disk cache.
        Glide.with(this).asGif().load(R.drawable.network_ic).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.leftIcon);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_net;
    }

    @Override
    protected void initData() {

    }

}
