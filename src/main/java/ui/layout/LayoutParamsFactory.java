package ui.layout;

import android.widget.RelativeLayout;

// 构建 RelativeLayout.LayoutParams 并应用布局规则
public final class LayoutParamsFactory {

    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule1, int rule2) {
        RelativeLayout.LayoutParams result = new RelativeLayout.LayoutParams(width, height);
        result.addRule(rule1, rule2);
        return result;
    }
}
