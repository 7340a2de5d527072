package app.ads.core

public interface MutableProperty<V> : ValueProperty<V>, Readable<V> {

    /**
     * The [Setter] object for this mutable property.
     */
    public val setter: Setter<V>

    /**
     * Represents a setter of a mutable property.
     *
     * @param V the type of the mutable property.
     * @see MutableProperty.setter
     */
    public interface Setter<V> : Readable.Getter<V>, SetterFunction<V, VoidResult>
}
