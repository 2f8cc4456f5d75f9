package app.webview;

import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;

/**
 * Base of the script bridges (WebBridge): the host whose web view takes the objects, and the checks before a
 * registration.
 */
public abstract class BaseBridge implements BridgeRegistrar {
    private final BridgeHost bridgeHost;
    private final BridgeConfig.Options checkMode;

    public BaseBridge(BridgeHost host, BridgeConfig.Options options) {
        this.bridgeHost = host;
        this.checkMode = options;
    }

    /** Whether the host still has a web view to register on. */
    public boolean isActive() {
        return bridgeHost != null && bridgeHost.getWebView() != null;
    }

    /**
     * Whether an object may be registered: not null, and in the strict mode with at least one method that
     * JavaScript can call (annotated @JavascriptInterface).
     */
    public boolean isValidInterface(Object jsInterface) {
        if (jsInterface == null) return false;
        if (checkMode != BridgeConfig.Options.STRICT_CHECK) return true;
        for (Method method : jsInterface.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) return true;
        }
        return false;
    }
}
