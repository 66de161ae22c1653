package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.mozilla.javascript.Context;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the JavaScript runtime. Scripts run in Rhino, in RhinoRuntime's global scope.
 */
public abstract class KrollRuntime
{
	private static final String TAG = "KrollRuntime";
	private static KrollRuntime instance;

	public android.content.Context context;
	/** The file names of the scripts run, in order. */
	public final List<String> scriptsRun = new ArrayList<String>();

	public static void init(android.content.Context context, KrollRuntime runtime)
	{
		runtime.context = context;
		instance = runtime;
	}

	public static KrollRuntime getInstance()
	{
		return instance;
	}

	/**
	 * Runs a script's source and answers its value; a null source (a script that could not be read) is
	 * logged and not run.
	 */
	public Object runModule(String source, String filename)
	{
		if (source == null) {
			Log.e(TAG, "no script to run: " + filename);
			return null;
		}
		scriptsRun.add(filename);
		Context cx = Context.enter();
		try {
			cx.setOptimizationLevel(-1);
			return cx.evaluateString(RhinoRuntime.getGlobalScope(), source, filename, 1, null);
		} finally {
			Context.exit();
		}
	}
}
