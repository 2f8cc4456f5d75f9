/*
 * Holds fixed build constants for the Baidu ad module, set for release with debugging off.
 */
package app.ad.baidu;

public final class AdConfig {

    public static final String PACKAGE_NAME = "com.b.w.ad.baidu";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";
}
