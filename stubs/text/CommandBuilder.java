/*
 * Stand-in for the printer SDK's command-text helper (package text, not in this tree): joins a
 * command's literal parts and numbers into a StringBuilder.
 */
package text;

public class CommandBuilder {
    public static String joinInt(String prefix, int value) {
        return prefix + value;
    }

    public static StringBuilder ofInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder ofTwoInts(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    public static StringBuilder ofString(String prefix, String value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
