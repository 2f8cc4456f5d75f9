/*
 * Wraps a SplashAD and adds only its network name and ECPM level to the parent's extraInfo map.
 * Each is written under a decoded key, and only when its text is non-empty; unlike the other
 * wrappers, no numeric ECPM is stored.
 */
package ads.adapter;

import app.text2.StringDecoder;

import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;

import java.util.HashMap;

public class SplashInfo extends AdDetailInfo{

    public SplashAD splashAd;

    public SplashInfo(SplashAD ad) {
        splashAd =ad;
    }

    @Override
    public HashMap extraInfo() {
        HashMap map=super.extraInfo();
        if (splashAd!=null){
            String adNetwork= splashAd.getAdNetWorkName();
            if (!TextUtils.isEmpty(adNetwork)) {
                map.put(StringDecoder.decode("", ""), adNetwork);
            }
            String ecpm = splashAd.getECPMLevel();
            if (!TextUtils.isEmpty(ecpm)) {
                map.put(StringDecoder.decode("", ""), ecpm);
            }
        }
        return map;
    }
}
