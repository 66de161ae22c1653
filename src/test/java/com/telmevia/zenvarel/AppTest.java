/*
 * Robolectric tests of application start-up. The first test checks that start-up installs the
 * app's TiApplication subclass, its app info and its asset decryptor, and registers ten external
 * modules in a fixed order whose ids match their packages. It also checks that chosen proxy class
 * names map to their prototype classes. Other tests open the launcher, a notification activity and
 * an interval service, then count the script runs the runtime records in scriptsRun. The
 * RecordingApplication shadow stores the root activity passed to verifyCustomModules in a static
 * field, where a test can read it after setup.
 */
package com.telmevia.zenvarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

import ti.modules.titanium.android.TiJSActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.RecordingApplication.class)
public class AppTest
{
	/** Records the launcher's call of verifyCustomModules, whose body the app leaves empty. */
	@Implements(CruiselingoApplication.class)
	public static class RecordingApplication extends ShadowApplication
	{
		/**
		 * Stays null until the launcher calls verifyCustomModules.
		 */
		static TiRootActivity verified;

		@Implementation
		protected void verifyCustomModules(TiRootActivity rootActivity)
		{
			verified = rootActivity;
		}
	}

	private static List<String> scriptsRun()
	{
		// The list gains one entry for each script run, so tests compare its size to count runs.
		return KrollRuntime.getInstance().scriptsRun;
	}

	@Test
	public void appStartRegistersModulesAndBindings()
	{
		TiApplication app = TiApplication.getInstance();
		assertTrue(app instanceof CruiselingoApplication);
		assertTrue(app.appInfo instanceof CruiselingoAppInfo);
		assertTrue(KrollAssetHelper.assetCrypt instanceof AssetCryptImpl);
		V8Runtime runtime = (V8Runtime) KrollRuntime.getInstance();
		// The comparison is ordered: keySet must yield the ids in exactly this sequence.
		assertEquals(Arrays.asList("ti.compression", "ti.map", "sg.belvivo", "com.zenvarel.nuance", "ti.inappbilling",
				"com.zenvarel.android.hacks", "com.zenvarel.twilio", "bencoding.android.tools", "bencoding.alarmmanager",
				"dk.napp.downloadmanager"), Arrays.asList(runtime.externalModules.keySet().toArray()));
		for (String id : runtime.externalModules.keySet()) {
			// Each module class must sit in the package named by its id, and its custom module
			// info must carry that id. The class's simple name labels any failure.
			assertEquals(id, runtime.externalModules.get(id).getPackage().getName());
			assertEquals(runtime.externalModules.get(id).getSimpleName(), id, KrollModule.customModuleInfos.get(id).id);
		}
		assertEquals(10, KrollModule.customModuleInfos.size());
		// Binding keys are fully qualified proxy class names, and each maps to a prototype class.
		assertSame(com.zenvarel.android.hacks.AndroidhacksModulePrototype.class,
				KrollBindings.externalBindings.get("com.zenvarel.android.hacks.AndroidhacksModule"));
		assertSame(com.zenvarel.android.hacks.ExampleProxyPrototype.class,
				KrollBindings.externalBindings.get("com.zenvarel.nuance.ExampleProxy"));
		assertSame(com.zenvarel.nuance.TtsProxyPrototype.class, KrollBindings.externalBindings.get("com.zenvarel.nuance.TtsProxy"));
	}

	@Test
	public void launcherOpensAndVerifiesModules()
	{
		CruiselingoActivity activity = Robolectric.setupActivity(CruiselingoActivity.class);
		// The shadow recorded the launcher itself as the root activity that was verified.
		assertSame(activity, RecordingApplication.verified);
		assertSame(activity, TiApplication.getInstance().currentActivity);
	}

	@Test
	public void notificationReceiverRunsItsScript()
	{
		Robolectric.setupActivity(NotificationReceiverActivity.class);
		// Opening the notification activity runs NotificationReceiver.js once.
		assertEquals(Arrays.asList("NotificationReceiver.js"), scriptsRun());

		// A script the assets lack is logged; the activity still opens.
		TiJSActivity missing = new TiJSActivity("missing.js") {};
		ActivityController.of(missing).setup();
		assertFalse(missing.isFinishing());
		// The size stays 1, so the missing script adds no entry.
		assertEquals(1, scriptsRun().size());
	}

	@Test
	public void intervalServiceRunsItsScriptUntilStopped()
	{
		// The interval extra is 1000 ms, read as a long.
		Intent intent = new Intent().putExtra("interval", 1000L);
		ServiceController<PadnotifserviceService> service = Robolectric.buildService(PadnotifserviceService.class, intent).create().startCommand(0, 1);
		// Starting the service runs the script once right away.
		assertEquals(Arrays.asList("padnotifservice.js"), scriptsRun());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// Two more runs follow within 2000 ms, at 1000 ms and at 2000 ms, for a total of 3.
		assertEquals(3, scriptsRun().size());
		service.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		// Five more seconds after destroy add no run, so destroying the service stops the
		// schedule.
		assertEquals(3, scriptsRun().size());
	}
}
