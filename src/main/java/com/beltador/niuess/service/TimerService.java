/*
 * Counts down once a second while the service runs. onCreate starts a single Timer whose task
 * fires at once and then every 1000 ms, decrements countdown and broadcasts it as the "time" extra
 * with action SEND_MESSAGE; onDestroy cancels task and timer. The count is not clamped, so it goes
 * below zero if the service runs past 60 ticks.
 */
package com.beltador.niuess.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hjq.language.MultiLanguages;

import java.util.Timer;
import java.util.TimerTask;

public class TimerService extends Service {
    public static final String ACTION_SEND_MESSAGE = "SEND_MESSAGE";
    private Timer timer = null;
    private TimerTask timerTask = null;
    private int countdown = 60;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that this service's resources use the language chosen through
        // MultiLanguages.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }
    @Override
    public void onCreate() {
        super.onCreate();
        if (timer == null && timerTask == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The count drops before each send, so the first broadcast at time zero
                    // carries 59.
                    countdown--;
                    Intent intent = new Intent();
                    intent.putExtra("time", countdown);
                    intent.setAction(ACTION_SEND_MESSAGE);
                    sendBroadcast(intent);
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
