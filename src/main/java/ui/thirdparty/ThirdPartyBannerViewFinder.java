package ui.thirdparty;

import android.view.View;

import com.anythink.basead.ui.thirdparty.ThirdPartyBannerATView;
import com.anythink.core.common.s.j;

// 通过 j 资源 ID 查找并返回 ThirdPartyBannerATView 内的 View
public final class ThirdPartyBannerViewFinder {

    public static View findView(ThirdPartyBannerATView source, String value, String suffix) {
        return source.findViewById(j.a(source.getContext(), value, suffix));
    }
}
