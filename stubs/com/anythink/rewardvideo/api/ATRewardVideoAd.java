// Stand-in for the TopOn ad SDK's ATRewardVideoAd: loads after a short delay; show opens nothing and reports shown, reward, closed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

public class ATRewardVideoAd {
    private ATRewardVideoListener listener;
    private ATAdInfo info;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            info = new ATAdInfo();
            listener.onRewardedVideoAdLoaded();
        }, 100);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(info);
    }

    /**
     * No video plays, unlike TopOn: play start is reported at once, then play end, reward and
     * closed together 100 ms later.
     */
    public void show(Activity activity) {
        listener.onRewardedVideoAdPlayStart(info);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        }, 100);
    }
}
