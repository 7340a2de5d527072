/*
 * Holds the text properties of a layer and renders them as multi-line text for display. Each field
 * is written as a decoded label followed by its value and a newline. The nested Run, Header and
 * Footer types print their own fields the same way, and TextInfo.toString embeds their output.
 * Null String fields print as the word null, because StringBuilder and string concatenation both
 * do so.
 */
package app.ads.core;

import java.util.List;

public class TextInfo {
    public String text;
    public String fontFamily;
    public String fontStyle;
    public String characters;
    public String size;
    public String justification;
    public String tracking;
    public String lineHeight;
    public boolean strokeOverFill;

    /**
     * Printed after size, while fillSettings is printed before it.
     */
    public Header strokeSettings;
    public Footer fillSettings;
    /**
     * Null entries are skipped when printing. A null list prints nothing.
     */
    public List<Run> runs;

    @Override
    public String toString() {
        StringBuilder value = new StringBuilder();
        // A leading decoded label opens the text before the first field.
        value.append(StringDecoder.decode(""));

        value.append(StringDecoder.decode(""));
        value.append(text);
        value.append("\n");

        value.append(StringDecoder.decode(""));
        value.append(fontFamily);
        value.append("\n");

        value.append(StringDecoder.decode(""));
        value.append(fontStyle);
        value.append("\n");

        value.append(StringDecoder.decode(""));
        value.append(characters);
        value.append("\n");

        // Nested settings appear only when set, so the line count varies. For example, with both
        // settings and no runs, the text has ten field lines plus two settings blocks.
        if (fillSettings != null) {
            value.append(fillSettings.toString());
            value.append("\n");
        }

        value.append(StringDecoder.decode(""));
        value.append(size);
        value.append("\n");

        if (strokeSettings != null) {
            value.append(strokeSettings.toString());
            value.append("\n");
        }

        value.append(StringDecoder.decode(""));
        value.append(justification);
        value.append("\n");

        value.append(StringDecoder.decode(""));
        value.append(tracking);
        value.append("\n");

        value.append(StringDecoder.decode(""));
        value.append(lineHeight);
        value.append("\n");

        value.append(StringDecoder.decode(""));
        value.append(strokeOverFill);
        value.append("\n");

        // Each non-null run adds its own block and then a newline, so three runs add three blocks
        // in list order.
        if (runs != null) {
            for (Run run : runs) {
                if (run != null) {
                    value.append(run.toString());
                    value.append("\n");
                }
            }
        }

        // The finished buffer goes through StringBuilderUtils with an empty argument instead of a
        // plain value.toString(), so the last step of the text comes from that helper.
        return StringBuilderUtils.appendDecodedReturn("", value);
    }

    /**
     * A single run entry. toString prints label before value, which is the reverse of the field
     * order.
     */
    public static class Run {
        public String value;
        public String label;
        public String unit;
        public String extra;

        @Override
        public String toString() {
            // String.valueOf makes the first operand a String, so the rest of the chain is string
            // concatenation. A null label, value, unit or extra appears as null.
            return String.valueOf(StringDecoder.decode("")) +
                    StringDecoder.decode("") +
                    label +
                    "\n" +
                    StringDecoder.decode("") +
                    value +
                    "\n" +
                    StringDecoder.decode("") +
                    unit +
                    "\n" +
                    StringDecoder.decode("") +
                    extra +
                    "\n" +
                    StringDecoder.decode("");
        }
    }

    /**
     * A key and value pair used as the stroke settings. toString prints key then value between
     * decoded labels.
     */
    public static class Header {
        public String key;
        public String value;

        @Override
        public String toString() {
            return String.valueOf(StringDecoder.decode("")) +
                    StringDecoder.decode("") +
                    key +
                    "\n" +
                    StringDecoder.decode("") +
                    value +
                    "\n" +
                    StringDecoder.decode("");
        }
    }

    /**
     * A key and value pair used as the fill settings. Its format matches Header, but its labels
     * come from separate decode calls.
     */
    public static class Footer {
        public String key;
        public String value;

        @Override
        public String toString() {
            return String.valueOf(StringDecoder.decode("")) +
                    StringDecoder.decode("") +
                    key +
                    "\n" +
                    StringDecoder.decode("") +
                    value +
                    "\n" +
                    StringDecoder.decode("");
        }
    }
}
