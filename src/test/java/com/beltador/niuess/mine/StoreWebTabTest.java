package com.beltador.niuess.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.FunctionWebViewActivity;
import com.beltador.niuess.fragment.WebViewFragment;
import com.beltador.niuess.util.ShareUtils;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The store tab (shown for the China flavour in Chinese) and the pages it opens. */
@Config(qualifiers = "zh-rCN")
public class StoreWebTabTest extends AppTestCase {

    private WebView openStoreTab() {
        signIn("13800000821", "abc12345");
        assertTrue(find(R.id.tab_find).isShown());
        click(find(R.id.tab_find));
        return find(R.id.web_view);
    }

    /** The object the page reaches as window.android. */
    private static WebViewFragment.JsBridge bridge(WebView web) {
        return (WebViewFragment.JsBridge) shadowOf(web).getJavascriptInterface("android");
    }

    private static String lastScript(WebView web) {
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** A navigation the page starts, as the WebView hands it to its client. */
    private static boolean tapLink(WebView web, String url) {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        boolean consumed = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
        idle();
        return consumed;
    }

    @Test
    public void storePageFromTheServerAndItsBridge() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebView web = openStoreTab();
        String home = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.url() + "/#/page?id=f1e4bfdc-3335-42b7-9f0a-2b0fbd9a0732", home);
        HttpURLConnection page = (HttpURLConnection) new URL(home).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));

        WebViewFragment.JsBridge bridge = bridge(web);
        bridge.jsCallPMDWithParams("{\"type\":\"getToken\"}");
        assertEquals("javascript:sendToken('" + ShareUtils.getString("TOKEN", "").substring(7) + "')", lastScript(web));
        bridge.jsCallPMDWithParams("{\"type\":\"isHaveWX\"}");
        assertEquals("javascript:isWXAppInstalled(2)", lastScript(web));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        bridge.jsCallPMDWithParams("{\"type\":\"isHaveWX\"}");
        assertEquals("javascript:isWXAppInstalled(1)", lastScript(web));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        bridge.jsCallPMDWithParams("{\"type\":\"savePhoto\",\"value\":\"data:image/png;base64,"
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}");
        assertEquals("javascript:saveSuccess(0)", lastScript(web));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());

        bridge.jsCallPMDWithParams("{\"type\":\"uploadPhoto\",\"upload\":\"cb7\"}");
        idle();
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib"));
        File photo = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] picked = Files.readAllBytes(photo.toPath());
        LocalMedia media = LocalMedia.generateLocalMedia(app, photo.getAbsolutePath());
        media.setRealPath(photo.getAbsolutePath());
        // The picker hands the chosen photo to the listener the app gave it.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
        await(() -> lastScript(web).startsWith("javascript:successfullyUpload('cb7','"), "the upload answer");
        Matcher fileId = Pattern.compile("\"fileId\":\"(\\w+)\"").matcher(lastScript(web));
        assertTrue(fileId.find());
        assertArrayEquals(picked, server.file(fileId.group(1)));
    }

    @Test
    public void storeLinksOpenPagesThatShareAndWeChatPayLinksGoToWeChat() {
        WebView web = openStoreTab();
        assertTrue(tapLink(web, "weixin://wap/pay?prepayid=wx42"));
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?prepayid=wx42", pay.getDataString());

        String detail = server.url() + "/#/pagesA/community/detail?id=7";
        assertTrue(tapLink(web, detail));
        Activity page = follow();
        assertTrue(page instanceof FunctionWebViewActivity);
        WebView pageWeb = find(R.id.web_view);
        assertEquals(detail + "&type=APP", shadowOf(pageWeb).getLastLoadedUrl());
        assertTrue(find(R.id.iv_share).isShown());
        click(find(R.id.iv_share));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(detail + "&type=APP", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        bridge(pageWeb).jsCallPMDWithParams("{\"type\":\"goBack\"}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aStoreLinkWithoutAQueryGetsOne() {
        WebView web = openStoreTab();
        String goods = server.url() + "/#/pagesA/goods";
        assertTrue(tapLink(web, goods));
        follow();
        assertEquals(goods + "?type=APP", shadowOf((WebView) find(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aPageFromAnotherSiteGetsNoToken() {
        WebView web = openStoreTab();
        assertTrue(tapLink(web, "https://shop.example.org/goods"));
        follow();
        WebView page = find(R.id.web_view);
        bridge(page).jsCallPMDWithParams("{\"type\":\"getToken\"}");
        assertEquals(null, lastScript(page));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void storeTabIsHiddenOutsideChinese() {
        signIn("13800000822", "abc12345");
        assertTrue(find(R.id.tab_device).isShown());
        assertFalse(find(R.id.tab_find).isShown());
    }
}
