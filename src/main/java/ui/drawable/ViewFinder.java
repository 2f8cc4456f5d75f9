package ui.drawable;

import android.view.View;

import com.anythink.basead.ui.SdkBannerATView;
import com.anythink.core.common.s.j;

// 通过 j 的资源 ID 查找并返回指定 View
public final class ViewFinder {

    public static View findView(SdkBannerATView source, String value, String suffix) {
        return source.findViewById(j.a(source.getContext(), value, suffix));
    }
}
