package org.appcelerator.kroll.runtime.v8;

import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.common.Log;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the runtime that the app starts. The bootstraps' native halves are V8's and cannot run
 * here, so the external modules are registered, not bootstrapped.
 */
public final class V8Runtime extends KrollRuntime
{
	private static final String TAG = "V8Runtime";
	/** Bootstrap classes by module id, in registration order. */
	public final Map<String, Class<? extends KrollExternalModule>> externalModules = new LinkedHashMap<String, Class<? extends KrollExternalModule>>();

	public void addExternalModule(String libName, Class<? extends KrollExternalModule> moduleClass)
	{
		externalModules.put(libName, moduleClass);
		Log.i(TAG, "external module " + libName + ": " + moduleClass.getName());
	}
}
