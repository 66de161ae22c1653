/*
 * Module bootstrap that hands all its work to the native nativeBootstrap method.
 */
package sg.belvivo;

import org.appcelerator.kroll.KrollExternalModule;

public class AndroidflurryBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
