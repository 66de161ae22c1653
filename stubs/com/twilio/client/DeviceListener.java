package com.twilio.client;

/**
 * Stand-in for the Twilio client SDK and its calling service, which no registry serves; it places no real calls: what a device reports.
 */
public interface DeviceListener
{
	void onStartListening(Device device);

	void onStopListening(Device device);

	void onStopListening(Device device, int errorCode, String errorMessage);

	boolean receivePresenceEvents(Device device);

	void onPresenceChanged(Device device, PresenceEvent presenceEvent);
}
