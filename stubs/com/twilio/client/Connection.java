package com.twilio.client;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the Twilio client SDK and its calling service, which no registry serves; it places no real calls: one call.
 */
public class Connection
{
	public final Map<String, String> parameters;
	public final ConnectionListener listener;
	public String digitsSent = "";

	Connection(Map<String, String> parameters, ConnectionListener listener)
	{
		this.parameters = parameters;
		this.listener = listener;
	}

	/** Ends the call; the listener hears of it on the main thread. */
	public void disconnect()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				listener.onDisconnected(Connection.this);
			}
		});
	}

	public void sendDigits(String digits)
	{
		digitsSent += digits;
	}
}
