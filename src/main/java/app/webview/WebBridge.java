package app.webview;

import android.webkit.WebView;

import java.util.Map;

/**
 * JavaScript bridge for WebView
 *
 * WebBridge registers Java objects on a WebView through addJavascriptInterface.
 *
 * Usage Example:
 * <pre>
 * WebBridge bridge = WebBridge.create(host, options);
 * bridge.addInterface("nativeApi", new MyJavaScriptInterface());
 *
 * // In JavascriptInterface class:
 * public class MyJavaScriptInterface {
 *     {@literal @}JavascriptInterface
 *     public void someMethod() {
 *         // Called from JavaScript
 *     }
 * }
 * </pre>
 *
 */
public class WebBridge extends BaseBridge {

    public static final String emptyString = "";

    /** Reference to parent host */
    public BridgeHost host;

    /** WebView instance for bridge operations */
    public WebView webView;

    /** Configuration options for bridge behavior */
    public BridgeConfig.Options options;

    /**
     * Creates a new WebBridge instance
     *
     * @param host The parent host providing WebView access
     * @param options Configuration options for bridge behavior
     */
    public WebBridge(BridgeHost host, BridgeConfig.Options options) {
        super(host, options);
        this.host = host;
        this.webView = host.getWebView();
        this.options = options;
    }

    /**
     * Factory method to create a WebBridge instance
     *
     * @param host The parent host providing WebView access
     * @param options Configuration options for bridge behavior
     * @return A new WebBridge instance
     */
    public static WebBridge create(BridgeHost host, BridgeConfig.Options options) {
        return new WebBridge(host, options);
    }

    /**
     * Registers a single JavaScript interface to WebView
     * 
     * The interface object must be annotated with @JavascriptInterface methods
     * that will be callable from JavaScript code.
     * 
     * @param name The global object name in JavaScript (e.g., "nativeApi")
     * @param jsInterface The object containing @JavascriptInterface methods
     * @return This BridgeRegistrar for method chaining
     */
    @Override
    public BridgeRegistrar addInterface(String name, Object jsInterface) {
        if (!isActive()) return this; // not active; ignore registration
        if (!isValidInterface(jsInterface)) {
            throw new BridgeException(StringTable.Decoder.decode("", ""));
        }

        injectInterface(name, jsInterface);
        return this;
    }

    /**
     * Registers multiple JavaScript interfaces at once
     * 
     * Convenience method for registering multiple interfaces in a single call.
     * 
     * @param interfaces Map where key = JavaScript object name, value = Java interface object
     * @return This BridgeRegistrar for method chaining
     */
    @Override
    public BridgeRegistrar addInterfaces(Map<String, Object> interfaces) {
        if (!isActive()) {
            DebugLog.error(emptyString, StringTable.Decoder.decode("", ""));
            return this;
        }

        for (Map.Entry<String, Object> entry : interfaces.entrySet()) {
            final Object jsObj = entry.getValue();
            if (!isValidInterface(jsObj)) {
                throw new BridgeException(StringTable.Decoder.decode("", ""));
            }

            injectInterface(entry.getKey(), jsObj);
        }

        return this;
    }

    /**
     * Adds a JavaScript interface to WebView
     *
     * @param name The JavaScript object name
     * @param jsInterface The Java interface object
     * @return This WebBridge instance
     */
    public final BridgeRegistrar injectInterface(String name, Object jsInterface) {
        DebugLog.info(emptyString, StringTable.Decoder.decode("", "")
                + name + StringTable.Decoder.decode("", "") + jsInterface);
        webView.addJavascriptInterface(jsInterface, name);
        return this;
    }
}
