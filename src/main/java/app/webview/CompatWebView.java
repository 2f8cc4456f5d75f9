package app.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView subclass for Android API-level compatibility.
 *
 * Below API 23 the given context is replaced by a configuration context
 * before it is passed to WebView.
 */
public class CompatWebView extends WebView {

    /**
     * Creates a WebView with a wrapped context.
     *
     * @param context The Context for this WebView
     */
    public CompatWebView(Context context) {
        super(wrapContext(context));
    }

    public static Context wrapContext(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    /**
     * Creates a WebView with a wrapped context.
     *
     * Used when inflating from XML layouts with attributes.
     *
     * @param context The Context for this WebView
     * @param attrs XML attributes from inflation
     */
    public CompatWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    /**
     * Creates a WebView with a wrapped context.
     *
     * Used when inflating from XML with style resources.
     *
     * @param context The Context for this WebView
     * @param attrs XML attributes from inflation
     * @param defStyleAttr Default style attribute reference
     */
    public CompatWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
    }

    /**
     * Creates a WebView with a wrapped context.
     *
     * @param context The Context for this WebView
     * @param attrs XML attributes from inflation
     * @param defStyleAttr Default style attribute reference
     * @param privateBrowsing Whether to enable private browsing from construction
     */
    public CompatWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(wrapContext(context), attrs, defStyleAttr, privateBrowsing);
    }

}
