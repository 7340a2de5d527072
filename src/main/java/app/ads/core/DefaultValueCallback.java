/*
 * Stateless parser, shared through INSTANCE, that hands each value and its scale to
 * ReaderHelper.parseValue.
 */
package app.ads.core;

public class DefaultValueCallback implements ValueParser {

    public static final DefaultValueCallback INSTANCE = new DefaultValueCallback();

    @Override
    public Object parse(JsonReader reader, float scale) {
        return ReaderHelper.parseValue(reader, scale);
    }
}
