package com.twilio.client;

/**
 * Stand-in for the Twilio client SDK and its calling service, which no registry serves; it places no real calls: a change of a client's presence.
 */
public class PresenceEvent
{
}
