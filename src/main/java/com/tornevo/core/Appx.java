/*
 * Publishes the Application as a static context once onCreate runs, so context is null before
 * then, and owns one shared AppData.
 */
package com.tornevo.core;

import android.app.Application;
import android.content.Context;

public class Appx extends Application {

    // The application context, for code that has no Activity at hand
    public static Context context;

    public static AppData appData = new AppData();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
