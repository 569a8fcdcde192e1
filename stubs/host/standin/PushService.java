// Stand-in for the push service (JPush's cloud side, which cannot be had here). The server hands it a
// message for a registration id; it delivers the message to the app installation with that id (the
// one JPushInterface.getRegistrationID gives in this process) as the broadcast the JPush client
// stand-in turns into JPushMessageReceiver callbacks, on the main looper. It also tells the app's
// receiver that its push connection came up.
package standin;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

public class PushService implements ApiServer.Pusher {
    private final Application app;
    private final Handler main = new Handler(Looper.getMainLooper());

    public PushService(Application app) {
        this.app = app;
    }

    /** Called by the server on its own threads; messages for other installations go nowhere. */
    @Override
    public void push(String registrationId, String message) {
        main.post(() -> {
            if (registrationId != null && registrationId.equals(JPushInterface.getRegistrationID(app))) {
                app.sendBroadcast(intent(JPushInterface.KIND_MESSAGE).putExtra(JPushInterface.EXTRA_MESSAGE, message));
            }
        });
    }

    /** The app's push connection comes up (true) or goes down (false). */
    public void connected(boolean connected) {
        main.post(() -> app.sendBroadcast(intent(JPushInterface.KIND_CONNECTED)
                .putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, connected)));
    }

    private Intent intent(String kind) {
        return new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE)
                .setPackage(app.getPackageName())
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_KIND, kind);
    }
}
