/*
 * Keeps the shared NetUtil.isConnected flag in step with connectivity broadcasts. A
 * NetworkChangeEvent goes out on the event bus only when the recomputed value differs from the
 * previous one, so repeated broadcasts with no change stay silent.
 */
package com.beltador.niuess.http.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltador.niuess.util.EventBusUtils;
import com.beltador.niuess.util.NetUtil;

import event.NetworkChangeEvent;

public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean previous = NetUtil.isConnected;
        NetUtil.isConnected = NetUtil.isConnected(context);
        if (previous != NetUtil.isConnected) {
            EventBusUtils.post(new NetworkChangeEvent(NetUtil.isConnected));
        }
    }
}
