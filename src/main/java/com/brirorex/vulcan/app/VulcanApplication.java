/*
 * Stores the application instance in a static field when it is created, so getContext can serve
 * callers that hold no context of their own.
 */
package com.brirorex.vulcan.app;

import android.app.Application;
import android.content.Context;

/**
 * The application, which hands its context to code that has none of its own.
 */
public class VulcanApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        // Returns null until onCreate has run.
        return context;
    }
}
