package app.progress.ui;

import app.permission.PermissionCallback;

import app.text2.StringDecoder;

import app.util.ToastUtils;

public final class TextLogger {
    public static void log(String encrypted, String key, PermissionCallback callback) {
        String text = StringDecoder.decode(encrypted, key);
        callback.getClass();
        ToastUtils.show(text);
    }
}
