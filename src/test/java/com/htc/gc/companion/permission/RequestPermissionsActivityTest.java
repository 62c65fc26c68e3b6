/*
 * Robolectric tests for RequestPermissionsActivity, launched with the intent to resume and the
 * permissions to request: they check the listed missing groups, the settings button, the relaunch
 * once everything is granted, and PermissionChecker's rules.
 */
package com.htc.gc.companion.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.htc.gc.companion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsActivityTest {
	/**
	 * Three real permissions and one name Android doesn't know; the expected text lists SMS and
	 * Location once each, so both location permissions share one line and the unknown name adds
	 * none.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.READ_SMS,
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, "unknown"};

	private RequestPermissionsActivity start(Intent previousIntent) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestPermissionsActivity.class)
				.putExtra("previous_intent", previousIntent).putExtra("permission_array", PERMISSIONS);
		// setup() runs create, start, resume and visible, so the request has been made and the
		// views exist when get() returns.
		return Robolectric.buildActivity(RequestPermissionsActivity.class, intent).setup().get();
	}

	@Test
	public void showsEachMissingGroupOnceAndTheSettingsButton() {
		RequestPermissionsActivity activity = start(new Intent("next"));
		TextView text = activity.findViewById(R.id.PermissiontextView);
		assertEquals(activity.getString(R.string.request_permission_content) + "\n-SMS\n-Location", text.getText().toString());
		assertEquals("SETTINGS", ((Button) activity.findViewById(R.id.Permissionbutton)).getText().toString());
	}

	@Test
	public void settingsButtonOpensThisAppsSettingsPage() {
		RequestPermissionsActivity activity = start(new Intent("next"));
		activity.findViewById(R.id.Permissionbutton).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
		assertEquals("package:com.htc.gc.companion", started.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void relaunchesThePreviousIntentOnceAllAreGranted() {
		RequestPermissionsActivity activity = start(new Intent("next").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(PERMISSIONS, request.requestedPermissions);
		shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
		// A new int array is all zeros, which equals PERMISSION_GRANTED, so every result reads as
		// a grant.
		activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[PERMISSIONS.length]);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("next", started.getAction());
		// Only NO_ANIMATION is expected, so the NEW_TASK flag put on the previous intent is not
		// kept.
		assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, started.getFlags());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resultRules() {
		RequestPermissionsActivity activity = start(new Intent("nothing.handles.this"));
		assertFalse(PermissionChecker.isAllGranted(new String[0], new int[0]));
		// The 0 is a grant, but one denied result makes the whole answer false.
		assertFalse(PermissionChecker.isAllGranted(PERMISSIONS, new int[] {0, PackageManager.PERMISSION_DENIED}));

		String[] sms = {Manifest.permission.READ_SMS};
		// While a rationale can still be shown, Android will ask again, so there is no settings
		// prompt; once it can't, the ungranted permission needs the settings page.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(sms[0], true);
		assertFalse(PermissionChecker.needsSettingsPrompt(activity, sms));
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(sms[0], false);
		assertTrue(PermissionChecker.needsSettingsPrompt(activity, sms));

		// With checkActivities(true), starting an intent that nothing resolves throws, and no
		// activity handles this action; the activity must still not finish.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.onRequestPermissionsResult(0, PERMISSIONS, new int[PERMISSIONS.length]);
		assertFalse(activity.isFinishing());
	}
}
