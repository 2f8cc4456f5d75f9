/*
 * Supplies BaseDetailGather with the top ad info from an ATSplashAd's status check, and with the
 * class map AdClassRegistry returns for the fixed type code 4.
 */
package ad.gather;

import app.text2.StringDecoder;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.splashad.api.ATSplashAd;

import java.util.HashMap;
import java.util.List;

public class SplashDetailGather extends BaseDetailGather<ATSplashAd> {
    @Override
    public String getAdUnitKey() {
        // Not read by BaseDetailGather.gather itself.
        return StringDecoder.decode("", "");
    }

    @Override
    public HashMap<Integer, List<Class>> getNetworkClassMap(ATAdInfo adInfo) {
        return AdClassRegistry.getAdClassMap(4);
    }

    @Override
    public ATAdInfo getAdInfo(ATSplashAd splashAd) {
        ATAdStatusInfo atAdStatusInfo = splashAd.checkAdStatus();
        return atAdStatusInfo.getATTopAdInfo();
    }
}
