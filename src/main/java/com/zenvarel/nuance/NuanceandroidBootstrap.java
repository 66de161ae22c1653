/*
 * Module bootstrap that hands all its work to the native nativeBootstrap method.
 */
package com.zenvarel.nuance;

import org.appcelerator.kroll.KrollExternalModule;

public class NuanceandroidBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
