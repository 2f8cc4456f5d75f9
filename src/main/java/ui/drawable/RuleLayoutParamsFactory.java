package ui.drawable;

import android.widget.RelativeLayout;

// 构建单条件布局规则的 RelativeLayout.LayoutParams
public final class RuleLayoutParamsFactory {

    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams result = new RelativeLayout.LayoutParams(width, height);
        result.addRule(rule);
        return result;
    }
}
