/*
 * Converts enum constants to their name strings and back, for any type that is an enum or an enum
 * subclass.
 */
package app.ads.core;

import java.lang.reflect.Type;

public final class EnumAdapter implements ValueConverter, Converter {
   @Override
   public final Object deserialize(Object value, Type type) {
      // Throws IllegalArgumentException when the text matches no constant of the given enum type.
      return Enum.valueOf((Class)type, value.toString());
   }

   @Override
   public final Object convert(Object value) {
      return ((Enum)value).name();
   }

   @Override
   public final boolean supports(Class<?> type) {
      return Enum.class.isAssignableFrom(type);
   }
}
