/*
 * Exposes the app's custom maps-receive permission name as a compile-time constant.
 */
package com.telmevia.zenvarel;

public final class Manifest {
	public static final class permission {
		public static final String MAPS_RECEIVE = "com.telmevia.zenvarel.permission.MAPS_RECEIVE";
	}
}
