/*
 * Tests TwilioModule through its Java methods, reading and writing its private fields by
 * reflection. setUp resets the static init flags and records each fired event as name, colon and
 * result. Work queued by setup and connect runs on the main looper, so tests call idle(0) before
 * checking its effects. The tests cover device creation and token refresh, call placement with the
 * given parameters, digits, disconnect, speakerphone switching and error events. They also check
 * that a call made during init is placed once init completes.
 */
package com.zenvarel.twilio;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.AudioManager;

import com.telmevia.zenvarel.Scripts;
import com.twilio.client.Connection;
import com.twilio.client.Device;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.titanium.TiApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwilioModuleTest
{
	private final TwilioModule module = new TwilioModule();
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception
	{
		// The SDK's init state is static in the module; each test starts before init.
		field("twilioSdkInited").set(null, false);
		field("twilioSdkInitInProgress").set(null, false);
		Scripts.openLauncher();
		// Each event's data is read as a map, and only its result entry is kept.
		module.listeners.add((name, data) -> events.add(name + ":" + ((Map<?, ?>) data).get("result")));
	}

	private static Field field(String name) throws Exception
	{
		Field field = TwilioModule.class.getDeclaredField(name);
		// setAccessible lets the test reach private and static fields alike.
		field.setAccessible(true);
		return field;
	}

	private Object get(String name) throws Exception
	{
		return field(name).get(module);
	}

	private static HashMap<String, Object> call(String number)
	{
		// The connection test expects exactly these three keys to reach the connection's
		// parameters.
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("PhoneNumber", number);
		args.put("callerId", "client:me");
		args.put("transLang", "fr");
		return args;
	}

	@Test
	public void setupInitialisesThenCreatesTheDeviceAndLaterRefreshesItsToken() throws Exception
	{
		module.setup("token1");
		// setup only queues the work, so no device exists until idle(0) runs it.
		assertNull(get("device"));
		Scripts.idle(0);
		Device device = (Device) get("device");
		assertEquals("token1", device.capabilityToken);
		module.setup("token2");
		// A second setup keeps the same device and replaces its capability token.
		assertSame(device, get("device"));
		assertEquals("token2", device.capabilityToken);
	}

	@Test
	public void callsConnectSendDigitsAndDisconnect() throws Exception
	{
		module.setup("token");
		Scripts.idle(0);
		module.connect(call("+15550100"));
		Scripts.idle(0);
		// connecting then connected, both with an empty result, once the queued connect has run.
		assertEquals(List.of("connecting:", "connected:"), events);
		Connection connection = (Connection) get("connection");
		assertEquals(Map.of("PhoneNumber", "+15550100", "callerId", "client:me", "transLang", "fr"), connection.parameters);
		module.sendDigits("12#");
		assertEquals("12#", connection.digitsSent);
		module.disconnectAll();
		Scripts.idle(0);
		// Disconnecting fires a third event with an empty result.
		assertEquals("disconnect:", events.get(2));
	}

	@Test
	public void audioRoutingSwitchesTheSpeakerphone()
	{
		module.setup("token");
		AudioManager audio = (AudioManager) TiApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
		module.useSpeaker();
		assertTrue(audio.isSpeakerphoneOn());
		module.useEarphone();
		assertFalse(audio.isSpeakerphoneOn());
		// Toggling flips the current state: the speakerphone goes from off to on, then back to
		// off.
		module.toggleEarPhoneSpeaker();
		assertTrue(audio.isSpeakerphoneOn());
		module.toggleEarPhoneSpeaker();
		assertFalse(audio.isSpeakerphoneOn());
	}

	@Test
	public void exampleAndExampleProp()
	{
		assertEquals("hello world", module.example());
		assertEquals("hello world", module.getExampleProp());
	}

	@Test
	public void setupErrorsFireErrorAndTheNextSetupTriesAgain() throws Exception
	{
		// An empty token makes device creation fire an error. The next setup with a real token
		// creates the device without waiting on the looper.
		module.setup("");
		Scripts.idle(0);
		assertEquals(List.of("error:error creating Twilio device"), events);
		module.setup("token");
		assertNotNull(get("device"));

		// With the init flag cleared, an init error fires an error event. The next setup then
		// starts init again, leaving the in-progress flag true.
		field("twilioSdkInited").set(null, false);
		module.onError(new Exception("no network"));
		assertTrue(events.get(1).startsWith("error:error initializing Twilio client lib"));
		module.setup("token");
		assertTrue((Boolean) get("twilioSdkInitInProgress"));
	}

	@Test
	public void aCallMadeDuringInitIsPlacedOnceInitCompletes() throws Exception
	{
		module.setup("token");
		module.connect(call("+15550100"));
		// A connect during init is held, so no connection exists until the looper runs.
		assertNull(get("connection"));
		Scripts.idle(0);
		assertEquals("+15550100", ((Connection) get("connection")).parameters.get("PhoneNumber"));
		assertEquals(List.of("connecting:", "connected:"), events);
	}

	@Test
	public void callErrorsFireErrorAndDigitsWithoutACallAreDropped() throws Exception
	{
		// sendDigits before any call fires nothing.
		module.sendDigits("1");
		module.setup("token");
		Scripts.idle(0);
		// A null number fires the connect error at once.
		module.connect(call(null));
		assertEquals(List.of("error:Error connecting to Twilio"), events);
		module.sendDigits("1");
		// A disconnect carrying an error code fires disconnect and then error, both with empty
		// results.
		module.onDisconnected(null, 31000, "dropped");
		assertEquals(List.of("error:Error connecting to Twilio", "disconnect:", "error:"), events);
	}
}
