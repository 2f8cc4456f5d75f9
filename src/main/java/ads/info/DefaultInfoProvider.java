package ads.info;

import com.anythink.core.common.c.s;
import com.anythink.core.d.b;

// 获取 s 并调用 SDK 的工具类
public final class DefaultInfoProvider {

    public static b getDefaultInfo() {
        s config = s.a();
        return b.a(config.f());
    }
}
