package webclient

/** This package's name for [app.webview2.TitleChromeClient]: hands the page title to its listener. */
typealias PageChromeClient = app.webview2.TitleChromeClient
