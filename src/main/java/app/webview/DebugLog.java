package app.webview;

import android.util.Log;

/**
 * Debug logging utility gated by DebugFlags.enabled
 *
 * Tags are prefixed with a common tag.
 */
public class DebugLog {

    public static final String TAG = StringTable.Decoder.decode("", "");

    /**
     * Log error message if debug enabled
     *
     * @param tag Tag for log message
     * @param message Error message
     */
    public static void error(String tag, String message) {
        if (DebugFlags.enabled)
            Log.e(TAG.concat(tag), message);
    }

    /**
     * Log error with throwable - Always logs
     *
     * @param tag Tag for message
     * @param message Error message
     * @param error Exception or error to include
     */
    public static void errorWithCause(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /**
     * Log info message if debug enabled
     *
     * @param tag Tag for log message
     * @param message Info message
     */
    public static void info(String tag, String message) {
        if (DebugFlags.enabled)
            Log.i(TAG.concat(tag), message);
    }

    /**
     * Check if debug mode is enabled
     *
     * @return true if debug mode is enabled
     */
    public static boolean isEnabled() {
        return DebugFlags.enabled;
    }

    /**
     * Handle a failure/error.
     *
     * When DebugFlags.enabled is true:
     *   - Throws RuntimeException immediately
     *
     * When DebugFlags.enabled is false:
     *   - Logs error using Log.e
     *   - No exception thrown
     *
     * @param tag Tag for message
     * @param message Error message
     * @param cause Exception that caused failure
     */
    public static void fail(String tag, String message, Throwable cause) {
        if (DebugFlags.enabled) {
            throw new RuntimeException(TAG.concat(tag) + " " + message, cause);
        } else {
            Log.e(TAG.concat(tag), message, cause);
        }
    }

    /**
     * Log verbose message if debug enabled
     *
     * @param tag Tag for log message
     * @param message Verbose message
     */
    public static void verbose(String tag, String message) {
        if (DebugFlags.enabled)
            Log.v(TAG.concat(tag), message);
    }

}
