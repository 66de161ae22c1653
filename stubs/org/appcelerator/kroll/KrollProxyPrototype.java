package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.mozilla.javascript.ScriptableObject;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the prototype that every proxy prototype chains to; it chains to Object's.
 */
public class KrollProxyPrototype extends Proxy
{
	private static KrollProxyPrototype proxyPrototype;

	public static KrollProxyPrototype getProxyPrototype()
	{
		if (proxyPrototype == null) {
			proxyPrototype = new KrollProxyPrototype();
			proxyPrototype.setPrototype(ScriptableObject.getObjectPrototype(RhinoRuntime.getGlobalScope()));
		}
		return proxyPrototype;
	}

	@Override
	public String getClassName()
	{
		return "KrollProxy";
	}
}
