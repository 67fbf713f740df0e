/*
 * Stores itself in a static field when the process creates it, so getInstance() returns null
 * before onCreate has run. isNightModeEnabled reads the preferences again on every call.
 */
package com.allero.statussaver;

import android.app.Application;

/**
 * The application: keeps its one instance for getInstance() and reads the stored night-mode
 * setting ("night_mode" in the "sp" preferences, false when never set).
 */
public class app extends Application {

    private static app instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static app getInstance() {
        return instance;
    }

    public boolean isNightModeEnabled() {
        return getSharedPreferences("sp", MODE_PRIVATE).getBoolean("night_mode", false);
    }
}
