package app.webview;

import android.widget.FrameLayout;

/**
 * Generic interface for components that provide layout parameters
 *
 * @param <T> The FrameLayout.LayoutParams type used
 */
public interface LayoutParamsProvider<T extends FrameLayout.LayoutParams> {
    /**
     * Returns the layout parameters for this component
     * 
     * @return Layout parameters to be applied when this component is added to a layout
     */
    T getLayoutParams();
}
