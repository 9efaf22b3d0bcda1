package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener. The stand-in ads never load, so nothing calls these.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
