// Stand-in for the GDT (Tencent) ad SDK's GDTAdSdk: init succeeds at once.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
