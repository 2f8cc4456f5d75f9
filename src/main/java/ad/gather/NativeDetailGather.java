/*
 * Calls getAdInfo on a native ad, discards its result and always returns null; any Throwable from
 * the call is swallowed.
 */
package ad.gather;

import com.anythink.nativead.api.NativeAd;
import com.b.w.core.detail.IAdsDetailGather;

import java.util.Map;

public class NativeDetailGather implements IAdsDetailGather<NativeAd> {
    @Override
    public Map gather(NativeAd nativeAd) {
        if (nativeAd == null) return null;
        try {
            nativeAd.getAdInfo();
        } catch (Throwable ignored) {
            //no print exception
        }
        return null;
    }
}
