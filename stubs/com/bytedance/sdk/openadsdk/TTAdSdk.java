// Stand-in for the CSJ/GroMore (Pangle) ad SDK's TTAdSdk: init keeps the context, start reports success on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;

public final class TTAdSdk {
    static Context context;
    private static boolean ready;

    public static void init(Context ctx, TTAdConfig config) {
        context = ctx.getApplicationContext();
    }

    /**
     * Always succeeds on the main looper and never calls fail; the SDK's start reports failures
     * through fail.
     */
    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            callback.success();
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static MediationManager getMediationManager() {
        return new MediationManager();
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static final class TTAdManager {
        public TTAdNative createAdNative(Context ctx) {
            return new TTAdNative(ctx != null ? ctx : context);
        }
    }

    public static final class MediationManager {
        public void setUserInfoForSegment(MediationConfigUserInfoForSegment info) {
        }
    }
}
