/*
 * Asks the user for runtime permissions handed over by another screen, then resumes that screen.
 * onCreate reads the caller's intent and the permission array from the extras, sets up the title
 * bar, shows a message listing the needed permission groups with a settings button, and fires the
 * request. onRequestPermissionsResult relaunches the stored intent when isAllGranted accepts the
 * results. Otherwise, when needsSettingsPrompt agrees, it shows the prompt again, and the button
 * leads to the app's system details page.
 */
package com.htc.gc.companion.permission;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.htc.gc.companion.R;
import com.htc.gc.companion.settings.CompanionApplication;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.ActionBarText;

public class RequestPermissionsActivity extends Activity {
	private TextView permissionText;
	private Button settingsButton;
	/**
	 * Intent started once permissions are granted; it comes from the "previous_intent" extra.
	 */
	private Intent previousIntent;
	private String[] permissions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permssion_main);
		
		Intent receivedIntent = getIntent();
        if (receivedIntent != null)
        {
            Bundle extras = receivedIntent.getExtras();
            if (extras != null)
            {
				// Without extras nothing is requested and the screen keeps only its bare layout.
				previousIntent=(Intent) extras.get("previous_intent");
				permissions=extras.getStringArray("permission_array");
				setupActionBar();
				showPermissions(permissions);
				// Android refuses an empty request, so only a non-empty array is asked for.
				if(permissions != null && permissions.length > 0){
					requestPermissions(permissions, 0);
				}
            }
        }	
	}
	
	/**
	 * Views are looked up and set up only on the first call. Later calls just make them visible
	 * again, so the text keeps the message built from the first array, even when called with the
	 * array from the result callback.
	 */
	private void showPermissions(String[] permissions)
	{
        if(permissionText == null) {
            permissionText = findViewById(R.id.PermissiontextView);
            permissionText.setText(buildPermissionMessage(permissions));
        }

        if (permissionText != null) {
            permissionText.setVisibility(View.VISIBLE);
        }

        if (settingsButton == null) {
            settingsButton = findViewById(R.id.Permissionbutton);
            String buttonText = getString(R.string.request_permission_settings).toUpperCase();
            settingsButton.setText(buttonText);
            settingsButton.setOnClickListener(new PermissionSettingsClickListener(this));
        }
        if (settingsButton != null) {
            settingsButton.setVisibility(View.VISIBLE);
        }
	}
	/**
	 * Returns null for a null or empty array. Otherwise it returns the intro text plus one "\n-"
	 * line per recognized group, in the order the groups first appear. For example,
	 * {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, READ_SMS} gives the intro, then "\n-" and the
	 * location label, then "\n-" and the SMS label. Unrecognized permissions are only logged and
	 * add nothing.
	 */
	public String buildPermissionMessage(String[] permissions){
		String body=null;
		if(null!= permissions && permissions.length>=1 ){
			body=getString(R.string.request_permission_content);
			// Each permission group is listed only once
			boolean smsdone=false;
			boolean contactdone=false;
			boolean locationdone=false;
			boolean phonedone=false;
			boolean storagedone=false;
			for(String permission:permissions){
				if(Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission) || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)){
					if(!locationdone){
						body += "\n-" + getString(R.string.permission_location);
						locationdone=true;
					}
				}else if(Manifest.permission.READ_PHONE_STATE.equals(permission)||Manifest.permission.CALL_PHONE.equals(permission) ){
					if(!phonedone){
						body += "\n-" + getString(R.string.permission_phone);
						phonedone=true;
					}
				}else if(Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)||Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)){
					if(!storagedone){
						body += "\n-" + getString(R.string.permission_storage);
						storagedone=true;
					}
				}else if(Manifest.permission.READ_CONTACTS.equals(permission)||Manifest.permission.WRITE_CONTACTS.equals(permission)||Manifest.permission.GET_ACCOUNTS.equals(permission)){
					if(!contactdone){
						body += "\n-" + getString(R.string.permission_contacts);
						contactdone=true;
					}
				}else if(Manifest.permission.READ_SMS.equals(permission)||Manifest.permission.RECEIVE_SMS.equals(permission)){
					if(!smsdone){
						body += "\n-" + getString(R.string.permission_sms);
						smsdone=true;
					}	
				}else{
					Log.d("RequestPermissionsBase","generateLandingPageBody>"+permission+"is not defined.");
				}
			}

		}
		return body;
	}
	
	private void setupActionBar(){
		getWindow().setBackgroundDrawableResource(R.drawable.common_app_bkg);
		ActionBar actionbar= getActionBar();
		ActionBarExt actionBarExt = new ActionBarExt(this, actionbar);
		ActionBarContainer homeActionBar = actionBarExt.getActionBarContainer();
		ActionBarText titleText = new ActionBarText(this);
		homeActionBar.addCenterView(titleText);
		titleText.setPrimaryText(R.string.app_name);
	}
	/**
	 * Expects previousIntent to be non-null. On ActivityNotFoundException it logs and returns
	 * false, so this screen stays open. setFlags replaces any flags the intent already had with
	 * NO_ANIMATION.
	 */
	private boolean launchPreviousIntent(){
        previousIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        try{
            startActivity(previousIntent);
        }
        catch(ActivityNotFoundException e){
            Log.e("RequestPermissionsBase", "ActivityNotFound !");
            return false;
        }
  
        // Together with the NO_ANIMATION flag, this switches screens with no transition animation.
        overridePendingTransition(0, 0);
        finish();
        return true;
    }
	/**
	 * Opens the system details page for this package in a new task. It then finishes, so leaving
	 * settings does not return to this screen.
	 */
	public void openAppSettings() {
		final Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.parse("package:" + CompanionApplication.getInstance().getPackageName());
		intent.setData(uri);
		startActivity(intent);
		finish();
	}
	@Override
	public void onRequestPermissionsResult(int requestcode,String[] permissions,int[] grantResults){
		// onCreate always requests with code 0, and the code is only logged.
		Log.d("RequestPermissionsBase", "onRequestPermissionsResult, code = "+ requestcode);
		if(PermissionChecker.isAllGranted(permissions, grantResults)){
			launchPreviousIntent();
		}else{
			try{
				if(PermissionChecker.needsSettingsPrompt(this, permissions)){
					showPermissions(permissions);
				}
			}catch(Exception e){
				e.printStackTrace();
				overridePendingTransition(0,0);
				finish();
			}
		}
	
	}

}
