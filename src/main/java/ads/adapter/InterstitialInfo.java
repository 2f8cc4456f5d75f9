/*
 * Wraps a UnifiedInterstitialAD and adds values read from that ad to the parent's extraInfo map,
 * each under a decoded key. With a null ad, the parent's map comes back unchanged.
 */
package ads.adapter;

import app.text2.StringDecoder;

import android.text.TextUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.HashMap;

public class InterstitialInfo extends AdDetailInfo{

    public UnifiedInterstitialAD interstitialAd;



    public InterstitialInfo(UnifiedInterstitialAD ad) {
        interstitialAd =ad;
    }

    @Override
    public HashMap extraInfo() {
        HashMap map=super.extraInfo();
        if (interstitialAd !=null){
            String adNetwork= interstitialAd.getAdNetWorkName();
            if (!TextUtils.isEmpty(adNetwork)) {
                map.put(StringDecoder.decode("", ""), adNetwork);
            }
            String ecpm = interstitialAd.getECPMLevel();
            if (!TextUtils.isEmpty(ecpm)) {
                map.put(StringDecoder.decode("", ""), ecpm);
            }
            // Negative ECPM values are left out, but zero is stored. The value goes in as the
            // number getECPM returns, not as text.
            if (interstitialAd.getECPM() >= 0) {
                map.put(StringDecoder.decode("", ""), interstitialAd.getECPM());
            }

            map.put(StringDecoder.decode("", ""), ecpm);
        }
        return map;
    }
}
