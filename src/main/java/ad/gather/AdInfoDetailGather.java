/*
 * Plugs an ATAdInfo that is already in hand into BaseDetailGather's reflective lookup, and chooses
 * the class map from the ad's own source ad type.
 */
package ad.gather;

import app.text2.StringDecoder;
import com.anythink.core.api.ATAdInfo;

import java.util.HashMap;
import java.util.List;

public class AdInfoDetailGather extends BaseDetailGather<ATAdInfo> {
    @Override
    public String getAdUnitKey() {
        return StringDecoder.decode("", "");
    }

    @Override
    public HashMap<Integer, List<Class>> getNetworkClassMap(ATAdInfo adInfo) {
        return AdClassRegistry.getAdClassMap(adInfo.getAdSourceAdType());
    }

    @Override
    public ATAdInfo getAdInfo(ATAdInfo adInfo) {
        return adInfo;
    }


}
