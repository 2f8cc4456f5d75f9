/*
 * Reads one entry from the ad's public extra-info map and returns it as a String, or null when the
 * map is missing, the entry is absent or not a String, or any step throws.
 */
package app.ads.gather;

import com.qq.e.ads.LiteAbstractAD;

import java.util.Map;

import app.reflect.Stringifier;
import app.text2.StringDecoder;

public class LiteAdExtraInfoGatherer implements Stringifier<LiteAbstractAD> {
    @Override
    public String gather(final LiteAbstractAD ad) {
        String ret = null;
        try{
            final Map extraInfo = ad.getExtraInfo();
            if(null != extraInfo){
                ret = (String)extraInfo.get(StringDecoder.decode("", ""));
            }
        }catch(final Exception e){
            //DO NOTHING
        }
        return ret;
    }
}
