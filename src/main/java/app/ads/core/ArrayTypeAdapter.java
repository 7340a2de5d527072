/*
 * Converts between Java object arrays and JSON arrays. convert turns each element of an Object[]
 * into one list entry through JsonSerializer.convert. deserialize builds an array of the requested
 * component type and fills each slot through JsonDeserializer. supports accepts every array class.
 */
package app.ads.core;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ArrayTypeAdapter implements ValueConverter, Converter {

    @Override
    public final Object convert(Object convertible) {
        // The cast needs an Object[]. A primitive array such as int[] fails here with a
        // ClassCastException, although supports accepts it.
        Object[] array = (Object[]) convertible;
        ArrayList<Object> list = new ArrayList<>();
        for (Object item : array) {
            list.add(JsonSerializer.convert(item));
        }
        return list;
    }

    @Override
    public final Object deserialize(Object json, Type typeOfT) {
        // The check is an exact class match, so a subclass of the JSON array class, like any other
        // input, yields null rather than an array.
        if (!json.getClass().equals(org.json.alipay.a.class)) {
            return null;
        }
        org.json.alipay.a jsonArr = (org.json.alipay.a) json;

        // Only plain Class array types are handled; a parameterised element type such as
        // List<String>[] is rejected.
        if (typeOfT instanceof GenericArrayType) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(""));
        }
        Class arrayClass = (Class) typeOfT;
        Class componentClass = arrayClass.getComponentType();
        int numItems = jsonArr.a();

        // Array.newInstance creates an array of the real component type, so primitive targets such
        // as int[] are filled by Array.set, which unboxes each value.
        Object array = Array.newInstance(componentClass, numItems);
        for (int i = 0; i < numItems; i++) {
            Object instance = JsonDeserializer.deserialize(jsonArr.a(i), componentClass);
            Array.set(array, i, instance);
        }
        return array;
    }

    @Override
    public final boolean supports(Class<?> type) {
        return type.isArray();
    }
}
