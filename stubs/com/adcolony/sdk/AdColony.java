// Stand-in for the AdColony ad service's SDK, which no registry serves: no network, no real ads.
// It fills every request itself, later on the main thread, as the real SDK answers later.
package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class AdColony {

    private static Application application;

    public static boolean configure(Application app, AdColonyAppOptions options, String appId, String... zoneIds) {
        application = app;
        return true;
    }

    public static boolean requestAdView(String zoneId, final AdColonyAdViewListener listener, final AdColonyAdSize size, AdColonyAdOptions options) {
        if (application == null) {
            return false;
        }
        final AdColonyAdView adView = new AdColonyAdView(application, size);
        return post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFilled(adView);
            }
        });
    }

    public static boolean requestInterstitial(String zoneId, final AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        if (application == null) {
            return false;
        }
        return post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFilled(new AdColonyInterstitial(listener));
            }
        });
    }

    static boolean post(Runnable answer) {
        return new Handler(Looper.getMainLooper()).post(answer);
    }
}
