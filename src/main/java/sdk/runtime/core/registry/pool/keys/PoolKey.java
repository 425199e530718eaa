package sdk.runtime.core.registry.pool.keys;

// Pool type registered by com.welnofen.ProviderRegistry
public interface PoolKey {
}
