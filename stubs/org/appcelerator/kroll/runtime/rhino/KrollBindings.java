package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the prototype classes by Java proxy class name, and their JavaScript constructors.
 */
public class KrollBindings
{
	public static final Map<String, Class<? extends Proxy>> externalBindings = new HashMap<String, Class<? extends Proxy>>();
	private static final Map<Class<? extends Proxy>, Function> constructors = new HashMap<Class<? extends Proxy>, Function>();

	public static void addExternalBinding(String proxyClassName, Class<? extends Proxy> prototypeClass)
	{
		externalBindings.put(proxyClassName, prototypeClass);
	}

	/**
	 * Answers the prototype's JavaScript constructor, exported once into the scope under the
	 * prototype's class name.
	 */
	public static Function getProxyBinding(Context context, Scriptable scope, String proxyClassName, Class<? extends Proxy> prototypeClass)
	{
		Function constructor = constructors.get(prototypeClass);
		if (constructor == null) {
			try {
				Proxy prototype = (Proxy) prototypeClass.getMethod("getProxyPrototype").invoke(null);
				if (prototype == null) {
					prototype = prototypeClass.getDeclaredConstructor().newInstance();
				}
				constructor = prototype.exportAsJSClass(prototype.getMaxPrototypeId(), scope, false);
			} catch (ReflectiveOperationException e) {
				throw Context.throwAsScriptRuntimeEx(e);
			}
			constructors.put(prototypeClass, constructor);
		}
		return constructor;
	}
}
