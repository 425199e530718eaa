package app.ui.core.common.router.thread;

// Service type registered by com.obvara.ServiceModule
public interface MainThreadPoster {
}
