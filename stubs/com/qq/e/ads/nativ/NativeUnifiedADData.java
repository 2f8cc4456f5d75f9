// Stand-in for the GDT ad SDK's NativeUnifiedADData (the data of one self-rendered native ad).
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    void setNativeAdEventListener(NativeADEventListener listener);

    void destroy();

    void resume();

    int getAdPatternType();

    String getECPMLevel();

    int getPictureWidth();

    int getPictureHeight();
}
