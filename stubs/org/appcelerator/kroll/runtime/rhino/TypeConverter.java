package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * Stand-in for the Titanium SDK, which no registry serves: JavaScript values to Java ones.
 */
public class TypeConverter
{
	public static String jsObjectToJavaString(Object value, Scriptable scope)
	{
		return value == null || value instanceof Undefined ? null : Context.toString(value);
	}

	public static boolean jsObjectToJavaBoolean(Object value, Scriptable scope)
	{
		return Context.toBoolean(value);
	}

	public static int jsObjectToJavaInt(Object value, Scriptable scope)
	{
		return (int) Context.toNumber(value);
	}

	public static long jsObjectToJavaLong(Object value, Scriptable scope)
	{
		return (long) Context.toNumber(value);
	}

	public static float jsObjectToJavaFloat(Object value, Scriptable scope)
	{
		return (float) Context.toNumber(value);
	}

	/** Arrays become Object[], other objects HashMaps, proxies their Java proxy; text becomes String. */
	public static Object jsObjectToJavaObject(Object value, Scriptable scope)
	{
		if (value == null || value instanceof Undefined) {
			return null;
		} else if (value instanceof Proxy) {
			return ((Proxy) value).getProxy();
		} else if (value instanceof Wrapper) {
			return ((Wrapper) value).unwrap();
		} else if (value instanceof NativeArray) {
			NativeArray array = (NativeArray) value;
			Object[] result = new Object[(int) array.getLength()];
			for (int i = 0; i < result.length; i++) {
				result[i] = jsObjectToJavaObject(array.get(i, array), scope);
			}
			return result;
		} else if (value instanceof Scriptable && !(value instanceof org.mozilla.javascript.Function)) {
			Scriptable object = (Scriptable) value;
			HashMap<String, Object> result = new HashMap<String, Object>();
			for (Object id : object.getIds()) {
				String key = id.toString();
				Object item = id instanceof Integer ? object.get((Integer) id, object) : object.get(key, object);
				result.put(key, jsObjectToJavaObject(item, scope));
			}
			return result;
		} else if (value instanceof CharSequence) {
			return value.toString();
		}
		return value;
	}
}
