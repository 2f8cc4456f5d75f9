/*
 * Reports details of a native express ad view. buildParams reads the data bound to the view and
 * adds its pattern label, eCPM level and eCPM to the base map. It also fills any empty title and
 * description from that data, so calling it changes the object's own fields.
 */
package ads.adapter;

import app.text2.StringDecoder;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;

import java.util.HashMap;

public class NativeExpressAdInfo extends AdDetailReporters {
    public NativeExpressADView adView;

    public NativeExpressAdInfo(NativeExpressADView view) {
        this.adView = view;
    }

    @Override
    public HashMap buildParams() {
        HashMap params = super.buildParams();
        NativeExpressADView view = this.adView;
        // With no view, only the base parameters are returned.
        if (view != null) {
            AdData boundData = view.getBoundData();
            params.put(StringDecoder.decode("", ""), AdDetailReporters.patternName(boundData.getAdPatternType()));
            String ecpmLevel = boundData.getECPMLevel();
            if (!TextUtils.isEmpty(ecpmLevel)) {
                params.put(StringDecoder.decode("", ""), ecpmLevel);
            }
            if (boundData.getECPM() >= 0) {
                params.put(StringDecoder.decode("", ""), boundData.getECPM());
            }
            // Fill title and description from the ad itself when the JSON had none.
            if (TextUtils.isEmpty(this.title)) {
                this.title = boundData.getTitle();
            }
            if (TextUtils.isEmpty(this.description)) {
                this.description = boundData.getDesc();
            }
        }
        return params;
    }
}
