package ad.parse;

import app.text2.StringDecoder;

/** One step of a generated toString(): the field's hidden label (its two parts), its value and the quote. */
public class ToStringHelper {
    public static StringBuilder appendField(StringBuilder sb, String value, char quote, String part1, String part2) {
        return sb.append(StringDecoder.decode(part1, part2)).append(value).append(quote);
    }
}
