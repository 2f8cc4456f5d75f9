// Stand-in for com.google.okhtp3ex.Entry, the app maker's request-signing library (not published).
// It gives the key the app decrypts server settings with, and signs a request's sorted params.
package com.google.okhtp3ex;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.SortedMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Entry {
    private static final String KEY = "local-standin-key-0123456789abcd";

    private Entry() {
    }

    /** The settings key (at least 16 characters: its first 16 bytes are the AES key and IV). */
    public static String decode() {
        return KEY;
    }

    /** HMAC-SHA256 (hex) of the params as k=v joined by '&', in key order. */
    public static String HeartBeat(Context context, SortedMap<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
