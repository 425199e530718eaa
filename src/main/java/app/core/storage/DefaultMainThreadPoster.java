package app.core.storage;

import app.ui.core.common.router.thread.MainThreadPoster;

// The MainThreadPoster service of com.obvara.ServiceModule
public class DefaultMainThreadPoster implements MainThreadPoster {
}
