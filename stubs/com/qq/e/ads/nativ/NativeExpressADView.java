// Stand-in for the GDT ad SDK's NativeExpressADView: a plain grey box; render succeeds, being shown reports exposure.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight(200);
    }

    /**
     * Rendering always succeeds here, but the SDK can report onRenderFail instead.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }

    /**
     * The bound data is fixed here, whereas the SDK returns the loaded ad's data.
     */
    public AdData getBoundData() {
        return new AdData() {
            public int getAdPatternType() { return 1; }
            public String getECPMLevel() { return "100"; }
            public int getECPM() { return 100; }
            public String getTitle() { return ""; }
            public String getDesc() { return ""; }
        };
    }
}
