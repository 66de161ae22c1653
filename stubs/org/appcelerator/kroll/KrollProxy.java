package org.appcelerator.kroll;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.appcelerator.titanium.TiApplication;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the Java object behind a JavaScript proxy.
 */
public class KrollProxy implements KrollProxySupport
{
	protected final KrollDict properties = new KrollDict();
	/** Java listeners; each gets every event the proxy fires, by name and data. */
	public final List<BiConsumer<String, Object>> listeners = new ArrayList<BiConsumer<String, Object>>();

	/**
	 * Makes the proxy for a JavaScript object; a first argument that is an object is the creation
	 * dict.
	 */
	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, Scriptable rhinoObject, Object[] args, String creationUrl)
	{
		try {
			KrollProxy proxy = proxyClass.getDeclaredConstructor().newInstance();
			Object options = args.length > 0 ? TypeConverter.jsObjectToJavaObject(args[0], rhinoObject) : null;
			if (options instanceof HashMap) {
				proxy.handleCreationDict(new KrollDict((HashMap<String, Object>) options));
			}
			return proxy;
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}

	public static KrollProxy createDeprecatedProxy(Class<? extends KrollProxy> proxyClass, Scriptable rhinoObject, Object[] args, String creationUrl)
	{
		return createProxy(proxyClass, rhinoObject, args, creationUrl);
	}

	public void handleCreationDict(KrollDict options)
	{
		properties.putAll(options);
	}

	public boolean hasProperty(String name)
	{
		return properties.containsKey(name);
	}

	public Object getProperty(String name)
	{
		return properties.get(name);
	}

	public void setProperty(String name, Object value)
	{
		properties.put(name, value);
	}

	public Activity getActivity()
	{
		return TiApplication.getInstance().currentActivity;
	}

	public boolean fireEvent(String event, Object data)
	{
		for (BiConsumer<String, Object> listener : listeners) {
			listener.accept(event, data);
		}
		return !listeners.isEmpty();
	}
}
