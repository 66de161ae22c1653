package org.appcelerator.titanium.view;

import android.view.View;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the native half of a view proxy.
 */
public abstract class TiUIView
{
	public final TiViewProxy proxy;
	public View nativeView;
	private final TiCompositeLayout.LayoutParams layoutParams = new TiCompositeLayout.LayoutParams();

	public TiUIView(TiViewProxy proxy)
	{
		this.proxy = proxy;
	}

	public void setNativeView(View view)
	{
		nativeView = view;
		view.setLayoutParams(layoutParams);
	}

	public TiCompositeLayout.LayoutParams getLayoutParams()
	{
		return layoutParams;
	}

	public void processProperties(KrollDict d)
	{
	}
}
