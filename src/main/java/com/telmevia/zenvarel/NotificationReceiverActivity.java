/*
 * Activity with no Java logic of its own; it runs the script NotificationReceiver.js through
 * TiJSActivity.
 */
package com.telmevia.zenvarel;

import ti.modules.titanium.android.TiJSActivity;

public final class NotificationReceiverActivity
	extends TiJSActivity
{
	public NotificationReceiverActivity()
	{
		super("NotificationReceiver.js");
	}
}
