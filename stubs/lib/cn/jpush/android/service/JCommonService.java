// Stand-in for JPush's JCore (cn.jiguang.sdk:jcore, not served): the service the app declares for
// the push SDK's connection. Nothing runs in it here; binding to it gives a plain Binder.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class JCommonService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
