// Stand-in for JPush (cn.jiguang.sdk:jpush, not served): the receiver the app extends. It turns a
// JPushInterface.ACTION_RECEIVE_MESSAGE broadcast into the callback named by its
// JPushInterface.EXTRA_KIND (see JPushInterface for the kinds and their extras).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra(JPushInterface.EXTRA_KIND);
        if (JPushInterface.KIND_MESSAGE.equals(kind)) {
            CustomMessage message = new CustomMessage();
            message.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            onMessage(context, message);
        } else if (JPushInterface.KIND_REGISTER.equals(kind)) {
            onRegister(context, JPushInterface.getRegistrationID(context));
        } else if (JPushInterface.KIND_CONNECTED.equals(kind)) {
            onConnected(context, intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
        } else if (JPushInterface.KIND_COMMAND.equals(kind)) {
            CmdMessage message = new CmdMessage();
            message.cmd = intent.getIntExtra(JPushInterface.EXTRA_CMD, 0);
            message.errorCode = intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0);
            message.msg = intent.getStringExtra(JPushInterface.EXTRA_CMD_MSG);
            onCommandResult(context, message);
        } else if (JPushInterface.KIND_ALIAS.equals(kind)) {
            onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra(JPushInterface.EXTRA_ALIAS),
                    intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0),
                    intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0)));
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
