/*
 * Binds SpeechProxy into the Rhino scope with the constructor as its only own member. execIdCall
 * passes that constructor to jsConstructor, and createProxy builds a SpeechProxy. The first
 * instance of exactly this class is kept in a static field and registered with
 * KrollGeneratedBindings. getPrototype chains other instances to it, and it to the Kroll proxy
 * prototype. dispose empties the field.
 */
package com.zenvarel.nuance;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;

/**
 * The JavaScript binding of SpeechProxy; it has the constructor only.
 */
public class SpeechProxyPrototype extends KrollProxyPrototype
{
	private static final String TAG = "SpeechProxyPrototype";
	private static final String CLASS_TAG = "SpeechProxy";
	private static final boolean DBG = TiConfig.LOGD;
	
	/* A singleton instance of the prototype */
	private static SpeechProxyPrototype speechProxyPrototype;
	
	public SpeechProxyPrototype() {
		super();
		// A subclass never takes the shared slot, and neither does a second instance while the
		// first is stored.
		if(speechProxyPrototype == null && getClass().equals(SpeechProxyPrototype.class)) {
			speechProxyPrototype = this;
			
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}
	
	public static void dispose() {
		if (DBG) {Log.d(TAG, "dispose()");}
		speechProxyPrototype = null;
	}
	
	public static SpeechProxyPrototype getProxyPrototype() {
		return speechProxyPrototype;
	}
	
	public Scriptable getPrototype() {
		// Example: the stored instance answers KrollProxyPrototype's prototype, and any other
		// instance answers the stored one.
		return this == speechProxyPrototype ? KrollProxyPrototype.getProxyPrototype() : speechProxyPrototype;
	}
	
	protected Class<? extends Proxy> getParent() {
		return KrollProxyPrototype.class;
	}
	
	protected KrollProxySupport createProxy(String url, Object[] args) {
		return KrollProxy.createProxy(SpeechProxy.class, getRhinoObject(), args, url);
	}
	
	/**
	 * With 1 as the highest own prototype id, the constructor is the only member defined here.
	 */
	protected int getMaxPrototypeId() { return Id_constructor; }
	
	protected int findPrototypeId(String name) {
		// Any other name answers 0.
		return "constructor".equals(name) ? Id_constructor : 0;
	}
	
	protected void initPrototypeId(int id) {
		// Any id but 1 is handed to the parent.
		if (id != Id_constructor) {super.initPrototypeId(id); return;}
		initPrototypeMethod(CLASS_TAG, id, "constructor", 0);
	}
	
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		if(!f.hasTag(CLASS_TAG)) {
			// Functions tagged by another class are dispatched by the parent.
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		int id = f.methodId();
		// A function tagged with this class but carrying any id except 1 throws
		// IllegalArgumentException naming that id.
		if (id != Id_constructor) {throw new IllegalArgumentException(String.valueOf(id));}
		return jsConstructor(scope, args);
	}
	
	public String getClassName() {
		return CLASS_TAG;
	}
	
	private static final int Id_constructor = 1;
	/**
	 * SpeechProxy has no instance property ids, and MAX_INSTANCE_ID is -1.
	 */
	public static final int
		MAX_PROTOTYPE_ID = Id_constructor,
		MAX_INSTANCE_ID = -1;
	
}
