/*
 * bootstrap hands module start-up to a native method, so its behaviour lives in native code;
 * CruiselingoApplication registers this class with the V8 runtime.
 */
package com.zenvarel.android.hacks;

import org.appcelerator.kroll.KrollExternalModule;

public class AndroidhacksBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
