package ads.lookup;

import com.anythink.core.common.c.s;
import com.anythink.core.d.a;
import com.anythink.core.d.b;

// 以 s.a().o() 的结果为参数调用 b.b 并返回结果
public final class AdLookup {

    public static a findAd(b store) {
        return store.b(s.a().o());
    }
}
