/*
 * Turns an object into a JSON string in two stages. convert hands the object to the first
 * converter in the shared static list that supports its class and returns a non-null result.
 * toJson then writes that result as a simple value, a JSON array or a JSON object. The order set
 * in the static block is the priority order, and because the list is public and static, any change
 * to it affects every caller.
 */
package app.ads.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A json serializer for android
 */
public final class JsonSerializer {

    /**
     * Earlier entries win, and a converter that returns null lets the search go on to the later
     * ones.
     */
    public static List<Converter> converters = new ArrayList<Converter>();

    static {
        converters.add(new PassThroughConverter());
        converters.add(new EnumAdapter());
        converters.add(new StringConverter());
        converters.add(new ArrayConverter());
        converters.add(new CollectionTypeAdapter());
        converters.add(new ArrayTypeAdapter());
        converters.add(new DefaultConverter());
    }

    public static String toJson(final Object src) {

        if (src == null) {
            return null;
        }
        // converted is never null here, because convert throws rather than returning null for a
        // non-null input.
        Object converted = convert(src);
        if (AdUtils.isSimpleType(converted.getClass())) {
            return org.json.alipay.b.c(converted.toString());
        } else if (Collection.class.isAssignableFrom(converted.getClass())) {
            @SuppressWarnings("unchecked") List<Object> list = (List<Object>) converted;
            org.json.alipay.a array = new org.json.alipay.a(list);
            return array.toString();
        } else if (Map.class.isAssignableFrom(converted.getClass())) {
            @SuppressWarnings("unchecked") Map<Object, Object> map = (Map<Object, Object>) converted;
            return new org.json.alipay.b(map).toString();
        }

        // Reached when the converted value is neither of a simple type, a Collection nor a Map.
        throw new IllegalArgumentException(StringDecoder.decode("") + converted.getClass());
    }

    public static Object convert(final Object src) {

        if (src == null) {
            return null;
        }

        for (Converter converter : converters) {
            if (converter.supports((src).getClass())) {
                Object fromObject = converter.convert(src);
                if (fromObject != null) {
                    return fromObject;
                }
            }
        }
        // Thrown when no converter supports the class, or when every converter that does returns
        // null.
        throw new IllegalArgumentException(StringDecoder.decode("") + src.getClass());
    }
}
