package ads.adapter;

/** The last step of the report infos' toString(). */
public class ReportFormatter {
    public static class Helper {
        /** Appends the last field's value and the closing text; gives the text. */
        public static String appendField(StringBuilder sb, String value, String end) {
            return sb.append(value).append(end).toString();
        }
    }
}
