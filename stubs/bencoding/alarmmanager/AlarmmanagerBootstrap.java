package bencoding.alarmmanager;

import org.appcelerator.kroll.KrollExternalModule;

/**
 * Stand-in for the bencoding.alarmmanager module's bootstrap; that module's code is not part of this app's source.
 * All bootstrap work is done by the native method, which the V8 runtime would load.
 */
public class AlarmmanagerBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
