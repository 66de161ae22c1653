package org.appcelerator.kroll;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the Java side of a JavaScript object.
 */
public interface KrollProxySupport
{
}
