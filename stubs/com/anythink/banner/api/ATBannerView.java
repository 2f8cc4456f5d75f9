// Stand-in for the TopOn ad SDK's ATBannerView: a plain grey strip; loads after a short delay, being shown reports shown.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;
    private ATAdInfo info;

    public ATBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight(150);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the TopOn SDK, nothing is requested: each call reports loaded 100 ms later, and
     * onBannerFailed never comes.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            info = new ATAdInfo();
            listener.onBannerLoaded();
        }, 100);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(info);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && info != null) listener.onBannerShow(info);
    }

    public void destroy() {
    }
}
