/*
 * Decodes text with a key and shows it as a toast; report and toast both delegate to log, while
 * adLogD sends the decoded text to the ad logger instead.
 */
package app.progress.ui;

import app.text2.StringDecoder;

import app.util.ToastUtils;

public final class TextLogger {
    public static void log(String encrypted, String key, Object callback) {
        String text = StringDecoder.decode(encrypted, key);
        // Throws NullPointerException for a null callback before anything is shown.
        callback.getClass();
        ToastUtils.show(text);
    }

    public static void log(String text) {
        ToastUtils.show(text);
    }

    public static void report(String encrypted, String key, Object target) {
        log(encrypted, key, target);
    }

    public static void toast(String encrypted, String key, Object target) {
        log(encrypted, key, target);
    }

    public static void adLogD(String encrypted, String key, Object target) {
        logging.AdLog.INSTANCE.d(StringDecoder.decode(encrypted, key));
    }
}
