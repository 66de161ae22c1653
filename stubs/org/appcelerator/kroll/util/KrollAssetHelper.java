package org.appcelerator.kroll.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.common.Log;

/**
 * Stand-in for the Titanium SDK, which no registry serves: reads the app's assets, asking the app's decryptor first.
 */
public class KrollAssetHelper
{
	private static final String TAG = "KrollAssetHelper";
	public static AssetCrypt assetCrypt;

	/** The app's hook for assets it packs encrypted; it answers null for any other asset. */
	public interface AssetCrypt
	{
		String readAsset(String path);
	}

	public static void setAssetCrypt(AssetCrypt crypt)
	{
		assetCrypt = crypt;
	}

	/** Answers the asset's text, or null when there is no such asset. */
	public static String readAsset(String path)
	{
		if (assetCrypt != null) {
			String source = assetCrypt.readAsset(path);
			if (source != null) {
				return source;
			}
		}
		try (InputStream in = KrollRuntime.getInstance().context.getAssets().open(path)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			Log.e(TAG, "cannot read asset " + path + ": " + e);
			return null;
		}
	}
}
