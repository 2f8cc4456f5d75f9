package app.webview

import android.webkit.WebChromeClient

/** The base of the app's WebChromeClients (page title, file chooser), handed to [BridgeConfig]. */
open class NodeContext : WebChromeClient()
