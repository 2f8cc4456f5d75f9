/*
 * Declares an empty final class with no members or behavior.
 */
package app.ads.shell;

public final class BannerInfoShell {
}
