package ti.modules.titanium.ui;

/**
 * Holds the MAPS_RECEIVE permission name used by the Google Maps v2 library.
 */
public final class Manifest
{
	public static final class permission
	{
		/**
		 * A compile-time constant, so callers inline it and must recompile after changes.
		 */
		public static final String MAPS_RECEIVE = "com.example.app.permission.MAPS_RECEIVE";
	}
}
