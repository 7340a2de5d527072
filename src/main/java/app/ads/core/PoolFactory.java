/*
 * Top-level name for PoolFactories.PoolFactory, so either type can go to createPool.
 */
package app.ads.core;

public interface PoolFactory<T> extends PoolFactories.PoolFactory<T> {
}
