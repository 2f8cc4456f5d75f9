// Stand-in for the GDT ad SDK's RewardVideoAD: loads after a short delay; show opens nothing and reports shown, reward verified, closed.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.LiteAbstractAD;

import java.util.HashMap;

public class RewardVideoAD extends LiteAbstractAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        }, 100);
    }

    /**
     * The reward always arrives here, with an empty map, 100 ms after showing, but the SDK rewards
     * only a watched video.
     */
    public void showAD(Activity activity) {
        listener.onADShow();
        listener.onADExpose();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        }, 100);
    }

    public String getAdNetWorkName() { return "gdt"; }

    public String getECPMLevel() { return "100"; }

    public int getECPM() { return 100; }

    public int getRewardAdType() { return 0; }
}
