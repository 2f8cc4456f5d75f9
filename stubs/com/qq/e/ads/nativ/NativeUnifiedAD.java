// Stand-in for the GDT ad SDK's NativeUnifiedAD: a load answers native ad data after a short delay.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new Data());
            listener.onADLoaded(ads);
        }, 100);
    }

    /**
     * Each item drops its event listener and its lifecycle calls and returns fixed values, so it
     * never reports an exposure or a click as the SDK would.
     */
    private static final class Data implements NativeUnifiedADData {
        public void setNativeAdEventListener(NativeADEventListener listener) { }
        public void destroy() { }
        public void resume() { }
        public int getAdPatternType() { return 1; }
        public String getECPMLevel() { return "100"; }
        public int getPictureWidth() { return 1280; }
        public int getPictureHeight() { return 720; }
    }
}
