package ti.modules.titanium.android;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * Stand-in for the Titanium SDK, which no registry serves: a service that runs one script from Resources/ when started, then again every
 * "interval" milliseconds (a long extra of the start intent) until it is stopped.
 */
public class TiJSIntervalService extends Service
{
	protected final String url;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public TiJSIntervalService(String url)
	{
		this.url = url;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		final long interval = intent.getLongExtra("interval", 0);
		new Runnable() {
			public void run()
			{
				KrollRuntime.getInstance().runModule(KrollAssetHelper.readAsset("Resources/" + url), url);
				if (interval > 0) {
					handler.postDelayed(this, interval);
				}
			}
		}.run();
		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
