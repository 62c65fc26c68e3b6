// Stand-in for the vendor's action-bar widget library, which no registry serves: the action
// bar's content, holding views in its centre.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class ActionBarContainer extends FrameLayout {
	public ActionBarContainer(Context context) {
		super(context);
	}

	public void addCenterView(View view) {
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
}
