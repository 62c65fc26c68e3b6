// Stand-in for the vendor's action-bar widget library, which no registry serves: the action
// bar's title text.
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.widget.TextView;

public class ActionBarText extends TextView {
	public ActionBarText(Context context) {
		super(context);
	}

	public void setPrimaryText(int resId) {
		setText(resId);
	}
}
