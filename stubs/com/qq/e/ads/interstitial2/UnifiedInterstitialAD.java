// Stand-in for the GDT ad SDK's UnifiedInterstitialAD: loads after a short delay; show opens nothing, reports shown, then closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;

public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /**
     * The media listener is dropped, so no video callbacks ever arrive, whereas the SDK reports
     * the ad video's progress to it.
     */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onADReceive();
            listener.onRenderSuccess();
        }, 100);
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        listener.onADOpened();
        listener.onADExposure();
        new Handler(Looper.getMainLooper()).postDelayed(listener::onADClosed, 100);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void destroy() {
    }

    public String getAdNetWorkName() { return "gdt"; }

    public int getAdPatternType() { return 2; }

    public String getECPMLevel() { return "100"; }

    public int getECPM() { return 100; }
}
