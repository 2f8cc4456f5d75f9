// Stand-in for the TopOn ad SDK's ATInterstitial: loads after a short delay; show opens nothing, reports shown, then closed.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

public class ATInterstitial {
    private ATInterstitialListener listener;
    private ATAdInfo info;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            info = new ATAdInfo();
            listener.onInterstitialAdLoaded();
        }, 100);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(info);
    }

    /**
     * Unlike TopOn, which opens a full-screen ad, this only reports shown at once and closed 100
     * ms later.
     */
    public void show(Activity activity) {
        listener.onInterstitialAdShow(info);
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onInterstitialAdClose(info), 100);
    }
}
