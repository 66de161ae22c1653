package org.appcelerator.titanium.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the container view that lays out its children by an arrangement.
 */
public class TiCompositeLayout extends FrameLayout
{
	public enum LayoutArrangement { DEFAULT, VERTICAL, HORIZONTAL }

	public final LayoutArrangement arrangement;

	public TiCompositeLayout(Context context, LayoutArrangement arrangement)
	{
		super(context);
		this.arrangement = arrangement;
	}

	public static class LayoutParams extends FrameLayout.LayoutParams
	{
		public boolean autoFillsHeight;
		public boolean autoFillsWidth;

		public LayoutParams()
		{
			super(WRAP_CONTENT, WRAP_CONTENT);
		}
	}
}
