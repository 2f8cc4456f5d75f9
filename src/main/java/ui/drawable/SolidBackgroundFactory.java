package ui.drawable;

import android.graphics.drawable.GradientDrawable;

// 创建纯色 GradientDrawable 并返回
public final class SolidBackgroundFactory {

    public static GradientDrawable createDrawable(int color) {
        GradientDrawable result = new GradientDrawable();
        result.setColor(color);
        return result;
    }
}
