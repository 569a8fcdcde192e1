package com.beltador.niuess.base;

import android.app.Application;
import android.content.Context;

import com.hjq.language.MultiLanguages;

import cn.jpush.android.api.JPushInterface;

/**
 * The application class (manifest name .base.BaseApplication). getInstance() and getContext()
 * return the same object, available from onCreate on.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The language library has to be bound to the application before any activity attaches.
        MultiLanguages.init(this);
        // Push registration; PushMessageReceiver binds the registration id once connected.
        JPushInterface.init(this);
    }
}
