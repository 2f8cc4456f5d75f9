package app.webview;

/** The hidden-string reader under the name this package's code uses (each string reads as ""). */
public final class StringTable {
    public static final class Decoder {
        public static String decode(String part1, String part2) {
            return app.strings.StringTable.decode(part1, part2);
        }
    }
}
