package org.appcelerator.kroll;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;

/**
 * Stand-in for the Titanium SDK, which no registry serves: a native module, and the registry of the modules' infos.
 */
public class KrollModule extends KrollProxy
{
	private static final String TAG = "KrollModule";
	/** The registered infos by module id. */
	public static final Map<String, KrollModuleInfo> customModuleInfos = new LinkedHashMap<String, KrollModuleInfo>();

	/**
	 * Keeps the info and loads the module's generated Rhino bindings, the class
	 * &lt;id&gt;.&lt;name&gt;GeneratedBindings, where the module has them.
	 */
	public static void addCustomModuleInfo(KrollModuleInfo info)
	{
		customModuleInfos.put(info.id, info);
		Log.i(TAG, "module " + info.id + " " + info.version);
		try {
			Method init = Class.forName(info.id + "." + info.name + "GeneratedBindings").getMethod("init");
			init.invoke(null);
		} catch (ClassNotFoundException e) {
			// This module brings no Rhino bindings.
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("bindings of " + info.id, e);
		}
	}
}
