/*
 * Starts the module by delegating bootstrap to a method implemented in native code.
 */
package com.zenvarel.twilio;

import org.appcelerator.kroll.KrollExternalModule;

public class TwilioBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
		nativeBootstrap();
	}
	
	private native void nativeBootstrap();
}
