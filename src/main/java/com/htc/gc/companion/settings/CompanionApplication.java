/*
 * Stores itself in a static field in onCreate, so getInstance() returns null until Android has
 * created the Application.
 */
package com.htc.gc.companion.settings;

import android.app.Application;

/**
 * The app's Application; getInstance() returns the running instance.
 */
public class CompanionApplication extends Application {
	private static CompanionApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static CompanionApplication getInstance() {
		return instance;
	}
}
