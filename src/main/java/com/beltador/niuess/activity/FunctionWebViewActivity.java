/*
 * Shows a web page inside WebViewFragment, with the URL and type passed in by start. The toolbar
 * group with the share button is shown only while online and only for community-detail URLs, and
 * it hides again when connectivity drops. Back navigation goes to the fragment while online and
 * finishes the activity while offline.
 */
package com.beltador.niuess.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.databinding.FunctionWebviewBinding;
import com.beltador.niuess.fragment.WebViewFragment;
import com.beltador.niuess.util.NetUtil;
import com.beltador.niuess.util.ToolUtils;

/**
 * 功能网页Activity
 */
public class FunctionWebViewActivity extends BaseActivity<FunctionWebviewBinding> {

    private String webUrl;
    private boolean showTitle=false;
    private WebViewFragment webViewFragment;

    /**
     * Online, the group is visible only when the URL contains the community-detail path. Offline,
     * the group and the share icon are both hidden.
     */
    private void updateToolbarVisibility(boolean isConnected) {
        if (isConnected) {
            binding.contentGroup.setVisibility(webUrl != null && webUrl.contains("pagesA/community/detail?") ? View.VISIBLE : View.GONE);
        } else {
            binding.contentGroup.setVisibility(View.GONE);
            binding.closeImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNetworkChanged(final boolean isConnect) {
        super.onNetworkChanged(isConnect);
        updateToolbarVisibility(isConnect);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onShareClick(View view) {
        ToolUtils.shareStoreMessage(this, webUrl);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, so the activity starts in a new task. A missing WEB_TYPE later
     * defaults to 100.
     */
    public static void start(Activity activity, String url, int from, boolean showTitle) {
        Intent intent = new Intent(activity, FunctionWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("WEB_TYPE", from);
        intent.putExtra("WEB_TITLE_SHOW",showTitle);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        setupStatusBar();
        webUrl = getIntent().getStringExtra("WEB_URL");
        int webType = getIntent().getIntExtra("WEB_TYPE",100);
        webViewFragment = WebViewFragment.newInstance(webUrl,webType);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, webViewFragment)
                .commit();

        // Shows the share group for detail pages whatever the connectivity at that moment.
        if(webUrl.contains("pagesA/community/detail?")){
            binding.contentGroup.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("InlinedApi")
    private void setupStatusBar(){
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor((Activity) context, getResources().getColor(R.color.white),0);
    }

    @Override
    protected void initView() {

        showTitle=getIntent().getBooleanExtra("WEB_TITLE_SHOW",false);
        updateToolbarVisibility(NetUtil.isConnected(context));
        binding.backImage.setOnClickListener(this::onBackClick);
        // The close image shares the current URL instead of closing the page.
        binding.closeImage.setOnClickListener(this::onShareClick);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_function_webview;
    }


    @Override
    public void onBackPressed() {
          // While online the fragment handles back, passing false; while offline the activity
          // finishes.
          if(NetUtil.isConnected(context)){
              webViewFragment.handleBack(false);
          }else{
              finish();
          }

    }


}
