/*
 * Root activity for the app; it adds nothing, so all launch behaviour is inherited from
 * TiRootActivity.
 */
package com.telmevia.zenvarel;

public final class CruiselingoActivity
	extends org.appcelerator.titanium.TiRootActivity
{
}
