/*
 * Receives push-service callbacks and uses two of them. A custom message is parsed as an undock
 * notice; if parsing succeeds, the named device is passed to the bind manager's outOfDevice. When
 * the push connection comes up and a token is stored, the push registration ID is sent to the
 * server. bindRegistrationID is public and static, so other code can call it directly, and it
 * calls itself again when the API client asks for a refresh. The remaining callbacks only defer to
 * the base class.
 */
package com.beltador.niuess.util.devicebind;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.beltador.niuess.bean.Undock;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onCommandResult(Context context, CmdMessage msg) {
        super.onCommandResult(context, msg);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        new StringBuilder().append(" PushMessageReceiver onMessage: ").append(customMessage.message);
        // undock starts as null, so a payload that fails to parse leaves it null and the message
        // is dropped without any effect.
        Undock undock = null;
        try {
            // Any exception from parsing is swallowed here, including one caused by a null or
            // malformed message body.
            undock = ToolUtils.toObject(customMessage.message, Undock.class);
        } catch (Exception ignored) {
        }
        if (undock != null) {
            // The manager is fetched with the application context rather than the receiver's own
            // context.
            BindDeviceManager.getInstance(context.getApplicationContext()).outOfDevice(undock.undockSn);
        }
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        new StringBuilder().append(" PushMessageReceiver onRegister: ").append(s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        new StringBuilder().append(" PushMessageReceiver onConnected: ").append(b).append(" --- ")
                .append(JPushInterface.getRegistrationID(context));
        // Binding happens only on a successful connection (b is true) while a non-empty TOKEN
        // string is stored. An empty or missing token skips the call, and so does a disconnect.
        if (b && !TextUtils.isEmpty(ShareUtils.getString("TOKEN", ""))) {
            bindRegistrationID(context);
        }
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        new StringBuilder().append(" PushMessageReceiver onAliasOperatorResult: ").append(jPushMessage.toString());
    }

    /**
     * Sends the current push registration ID together with a fixed flavor value to the binding
     * endpoint. It returns quietly if the push SDK has not assigned an ID yet, so nothing is sent
     * before registration completes.
     */
    public static void bindRegistrationID(Context context) {
        String registrationID = JPushInterface.getRegistrationID(context);
        if (TextUtils.isEmpty(registrationID)) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("registrationId", registrationID);
        String flavor = "china";
        param.put("flavor", flavor);
        // The outcome callbacks only build strings and do not retry. Only refresh leads to another
        // attempt.
        ApiClient.getInstance(context).getWithCallback(
                "/device/user/registration/binding",
                param,
                new ApiClient.ResultCallback() {
                    @Override
                    public void refresh(String uri) {
                        // Each refresh request runs the whole method again, which re-reads the
                        // registration ID instead of reusing the captured one.
                        bindRegistrationID(context);
                    }

                    @Override
                    public void onSuccess(String uri, String rawResult) {
                        String.format("绑定成功 --- id: %s, flavor: %s", registrationID, flavor);
                    }

                    @Override
                    public void onFail(String uri, int code, String msg) {
                        String.format("绑定失败 --- id: %s, flavor: %s, m: %s", registrationID, flavor, msg);
                    }

                    @Override
                    public void onError(String uri, Call call, IOException e) {
                        String.format("绑定错误 --- id: %s, flavor: %s, e: %s", registrationID, flavor, e.getMessage());
                    }
                }
        );
    }
}
