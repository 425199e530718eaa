package com.qyg.btp;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the publisher's module framework base class: an application-level module with a
 * priority and the two application hooks the modules override.
 */
public abstract class BaseModule {
    public abstract int getPriority();

    public abstract void onCreate(Application application);

    public abstract void onAttachBaseContext(Application application, Context context);
}
