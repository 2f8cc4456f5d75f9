/*
 * Wraps a RewardVideoAD and adds its network name, ECPM level, ECPM and a text form of its reward
 * type to the map built by the parent's extraInfo. With a null ad, only the parent's entries come
 * back.
 */
package ads.adapter;

import app.strings.TextConcat;
import app.text2.StringDecoder;

import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.HashMap;

public class RewardVideoInfo extends AdDetailInfo{

    public RewardVideoAD rewardAd;

    public RewardVideoInfo(RewardVideoAD ad) {
        rewardAd =ad;
    }

    @Override
    public HashMap extraInfo() {
        HashMap map=super.extraInfo();
        if (rewardAd!=null){
            String adNetwork= rewardAd.getAdNetWorkName();
            if (!TextUtils.isEmpty(adNetwork)) {
                map.put(StringDecoder.decode("", ""), adNetwork);
            }
            String ecpm = rewardAd.getECPMLevel();
            if (!TextUtils.isEmpty(ecpm)) {
                map.put(StringDecoder.decode("", ""), ecpm);
            }
            if (rewardAd.getECPM() >= 0) {
                map.put(StringDecoder.decode("", ""), rewardAd.getECPM());
            }
            // Types 0 and 1 map to fixed decoded labels. Any other type, say 2, is passed with its
            // number to TextConcat.concat, so a type entry is always written.
            int type = rewardAd.getRewardAdType();
            String typeStr;
            if (type ==0){
                typeStr = StringDecoder.decode("", "");
            }else if (type == 1) {
                typeStr = StringDecoder.decode("", "");
            }else {
                typeStr = TextConcat.concat("", "", new StringBuilder(), type);
            }
            map.put(StringDecoder.decode("", ""), typeStr);
        }
        return map;
    }
}
