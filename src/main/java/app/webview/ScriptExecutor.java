package app.webview;

import android.webkit.ValueCallback;

import androidx.annotation.RequiresApi;

/**
 * Minimal internal contract for JavaScript execution
 * 
 * Provides the WebView operations needed by UI components.
 * 
 */
public interface ScriptExecutor {
    /**
     * Executes JavaScript code in the WebView context
     * 
     * @param js JavaScript code to execute
     * @param args Arguments for the JavaScript code
     */
    void executeScript(String js, String... args);
    
    /**
     * Executes JavaScript code with a callback for the result
     * 
     * @param js JavaScript code to execute
     * @param callback Callback to receive the result (API 19+)
     * @param args Arguments for the JavaScript code
     */
    @RequiresApi(19)
    void executeScriptWithCallback(String js, ValueCallback<String> callback, String... args);
    
    /**
     * Loads a URL in the WebView
     * 
     * @param url The URL to load
     */
    void loadUrl(String url);
}
