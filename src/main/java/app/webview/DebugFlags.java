package app.webview;

/** Whether this package's debug logging is on (DebugLog); off unless a caller turns it on. */
public final class DebugFlags {
    public static boolean enabled = false;
}
