package app.cache.log.core.fee.service;

// A component type served by app.cache.log.core.fee.AdContainer
public interface ViewUtils {
}
