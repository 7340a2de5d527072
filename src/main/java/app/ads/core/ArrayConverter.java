/*
 * Converts maps in both directions. convert turns a Map into a LinkedHashMap with string keys and
 * recursively converted values. deserialize rebuilds a typed map from an org.json.alipay.b value,
 * and supports accepts any Map subtype.
 */
package app.ads.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Maps travel as JSON objects keyed by the keys' text. */
public final class ArrayConverter implements ValueConverter, Converter {
    @Override
    public Object convert(Object input) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) input).entrySet()) {
            // Keys become String.valueOf text, so a null key becomes "null", and keys 1 and "1"
            // collide, with the later one kept.
            map.put(String.valueOf(entry.getKey()), JsonSerializer.convert(entry.getValue()));
        }
        return map;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object deserialize(Object value, Type type) {
        // Input of any other type gives null rather than an error.
        if (!(value instanceof org.json.alipay.b)) {
            return null;
        }
        Class<?> cls = AdUtils.getRawClass(type);
        Type keyType = String.class;
        Type valueType = Object.class;
        // Without type arguments, keys fall back to String and values fall back to Object.
        if (type instanceof ParameterizedType) {
            keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
            valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
        }
        Map<Object, Object> map;
        try {
            // A target type that LinkedHashMap can be assigned to, such as Map or HashMap, gets a
            // LinkedHashMap; any other class needs an accessible no-argument constructor, and a
            // failure is rethrown as IllegalArgumentException.
            map = cls.isAssignableFrom(LinkedHashMap.class) ? new LinkedHashMap<>() : (Map<Object, Object>) cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(StringDecoder.decode("") + cls.getName(), e);
        }
        org.json.alipay.b json = (org.json.alipay.b) value;
        for (Iterator<String> keys = json.a(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(JsonDeserializer.coerce(key, AdUtils.getRawClass(keyType)), JsonDeserializer.deserialize(json.a(key), valueType));
        }
        return map;
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return Map.class.isAssignableFrom(clazz);
    }
}
