/*
 * Hosts a web page in a WebView and connects it to native features of the app. initData picks the
 * page URL from the arguments or from the server's home path, and shouldOverrideUrlLoading sends
 * navigation on to FunctionWebViewActivity or to a WeChat payment. Page scripts call the JsBridge,
 * registered as "android", to save a photo, fetch the token, close the screen, check for WeChat or
 * ask for an upload. An upload goes through a permission request, a gallery pick, Luban
 * compression and an ApiClient upload; onSuccess returns the reply to the page with the id kept in
 * uploadCallbackId. Network changes swap the WebView for a network-error group and reload it on
 * reconnect.
 */
package com.beltador.niuess.fragment;

import androidx.annotation.RequiresApi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.FunctionWebViewActivity;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.base.BaseFragment;
import com.beltador.niuess.bean.JsCallPMDBean;
import com.beltador.niuess.databinding.WebViewBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.EventBusUtils;
import com.beltador.niuess.util.GlideEngine;
import com.beltador.niuess.util.LoggUtil;
import com.beltador.niuess.util.NetUtil;
import com.beltador.niuess.util.ProgressAnimator;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WebViewFragment extends BaseFragment<WebViewBinding> implements ApiClient.ResultCallback {
    /**
     * Action names compared against the "type" field of the JSON the page passes to
     * jsCallPMDWithParams.
     */
    private final static String ACTION_IS_HAVE_WX = "isHaveWX";
    private final static String ACTION_SAVE_PHOTO = "savePhoto";
    private final static String ACTION_GET_TOKEN = "getToken";
    private final static String ACTION_UPLOAD_PHOTO = "uploadPhoto";
    private final static String ACTION_GO_BACK = "goBack";
    /**
     * Compressed copy being uploaded; onSuccess deletes it once the server accepts it.
     */
    private File uploadFile;
    private JsBridge jsBridge;
    /**
     * Id the page sent with its upload request, echoed back in successfullyUpload; a second
     * request before the first finishes overwrites it.
     */
    private String uploadCallbackId;
    private static final String DEFAULT_HOME_PATH = "/#/page?id=f1e4bfdc-3335-42b7-9f0a-2b0fbd9a0732";
    private ProgressAnimator progressAnimator;
    private int pendingState;
    private int pendingFlag;
    private int progressThreshold = 50;
    private String defaultParam = "";
    /**
     * Chooses how shouldOverrideUrlLoading treats navigation; 200 is also the fallback when the
     * argument is absent.
     */
    private int webType = 200;
    private String url;
    private String lastUrl;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        super.onNetworkChanged(isConnected);
        // Offline hides the page behind the network group; reconnecting shows it and reloads it.
        showWebContent(isConnected);
    }

    @Override
    protected void initData() {
        progressAnimator = new ProgressAnimator();
        binding.backButton.setVisibility(View.VISIBLE);
        setStatusBarStyle();
        EventBusUtils.register(this);
        // The home page lives on the configured server.
        String defaultHomeUrl = ApiClient.getInstance(activity).getBaseUrl() + DEFAULT_HOME_PATH;
        url = defaultHomeUrl;
        if (getArguments() != null) {
            url = getArguments().getString("WEB_URL", defaultHomeUrl);
            webType = getArguments().getInt("WEB_TYPE", 200);
        }
        // Compared after the arguments are read, so a caller that passes the home URL explicitly
        // also hides the back button.
        if (defaultHomeUrl.equals(url)) {
            binding.backButton.setVisibility(View.GONE);
        }
        // Loads only when the WebView is visible, i.e. when the network was up at the last
        // showWebContent call.
        if (binding.webView.getVisibility() == View.VISIBLE) {
            binding.webView.loadUrl(url);
        }
        initWebView();
    }

    @Override
    protected void initView() {
        boolean isConnected = NetUtil.isConnected(activity);
        showWebContent(isConnected);
        binding.backButton.setOnClickListener(this::onBackClick);
        // A stored "FIND_PAGE" flag hides the back button whatever page is loaded.
        if (ShareUtils.getString("FIND_PAGE", "").equals("FIND_PAGE")) {
            binding.backButton.setVisibility(View.GONE);
        }
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LoggUtil.e("url====" + url);
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LoggUtil.e("url====" + url);
                binding.progressBar.setVisibility(View.VISIBLE);
                // Community detail pages hide the back button; nothing here shows it again except
                // a later page event from the bridge.
                if (url.contains("pagesA/community/detail?")) {
                    binding.backButton.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                new StringBuilder().append("shouldOverrideUrlLoading: ").append(lastUrl);

                // Example: with webType 200, a link to "page?id=1" opens FunctionWebViewActivity
                // with "page?id=1&type=APP", and "page" becomes "page?type=APP"; returning true
                // keeps this WebView on its current page.
                if (webType == 200 && !ToolUtils.isWeChatPayment(request.getUrl())) {
                    FunctionWebViewActivity.start(activity, request.getUrl().toString() + (request.getUrl().toString().contains("?") ? "&type=APP" : "?type=APP"), webType, false);
                    return true;
                } else if (webType == 100 || ToolUtils.isWeChatPayment(request.getUrl())) {
                    if (ToolUtils.isWeChatPayment(request.getUrl())) {
                        //启动微信支付
                        ToolUtils.weChatPayment(activity, request.getUrl());
                        return true;
                    } else {
                        FunctionWebViewActivity.start(activity, request.getUrl().toString() + (request.getUrl().toString().contains("?") ? "&type=APP" : "?type=APP"), webType, true);
                        return true;
                    }
                }
                // Any other webType with a non-payment link falls through, and the WebView loads
                // the link itself.
                return false;
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100.
                progressAnimator.progress(binding.progressBar, newProgress);
            }
        });
    }

    private void requestStoragePermission() {
        XXPermissions.with(activity)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        ToolUtils.shortToast(getResources().getString(R.string.failed_storage_permission));
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // The gallery opens only if every requested permission is granted; a
                        // partial grant does nothing.
                        if (allGranted) {
                            //拍照和选择图片
                            openGallery3();
                        }
                    }
                });

    }

    private void openGallery3() {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isEmptyResultReturn(true)
                .setMaxSelectNum(1)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Removes entries whose real path repeats an earlier one, scanning from
                        // the end so removals do not shift unchecked indices; for example [a, b,
                        // a] becomes [a, b].
                        for (int i = 0; i < result.size() - 1; i++) {
                            for (int j = result.size() - 1; j > i; j--) {
                                if (result.get(j).getRealPath().equals(result.get(i).getRealPath())) {
                                    result.remove(j);
                                }
                            }
                        }
                        List<String> filePaths = new ArrayList<>();
                        for (LocalMedia item : result) {
                            filePaths.add(item.getRealPath());
                        }
                        // 未选择图片时不上传
                        if (filePaths.isEmpty()) {
                            return;
                        }
                        uploadImages(filePaths);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // No cache, so each load fetches the page from the server again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        jsBridge = new JsBridge(activity, binding.webView);
        // Page scripts reach the bridge as window.android; only its @JavascriptInterface method is
        // callable from them.
        binding.webView.addJavascriptInterface(jsBridge, "android");
        // Set right after the bridge is created, because jsCallPMDWithParams calls the listener
        // without a null check.
        jsBridge.setCallback(new JsBridge.JsBridgeListener() {
            @Override
            public void onPageEvent(String pageEvent) {
                // Bridge calls arrive off the UI thread, so view changes are posted to it.
                activity.runOnUiThread(() -> {
                    // Every page event shows the back button again, except "selectAddress", which
                    // hides it.
                    binding.backButton.setVisibility(View.VISIBLE);
                    if ("selectAddress".equals(pageEvent)) {
                        binding.backButton.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onUploadRequest(String callbackId) {
                uploadCallbackId = callbackId;
                // The upload continues only after permission is granted and an image is picked, in
                // openGallery3's result.
                requestStoragePermission();
            }

        });
    }

    private void uploadImages(List<String> photoFilePaths) {
        //压缩所选图片后上传第一张
        io.reactivex.Flowable.just(photoFilePaths)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(list -> compressImages(list))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> uploadCompressedFile(list), throwable -> LoggUtil.e("uploadImages: " + throwable));
    }

    private List compressImages(List<String> list) throws Exception {
        return top.zibin.luban.Luban.with(activity)
                .setTargetDir(ToolUtils.getCompressPath())
                .load(list).get();
    }

    private void uploadCompressedFile(List<File> list) throws Exception {
        // Only the first compressed file is uploaded, matching the single-image selection.
        uploadFile = list.get(0);
        uploadFile(uploadFile);
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * The keys match those read in initData; a fragment made without arguments loads the home page
     * with webType 200.
     */
    public static WebViewFragment newInstance(String url, int webType) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("WEB_URL", url);
        args.putInt("WEB_TYPE", webType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置状态栏样式
     */
    @SuppressLint("InlinedApi")
    private void setStatusBarStyle() {
        // Sets the whole flag set to the light status bar flag, giving dark icons on the white bar
        // set next and clearing any other system UI flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.jaeger.library.StatusBarUtil.setColor(activity, getResources().getColor(R.color.white), 0);
    }

    /**
     * 上传文件
     */
    private void uploadFile(File uploadFile) {
        // The action path passed here is the one onSuccess and onError match to recognise the
        // upload result.
        ApiClient.getInstance(activity).uploadFile("/file/fileoperation/upload", uploadFile, 1);
    }

    /**
     * Receives calls from page scripts and answers by evaluating JavaScript in the same WebView.
     */
    public static class JsBridge {
        public interface JsCallback {
            void onCallback(String result);
        }

        private final WebView webView;
        private final Activity activity;
        private JsBridgeListener callback;

        public JsBridge(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        public interface JsBridgeListener {
            void onUploadRequest(String callbackId);

            void onPageEvent(String pageEvent);
        }

        public void setCallback(JsBridgeListener listener) {
            callback = listener;
        }

        @JavascriptInterface
        public void jsCallPMDWithParams(String json) {
            new StringBuilder().append("jsCallPMDWithParams: ").append(json);
            JsCallPMDBean bean = ToolUtils.toObject(json, JsCallPMDBean.class);
            // Unknown types skip the switch but still reach onPageEvent below.
            switch (bean.getType()) {
                case ACTION_SAVE_PHOTO:
                    savePhotoWithPermission(bean.getValue());
                    break;
                case ACTION_UPLOAD_PHOTO:
                    callback.onUploadRequest(bean.getUpload());
                    break;
                case ACTION_GO_BACK:
                    activity.finish();
                    break;
                case ACTION_GET_TOKEN:
                    String token = ShareUtils.getString("TOKEN", "");
                    // Drops the first seven characters of the stored token; a shorter token sends
                    // an empty string, and a 10-character token sends its last three characters.
                    sendToServerPage("sendToken('" + (token.length() >= 7 ? token.substring(7) : "") + "')");
                    break;
                case ACTION_IS_HAVE_WX:
                    boolean canSkip = ToolUtils.isWeChatAvailable(activity);
                    // Replies 1 when WeChat is available and 2 otherwise.
                    sendToJs("isWXAppInstalled(" + (canSkip ? 1 : 2) + ")");
                    break;
            }
            // Runs after every action, including goBack, so the host can adjust the back button
            // for the event type.
            callback.onPageEvent(bean.getType());
        }

        private void savePhotoWithPermission(String imageBase64) {
            XXPermissions.with(activity)
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            ToolUtils.shortToast(activity.getResources().getString(R.string.failed_storage_permission));
                        }

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if (allGranted) {
                                //保存图片到本地
                                saveImageResult(imageBase64);
                            }
                        }
                    });

        }

        private void sendToJs(String action) {
            new StringBuilder().append("sendJsMessage: ").append(action);
            activity.runOnUiThread(() -> evaluateScript(action));
        }

        /** Like sendToJs, but only while the page shown comes from the app's server. */
        private void sendToServerPage(String action) {
            activity.runOnUiThread(() -> {
                // String.valueOf turns a null URL into "null", which parses without a scheme, so
                // nothing is sent when no page is loaded.
                Uri page = Uri.parse(String.valueOf(webView.getUrl()));
                Uri server = Uri.parse(ApiClient.getInstance(activity).getBaseUrl());
                // Scheme and host with port must both match the configured base URL; otherwise the
                // token is not sent.
                if (server.getScheme().equals(page.getScheme()) && server.getEncodedAuthority().equals(page.getEncodedAuthority())) {
                    evaluateScript(action);
                }
            });
        }

        private void evaluateScript(String script) {
            // The null callback means the script's return value is ignored.
            webView.evaluateJavascript("javascript:" + script, null);
        }

        private void saveImageResult(String base64String) {
            Bitmap bitmap = ToolUtils.stringToBitmap(base64String);
            boolean success = ToolUtils.saveImageToGallery(activity, bitmap);
            // Replies 0 on success and 1 on failure.
            sendToJs("saveSuccess(" + (!success ? 1 : 0) + ")");
        }
    }

    @Override
    public void refresh(String action) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onError(String action, okhttp3.Call call, IOException e) {
        hideLoading();
        // Only upload errors are shown; when the exception has no message its toString is used.
        if (action.equals("/file/fileoperation/upload")) {
            ToolUtils.shortToast(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    @Override
    public void onFail(String action, int code, String msg) {
        hideLoading();
        // Unlike onError, failures of any action are shown.
        ToolUtils.shortToast(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 使用时注册
        ApiClient.getInstance(activity).addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 不使用时取消注册
        ApiClient.getInstance(activity).removeListener(this);
    }

    @Override
    public void onSuccess(String action, String response) {
        hideLoading();
        if (action.equals("/file/fileoperation/upload")) {
            ToolUtils.deleteFile(uploadFile);
            // Escapes backslashes first, then quotes and line breaks, so the reply fits inside a
            // single-quoted JavaScript string; for example it's becomes it\'s, and escaping
            // backslashes first keeps the added ones from being doubled.
            jsBridge.sendToJs("successfullyUpload('" + uploadCallbackId + "','" + response.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "')");
        }
    }

    public void handleBack(boolean isExit) {
        // Page history is used up first; only then does back exit the app or close the screen.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else if (isExit) {
            ((MainActivity) activity).exitApp();
        } else {
            activity.finish();
        }

    }

    public void adjustBackButton(String adjustType) {
        FrameLayout frameLayout = binding.getRoot().findViewById(R.id.frameLayout);
        AppCompatImageView backButton = frameLayout.findViewById(R.id.back);
        // Fresh wrap-content params replace the old ones, so margins or gravity set in the layout
        // are not kept.
        ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (adjustType.equals("selectAddress")) {
            // selectAddress pushes the button down 100 pixels; every other type resets it to no
            // margin.
            layoutParams.setMargins(0, 100, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }

        backButton.setLayoutParams(layoutParams);
    }

    private void showWebContent(boolean show) {
        if (show) {
            binding.webView.setVisibility(View.VISIBLE);
            binding.webView.reload();
            binding.networkGroup.setVisibility(View.GONE);
        } else {
            // The progress bar is hidden too, so it does not stay on screen over the network
            // group.
            binding.progressBar.setVisibility(View.GONE);
            binding.webView.setVisibility(View.GONE);
            binding.networkGroup.setVisibility(View.VISIBLE);
        }
    }

    public static void fadeOutAndHide(View view) {
        // Views that are already hidden or gone are left alone.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Disabled first so the view takes no input while it fades over 400 ms.
        view.setEnabled(false);
        Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(400);
        view.startAnimation(fadeOutAnimation);
        view.setVisibility(View.GONE);
    }
}
