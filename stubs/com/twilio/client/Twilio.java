package com.twilio.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;


/**
 * Stand-in for the Twilio client SDK and its calling service, which no registry serves; it places no real calls: the SDK's entry point.
 */
public class Twilio
{
	private static boolean initialized;

	public interface InitListener
	{
		void onInitialized();

		void onError(Exception e);
	}

	/** Reports to the listener later, on the main thread. */
	public static void initialize(Context context, final InitListener listener)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				initialized = true;
				listener.onInitialized();
			}
		});
	}

	public static boolean isInitialized()
	{
		return initialized;
	}

	/** Fails on an empty token, as the service refuses it. */
	public static Device createDevice(String capabilityToken, DeviceListener listener)
	{
		if (capabilityToken == null || capabilityToken.isEmpty()) {
			throw new IllegalArgumentException("capability token is empty");
		}
		Device device = new Device();
		device.capabilityToken = capabilityToken;
		device.listener = listener;
		return device;
	}
}
