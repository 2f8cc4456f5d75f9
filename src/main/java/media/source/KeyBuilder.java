package media.source;

// 构建 「前缀 + 时间戳 + 后缀」格式的 String key
public final class KeyBuilder {

    public static String buildKey(String prefix, long timestamp, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(timestamp);
        sb.append(suffix);
        return sb.toString();
    }
}
