/*
 * Holds compile-time constants for the package name, a debug switch and the build type.
 */
package ad.adapter;

public final class AdConfig {
    /**
     * 项目包名
     */
    public static final String PACKAGE_NAME = "com.b.w.ad.tencent";

    /**
     * 是否DEBUG
     */
    public static final boolean DEBUG = false;

    /**
     * 打包环境参数
     */
    public static final String BUILD_TYPE = "release";

}
