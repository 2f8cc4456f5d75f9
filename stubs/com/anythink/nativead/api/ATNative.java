// Stand-in for the TopOn ad SDK's ATNative: a request answers one native ad after a short delay.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

public class ATNative {
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    /**
     * Unlike TopOn, no request goes out: each call answers a new grey-box NativeAd 100 ms later
     * and never fails.
     */
    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            nativeAd = new NativeAd(new ATAdInfo());
            listener.onNativeAdLoaded();
        }, 100);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(nativeAd == null ? null : nativeAd.getAdInfo());
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
