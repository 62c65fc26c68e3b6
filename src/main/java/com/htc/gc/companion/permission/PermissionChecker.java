/*
 * Two static checks on a permission request: whether the returned results are all grants, and
 * whether a denied permission can now only be granted from Android's settings page.
 */
package com.htc.gc.companion.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Reads the answer to a permission request for RequestPermissionsActivity.
 */
public class PermissionChecker {
	/** True when there is at least one result and every result is a grant. */
	public static boolean isAllGranted(String[] permissions, int[] grantResults) {
		// Android returns empty arrays when a request is interrupted, so no results counts as not
		// granted rather than as a vacuous true.
		if (grantResults.length == 0) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** True when some permission is still denied and Android will no longer ask for it. */
	public static boolean needsSettingsPrompt(Activity activity, String[] permissions) {
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
					&& !activity.shouldShowRequestPermissionRationale(permission)) {
				return true;
			}
		}
		return false;
	}
}
