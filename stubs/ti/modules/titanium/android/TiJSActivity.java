package ti.modules.titanium.android;

import android.app.Activity;
import android.os.Bundle;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;

/**
 * Stand-in for the Titanium SDK, which no registry serves: an activity that runs one script from Resources/ each time it opens.
 */
public class TiJSActivity extends Activity
{
	protected final String url;

	public TiJSActivity(String url)
	{
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication.getInstance().currentActivity = this;
		KrollRuntime.getInstance().runModule(KrollAssetHelper.readAsset("Resources/" + url), url);
	}
}
