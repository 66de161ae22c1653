package com.twilio.client;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the Twilio client SDK and its calling service, which no registry serves; it places no real calls: the device that places calls.
 */
public class Device
{
	public String capabilityToken;
	public DeviceListener listener;
	public boolean released;

	/**
	 * Answers null when no PhoneNumber is given; else a connection that reports connecting, then
	 * connected, on the main thread.
	 */
	public Connection connect(Map<String, String> parameters, final ConnectionListener listener)
	{
		if (parameters.get("PhoneNumber") == null) {
			return null;
		}
		final Connection connection = new Connection(parameters, listener);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				listener.onConnecting(connection);
				listener.onConnected(connection);
			}
		});
		return connection;
	}

	public void updateCapabilityToken(String capabilityToken)
	{
		this.capabilityToken = capabilityToken;
	}

	public void release()
	{
		released = true;
	}
}
