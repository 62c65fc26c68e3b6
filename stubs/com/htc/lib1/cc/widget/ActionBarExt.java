// Stand-in for the vendor's action-bar widget library, which no registry serves: shows an
// ActionBarContainer as the platform ActionBar's custom view.
package com.htc.lib1.cc.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.view.ViewGroup;

public class ActionBarExt {
	private final ActionBarContainer container;

	public ActionBarExt(Activity activity, ActionBar actionBar) {
		container = new ActionBarContainer(activity);
		actionBar.setCustomView(container, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	}

	public ActionBarContainer getActionBarContainer() {
		return container;
	}
}
