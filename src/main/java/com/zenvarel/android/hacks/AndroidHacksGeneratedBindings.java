/*
 * init registers the Rhino prototype class for the module and for ExampleProxy with KrollBindings,
 * each keyed by its proxy's fully qualified class name.
 */
package com.zenvarel.android.hacks;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class AndroidHacksGeneratedBindings {
	public static void init() {
		KrollBindings.addExternalBinding("com.zenvarel.android.hacks.AndroidhacksModule", AndroidhacksModulePrototype.class);
		KrollBindings.addExternalBinding("com.zenvarel.android.hacks.ExampleProxy", ExampleProxyPrototype.class);
	}
}
