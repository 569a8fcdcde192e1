// Stand-in for the WeChat app on the phone the app runs on (Robolectric's): installed as the
// package com.tencent.mm with the signature the WeChat SDK checks, it takes the requests the SDK
// starts (IWXAPI.sendReq opens an activity of com.tencent.mm) and answers an auth request the way
// WeChat does, by starting the app's .wxapi.WXEntryActivity with a response that
// IWXAPI.handleIntent accepts. The code in the response comes from the stand-in server
// (ApiServer.weChatAuthorize), standing in for WeChat's OAuth side.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;

public class WeChatApp {
    public static final String PACKAGE = "com.tencent.mm";

    private final Application phone;
    private final ApiServer server;

    private WeChatApp(Application phone, ApiServer server) {
        this.phone = phone;
        this.server = server;
    }

    /** Installs WeChat on the phone; its users are authorized by the server's OAuth side. */
    public static WeChatApp install(Application phone, ApiServer server) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature(signature())};
        shadowOf(phone.getPackageManager()).installPackage(info);
        return new WeChatApp(phone, server);
    }

    /**
     * The WeChat user agrees to the auth request the app has just sent: the app's WXEntryActivity
     * is started with a SendAuth response carrying a fresh code for that user. Returns that intent.
     */
    public Intent authorize(String weChatUser) {
        return answer(pendingAuth(), BaseResp.ErrCode.ERR_OK, server.weChatAuthorize(weChatUser));
    }

    /** The user turns the pending auth request down. */
    public Intent cancel() {
        return answer(pendingAuth(), BaseResp.ErrCode.ERR_USER_CANCEL, null);
    }

    /** The next activity the app started must be WeChat's, holding a SendAuth request. */
    private Intent pendingAuth() {
        Intent request = shadowOf(phone).getNextStartedActivity();
        if (request == null || request.getComponent() == null || !PACKAGE.equals(request.getComponent().getPackageName())) {
            throw new IllegalStateException("the app sent WeChat no request; it started " + request);
        }
        if (request.getIntExtra("_wxapi_command_type", 0) != new SendAuth.Req().getType()) {
            throw new IllegalStateException("not an auth request: " + request.getExtras());
        }
        return request;
    }

    private Intent answer(Intent request, int errCode, String code) {
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = req.state;
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String appPackage = request.getStringExtra("_mmessage_appPackage");
        String content = request.getStringExtra("_mmessage_content").replace("sendreq", "sendresp");
        Intent response = new Intent()
                .setClassName(appPackage, appPackage + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, PACKAGE));
        phone.startActivity(response);
        return response;
    }

    /** The signing certificate the SDK expects of the WeChat package (it keeps it to itself). */
    private static String signature() {
        try {
            Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
