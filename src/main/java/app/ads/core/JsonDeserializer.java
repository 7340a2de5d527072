/*
 * Parses JSON text, walks the converter list to turn the parsed value into the requested type, and
 * finally coerces simple values, such as numeric strings, into the target's primitive or wrapper
 * type. fromJson takes text; deserialize works on values that are already parsed.
 */
package app.ads.core;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONTokener;

/** Reads the JSON written by JsonSerializer back into objects of a given type. */
public final class JsonDeserializer {

    /**
     * Order matters: the first converter that supports the raw class and returns non-null wins, so
     * DefaultConverter, added last, is the fallback.
     */
    public static List<ValueConverter> deserializers = new ArrayList<ValueConverter>();

    static {
        deserializers.add(new PassThroughConverter());
        deserializers.add(new EnumAdapter());
        deserializers.add(new StringConverter());
        deserializers.add(new ArrayConverter());
        deserializers.add(new CollectionTypeAdapter());
        deserializers.add(new ArrayTypeAdapter());
        deserializers.add(new DefaultConverter());
    }

    public static <T> T fromJson(String json, Type type) throws JSONException {
        // Null, empty or blank text yields null, not an exception.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        String text = json.trim();
        // Objects and arrays go to the org.json.alipay parsers; any other text, such as a number
        // or a quoted string, is read by JSONTokener.nextValue.
        Object value = text.startsWith("{") ? new org.json.alipay.b(text)
                : text.startsWith("[") ? new org.json.alipay.a(text) : new JSONTokener(text).nextValue();
        @SuppressWarnings("unchecked") T result = (T) deserialize(value, type);
        return result;
    }

    public static Object deserialize(Object value, Type type) {
        // JSONObject.NULL counts as missing, so a JSON null becomes a Java null.
        if (value == null || value == org.json.JSONObject.NULL) {
            return null;
        }
        Class<?> cls = AdUtils.getRawClass(type);
        for (ValueConverter deserializer : deserializers) {
            if (deserializer.supports(cls)) {
                Object result = deserializer.deserialize(value, type);
                // A null result lets the next supporting converter try.
                if (result != null) {
                    return coerce(result, cls);
                }
            }
        }
        // Reached when no converter produced a value; the message ends with the type.
        throw new IllegalArgumentException(StringDecoder.decode("") + type);
    }

    // Parsed numbers and quoted simple values take the target's simple type
    public static Object coerce(Object value, Class<?> cls) {
        // Strings, non-simple classes and values already of the target class need no conversion;
        // for a String target the value's toString is used.
        if (cls == String.class || !AdUtils.isSimpleType(cls) || cls.isInstance(value)) {
            return cls == String.class ? value.toString() : value;
        }
        String text = value.toString();
        // Boolean.valueOf gives true only for the text true, in any case; everything else is
        // false.
        if (cls == boolean.class || cls == Boolean.class) return Boolean.valueOf(text);
        // Takes the first character; empty text throws StringIndexOutOfBoundsException.
        if (cls == char.class || cls == Character.class) return text.charAt(0);
        // Numbers go through BigDecimal, so 3.7 to int gives 3 and 42 to long gives 42;
        // non-numeric text throws NumberFormatException.
        BigDecimal number = new BigDecimal(text);
        if (cls == int.class || cls == Integer.class) return number.intValue();
        if (cls == long.class || cls == Long.class) return number.longValue();
        if (cls == double.class || cls == Double.class) return number.doubleValue();
        if (cls == float.class || cls == Float.class) return number.floatValue();
        if (cls == short.class || cls == Short.class) return number.shortValue();
        if (cls == byte.class || cls == Byte.class) return number.byteValue();
        return value;
    }
}
