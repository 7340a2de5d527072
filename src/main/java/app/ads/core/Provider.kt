/*
 * Combines ValueReader of V with a nested Source type that extends BaseAccessor.
 */
package app.ads.core

interface Provider<V> : ValueReader<V> {
    interface Source : BaseAccessor
}
