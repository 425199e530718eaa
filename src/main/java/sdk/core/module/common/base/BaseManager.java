package sdk.core.module.common.base;

import app.core.base.util.singleton.Singleton;

// The sdk modules' managers share the app's per-class singletons
public class BaseManager extends Singleton {
}
