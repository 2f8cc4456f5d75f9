package app.buildinfo;

public final class BuildInfo {

    /** 是否为 debug 构建 */
    public static final boolean debugMode = false;

    /** 包名 */
    public static final String sdkPackageName = "com.b.w";

    /** 构建类型 */
    public static final String buildType = "release";
}
