package media.source;

import com.anythink.basead.exoplayer.j.h;
import com.anythink.basead.exoplayer.j.s;

// 调用 s.b 的 b() 并返回其结果的辅助类
public final class MediaSourceFactoryHelper {

    /**
     * 调用传入的 s.b 的 b() 并返回得到的 h 实例
     */
    public static h create(s.b dataSourceFactory) {
        return dataSourceFactory.b();
    }
}
