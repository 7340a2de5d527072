/*
 * Converts between Java collections and values of class org.json.alipay.a. Serializing copies each
 * element of any Iterable through JsonSerializer.convert into a new ArrayList. Deserializing first
 * picks a concrete collection for the requested type. It then adds each indexed element, read
 * through JsonDeserializer.deserialize with the type's first type argument. Input of any other
 * class deserializes to null.
 */
package app.ads.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.TreeSet;

public final class CollectionTypeAdapter implements ValueConverter, Converter {

    @Override
    public final boolean supports(Class<?> type) {
        return Collection.class.isAssignableFrom(type);
    }

    @Override
    public final Object convert(Object value) {
        ArrayList<Object> list = new ArrayList<>();

        // The cast assumes value is Iterable, and each element is converted on its own before
        // being added.
        for (Object item : (Iterable) value) {
            list.add(JsonSerializer.convert(item));
        }

        return list;
    }

    @Override
    public final Object deserialize(Object value, Type type) {
        // The class is matched exactly with equals, so a subclass of org.json.alipay.a also yields
        // null.
        if (!value.getClass().equals(org.json.alipay.a.class)) {
            return null;
        } else {
            Class clazz = AdUtils.getRawClass(type);
            org.json.alipay.a array = (org.json.alipay.a) value;
            Collection collection;
            // Order matters here. Each later test asks whether the requested class is a supertype
            // of the candidate. So Collection, Set or AbstractSet resolve to HashSet, SortedSet
            // passes the HashSet and LinkedHashSet tests and lands on TreeSet, and List lands on
            // ArrayList. AbstractCollection is matched by identity first.
            if (clazz == AbstractCollection.class) {
                collection = new ArrayList();
            } else if (clazz.isAssignableFrom(HashSet.class)) {
                collection = new HashSet();
            } else if (clazz.isAssignableFrom(LinkedHashSet.class)) {
                collection = new LinkedHashSet();
            } else if (clazz.isAssignableFrom(TreeSet.class)) {
                collection = new TreeSet();
            } else if (clazz.isAssignableFrom(ArrayList.class)) {
                collection = new ArrayList();
            } else if (clazz.isAssignableFrom(EnumSet.class)) {
                // EnumSet has to know its enum class up front, so it is taken from the first type
                // argument; with a raw type it stays Object.class.
                Type elementType = Object.class;
                if (type instanceof ParameterizedType) {
                    elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                }

                collection = EnumSet.noneOf((Class) elementType);
            } else {
                try {
                    // Any other class needs an accessible no-argument constructor. Any failure
                    // becomes an IllegalArgumentException whose message ends with the class name.
                    collection = (Collection) clazz.newInstance();
                } catch (Exception e) {
                    StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
                    String className = clazz.getName();
                    builder.append(className);
                    throw new IllegalArgumentException(builder.toString());
                }
            }

            // The element type comes only from the first type argument, so a raw type is refused
            // here even though a collection was already built.
            if (!(type instanceof ParameterizedType)) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            } else {
                ParameterizedType parameterized = (ParameterizedType) type;
                Type elementType = parameterized.getActualTypeArguments()[0];

                // Elements are read by index, from 0 while below array.a(), and each is
                // deserialized to the element type before being added.
                for (int i = 0; i < array.a(); ++i) {
                    collection.add(JsonDeserializer.deserialize(array.a(i), elementType));
                }

                return collection;
            }
        }
    }

}
