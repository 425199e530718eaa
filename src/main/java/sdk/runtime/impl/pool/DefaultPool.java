/*
 * An empty implementation of PoolKey, usable as a pool type key.
 */
package sdk.runtime.impl.pool;

import sdk.runtime.core.registry.pool.keys.PoolKey;

public class DefaultPool implements PoolKey {
}
