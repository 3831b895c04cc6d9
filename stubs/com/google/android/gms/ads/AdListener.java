// Stand-in for the ad service's listener (the ad SDK is served by no registry here): the callbacks
// that the app overrides, doing nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
