// Stand-in for the TopOn ad SDK's NativeAd: renders a plain grey box; once its view is shown it reports an impression.
package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.View;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventListener listener;
    private boolean prepared;

    NativeAd(ATAdInfo info) {
        this.info = info;
    }

    public ATAdInfo getAdInfo() { return info; }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    /**
     * Ignores customView and draws a grey box, unlike TopOn, which renders the ad's own assets
     * into the container.
     */
    public void renderAdContainer(ATNativeAdView view, View customView) {
        View content = new View(view.getContext());
        content.setBackgroundColor(Color.LTGRAY);
        content.setMinimumHeight(200);
        view.removeAllViews();
        view.addView(content);
    }

    public void prepare(ATNativeAdView view, Object prepareInfo) {
        if (prepared) return;
        prepared = true;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdImpressed(view, info);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destory() {
    }
}
