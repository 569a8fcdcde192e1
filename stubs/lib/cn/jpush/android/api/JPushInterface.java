// Stand-in for JPush (cn.jiguang.sdk:jpush, not served; a push service): the registration id of
// this install, and the broadcast protocol by which pushes reach JPushMessageReceiver. A pusher (a
// test or the host-side push stand-in) sends ACTION_RECEIVE_MESSAGE to the app's package with
// EXTRA_KIND naming the callback and the extras listed at each KIND_.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class JPushInterface {
    /** The action the app's receiver listens to (see the manifest). */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Which callback the broadcast is for: one of the KIND_ values. */
    public static final String EXTRA_KIND = "cn.jpush.android.KIND";

    /** onMessage: EXTRA_MESSAGE (String, the message text). */
    public static final String KIND_MESSAGE = "message";
    /** onRegister: no extras; the receiver is given getRegistrationID(). */
    public static final String KIND_REGISTER = "register";
    /** onConnected: EXTRA_CONNECTION_CHANGE (boolean). */
    public static final String KIND_CONNECTED = "connected";
    /** onCommandResult: EXTRA_CMD (int), EXTRA_ERROR_CODE (int), EXTRA_CMD_MSG (String). */
    public static final String KIND_COMMAND = "command";
    /** onAliasOperatorResult: EXTRA_ALIAS (String), EXTRA_SEQUENCE (int), EXTRA_ERROR_CODE (int). */
    public static final String KIND_ALIAS = "alias";

    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_CMD = "cn.jpush.android.CMD";
    public static final String EXTRA_CMD_MSG = "cn.jpush.android.CMD_MSG";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";

    private static final String PREFS_NAME = "jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    /**
     * Starts the push client: the install gets its registration id. There is no push server here;
     * pushes arrive as the broadcasts described above.
     */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    /** This install's registration id, made on first use and kept in the app's preferences. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }
}
