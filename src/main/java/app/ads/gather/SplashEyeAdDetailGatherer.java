/*
 * Unwraps a GDTATSplashEyeAd by finding its field of type SplashAD and passes that object to
 * GatherEntry.gather, returning its result. There is no try block, so exceptions from the lookup
 * or the delegate reach the caller; a missing field or a null value yields null.
 */
package app.ads.gather;

import com.anythink.network.gdt.GDTATSplashEyeAd;
import com.b.w.core.detail.GatherEntry;
import com.b.w.core.detail.IAdsDetailGather;
import com.qq.e.ads.splash.SplashAD;

import java.util.Map;

import app.reflect.FieldAccessor;

public class SplashEyeAdDetailGatherer implements IAdsDetailGather<GDTATSplashEyeAd> {
    @Override
    public Map gather(final GDTATSplashEyeAd ad) {
        Map ret = null;
        // hand the wrapped SplashAD on to the gatherer registered for it
        final FieldAccessor target = FieldAccessor.wrap(ad).findFieldByType(SplashAD.class);
        if(null != target){
            final Object splashAD = target.target;
            if(null != splashAD){
                ret = GatherEntry.gather(splashAD);
            }
        }
        return ret;
    }
}
