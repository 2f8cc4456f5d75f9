package app.webview;

/** The toString steps under the name this package's code uses. */
public final class TextFormat {
    public static final class Appender {
        /** Appends a value and the hidden text after it (its two parts). */
        public static StringBuilder append(StringBuilder sb, Object value, String part1, String part2) {
            return ad.text.TextAppender.appendIfAvailable(sb, value, part1, part2);
        }
    }
}
