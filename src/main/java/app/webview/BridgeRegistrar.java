package app.webview;

import java.util.Map;

/** Registers script objects on a page, one or several at a time (WebBridge). */
public interface BridgeRegistrar {
    BridgeRegistrar addInterface(String name, Object jsInterface);

    BridgeRegistrar addInterfaces(Map<String, Object> interfaces);
}
