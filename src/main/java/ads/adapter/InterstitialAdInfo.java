/*
 * Reports details of an interstitial ad. Its constructor keeps the SDK ad object, and buildParams
 * adds values read from that object to the map built by AdDetailReporters: the network name,
 * pattern label, eCPM level and eCPM.
 */
package ads.adapter;

import app.text2.StringDecoder;

import android.text.TextUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.HashMap;

public class InterstitialAdInfo extends AdDetailReporters {
    public UnifiedInterstitialAD interstitialAd;

    public InterstitialAdInfo(UnifiedInterstitialAD ad) {
        this.interstitialAd = ad;
    }

    @Override
    public HashMap buildParams() {
        HashMap params = super.buildParams();
        // The network name is read live from the ad each time, and it is added only when not
        // empty.
        String adNetWorkName = this.interstitialAd.getAdNetWorkName();
        if (!TextUtils.isEmpty(adNetWorkName)) {
            params.put(StringDecoder.decode("",
                    ""), adNetWorkName);
        }
        params.put(StringDecoder.decode("",
                ""), AdDetailReporters.patternName(this.interstitialAd.getAdPatternType()));
        String ecpmLevel = this.interstitialAd.getECPMLevel();
        if (!TextUtils.isEmpty(ecpmLevel)) {
            params.put(StringDecoder.decode("",
                    ""), ecpmLevel);
        }
        // eCPM is added only when it is zero or more; for example, -1 leaves the key out, while 0
        // is kept.
        if (this.interstitialAd.getECPM() >= 0) {
            params.put(StringDecoder.decode("",
                    ""), this.interstitialAd.getECPM());
        }
        return params;
    }
}
