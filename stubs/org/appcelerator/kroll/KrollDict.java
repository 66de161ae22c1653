package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Titanium SDK, which no registry serves: a property map handed between JavaScript and Java.
 */
public class KrollDict extends HashMap<String, Object>
{
	public KrollDict()
	{
	}

	public KrollDict(Map<? extends String, ?> map)
	{
		super(map);
	}
}
