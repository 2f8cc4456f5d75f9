/*
 * Supplies BaseDetailGather with the top ad info from an ATInterstitial's status check. It uses
 * the class map that AdClassRegistry returns for the fixed type code 3, rather than the ad's own
 * source ad type.
 */
package ad.gather;

import app.text2.StringDecoder;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.interstitial.api.ATInterstitial;

import java.util.HashMap;
import java.util.List;

public class InterstitialDetailGather extends BaseDetailGather<ATInterstitial> {
    @Override
    public String getAdUnitKey() {
        return StringDecoder.decode("",
                "");
    }

    @Override
    public HashMap<Integer, List<Class>> getNetworkClassMap(ATAdInfo adInfo) {
        return AdClassRegistry.getAdClassMap(3);
    }

    @Override
    public ATAdInfo getAdInfo(ATInterstitial intd) {
        ATAdStatusInfo atAdStatusInfo = intd.checkAdStatus();
        return atAdStatusInfo.getATTopAdInfo();
    }

}
