/*
 * Decodes two encrypted strings, appends both and then a separator to the caller's builder, and
 * returns the builder's whole content, including any earlier text.
 */
package app.progress.ui;

import app.text2.StringDecoder;

public final class KeyBuilder {
    public static String build(String encrypted1, String key1, StringBuilder builder, String encrypted2, String key2, char separator) {
        builder.append(StringDecoder.decode(encrypted1, key1));
        builder.append(StringDecoder.decode(encrypted2, key2));
        builder.append(separator);
        return builder.toString();
    }
}
