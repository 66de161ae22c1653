/*
 * Exposes the zip, unzip, unixcmd and chmod methods of CompressionModule to Rhino JavaScript as
 * prototype functions. Rhino calls findPrototypeId to turn a property name into a numeric id. It
 * then calls initPrototypeId to register that id's name and arity under CLASS_TAG, and execIdCall
 * to send a call with that id to its wrapper method. Each wrapper converts the JS arguments to
 * Java values, takes the native CompressionModule from thisObj, calls it, and rethrows any
 * Throwable as a script runtime exception. The first instance of exactly this class is kept in a
 * static field as the shared prototype until dispose clears it.
 */
package ti.compression;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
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

public class CompressionModulePrototype extends KrollModulePrototype
{
	/** Generated tracing tag. */
	private static final String TAG = "CompressionModulePrototype";

	/** Tracing tag for proxy class. */
	private static final String CLASS_TAG = "CompressionModule";

	/** Debugging mode. */
	private static final boolean DBG = TiConfig.LOGD;

	/** The initially-created prototype; continually used in the static case. */
	private static CompressionModulePrototype compressionModulePrototype = null;
	

	/**
	 * Returns null before the first instance is built and after dispose has run.
	 */
	public static CompressionModulePrototype getProxyPrototype() {
		return compressionModulePrototype;
	}

	public static void dispose() {
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		compressionModulePrototype = null;
	}

	public CompressionModulePrototype()
	{
		// Only the first instance whose class is exactly this one, not a subclass, becomes the
		// shared prototype, so later instances link to it instead of replacing it.
		if (compressionModulePrototype == null && getClass().equals(CompressionModulePrototype.class)) {
			compressionModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
		this.isModule = true;
	}

	@Override
	public Scriptable getPrototype() {
		// This builds the chain instance, then the shared prototype, then the base module
		// prototype; after dispose, instances other than the shared one get null here.
		return (this == compressionModulePrototype) ? KrollModulePrototype.getProxyPrototype() : compressionModulePrototype;
	}

	@Override
	protected Class<? extends Proxy> getParent() {
		return KrollModulePrototype.class;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object args[]) {
		// Builds the native CompressionModule proxy tied to this object's Rhino counterpart,
		// passing the constructor arguments and creation URL through.
		return KrollProxy.createProxy(CompressionModule.class, getRhinoObject(), args, creationUrl);
	}

	
	// Function zip

	private static final int Id_zip = 2;
	
	public Object zip (org.mozilla.javascript.Context context, org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "zip()");
		}

		Object ret = null;
		try {
			CompressionModule proxy = (CompressionModule) ((Proxy) thisObj).getProxy();
			int offset = 0;
			// With offset 0, every JS argument is passed on in order; for example, two arguments
			// become a two-element Object[], and no arguments become an empty array.
			int count = args.length + offset;
			if (count < 0) {
				count = 0;
			}
			Object[] methodArgs = new Object[count];


			for (int methodArgsIndex = 0; methodArgsIndex < count; methodArgsIndex++) {
				methodArgs[methodArgsIndex] = TypeConverter.jsObjectToJavaObject(args[methodArgsIndex + offset], this);
			}
			ret = proxy.zip(methodArgs);

		} catch (Throwable t) {
			// Any failure, including a bad cast of thisObj or an error inside the module, reaches
			// the script as a Rhino runtime exception.
			Context.throwAsScriptRuntimeEx(t);
			ret = Undefined.instance;
		}

