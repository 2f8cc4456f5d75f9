/*
 * Contract for one boolean check over an expression, tokens and field.
 */
package app.webview;

public interface Matcher {
    boolean matches(String expr, String[] tokens, String field);
}
