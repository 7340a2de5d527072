/*
 * Reads one JSON object describing a text document, field by field, into a TextDocument. Absent
 * fields keep their defaults: centred justification, fill enabled, null text and font, and zero
 * numbers and colours. selectName returns each name's position in NAMES, and that index chooses
 * which variable receives the value.
 */
package app.ads.core;

public class TextDocumentParser implements ValueParser {
    public static final TextDocumentParser INSTANCE = new TextDocumentParser();
    /**
     * Order matters: each name's index here is the case number parse switches on, so adding or
     * reordering names must be mirrored in the switch.
     */
    public static final JsonReader.FieldNameSet NAMES =
            JsonReader.FieldNameSet.of(
            StringDecoder.decode("cw=="), StringDecoder.decode("YQ=="), StringDecoder.decode("dA=="), StringDecoder.decode("bQ=="), StringDecoder.decode("cz0="), StringDecoder.decode("ayc="), StringDecoder.decode("azw="), StringDecoder.decode("YSw="), StringDecoder.decode("dCw="), StringDecoder.decode("dDg="), StringDecoder.decode("aCk="));

    @Override public Object parse(JsonReader reader, float scale) {
        TextDocument.Justification justification = TextDocument.Justification.CENTER;
        String text = null;
        String fontName = null;
        float fontSize = 0f;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0f;
        float lineHeight = 0f;
        int tracking = 0;
        boolean fillEnabled = true;
        float baselineShift = 0f;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontName = reader.nextString();
                    break;
                case 2:
                    fontSize = (float) reader.nextDouble();
                    break;
                case 3:
                    int justificationInt = reader.nextInt();
                    // Values that are negative or above CENTER's ordinal fall back to CENTER; in
                    // range, the number indexes the declared constants directly, so 0 selects the
                    // first.
                    justification =
                            justificationInt > TextDocument.Justification.CENTER.ordinal() || justificationInt < 0
                                    ? TextDocument.Justification.CENTER
                                    : TextDocument.Justification.values()[justificationInt];
                    break;
                case 4:
                    tracking = reader.nextInt();
                    break;

                case 5:
                    lineHeight = (float) reader.nextDouble();
                    break;

                case 6:
                    baselineShift = (float) reader.nextDouble();
                    break;

                case 7:
                    // Colours go through ReaderHelper.readColor and are stored as ints.
                    fillColor = ReaderHelper.readColor(reader);
                    break;

                case 8:
                    strokeColor = ReaderHelper.readColor(reader);
                    break;

                case 9:
                    strokeWidth = (float) reader.nextDouble();
                    break;
                case 10:
                    fillEnabled = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
                    reader.skipName();
            }
        }
        // The object is closed here so the reader sits just past it for the caller.
        reader.endObject();

        return new TextDocument(
                text,
                fontName,
                fontSize,
                justification,
                tracking,
                lineHeight,
                baselineShift,
                fillColor,
                strokeColor,
                strokeWidth,
                fillEnabled);
    }
}
