/*
 * Feeds BaseDetailGather with the top ad info from an ATRewardVideoAd's status check, and with the
 * class map AdClassRegistry returns for the fixed type code 1.
 */
package ad.gather;

import app.text2.StringDecoder;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;

import java.util.HashMap;
import java.util.List;

public class RewardVideoDetailGather extends BaseDetailGather<ATRewardVideoAd> {

    @Override
    public String getAdUnitKey() {
        return StringDecoder.decode("", "");
    }

    @Override
    public HashMap<Integer, List<Class>> getNetworkClassMap(ATAdInfo adInfo) {
        return AdClassRegistry.getAdClassMap(1);
    }

    @Override
    public ATAdInfo getAdInfo(ATRewardVideoAd video) {
        ATAdStatusInfo atAdStatusInfo = video.checkAdStatus();
        ATAdInfo adInfo = atAdStatusInfo.getATTopAdInfo();
        return adInfo;
    }
}
