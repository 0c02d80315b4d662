package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for a full-screen ad: there is no ad server here, so no ad ever loads and isLoaded
 * stays false; each call is logged.
 */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        Log.d(TAG, "setAdUnitId " + adUnitId);
    }

    public void setAdListener(AdListener listener) {
        Log.d(TAG, "setAdListener");
    }

    public void loadAd(AdRequest request) {
        Log.d(TAG, "loadAd: no ad server, nothing loads");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.d(TAG, "show");
    }
}
