package org.appcelerator.kroll.common;

/**
 * Stand-in for the Titanium SDK, which no registry serves: build settings. This is a production build, so call-by-call debug logging is off.
 */
public class TiConfig
{
	public static boolean LOGD = false;
}
