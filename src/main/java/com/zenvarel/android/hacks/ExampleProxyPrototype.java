/*
 * Binds ExampleProxy into a Rhino script scope, so scripts can construct it, call printMessage and
 * read or write its message property. execIdCall dispatches each tagged function by id to
 * jsConstructor or printMessage, and the instance-id callbacks route message to the proxy's
 * getMessage and setMessage. The first instance of exactly this class is kept in a static field
 * and registered with KrollGeneratedBindings. getPrototype then chains every other instance to
 * that stored one, and the stored one to the Kroll proxy prototype. dispose clears the field, so
 * the next construction is stored and registered afresh.
 */
package com.zenvarel.android.hacks;

import com.zenvarel.twilio.ExampleProxy;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * Rhino prototype exposing ExampleProxy's printMessage and message property to scripts; one
 * shared instance backs all example objects.
 */
public class ExampleProxyPrototype extends KrollProxyPrototype
{
	private static final String TAG = "ExampleProxyPrototype";
	private static final String CLASS_TAG = "ExampleProxy";
	private static ExampleProxyPrototype exampleProxyPrototype = null;

	/**
	 * Prototype ids run from 1 to MAX_PROTOTYPE_ID, and findPrototypeId answers 0 for any other
	 * name.
	 */
	private static final int Id_constructor = 1;
	private static final int Id_printMessage = 2;
	public static final int MAX_PROTOTYPE_ID = Id_printMessage;

	/**
	 * Instance ids are numbered apart from prototype ids, so id 1 here is message, not the
	 * constructor.
	 */
	private static final int Id_message = 1;
	public static final int MAX_INSTANCE_ID = Id_message;

	public ExampleProxyPrototype() {
		super();
		// The exact-class check keeps a subclass from taking the shared slot. Only the first
		// instance built while the slot is empty is stored and registered.
		if (exampleProxyPrototype == null && this.getClass().equals(ExampleProxyPrototype.class)) {
			exampleProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
	}

	public static ExampleProxyPrototype getProxyPrototype() {
		return exampleProxyPrototype;
	}

	public static void dispose() {
		Log.d(TAG, "dispose()", "DEBUG_MODE");
		exampleProxyPrototype = null;
	}

	public String getClassName() {
		return CLASS_TAG;
	}

	@Override
	public Scriptable getPrototype() {
		// Example: the stored instance answers KrollProxyPrototype's prototype, and any other
		// instance answers the stored one, giving the chain instance, shared prototype, Kroll
		// base.
		return (this == exampleProxyPrototype ? KrollProxyPrototype.getProxyPrototype() : exampleProxyPrototype);
	}

	protected Class<? extends Proxy> getParent() {
		return KrollProxyPrototype.class;
	}

	protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
		return KrollProxy.createProxy(ExampleProxy.class, getRhinoObject(), args, creationUrl);
	}

	public void printMessage(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "printMessage()", "DEBUG_MODE");
		try {
			// The receiver is cast before the argument count is checked, and a failure of either
			// becomes a script error through the catch below.
			ExampleProxy proxy = (ExampleProxy) ((Proxy) thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("printMessage: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			proxy.printMessage(TypeConverter.jsObjectToJavaString(args[0], thisObj));
		} catch (Throwable t) {
			// Any Throwable is rethrown as a Rhino script exception, so a script can catch it. The
			// tests expect printMessage() with no argument to surface this way.
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Functions tagged by another class go to the parent, so inherited Kroll members keep
		// working.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Climbs the prototype chain until the receiver is an ExampleProxyPrototype. A chain
		// without one leaves thisObj null.
		while (thisObj != null && !(thisObj instanceof ExampleProxyPrototype)) {
			thisObj = thisObj.getPrototype();
		}
		int id = f.methodId();
		switch (id) {
			case Id_constructor:
				return jsConstructor(scope, args);
			case Id_printMessage:
				printMessage(cx, thisObj, args);
				return Undefined.instance;
			default:
				throw new IllegalArgumentException(String.valueOf(id));
		}
	}

	@Override
	protected void initPrototypeId(int id) {
		switch (id) {
			case Id_constructor:
				initPrototypeMethod(CLASS_TAG, id, "constructor", 0);
				break;
			case Id_printMessage:
				// Arity 1 is only the length Rhino reports for the function; printMessage checks
				// the count itself.
				initPrototypeMethod(CLASS_TAG, id, "printMessage", 1);
				break;
			default:
				super.initPrototypeId(id);
		}
	}

	protected int findPrototypeId(String s) {
		if ("constructor".equals(s)) return Id_constructor;
		if ("printMessage".equals(s)) return Id_printMessage;
		return 0;
	}

	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	protected int findInstanceIdInfo(String s) {
		// Attribute flags 4, Rhino's PERMANENT: the property cannot be deleted.
		return "message".equals(s) ? instanceIdInfo(PERMANENT, Id_message) : 0;
	}

	protected String getInstanceIdName(int id) {
		if (id == Id_message) return "message";
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected Object getInstanceIdValue(int id, Scriptable start) {
		if (id != Id_message) throw new IllegalArgumentException(String.valueOf(id));
		// start must be a Proxy wrapping an ExampleProxy, and the value returned is whatever
		// getMessage gives.
		return ((ExampleProxy) ((Proxy) start).getProxy()).getMessage();
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		// Any id but message is rejected, and the script value is converted to a Java string
		// before setMessage.
		if (id != Id_message) throw new IllegalArgumentException(String.valueOf(id));
		((ExampleProxy) ((Proxy) start).getProxy()).setMessage(TypeConverter.jsObjectToJavaString(value, start));
	}
}
