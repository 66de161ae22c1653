package bencoding.android.tools;

import org.appcelerator.kroll.KrollExternalModule;

/**
 * Stand-in for the bencoding.android.tools module's bootstrap; that module's code is not part of this app's source.
 * All bootstrap work is done by the native method, which the V8 runtime would load.
 */
public class AndroidtoolsBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
