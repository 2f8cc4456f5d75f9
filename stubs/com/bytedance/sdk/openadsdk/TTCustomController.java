// Stand-in for the CSJ/GroMore ad SDK's TTCustomController (the app's answers on what the SDK may read).
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean alist() { return false; }

    public String getAndroidId() { return null; }

    public String getDevImei() { return null; }

    public String getDevOaid() { return null; }

    public String getMacAddress() { return null; }

    public boolean isCanUseLocation() { return false; }

    public boolean isCanUsePhoneState() { return false; }

    public boolean isCanUseWifiState() { return false; }

    public boolean isCanUseWriteExternal() { return false; }
}
