// Stand-in for the TopOn ad SDK's ATSplashAd: loads after a short delay; show puts a plain view in the container, reports shown, then dismissed.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

public class ATSplashAd {
    private final ATSplashAdListener listener;
    private ATAdInfo info;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeout, String defaultConfig) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            info = new ATAdInfo();
            listener.onAdLoaded(false);
        }, 100);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(info);
    }

    /**
     * Unlike TopOn, the container gets a full-size grey view instead of an ad, and dismissal
     * follows 100 ms later with no countdown or user action.
     */
    public void show(Activity activity, ViewGroup container) {
        View view = new View(container.getContext());
        view.setBackgroundColor(Color.LTGRAY);
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow(info);
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> listener.onAdDismiss(info, new ATSplashAdExtraInfo()), 100);
    }
}
