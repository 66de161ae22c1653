package bencoding.android.tools;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

/**
 * Stand-in for the bencoding.android.tools module, whose code is not part of this app's source:
 * only its app-level hook.
 */
public class AndroidtoolsModule extends KrollModule
{
	public static void onAppCreate(TiApplication app)
	{
		Log.d("AndroidtoolsModule", "inside onAppCreate");
	}
}
