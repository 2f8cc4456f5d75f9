package util.error;

// 向 StringBuilder 追加异常消息后返回完整字符串
public final class ErrorMessageAppender {

    public static String appendErrorMessage(Throwable e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }
}
