// Stand-in for the CSJ/GroMore ad SDK's TTNativeExpressAd: a plain grey express ad view whose render succeeds;
// once shown it reports shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public class TTNativeExpressAd implements TTClientBidding {
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumHeight(150);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(view, 1);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Always succeeds with a 0 by 0 size; the SDK renders the ad, reports its size, and can
        // call onRenderFail.
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(view, 0f, 0f));
    }

    public View getExpressAdView() { return view; }

    /**
     * Ignored here, so no dislike dialog shows.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public MediationAdManager getMediationManager() { return new MediationAdManager(); }

    public void destroy() {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
