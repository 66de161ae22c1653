/*
 * Rhino binding that exposes AndroidhacksModule to script. Rhino calls findPrototypeId and
 * findInstanceIdInfo to turn a property name into an id, and initPrototypeId to create the method
 * objects. It then calls execIdCall or get/setInstanceIdValue to run them. These walk the
 * prototype chain to an AndroidhacksModulePrototype and forward to the native module via getProxy,
 * converting arguments with TypeConverter. Prototype ids 1–5 cover the constructor and four
 * methods; instance ids 1–2 cover exampleProp and the Example constructor. The first instance of
 * exactly this class becomes a shared static prototype until dispose clears it.
 */
package com.zenvarel.android.hacks;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class AndroidhacksModulePrototype extends KrollModulePrototype
{
	/**
	 * Instance-property ids; they reuse numbers from the method ids below but live in a separate
	 * id space.
	 */
	private static final int Id_exampleProp = 1;
	private static final int Id_Example = 2;

	/**
	 * Highest instance id, so slots 1..2 hold the two instance properties.
	 */
	public static final int MAX_INSTANCE_ID = Id_Example;

	public String getClassName(){
		return CLASS_TAG;
	}

	/**
	 * Runs for script calls to example(); any failure, including a thisObj that is not a Proxy, is
	 * rethrown as a script runtime error.
	 */
	public Object example(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "example()", "DEBUG_MODE");
		Object ret = Undefined.instance;
		try {
			AndroidhacksModule proxy = (AndroidhacksModule) ((Proxy) thisObj).getProxy();
			
			ret = proxy.example();
		}
		catch(Throwable t)
		{
			Context.throwAsScriptRuntimeEx(t);
		}
		return ret;
	}

	public void playSoundDownloaded(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "playSoundDownloaded()", "DEBUG_MODE");

		try {
		AndroidhacksModule proxy = (AndroidhacksModule) ((Proxy) thisObj).getProxy();
		
			// Extra arguments are ignored; fewer than two raise an error that the catch converts
			// to a script exception.
			if (args.length < 2) {
				throw new IllegalArgumentException("playSoundDownloaded: Invalid number of arguments. Expected 2 but got " + args.length);
			}
			String fullPath = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			float volume = TypeConverter.jsObjectToJavaFloat(args[1], thisObj);

		proxy.playSoundDownloaded(fullPath, volume);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}

	}
	public void playSoundAsset(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "playSoundAsset()", "DEBUG_MODE");

		try {
		AndroidhacksModule proxy = (AndroidhacksModule) ((Proxy) thisObj).getProxy();
		
			if (args.length < 2) {
				throw new IllegalArgumentException("playSoundAsset: Invalid number of arguments. Expected 2 but got " + args.length);
			}
			String fullPath = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			float volume = TypeConverter.jsObjectToJavaFloat(args[1], thisObj);

		proxy.playSoundAsset(fullPath, volume);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}

	}


	/**
	 * Uses this prototype's own proxy, whereas the methods above take the proxy from thisObj.
	 */
	public String getter_exampleProp() {
		Log.d(TAG, "get exampleProp", "DEBUG_MODE");
		AndroidhacksModule proxy = (AndroidhacksModule) getProxy();
		
		return proxy.getExampleProp();
	}

	public void setter_exampleProp(Object value) {
		Log.d(TAG, "set exampleProp", "DEBUG_MODE");
		AndroidhacksModule proxy = (AndroidhacksModule) getProxy();
		
                		// The script value is coerced to a Java string before reaching the module.
                		String v = TypeConverter.jsObjectToJavaString(value, this);
		proxy.setExampleProp(v);
	}

	@Override
	public Scriptable getPrototype() {
		// The shared instance chains to the generic module prototype and every other instance
		// chains to the shared one, giving instance, then shared, then KrollModulePrototype.
		return (this == androidhacksModulePrototype ? KrollModulePrototype.getProxyPrototype() : androidhacksModulePrototype);
	}

	private static final String TAG = "AndroidhacksModulePrototype";
	private static final String CLASS_TAG = "AndroidhacksModule";
	/**
	 * Shared prototype, set by the first exact-class constructor and cleared by dispose.
	 */
	private static AndroidhacksModulePrototype androidhacksModulePrototype = null;
	// Lazily bound ExampleProxy constructor exposed as the "Example" property
	private Object API_Example = null;

	private static final int ISTART = 0;

	/**
	 * Method ids; findPrototypeId, initPrototypeId and execIdCall must all agree on these numbers.
	 */
	private static final int Id_example = 2;
	private static final int Id_playSoundDownloaded = 3;
	private static final int Id_playSoundAsset = 4;
	private static final int Id_constructor = 1;
	private static final int Id_createExample = 5;

	/**
	 * Highest method id, so slots 1..5 hold the constructor and the four methods.
	 */
	public static final int MAX_PROTOTYPE_ID = Id_createExample;

	public AndroidhacksModulePrototype() {
		super();
		// Subclasses never become the shared prototype, and only the first exact instance
		// registers its class as used; later ones skip both.
		if (androidhacksModulePrototype == null && this.getClass().equals(AndroidhacksModulePrototype.class)) {
			androidhacksModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
		isModule = true;
	}

	public static AndroidhacksModulePrototype getProxyPrototype() {
		return androidhacksModulePrototype;
	}
	/**
	 * After dispose, the next exact-class instance constructed becomes the shared prototype again.
	 */
	public static void dispose() {
		Log.d(TAG, "dispose()", "DEBUG_MODE");
		androidhacksModulePrototype = null;
	}

	protected Class<? extends Proxy> getParent()
	{
		return KrollModulePrototype.class;
	}

	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		// Creates the native AndroidhacksModule bound to this prototype's Rhino object.
		return KrollProxy.createProxy(AndroidhacksModule.class, getRhinoObject(), args, creationUrl);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Functions not tagged with this class belong to an ancestor and are passed up.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Walks up from the receiver to this prototype class. If the chain has none, thisObj ends
		// as null and the three module methods fail with a script error.
		while (thisObj != null && !( thisObj instanceof AndroidhacksModulePrototype)) {
			thisObj = thisObj.getPrototype();
		}
		int id = f.methodId();
		switch (id) {

			case Id_example:
				return example(cx, thisObj, args);

			// Void methods report undefined to the script.
			case Id_playSoundDownloaded:
				 playSoundDownloaded(cx, thisObj, args);
				return Undefined.instance;

			case Id_playSoundAsset:
				 playSoundAsset(cx, thisObj, args);
				return Undefined.instance;
			case Id_constructor:
				{
					return jsConstructor(scope, args);
				}
			case Id_createExample:
					// Builds an ExampleProxy by class name in the current scope, passing the
					// script arguments through.
					return ProxyFactory.createRhinoProxy(cx, scope, "com.zenvarel.android.hacks.ExampleProxy", args);

			default:
				// Reached only for an id tagged with this class but not listed above.
				throw new IllegalArgumentException(String.valueOf(id));
		}
	}

	@Override
	protected void initPrototypeId(int id)
	{
		// Maps each id to its script name and declared arity, which becomes the function's length;
		// unknown ids go to the parent.
		String method = null;
		int arguments = 0;
		switch (id) {
			case Id_example:
				method = "example";
				arguments = 0;
				break;

			case Id_playSoundDownloaded:
				method = "playSoundDownloaded";
				arguments = 2;
				break;

			case Id_playSoundAsset:
				method = "playSoundAsset";
				arguments = 2;
				break;
			case Id_constructor:
				method = "constructor";
				arguments = 0;
				break;
			case Id_createExample:
				method = "createExample";
				arguments = 1;
				break;
			default:
				super.initPrototypeId(id);
				return;
		}
		initPrototypeMethod(CLASS_TAG, id, method, arguments);
	}

	protected int findPrototypeId(String s)
	{
		int id = 0;
		String X = null;
		// Switches on length first, then confirms with an exact match. "example" (7 letters) gives
		// 2, while "exampel" also has 7 letters but fails equals and yields 0, meaning not defined
		// here.
		switch(s.length()) {
			case 7:
				X= "example";
				id=Id_example;
				break;
			case 13:
				X= "createExample";
				id=Id_createExample;
				break;
			case 14:
				X= "playSoundAsset";
				id=Id_playSoundAsset;
				break;
			case 11:
				X= "constructor";
				id=Id_constructor;
				break;
			case 19:
				X= "playSoundDownloaded";
				id=Id_playSoundDownloaded;
				break;

		}
		// The identity test lets an identical string skip equals; a non-matching name resets id to
		// 0.
		if (X!=null && X!=s && !X.equals(s)) id= 0;
		return id;
	}

	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	protected int findInstanceIdInfo(String s)
	{
		int id= 0;
		String X = null;
		// Same length-then-equals lookup; "Example" (7) and "exampleProp" (11) are the only
		// instance names.
		switch(s.length()) {

			case 7:
				X= "Example";
				id = Id_Example;

				break;

			case 11:
				X= "exampleProp";
				id = Id_exampleProp;

				break;

		}
		if (X!=null && X!=s && !X.equals(s)) id= 0;
		if (id != 0) {
			// Packs the id with Rhino's PERMANENT attribute, so these properties cannot be
			// deleted.
			id = instanceIdInfo(PERMANENT, id);
		}

		return id;
	}

	protected String getInstanceIdName(int id)
	{
		switch(id) {

			case Id_exampleProp:
				return "exampleProp";

			case Id_Example:
				return "Example";

		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected Object getInstanceIdValue(int id, Scriptable start)
	{
		AndroidhacksModulePrototype proto = this;
		// Resolves the prototype that holds state for the receiver, falling back to this when the
		// chain has none.
		while (start != null && !( start instanceof AndroidhacksModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof AndroidhacksModulePrototype) {
			proto = (AndroidhacksModulePrototype) start;
		}
		switch(id) {
			case Id_exampleProp:
				return proto.getter_exampleProp();

			case Id_Example:
				// The Example constructor is bound on first read and cached on the resolved
				// prototype, so later reads return the same object.
				if (proto.API_Example == null) {
					Context context = Context.getCurrentContext();
					Scriptable scope = RhinoRuntime.getGlobalScope();
					proto.API_Example = KrollBindings.getProxyBinding(context, scope, "com.zenvarel.android.hacks.ExampleProxy", ExampleProxyPrototype.class);
				}
				return proto.API_Example;

		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value)
	{
		// Keeps the original receiver, because the walk below overwrites start.
		Scriptable s = start;
		AndroidhacksModulePrototype proto = this;
		while (start != null && !( start instanceof AndroidhacksModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof AndroidhacksModulePrototype) {
			proto = (AndroidhacksModulePrototype) start;
		}
		switch(id) {
    		case Id_exampleProp:
				proto.setter_exampleProp(value);
				break;

			case Id_Example:
				// Assigning a Proxy replaces the cached Example binding; any other value is
				// defined as a plain own property with EMPTY attributes on the original receiver
				// instead.
				if (value instanceof Proxy) {
					proto.API_Example = value;
					break;
				}
				defineProperty(s, "Example", value, EMPTY);
				break;

			default:
				throw new IllegalArgumentException(String.valueOf(id));
		}
	}

}
