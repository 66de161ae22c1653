/*
 * Drives AndroidhacksModule and ExampleProxy through scripts. Before each test the launcher opens,
 * the shadow media player reports every source as 100 ms long, and each shadow player created is
 * recorded. The script also builds h in the global scope, and a listener records event names. Each
 * test then runs script text through js, which binds AndroidhacksModulePrototype first. The tests
 * check volumes, complete events, errors for too few arguments, the example values, and the layout
 * arrangement chosen from the layout option.
 */
package com.zenvarel.android.hacks;

import static com.telmevia.zenvarel.Scripts.attempt;
import static org.junit.Assert.*;

import com.telmevia.zenvarel.Scripts;
import com.zenvarel.twilio.ExampleProxy;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiCompositeLayout.LayoutArrangement;
import org.appcelerator.titanium.view.TiUIView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class AndroidhacksModuleTest
{
	/**
	 * Holds event names in the order the module fires them.
	 */
	private final List<String> events = new ArrayList<String>();
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUp()
	{
		Scripts.openLauncher();
		// The host plays any data source for 100 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// The script's assignment leaves h in the global scope for later js calls in the same
		// test.
		AndroidhacksModule module = (AndroidhacksModule) ((Proxy) js("h = new AndroidhacksModule()")).getProxy();
		module.listeners.add((name, data) -> events.add(name));
	}

	private static Object js(String source)
	{
		return Scripts.run(AndroidhacksModulePrototype.class, source);
	}

	@Test
	public void playSoundAssetFiresCompleteWhenPlaybackEnds()
	{
		js("h.playSoundAsset('sounds/beep.wav', 0.5)");
		assertEquals(0.5f, players.get(0).getLeftVolume(), 0);
		assertEquals(0.5f, players.get(0).getRightVolume(), 0);
		assertTrue(events.isEmpty());
		// 200 ms is twice the 100 ms reported duration, so playback has ended and complete fires
		// exactly once.
		Scripts.idle(200);
		assertEquals(List.of("complete"), events);
	}

	@Test
	public void playSoundDownloadedFiresCompleteWhenPlaybackEnds() throws Exception
	{
		File sound = File.createTempFile("sound", ".wav");
		sound.deleteOnExit();
		// Four bytes suffice here, because the shadow player gives every source the same media
		// info.
		Files.write(sound.toPath(), new byte[] { 'R', 'I', 'F', 'F' });
		js("h.playSoundDownloaded('" + sound.getPath() + "', 1)");
		Scripts.idle(200);
		assertEquals(List.of("complete"), events);
	}

	@Test
	public void missingSoundsAreOnlyLoggedAndTooFewArgumentsAreErrors()
	{
		// Missing files still answer "ok": neither call throws to the script, and no complete
		// event follows.
		assertEquals("ok", js(attempt("h.playSoundAsset('sounds/none.wav', 1); h.playSoundDownloaded('/none.wav', 1)")));
		Scripts.idle(200);
		assertTrue(events.isEmpty());
		// Omitting the volume argument surfaces as a script error.
		assertEquals("error", js(attempt("h.playSoundAsset('sounds/beep.wav')")));
		assertEquals("error", js(attempt("h.playSoundDownloaded('/none.wav')")));
	}

	@Test
	public void exampleAndExampleProp()
	{
		assertEquals("hello world", js("h.example()"));
		assertEquals("hello world", js("h.exampleProp"));
		// Assigning exampleProp leaves later reads at "hello world".
		assertEquals("hello world", js("h.exampleProp = 'other'; h.exampleProp"));
	}

	@Test
	public void createExampleAndExampleMakeExampleProxies()
	{
		Object made = js("e = h.createExample({message: 'hi', layout: 'vertical'})");
		ExampleProxy example = (ExampleProxy) ((Proxy) made).getProxy();
		assertEquals("vertical", example.getProperty("layout"));
		// The script's value is what e.message reads after 'x' is assigned.
		assertEquals("Hello World from my module", js("e.printMessage('printed'); e.message = 'x'; e.message"));
		assertEquals("error", js(attempt("e.printMessage()")));
		assertTrue(((Proxy) js("new h.Example({})")).getProxy() instanceof ExampleProxy);
	}

	@Test
	public void exampleViewTakesItsArrangementAndFillsItsParent()
	{
		// Each row pairs a layout option with the expected arrangement. "Vertical" gives DEFAULT,
		// so the match is case-sensitive.
		String[][] cases = { { "horizontal", "HORIZONTAL" }, { "vertical", "VERTICAL" }, { "Vertical", "DEFAULT" } };
		for (String[] c : cases) {
			ExampleProxy example = new ExampleProxy();
			KrollDict options = new KrollDict();
			options.put("layout", c[0]);
			example.handleCreationDict(options);
			TiUIView view = example.createView(TiApplication.getInstance().currentActivity);
			assertEquals(LayoutArrangement.valueOf(c[1]), ((TiCompositeLayout) view.nativeView).arrangement);
			// Both auto-fill flags must be set for the view to fill its parent.
			assertTrue(view.getLayoutParams().autoFillsHeight && view.getLayoutParams().autoFillsWidth);
		}
	}
}
