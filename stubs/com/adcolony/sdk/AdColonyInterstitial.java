// Stand-in for the AdColony SDK (see AdColony.java): show() displays nothing; the ad closes at once,
// later on the main thread. An interstitial shows once.
package com.adcolony.sdk;

public class AdColonyInterstitial {

    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        final AdColonyInterstitial ad = this;
        return AdColony.post(new Runnable() {
            @Override
            public void run() {
                listener.onClosed(ad);
            }
        });
    }
}
