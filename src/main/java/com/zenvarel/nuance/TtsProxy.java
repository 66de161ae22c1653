package com.zenvarel.nuance;

import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;

/**
 * Speaks text through the host's text-to-speech engine, since the Nuance SDK cannot be had. Text
 * given before the engine is ready is spoken once it is.
 */
@Kroll.proxy(creatableInModule=NuanceandroidModule.class)
public class TtsProxy extends KrollProxy implements TextToSpeech.OnInitListener
{
	private static final String TAG = "TtsProxy";
	private TextToSpeech tts;
	private boolean ready;
	private final List<String[]> pending = new ArrayList<String[]>();

	/**
	 * lang is a language tag, such as "en" or "fr-FR".
	 */
	@Kroll.method
	public void speak(String text, String lang)
	{
		pending.add(new String[] { text, lang });
		if (tts == null) {
			tts = new TextToSpeech(getActivity(), this);
		} else if (ready) {
			speakPending();
		}
	}

	@Override
	public void onInit(int status)
	{
		if (status != TextToSpeech.SUCCESS) {
			Log.e(TAG, "text-to-speech engine failed to start: " + status);
			return;
		}
		ready = true;
		speakPending();
	}

	private void speakPending()
	{
		for (String[] utterance : pending) {
			tts.setLanguage(Locale.forLanguageTag(utterance[1]));
			tts.speak(utterance[0], TextToSpeech.QUEUE_ADD, null, null);
		}
		pending.clear();
	}
}
