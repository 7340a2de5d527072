package app.ads.core;

/** The StringBuilderUtils twin that the image loader's log lines call. */
public class StringBuilderHelper extends StringBuilderUtils {
    public static String appendAndBuild(StringBuilder builder, String value, char c, char d) {
        return closeQuoted(builder, value, c, d);
    }

    public static void appendLong(StringBuilder builder, long value, String text) {
        appendLongText(builder, value, text);
    }
}
