/*
 * Maps each listed script-side class name to the prototype class that builds it by registering
 * external bindings with KrollBindings when init is called.
 */
package com.zenvarel.nuance;

import com.zenvarel.android.hacks.ExampleProxyPrototype;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class nuanceandroidGeneratedBindings
{

	public static void init() {
		KrollBindings.addExternalBinding("com.zenvarel.nuance.TtsProxy", TtsProxyPrototype.class);
		KrollBindings.addExternalBinding("com.zenvarel.nuance.SpeechProxy", SpeechProxyPrototype.class);
		KrollBindings.addExternalBinding("com.zenvarel.nuance.NuanceandroidModule", NuanceandroidModulePrototype.class);
		// This prototype comes from another package, imported above.
		KrollBindings.addExternalBinding("com.zenvarel.nuance.ExampleProxy", ExampleProxyPrototype.class);
	}
}
