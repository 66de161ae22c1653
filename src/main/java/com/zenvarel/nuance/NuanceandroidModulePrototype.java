/*
 * Binds NuanceandroidModule into the Rhino scope with one member of its own, the constructor.
 * execIdCall hands that constructor to jsConstructor, and createProxy turns the call into a
 * NuanceandroidModule proxy. The first instance of exactly this class is kept in a static field
 * and registered with KrollGeneratedBindings. getPrototype chains other instances to that stored
 * one, and the stored one to the Kroll module prototype. dispose clears the field.
 */
package com.zenvarel.nuance;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;

/**
 * The JavaScript binding of NuanceandroidModule; it has the constructor only.
 */
public class NuanceandroidModulePrototype extends KrollModulePrototype
{
	private static final String TAG = "NuanceandroidModulePrototype";
	private static final String CLASS_TAG = "NuanceandroidModule";
	private static final boolean DBG = TiConfig.LOGD;
	
	/* A singleton instance of the prototype */
	private static NuanceandroidModulePrototype nuanceandroidModulePrototype;
	
	public NuanceandroidModulePrototype() {
		super();
		if(nuanceandroidModulePrototype == null && getClass().equals(NuanceandroidModulePrototype.class)) {
			nuanceandroidModulePrototype = this;
			
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
		// isModule is set on every instance, whether or not it took the shared slot.
		isModule = true;
	}
	
	public static void dispose() {
		if (DBG) {Log.d(TAG, "dispose()");}
		nuanceandroidModulePrototype = null;
	}
	
	public static NuanceandroidModulePrototype getProxyPrototype() {
		return nuanceandroidModulePrototype;
	}
	
	public Scriptable getPrototype() {
		// Example: the stored instance answers KrollModulePrototype's prototype, and any other
		// instance answers the stored one.
		return this == nuanceandroidModulePrototype ? KrollModulePrototype.getProxyPrototype() : nuanceandroidModulePrototype;
	}
	
	protected Class<? extends Proxy> getParent() {
		return KrollModulePrototype.class;
	}
	
	protected KrollProxySupport createProxy(String url, Object[] args) {
		return KrollProxy.createProxy(NuanceandroidModule.class, getRhinoObject(), args, url);
	}
	
	/**
	 * The highest own prototype id is 1, so the constructor is the only member this class adds.
	 */
	protected int getMaxPrototypeId() { return Id_constructor; }
	
	protected int findPrototypeId(String name) {
		// Any name but "constructor" answers 0, which leaves the lookup to the rest of the chain.
		return "constructor".equals(name) ? Id_constructor : 0;
	}
	
	protected void initPrototypeId(int id) {
		// Ids other than 1 are initialised by the parent class.
		if (id != Id_constructor) {super.initPrototypeId(id); return;}
		initPrototypeMethod(CLASS_TAG, id, "constructor", 0);
	}
	
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		if(!f.hasTag(CLASS_TAG)) {
			// Functions tagged by another class go to the parent's dispatch.
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		int id = f.methodId();
		// A function tagged with this class but carrying any id except 1 ends in
		// IllegalArgumentException naming the id.
		if (id != Id_constructor) {throw new IllegalArgumentException(String.valueOf(id));}
		return jsConstructor(scope, args);
	}
	
	public String getClassName() {
		return CLASS_TAG;
	}
	
	private static final int Id_constructor = 1;
	/**
	 * No instance property ids are defined here, and MAX_INSTANCE_ID is -1.
	 */
	public static final int
		MAX_PROTOTYPE_ID = Id_constructor,
		MAX_INSTANCE_ID = -1;
	
}
