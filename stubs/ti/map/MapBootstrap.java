package ti.map;

import org.appcelerator.kroll.KrollExternalModule;

/**
 * Stand-in for the ti.map module's bootstrap; that module's code is not part of this app's source.
 * All bootstrap work is done by the native method, which the V8 runtime would load.
 */
public class MapBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
