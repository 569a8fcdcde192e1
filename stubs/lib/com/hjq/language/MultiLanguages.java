// Stand-in for MultiLanguages (com.github.getActivity:MultiLanguages, not served): keeps the
// language the user picked in the app's SharedPreferences and applies it to the Context's
// configuration (attach() for new Activities/Services, setAppLanguage() for the running ones).
package com.hjq.language;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public final class MultiLanguages {
    private static final String PREFS_NAME = "language_setting";
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_COUNTRY = "key_country";

    private MultiLanguages() {
    }

    /**
     * Applies the stored language to the application, and again whenever a system configuration
     * change resets the application's resources.
     */
    public static void init(Application application) {
        Locale locale = readLocale(application);
        if (locale != null) {
            apply(application, locale);
        }
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Locale chosen = readLocale(application);
                if (chosen != null && !chosen.equals(ConfigurationCompat.getLocales(newConfig).get(0))) {
                    apply(application, chosen);
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Wraps a base context so that it uses the chosen language; with no choice stored the base
     * context is returned as it is (it follows the system).
     */
    public static Context attach(Context context) {
        Locale locale = readLocale(context);
        if (locale == null) {
            return context;
        }
        Locale.setDefault(locale);
        if (locale.equals(currentLocale(context))) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * Stores the language and applies it now. Returns true when the language changed (screens
     * already open must be recreated to show it).
     */
    public static boolean setAppLanguage(Context context, Locale locale) {
        prefs(context).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
        return apply(context, locale);
    }

    /**
     * Drops the stored language and goes back to the system language. Returns true when the
     * language changed.
     */
    public static boolean clearAppLanguage(Context context) {
        prefs(context).edit().remove(KEY_LANGUAGE).remove(KEY_COUNTRY).apply();
        return apply(context, systemLocale());
    }

    private static boolean apply(Context context, Locale locale) {
        boolean changed = !locale.equals(currentLocale(context));
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context application = context.getApplicationContext();
        if (application != null && application.getResources() != context.getResources()) {
            update(application.getResources(), locale);
        }
        return changed;
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static Locale currentLocale(Context context) {
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    }

    private static Locale systemLocale() {
        return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
    }

    private static Locale readLocale(Context context) {
        SharedPreferences prefs = prefs(context);
        String language = prefs.getString(KEY_LANGUAGE, null);
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        return new Locale(language, prefs.getString(KEY_COUNTRY, ""));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
