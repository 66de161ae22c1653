/*
 * Implements a Titanium view proxy that scripts can create from the Twilio module. It backs the
 * view with a native composite layout container and offers message methods that only log or return
 * fixed text. createView builds an inner ExampleView, whose constructor reads the proxy's layout
 * property to choose a horizontal, vertical or default arrangement. It then sets the view to
 * auto-fill height and width.
 */
package com.zenvarel.twilio;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiCompositeLayout.LayoutArrangement;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.proxy(creatableInModule=TwilioModule.class)
public class ExampleProxy extends TiViewProxy

{
	// Standard Debugging variables
	private static final String TAG = "ExampleProxy";
	
	private class ExampleView extends TiUIView
	{
		public ExampleView(TiViewProxy proxy)
		{
			super(proxy);
			LayoutArrangement arrangement = LayoutArrangement.DEFAULT;
			// Only the exact lowercase values horizontal and vertical change the arrangement. Any
			// other value, such as Horizontal, keeps the default.
			if (proxy.hasProperty("layout")) {
				String layoutProperty = TiConvert.toString(proxy.getProperty("layout")); 
				if(layoutProperty.equals("horizontal")) {
					arrangement = LayoutArrangement.HORIZONTAL;
				} else if (layoutProperty.equals("vertical")) {
					arrangement = LayoutArrangement.VERTICAL;
				}
			}
			
			// The native container is built from the proxy's activity, not from the activity
			// argument of createView.
			setNativeView(new TiCompositeLayout(proxy.getActivity(), arrangement));
		}
		
		@Override
		public void processProperties(KrollDict d)
		{
			super.processProperties(d);
		}
	}
	
	// Constructor
	public ExampleProxy()
	{
		super();
	
	}
	
	@Override
	public TiUIView createView(Activity activity)
	{
		TiUIView view = new ExampleView(this);
		// Both flags are set on every view this proxy creates, after ExampleView's constructor has
		// run.
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
	}
	
	// Handle creation options
	@Override
	public void handleCreationDict(KrollDict options)
	{
		super.handleCreationDict(options);
		
		// The message option is only logged. It is not stored, and getMessage returns its fixed
		// text regardless.
		if (options.containsKey("message")) {
			Log.d(TAG, "example created with message: " + options.get("message"));
		}
	}
	
	@Kroll.method
	public void printMessage(String message)
	{
		Log.d(TAG, "printing message: " + message);
	}
	
 	@Kroll.getProperty @Kroll.method
 	public String getMessage()
 	{
 		return "Hello World from my module";
 	}
 	
 	@Kroll.setProperty @Kroll.method
 	public void setMessage(String message)
 	{
 		// Only logs the value. The property still reads as the fixed text from getMessage.
 		Log.d(TAG, "Tried setting module message to: " + message);
 	}

}
