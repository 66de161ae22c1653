package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

import org.appcelerator.kroll.common.Log;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the launcher window, which has the app check its modules.
 */
public class TiRootActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication app = TiApplication.getInstance();
		app.currentActivity = this;
		app.verifyCustomModules(this);
		Log.i("TiRootActivity", "Opened " + getClass().getName());
	}
}
