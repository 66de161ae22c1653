package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the Titanium SDK, which no registry serves: makes a JavaScript proxy by its Java proxy class name.
 */
public class ProxyFactory
{
	public static Scriptable createRhinoProxy(Context context, Scriptable scope, String proxyClassName, Object[] args)
	{
		Class<? extends Proxy> prototypeClass = KrollBindings.externalBindings.get(proxyClassName);
		return KrollBindings.getProxyBinding(context, scope, proxyClassName, prototypeClass).construct(context, scope, args);
	}
}
