// Stand-in for the CSJ/GroMore ad SDK's CSJSplashAd: a plain splash view; once shown it reports shown, then closed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public class CSJSplashAd implements TTClientBidding {
    private final View view;
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Shows are reported only on attach, closing 100 ms later with type 1; the SDK's
                // splash closes after its countdown or skip.
                if (listener == null) return;
                listener.onSplashAdShow(CSJSplashAd.this);
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> listener.onSplashAdClose(CSJSplashAd.this, 1), 100);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() { return view; }

    public MediationAdManager getMediationManager() { return new MediationAdManager(); }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
