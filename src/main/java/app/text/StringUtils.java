/*
 * Appends both strings to the given builder and returns its whole content, e.g. a builder holding
 * "a" with "b" and "c" gives "abc".
 */
package app.text;

public final class StringUtils {
    private StringUtils() {
    }

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
