package app.ads.core;

/** Value types of a streamed message's headers. */
public enum FieldType {
    STRING, BYTES
}
