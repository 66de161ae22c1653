package org.appcelerator.titanium.util;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the older name of org.appcelerator.kroll.common.Log.
 */
public class Log extends org.appcelerator.kroll.common.Log
{
}
