package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the Rhino runtime's one global scope.
 */
public class RhinoRuntime
{
	private static Scriptable globalScope;

	public static synchronized Scriptable getGlobalScope()
	{
		if (globalScope == null) {
			Context cx = Context.enter();
			try {
				globalScope = cx.initStandardObjects();
			} finally {
				Context.exit();
			}
		}
		return globalScope;
	}
}
