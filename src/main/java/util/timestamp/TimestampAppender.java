package util.timestamp;

// 向 StringBuilder 追加毫秒时间戳后返回完整字符串
public final class TimestampAppender {

    public static String appendTimestamp(StringBuilder sb) {
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }
}
