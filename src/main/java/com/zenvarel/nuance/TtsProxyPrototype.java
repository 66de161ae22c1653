/*
 * Binds the script-side TtsProxy type to the Rhino runtime: a prototype object that creates
 * TtsProxy instances and exposes one member method, speak. Rhino resolves a member name to an id
 * with findPrototypeId and builds its function object with initPrototypeId. Each call then goes
 * through execIdCall, which climbs the receiver's prototype chain and dispatches by id. The first
 * instance of exactly this class becomes a static singleton. getPrototype uses it to chain other
 * instances to it and to chain it to the base Kroll prototype, and dispose clears it.
 */
package com.zenvarel.nuance;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class TtsProxyPrototype extends KrollProxyPrototype
{
	private static final String TAG = "TtsProxyPrototype";
	private static final String CLASS_TAG = "TtsProxy";
	private static final boolean DBG = TiConfig.LOGD;
	
	/* A singleton instance of the prototype */
	private static TtsProxyPrototype ttsProxyPrototype;
	
	/**
	 * Creates the singleton instance of the prototype.
	 */
	public TtsProxyPrototype() {
		super();
		// Only the first instance whose runtime class is exactly this one becomes the singleton
		// and is registered. Later instances and subclass instances leave it unchanged.
		if(ttsProxyPrototype == null && getClass().equals(TtsProxyPrototype.class)) {
			ttsProxyPrototype = this;
			
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}
	
	/**
	 * Disposes the TtsProxyPrototype singleton instance.
	 */
	public static void dispose() {
		if (DBG) {Log.d(TAG, "dispose()");}
		ttsProxyPrototype = null;
	}
	
	public static TtsProxyPrototype getProxyPrototype() {
		return ttsProxyPrototype;
	}
	
	public Scriptable getPrototype() {
		// The singleton chains to the shared Kroll base prototype, and every other instance chains
		// to the singleton, which is where speak is found.
		return this == ttsProxyPrototype ? KrollProxyPrototype.getProxyPrototype() : ttsProxyPrototype;
	}
	
	protected Class<? extends Proxy> getParent() {
		return KrollProxyPrototype.class;
	}
	
	
	
	// static javascript constructor
	
	protected KrollProxySupport createProxy(String url, Object[] args) {
		// Creates the Java TtsProxy behind a new script object, passing the constructor arguments
		// and the script url through.
		return KrollProxy.createProxy(TtsProxy.class, getRhinoObject(), args, url);
	}
	
	// member methods
	
	public void speak(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {Log.d(TAG, "speak()");}
		try {
			TtsProxy proxy = (TtsProxy) ((Proxy) thisObj).getProxy();
			// Checked before any conversion, so a short call fails with a count message. Arguments
			// beyond the second are ignored.
			if(args.length < 2) {throw new IllegalArgumentException("speak: Invalid number of arguments. Expected 2 but got " + args.length);}
			
			// Both arguments are converted to Java strings whatever their script type.
			String text = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			String lang = TypeConverter.jsObjectToJavaString(args[1], thisObj);
			
			proxy.speak(text, lang);
		} catch (Throwable t) {
			// Every failure surfaces to the script as a runtime exception rather than escaping as
			// a Java throwable. This includes the arity check and a failed cast when thisObj is
			// not a Proxy.
			Context.throwAsScriptRuntimeEx(t);
		}
	}
	
	
	// helper methods mapping prototype method names to ids
	protected int getMaxPrototypeId() { return Id_speak; }
	
	protected int findPrototypeId(String name) {
		int id = 0;
		String s = null;
		
		int c = name.length();
		// The name's length picks a candidate, and the exact compare below confirms it. For
		// example, "speek" (5) picks speak, fails the compare and returns 0, and "speaks" (6)
		// matches no case and returns 0.
		switch(c) {
			case 5: s="speak"; id=Id_speak; break;
			case 11: s="constructor"; id=Id_constructor; break;
		}
		
		// The reference check is a fast path for the same string literal. equals covers other
		// strings with the same text.
		if(s != null && s != name && !s.equals(name)) {
			id = 0;
		}
		
		return id;
	}
	
	protected void initPrototypeId(int id) {
		int arity;
		String name;
		
		switch(id) {
			case Id_constructor: arity=0; name="constructor"; break;
			// Arity 2 is the declared length of the script function, and speak itself rejects
			// fewer than two arguments.
			case Id_speak: arity=2; name="speak"; break;
			// Ids this class does not define are set up by the base prototype.
			default: super.initPrototypeId(id); return;
		}
		
		initPrototypeMethod(CLASS_TAG, id, name, arity);
	}
	
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		
		// Functions tagged by another class are handled by the superclass.
		if(!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		Object result = null;
		
		// Finds the nearest TtsProxyPrototype in the receiver's chain. If there is none, thisObj
		// becomes null, and speak then fails inside its try and reports a script error.
		while (thisObj != null && !(thisObj instanceof TtsProxyPrototype)) {
			thisObj = thisObj.getPrototype();
		}
		
		int id = f.methodId();
		
		switch(id) {
			case Id_constructor: result = jsConstructor(scope, args); break;
			// speak returns nothing, so the script call yields undefined.
			case Id_speak: speak(cx, thisObj, args); result = Undefined.instance; break;
			default: throw new IllegalArgumentException(String.valueOf(id));
		}
		
		return result;
	}
	
	public String getClassName() {
		return CLASS_TAG;
	}
	
	/**
	 * Ids start at 1 because findPrototypeId uses 0 for no match, and getMaxPrototypeId returns
	 * the highest id.
	 */
	private static final int
		Id_constructor = 1,
		Id_speak = 2;
	public static final int
		MAX_PROTOTYPE_ID = Id_speak,
		MAX_INSTANCE_ID = -1;
	
}
