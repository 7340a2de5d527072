package app.ads.core

/**
 * A read-only property whose value can be obtained without a receiver.
 */
interface ReadableProperty<out V> : PropertyInfo<V>, Initializer<V> {
    fun get(): V

    @SinceKotlin("1.1")
    fun getDelegate(): Any?

    override val getter: Getter<V>

    interface Getter<out V> : PropertyInfo.PropertyAccessor<V>, Initializer<V>
}
