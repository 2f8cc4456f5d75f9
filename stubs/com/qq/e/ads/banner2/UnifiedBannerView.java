// Stand-in for the GDT ad SDK's UnifiedBannerView: a plain grey strip; loads after a short delay, being shown reports exposure.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight(150);
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).postDelayed(listener::onADReceive, 100);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure();
    }

    public void destroy() {
    }
}
