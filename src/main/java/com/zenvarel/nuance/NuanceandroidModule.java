/*
 * Declares the Kroll module Nuanceandroid, in which the speech and text-to-speech proxies are
 * creatable; its only code logs when onAppCreate is called.
 */
package com.zenvarel.nuance;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name="Nuanceandroid", id="com.zenvarel.nuance")
public class NuanceandroidModule extends KrollModule
{
	private static final String LCAT = "NuanceandroidModule";

	public static void onAppCreate(TiApplication app)
	{
		Log.d(LCAT, "inside onAppCreate");
	}
}
