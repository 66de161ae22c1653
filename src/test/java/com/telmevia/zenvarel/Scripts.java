package com.telmevia.zenvarel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.mozilla.javascript.Context;
import org.robolectric.Robolectric;

/** Runs scripts as the app does, after opening the launcher. */
public final class Scripts
{
	public static void openLauncher()
	{
		Robolectric.setupActivity(CruiselingoActivity.class);
	}

	/** Binds the prototype's constructor in the global scope, then runs the script and answers its value. */
	public static Object run(Class<? extends Proxy> prototype, String source)
	{
		Context cx = Context.enter();
		try {
			KrollBindings.getProxyBinding(cx, RhinoRuntime.getGlobalScope(), null, prototype);
		} finally {
			Context.exit();
		}
		Object value = KrollRuntime.getInstance().runModule(source, "test.js");
		return value instanceof CharSequence ? value.toString() : value;
	}

	/** A call that answers "error" where the script sees an error. */
	public static String attempt(String call)
	{
		return "try { " + call + "; 'ok' } catch (e) { 'error' }";
	}

	public static void idle(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
