/*
 * Forwards every click, whatever view was clicked, to the activity's openAppSettings(); it holds
 * the activity for as long as the listener lives.
 */
package com.htc.gc.companion.permission;

import android.view.View;

/**
 * The settings button's listener: a click opens this app's page in Android's settings.
 */
public class PermissionSettingsClickListener implements View.OnClickListener {
	private final RequestPermissionsActivity activity;

	public PermissionSettingsClickListener(RequestPermissionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openAppSettings();
	}
}
