/*
 * Reports details of a unified native ad. buildParams adds the pattern label, the eCPM level when
 * it is not empty, and the picture size, all read from the wrapped ad data.
 */
package ads.adapter;

import app.text2.StringDecoder;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.HashMap;

public class NativeUnifiedAdInfo extends AdDetailReporters {
    public NativeUnifiedADData unifiedAd;

    public NativeUnifiedAdInfo(NativeUnifiedADData data) {
        this.unifiedAd = data;
    }

    @Override
    public HashMap buildParams() {
        HashMap params = super.buildParams();
        params.put(StringDecoder.decode("", ""), AdDetailReporters.patternName(this.unifiedAd.getAdPatternType()));
        String ecpmLevel = this.unifiedAd.getECPMLevel();
        if (!TextUtils.isEmpty(ecpmLevel)) {
            params.put(StringDecoder.decode("", ""), ecpmLevel);
        }
        // The width and height are always added, with no range check.
        params.put(StringDecoder.decode("", ""), this.unifiedAd.getPictureWidth());
        params.put(StringDecoder.decode("", ""), this.unifiedAd.getPictureHeight());
        return params;
    }
}
