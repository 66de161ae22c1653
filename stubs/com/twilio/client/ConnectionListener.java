package com.twilio.client;

/**
 * Stand-in for the Twilio client SDK and its calling service, which no registry serves; it places no real calls: what a call reports.
 */
public interface ConnectionListener
{
	void onConnecting(Connection connection);

	void onConnected(Connection connection);

	void onDisconnected(Connection connection);

	void onDisconnected(Connection connection, int errorCode, String errorMessage);
}
