package ui.redpacket;

import android.view.View;

import com.anythink.basead.ui.component.emdcardimprove.RedPacketPage;
import com.anythink.core.common.s.j;

// 通过 j 资源 ID 查找并返回 RedPacketPage 内的 View
public final class RedPacketViewFinder {

    public static View findView(RedPacketPage source, String value, String suffix) {
        return source.findViewById(j.a(source.getContext(), value, suffix));
    }
}
