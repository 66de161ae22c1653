package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;

import org.appcelerator.kroll.common.Log;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the application base class that the generated app class extends.
 */
public abstract class TiApplication extends Application
{
	private static final String TAG = "TiApplication";
	private static TiApplication instance;

	public ITiAppInfo appInfo;
	/** The activity opened last; KrollProxy.getActivity() answers it. */
	public Activity currentActivity;

	public static TiApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}

	protected void postAppInfo()
	{
		Log.i(TAG, "Starting " + appInfo.getName() + " " + appInfo.getVersion() + " (" + appInfo.getId() + ")");
	}

	protected void postOnCreate()
	{
		Log.i(TAG, "Runtime started for " + appInfo.getName());
	}

	public void verifyCustomModules(TiRootActivity rootActivity)
	{
	}
}
