package com.telmevia.zenvarel;

import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * The asset decryptor hook. This build packs no encrypted assets, so it holds none and every
 * asset is read plain.
 */
public class AssetCryptImpl
	implements KrollAssetHelper.AssetCrypt
{
	public String readAsset(String path)
	{
		return null;
	}
}