		return ret;
	}

	

	// Function unzip

	private static final int Id_unzip = 3;
	
	public Object unzip (org.mozilla.javascript.Context context, org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "unzip()");
		}

		Object ret = null;
		try {
			CompressionModule proxy = (CompressionModule) ((Proxy) thisObj).getProxy();
			int offset = 0;
			// Same conversion as zip: every argument is converted with jsObjectToJavaObject, using
			// this prototype as scope.
			int count = args.length + offset;
			if (count < 0) {
				count = 0;
			}
			Object[] methodArgs = new Object[count];


			for (int methodArgsIndex = 0; methodArgsIndex < count; methodArgsIndex++) {
				methodArgs[methodArgsIndex] = TypeConverter.jsObjectToJavaObject(args[methodArgsIndex + offset], this);
			}
			ret = proxy.unzip(methodArgs);

		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			ret = Undefined.instance;
		}

		return ret;
	}

	

	// Function unixcmd

	private static final int Id_unixcmd = 4;
	
	public Object unixcmd (org.mozilla.javascript.Context context, org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "unixcmd()");
		}

		Object ret = null;
		try {
			CompressionModule proxy = (CompressionModule) ((Proxy) thisObj).getProxy();
			int offset = 0;
			int methodArgsIndex = 0;
			String arg0;
			// At least one argument is required, and any extra arguments are ignored; the first
			// one is converted to a Java String with thisObj as scope.
			if (args.length > methodArgsIndex) {
				arg0 = TypeConverter.jsObjectToJavaString(args[methodArgsIndex + offset], thisObj);
			} else {
				throw new IllegalArgumentException("unixcmd: Invalid number of arguments. Expected 1 but got "+ args.length);
			}
			ret = proxy.unixcmd(arg0);

		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			ret = Undefined.instance;
		}

		return ret;
	}

	

	// Function chmod

	private static final int Id_chmod = 5;
	
	public Object chmod (org.mozilla.javascript.Context context, org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "chmod()");
		}

		Object ret = null;
		try {
			CompressionModule proxy = (CompressionModule) ((Proxy) thisObj).getProxy();
			int offset = 0;
			int methodArgsIndex = 0;
			// Both arguments are required before any of them is converted
			if (args.length < 2) {
				throw new IllegalArgumentException("chmod: Invalid number of arguments. Expected 2 but got "+ args.length);
			}
			String arg0 = TypeConverter.jsObjectToJavaString(args[methodArgsIndex + offset], thisObj);
			methodArgsIndex++;
			// The index is now 1, so this reads the second JS argument; arguments beyond two are
			// ignored.
			String arg1 = TypeConverter.jsObjectToJavaString(args[methodArgsIndex + offset], thisObj);
			ret = proxy.chmod(arg0, arg1);

		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			ret = Undefined.instance;
		}

		return ret;
	}

	
	public static final int MAX_INSTANCE_ID = -1;
	/**
	 * Id_chmod (5) is the highest id, so ids 1 through 5 cover the constructor and the four
	 * functions that getMaxPrototypeId reports to Rhino.
	 */
	public static final int MAX_PROTOTYPE_ID = Id_chmod;

	@Override
	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	@Override
	protected int findPrototypeId(String s) {
		int id = 0;
		String JSFunction = null;
	
		// The name's length picks one candidate, and length 5 is split by its first letter into
		// chmod or unzip. Any other length or first letter leaves id at 0, meaning not found.
		switch (s.length())
		{
	      case 3: 
	        JSFunction = "zip";
	        id = Id_zip; 
	        break; 
	
	      case 5: 
			int c = s.charAt (0);
			if (c == 'c') { JSFunction = "chmod";  id = Id_chmod; break;} 
			if (c == 'u') { JSFunction = "unzip";  id = Id_unzip; break;} 
	        break; 
	
	      case 7: 
	        JSFunction = "unixcmd";
	        id = Id_unixcmd; 
	        break; 
	
	      case 11: 
	        JSFunction = "constructor";
	        id = Id_constructor; 
	        break; 
	
	    }
	
		// The candidate must match the whole name: "zap" has length 3 and picks zip, but fails
		// equals, so id is reset to 0.
		if (JSFunction != null && JSFunction != s && !JSFunction.equals(s)) {
			id = 0;
		}
		return id;
	}
	
	private static final int Id_constructor = 1;
	
	protected void initPrototypeId(int id) {
		String s;
		int arity;
		// Each id gets its JS name and declared arity; ids this class does not know go to the
		// parent so inherited functions are still registered.
		switch (id) {
		case Id_constructor:
			arity=0;
			s="constructor";
			break;
		case Id_zip:
			arity=1;
			s="zip";
			break;
		case Id_unzip:
			arity=1;
			s="unzip";
			break;
		case Id_unixcmd:
			arity=1;
			s="unixcmd";
			break;
		case Id_chmod:
			arity=2;
			s="chmod";
			break;
		default:
			super.initPrototypeId(id); return;
		}
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}
	

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Object lastResult = Undefined.instance;

		// Functions without this class's tag belong to a parent prototype and are run there.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Walks up the prototype chain to the nearest CompressionModulePrototype that the wrappers
		// can cast to Proxy; if none is found, thisObj ends up null.
		while (thisObj != null && !(thisObj instanceof CompressionModulePrototype)) {
			thisObj = thisObj.getPrototype();
		}
		int methodId = f.methodId();


		switch (methodId) {
		case Id_constructor:
			lastResult = jsConstructor(scope, args);
			break;

		case Id_zip:
			lastResult = zip(cx, thisObj, args);
			break;
		case Id_unzip:
			lastResult = unzip(cx, thisObj, args);
			break;
		case Id_unixcmd:
			lastResult = unixcmd(cx, thisObj, args);
			break;
		case Id_chmod:
			lastResult = chmod(cx, thisObj, args);
			break;
		default:
			// A tagged function with an id outside 1 to 5 is rejected with its numeric id as the
			// message.
			throw new IllegalArgumentException(String.valueOf(methodId));
		}

		return lastResult;
	}

	@Override
	public String getClassName() {
		return CLASS_TAG;
	}
}
