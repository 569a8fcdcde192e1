package com.beltador.niuess.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.databinding.WebBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.ProgressAnimator;

/**
 * Web page under a title bar. HelpActivity opens it with type "HELP", the device type name as
 * "title" and the device serial number as "id"; the help page of that serial's model is loaded
 * from the app's page service on the configured server.
 */
public class WebActivity extends BaseActivity<WebBinding> {
    /**
     * Help page route on the page service; the device model (e.g. NE-700) is appended.
     */
    private static final String HELP_PATH = "/#/help?model=";
    private ProgressAnimator progressAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        applyStatusBarMargin(binding.titleBar);
        binding.titleBar.getTitleBarTitle().setText(getIntent().getStringExtra("title"));
        progressAnimator = new ProgressAnimator();
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this WebView.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.progressBar.setVisibility(View.VISIBLE);
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressAnimator.progress(binding.progressBar, newProgress);
            }
        });
    }

    @Override
    protected void initData() {
        if ("HELP".equals(getIntent().getStringExtra("type"))) {
            String model = RegisterDevice.Result.getModel(getIntent().getStringExtra("id"));
            binding.webView.loadUrl(ApiClient.getInstance(this).getBaseUrl() + HELP_PATH + model);
        }
    }

    /**
     * Back steps through the page history first, as in WebViewFragment.handleBack.
     */
    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
