package org.appcelerator.kroll.common;

/**
 * Stand-in for the Titanium SDK, which no registry serves: logging, handed to android.util.Log.
 */
public class Log
{
	public static void d(String tag, String msg)
	{
		android.util.Log.d(tag, msg);
	}

	/** The mode names when the message is wanted; here it is always logged. */
	public static void d(String tag, String msg, String mode)
	{
		android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg)
	{
		android.util.Log.i(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		android.util.Log.e(tag, msg);
	}
}
