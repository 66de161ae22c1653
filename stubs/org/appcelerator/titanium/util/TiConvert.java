package org.appcelerator.titanium.util;

import java.util.Map;

/**
 * Stand-in for the Titanium SDK, which no registry serves: value conversions.
 */
public class TiConvert
{
	public static String toString(Object value)
	{
		return value == null ? null : value.toString();
	}

	public static String toString(Map<?, ?> map, String key)
	{
		return toString(map.get(key));
	}
}
