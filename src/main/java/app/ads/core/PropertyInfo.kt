package app.ads.core

/**
 * A property that exposes its `const` and `lateinit` modifiers.
 */
public interface PropertyInfo<V> : BaseProperty<V> {

    /**
     * Indicates whether the property has `const` modifier.
     */
    public val isConst: Boolean

    /**
     * Indicates whether the property is declared using `lateinit` modifier.
     */
    public val isLateinit: Boolean

    public interface PropertyAccessor : BaseAccessor
}
