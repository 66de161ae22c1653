/*
 * Checks through a script that TtsProxy.speak holds text until the engine reports success, then
 * speaks it in the given language. It also checks that speak with one argument is a script error.
 */
package com.zenvarel.nuance;

import static com.telmevia.zenvarel.Scripts.attempt;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.telmevia.zenvarel.Scripts;

import java.util.Locale;

import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class TtsProxyTest
{
	@Test
	public void speakIsSpokenOnceTheEngineIsReady()
	{
		Scripts.openLauncher();
		Scripts.run(TtsProxyPrototype.class, "new TtsProxy().speak('Hello', 'en')");
		ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The engine is built on the current activity.
		assertSame(TiApplication.getInstance().currentActivity, engine.getContext());
		// Nothing is spoken before onInit reports success.
		assertNull(engine.getLastSpokenText());
		engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("Hello", engine.getLastSpokenText());
		// The tag "en" resolves to Locale.ENGLISH.
		assertEquals(Locale.ENGLISH, engine.getCurrentLanguage());
		assertEquals("error", Scripts.run(TtsProxyPrototype.class, attempt("new TtsProxy().speak('Hello')")));
	}
}
