// Stand-in for the CSJ/GroMore ad SDK's TTFeedAd: an express feed ad whose render succeeds; once shown it reports shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public class TTFeedAd implements TTClientBidding {
    private final View view;
    private MediationExpressRenderListener listener;

    TTFeedAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumHeight(200);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getAdView() { return view; }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public MediationAdManager getMediationManager() { return new MediationAdManager(); }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Always succeeds with a 0 by 0 size; the SDK renders the ad, reports its size, and can
        // call onRenderFail.
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(view, 0f, 0f, true));
    }

    public void destroy() {
    }
}
