/*
 * Pairs a FieldType with the raw bytes of a value. getValue and toString decode those bytes as
 * UTF-8 anew on every call.
 */
package app.ads.core;

import java.nio.charset.StandardCharsets;

/** One header value of a streamed message. */
public class ResponseField {
    public final FieldType type;
    public final byte[] raw;

    public ResponseField(FieldType type, byte[] raw) {
        this.type = type;
        this.raw = raw;
    }

    public FieldType getType() {
        return type;
    }

    public String getValue() {
        return new String(raw, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return getValue();
    }

    public static class StringField extends ResponseField {
        public StringField(String value, byte[] raw) {
            // When raw is null, the string is encoded as UTF-8; otherwise the given bytes are kept
            // even if they differ from value.
            super(FieldType.STRING, raw != null ? raw : value.getBytes(StandardCharsets.UTF_8));
        }
    }
}
