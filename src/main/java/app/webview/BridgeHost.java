package app.webview;

import android.webkit.WebView;

/** What a bridge (WebBridge) registers its script objects on: the host's web view (null once it is gone). */
public interface BridgeHost {
    WebView getWebView();
}
