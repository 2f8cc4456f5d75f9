package util.replace;

// 拼加编号后的占位符字符串完成正则替换并返回结果
public final class IndexedReplacer {

    public static String replaceWithIndex(StringBuilder sb, int index, String source, String placeholderBase) {
        sb.append(index);
        return source.replaceAll(placeholderBase, sb.toString());
    }
}
