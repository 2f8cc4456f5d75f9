// Stand-in for the CSJ/GroMore ad SDK's TTRewardVideoAd: show opens nothing and reports shown, reward, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public class TTRewardVideoAd implements TTClientBidding {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays nothing: the reward arrives valid 100 ms after show, then close; the SDK plays the
     * video first.
     */
    public void showRewardVideoAd(Activity activity) {
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onRewardArrived(true, 0, null);
            listener.onAdClose();
        }, 100);
    }

    public MediationAdManager getMediationManager() { return new MediationAdManager(); }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
