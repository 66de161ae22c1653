/*
 * Exposes a native analytics module to Rhino JavaScript as a prototype object whose script-visible
 * functions are looked up by numeric id. The runtime resolves a property name through
 * findPrototypeId, registers it with initPrototypeId, and sends each script call to execIdCall,
 * which switches on the id to one bridge method. Each bridge method finds the AndroidflurryModule
 * proxy behind the receiver, checks the argument count and sometimes the type, converts values
 * with TypeConverter, forwards them, and turns any throwable into a script error. A static field
 * holds the one shared prototype that other instances chain to until dispose clears it.
 */
package sg.belvivo;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class AndroidflurryModulePrototype extends KrollModulePrototype {

	/**
	 * Debug tracing in every bridge method is gated on this flag, read once from TiConfig when the
	 * class loads.
	 */
	private static final boolean DBG = TiConfig.LOGD;
	private static final String TAG = "AndroidflurryModulePrototype";
	/**
	 * Tag under which functions are registered in initPrototypeMethod. execIdCall matches it to
	 * tell this class's functions from inherited ones, and getClassName returns it.
	 */
	private static final String CLASS_TAG = "AndroidflurryModule";
	/**
	 * Shared prototype instance; it is set by the first constructor call on this exact class and
	 * cleared by dispose.
	 */
	private static AndroidflurryModulePrototype androidflurryModulePrototype;

	public static AndroidflurryModulePrototype getProxyPrototype() {
		return androidflurryModulePrototype;
	}

	/**
	 * After this, getProxyPrototype returns null until another instance of exactly this class is
	 * constructed.
	 */
	public static void dispose() {
		androidflurryModulePrototype = null;
	}

	public AndroidflurryModulePrototype() {
		super();
		// The class check keeps subclass instances from registering themselves as the shared
		// prototype. Only the first instance of this exact class is stored; later ones leave the
		// field alone.
		if (androidflurryModulePrototype == null && this.getClass().equals(AndroidflurryModulePrototype.class)) {
			androidflurryModulePrototype = this;
		}
		isModule = true;
		// Script-visible constants for the int that setGender forwards, so scripts can pass FEMALE
		// (0) or MALE (1) instead of raw numbers.
		putConst("FEMALE", this, 0);
		putConst("MALE", this, 1);
	}

	public Scriptable getPrototype() {
		// Builds a two-level chain: the shared instance links up to the Kroll module prototype,
		// and every other instance links to the shared one, so they inherit its id-based
		// functions.
		return (this == androidflurryModulePrototype) ? KrollModulePrototype.getProxyPrototype() : androidflurryModulePrototype;
	}

	protected Class<? extends Proxy> getParent() {
		// The method's return type requires KrollModulePrototype to be a Proxy, which is what lets
		// the bridge methods cast their receiver to Proxy.
		return KrollModulePrototype.class;
	}

	protected KrollProxySupport createProxy(String creationUrl, Object[] creationArgs) {
		// Creates the native AndroidflurryModule behind a new script object, passing the Rhino
		// object, the constructor arguments and the creation URL to the deprecated-proxy factory.
		return KrollProxy.createDeprecatedProxy(AndroidflurryModule.class, getRhinoObject(), creationArgs, creationUrl);
	}

	/**
 	 * Enables or disables the use of HTTPS.
	 * @param ssl A Boolean value.
	 */
	public void setUseHttps(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) Log.d(TAG, "setUseHttps()");
		try {
			// The cast sits inside the try, so a receiver that is not a Proxy, or a null receiver
			// left by the prototype walk in execIdCall, ends up as a script error rather than a
			// raw Java exception.
			AndroidflurryModule androidflurryModule = (AndroidflurryModule) ((Proxy) thisObj).getProxy();
			
			// Only a lower bound is enforced; extra arguments are ignored.
			if (args.length < 1) { //Check number of arguments
				throw new IllegalArgumentException("setUseHttps: Invalid number of arguments. Expected 1 but got " + String.valueOf(args.length));
			}

			//check type of required argument
			if (!(args[0] instanceof Boolean)) {
				// A strict instanceof check: a script passing 1 or the string "true" is logged and
				// rejected here instead of being converted.
				String errorStr = "Invalid value, expected type Boolean, got: " + args[0];
				Log.e(TAG, errorStr);
				throw new IllegalArgumentException(errorStr);
			}
			// Because of the check above, the conversion only ever sees a Boolean.
			boolean ssl = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
			
			//invoke method
			androidflurryModule.setUseHttps(ssl);
		} catch (Throwable ex) {
			// Any failure above, including the argument checks, is rethrown through Rhino as a
			// script runtime exception, so the calling script gets a catchable error; the same
			// wrapper ends every bridge method.
			Context.throwAsScriptRuntimeEx(ex);
		}
	}
	
	/**
 	 * Sets the user's gender.
	 * @param gender AndroidflurryModule.MALE or AndroidflurryModule.FEMALE.
	 */
	public void setGender(Context cx, Scriptable thisObj, Object[] args) {
        if (DBG) Log.d(TAG, "setGender()");
        
        try {
            AndroidflurryModule androidflurryModule = (AndroidflurryModule) ((Proxy) thisObj).getProxy();
            
            if (args.length < 1) { //Check number of arguments
                throw new IllegalArgumentException("setGender: Invalid number of arguments. Expected 1 but got " + String.valueOf(args.length));
            }
            // No type or range check: whatever the converter yields is forwarded, so values other
            // than FEMALE (0) and MALE (1) reach the module unchanged.
            int gender = TypeConverter.jsObjectToJavaInt(args[0], thisObj);
            
            //invoke method
            androidflurryModule.setGender(gender);
            
        } catch (Throwable ex) {
            Context.throwAsScriptRuntimeEx(ex);
        }
    }
    
	/**
 	 * Logs an event with data.
	 * @param eventID The name of the event.
	 * @param params A map of parameters.
	 */
	public void logEvent(Context cx, Scriptable thisObj, Object[] args) {
        if (DBG) Log.d(TAG, "logEvent()");
        
        try {
            AndroidflurryModule androidflurryModule = (AndroidflurryModule) ((Proxy) thisObj).getProxy();
            
            if (args.length < 1) { //Check number of arguments
                throw new IllegalArgumentException("logEvent: Invalid number of arguments. Expected 1 but got " + String.valueOf(args.length));
            }
            // Only the event name is required.
            String eventID = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            
            // The map is optional: with one argument, or a null second argument, params is null.
            // Otherwise the converted value is cast to HashMap and wrapped, so a second argument
            // that does not convert to a HashMap fails the cast and surfaces as a script error
            // through the catch below. Example: logEvent("signup") forwards ("signup", null);
            // logEvent("signup", {plan: "pro"}) forwards a one-entry KrollDict.
            KrollDict params = args.length<=1?null:(args[1] != null) ?  new KrollDict((HashMap<String, Object>)TypeConverter.jsObjectToJavaObject(args[1], thisObj)): null;
   
            //invoke method
            androidflurryModule.logEvent(eventID, params);
            
        } catch (Throwable ex) {
            Context.throwAsScriptRuntimeEx(ex);
        }
    }
    
	/**
 	 * Logs an error event with data.
	 * @param errorID The name of the event.
	 * @param message Additional message describing the event.
	 * @param exception The exception message as a string.
	 */
	public void onError(Context cx, Scriptable thisObj, Object[] args) {
        if (DBG) Log.d(TAG, "onError()");
        
        try {
            AndroidflurryModule androidflurryModule = (AndroidflurryModule) ((Proxy) thisObj).getProxy();
            
            // All three strings are required, unlike logEvent's optional second argument; the
            // count matches the arity 3 registered in initPrototypeId.
            if (args.length < 3) { //Check number of arguments
                throw new IllegalArgumentException("onError: Invalid number of arguments. Expected 3 but got " + String.valueOf(args.length));
            }
            String errorID = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            String message = TypeConverter.jsObjectToJavaString(args[1], thisObj);
            String exceptionMessage = TypeConverter.jsObjectToJavaString(args[2], thisObj);
            
            //invoke method
            androidflurryModule.onError(errorID, message, exceptionMessage);
            
        } catch (Throwable ex) {
            Context.throwAsScriptRuntimeEx(ex);
        }
    }
    
	/**
 	 * Enables or disables whether Flurry will collect uncaught exceptions.
	 * @param e A Boolean value to set whether uncaught exceptions should be collected.
	 */
	public void setCaptureUncaughtExceptions(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) Log.d(TAG, "setCaptureUncaughtExceptions()");
		try {
			AndroidflurryModule androidflurryModule = (AndroidflurryModule) ((Proxy) thisObj).getProxy();
			
			if (args.length < 1) { //Check number of arguments
				throw new IllegalArgumentException("setCaptureUncaughtExceptions: Invalid number of arguments. Expected 1 but got " + String.valueOf(args.length));
			}

			//check type of required argument
			if (!(args[0] instanceof Boolean)) {
				// Same strict Boolean check as setUseHttps; numbers and strings are rejected, not
				// coerced.
				String errorStr = "Invalid value, expected type Boolean, got: " + args[0];
				Log.e(TAG, errorStr);
				throw new IllegalArgumentException(errorStr);
			}
			boolean captureUncaughtExceptions = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
			
			//invoke method
			androidflurryModule.setCaptureUncaughtExceptions(captureUncaughtExceptions);
		} catch (Throwable ex) {
			Context.throwAsScriptRuntimeEx(ex);
		}
	}
	
	/**
 	 * Sets the user's ID.
	 * @param userID A String value to identify the user.
	 */
	public void setUserID(Context cx, Scriptable thisObj, Object[] args) {
        if (DBG) Log.d(TAG, "setUserID()");
        
        try {
            AndroidflurryModule androidflurryModule = (AndroidflurryModule) ((Proxy) thisObj).getProxy();
            
            if (args.length < 1) { //Check number of arguments
                throw new IllegalArgumentException("setUserID: Invalid number of arguments. Expected 1 but got " + String.valueOf(args.length));
            }
            String userID = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            
            //invoke method
            androidflurryModule.setUserID(userID);
            
        } catch (Throwable ex) {
            Context.throwAsScriptRuntimeEx(ex);
        }
    }
    
	/**
 	 * Allows usage of location information in the application.
	 * @param e A Boolean value that determines whether to report location.
	 */
	public void setReportLocation(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) Log.d(TAG, "setReportLocation()");
		try {
			AndroidflurryModule androidflurryModule = (AndroidflurryModule) ((Proxy) thisObj).getProxy();
			
			// Same count-then-strict-Boolean sequence as the other boolean setters.
			if (args.length < 1) { //Check number of arguments
				throw new IllegalArgumentException("setReportLocation: Invalid number of arguments. Expected 1 but got " + String.valueOf(args.length));
			}

			//check type of required argument
			if (!(args[0] instanceof Boolean)) {
				String errorStr = "Invalid value, expected type Boolean, got: " + args[0];
				Log.e(TAG, errorStr);
				throw new IllegalArgumentException(errorStr);
			}
			boolean reportLocation = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
			
			//invoke method
			androidflurryModule.setReportLocation(reportLocation);
		} catch (Throwable ex) {
			Context.throwAsScriptRuntimeEx(ex);
		}
	}
	
	/**
 	 * Sets the user's age.
	 * @param age An Integer value.
	 */
	public void setAge(Context cx, Scriptable thisObj, Object[] args) {
        if (DBG) Log.d(TAG, "setAge()");
        
        try {
            AndroidflurryModule androidflurryModule = (AndroidflurryModule) ((Proxy) thisObj).getProxy();
            
            if (args.length < 1) { //Check number of arguments
                throw new IllegalArgumentException("setAge: Invalid number of arguments. Expected 1 but got " + String.valueOf(args.length));
            }
            // As with setGender, the value is converted to an int and forwarded with no range
            // check.
            int age = TypeConverter.jsObjectToJavaInt(args[0], thisObj);
            
            //invoke method
            androidflurryModule.setAge(age);
            
        } catch (Throwable ex) {
            Context.throwAsScriptRuntimeEx(ex);
        }
    }
    
	/**
 	 * Informs Flurry that a session has begun.
	 * @param apiKey An API key string provided by Flurry.
	 */
	public void onStartSession(Context cx, Scriptable thisObj, Object[] args) {
        if (DBG) Log.d(TAG, "onStartSession()");
        
        try {
            AndroidflurryModule androidflurryModule = (AndroidflurryModule) ((Proxy) thisObj).getProxy();
            
            if (args.length < 1) { //Check number of arguments
                throw new IllegalArgumentException("onStartSession: Invalid number of arguments. Expected 1 but got " + String.valueOf(args.length));
            }
            // The key string is forwarded as converted; the bridge does not check that it is
            // non-empty.
            String apiKey = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            
          //invoke method
            androidflurryModule.onStartSession(apiKey);
            
        } catch (Throwable ex) {
            Context.throwAsScriptRuntimeEx(ex);
        }
    }
    
	/**
 	 * Tells Flurry that the developer has entered a new screen.
	 */
	public void onPageView(Context cx, Scriptable thisObj, Object[] args) {
        if (DBG) Log.d(TAG, "onPageView()");
        
        try {
            // There is no argument count check, and any arguments passed are ignored; the cast is
            // still needed to reach the module.
            AndroidflurryModule androidflurryModule = (AndroidflurryModule) ((Proxy) thisObj).getProxy();
            
          //invoke method
            androidflurryModule.onPageView();
            
        } catch (Throwable ex) {
            Context.throwAsScriptRuntimeEx(ex);
        }
    }
    
	/**
 	 * Controls how long the application must be out of focus before the user session is terminated.
	 * @param millis The number of milliseconds the application can be out of focus before the user session is terminated.
	 */
	public void setContinueSessionMillis(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) Log.d(TAG, "setContinueSessionMillis()");
		try {
			AndroidflurryModule androidflurryModule = (AndroidflurryModule) ((Proxy) thisObj).getProxy();
			
			if (args.length < 1) { //Check number of arguments
				throw new IllegalArgumentException("setContinueSessionMillis: Invalid number of arguments. Expected 1 but got " + String.valueOf(args.length));
			}

			// Converted to long to match the millisecond parameter; there is no range or sign
			// check here.
			long millis = TypeConverter.jsObjectToJavaLong(args[0], thisObj);
			
			//invoke method
			androidflurryModule.setContinueSessionMillis(millis);
		} catch (Throwable ex) {
			Context.throwAsScriptRuntimeEx(ex);
		}
	}
	
	/**
 	 * Informs Flurry that this session has ended.
	 */
	public void onEndSession(Context cx, Scriptable thisObj, Object[] args) {
        if (DBG) Log.d(TAG, "onEndSession()");
        
        try {
            // As with onPageView, any arguments are ignored.
            AndroidflurryModule androidflurryModule = (AndroidflurryModule) ((Proxy) thisObj).getProxy();
            
          //invoke method
            androidflurryModule.onEndSession();
            
        } catch (Throwable ex) {
            Context.throwAsScriptRuntimeEx(ex);
        }
    }
    
	/**
	 * Ids 1 to 13 are contiguous and index this prototype's functions. Adding a function means a
	 * new id here, raising MAX_PROTOTYPE_ID, and matching cases in findPrototypeId,
	 * initPrototypeId and execIdCall.
	 */
	private static final int Id_constructor = 1;
	private static final int Id_setUseHttps = 2;
	private static final int Id_setGender = 3;
	private static final int Id_logEvent = 4;
	private static final int Id_onError = 5;
	private static final int Id_setCaptureUncaughtExceptions = 6;
	private static final int Id_setUserID = 7;
	private static final int Id_setReportLocation = 8;
	private static final int Id_setAge = 9;
	private static final int Id_onStartSession = 10;
	private static final int Id_onPageView = 11;
	private static final int Id_setContinueSessionMillis = 12;
	private static final int Id_onEndSession = 13;
	public static final int MAX_INSTANCE_ID = -1;
	/**
	 * Tells the id-based lookup the highest id this class owns, so it must track the last id
	 * above.
	 */
	public static final int MAX_PROTOTYPE_ID = Id_onEndSession;

	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	protected int findPrototypeId(String s) {
        // Picks one candidate name from the length alone, or from the length plus one character
        // where two names share a length, then confirms it below.
        int id = 0;
		String X = null;
        switch (s.length()) {
            case 6: X="setAge";id=Id_setAge; break;
            case 7: X="onError";id=Id_onError; break;
            case 8: X="logEvent";id=Id_logEvent; break;
            case 9: {
				// Index 3 is the first letter after "set", which tells setGender from setUserID.
				// Any other letter leaves X null and the result 0.
				int c = s.charAt(3);
				if (c == 'G') {X="setGender";id=Id_setGender; }
				else if (c == 'U') {X="setUserID";id=Id_setUserID; }
				break;
			}
			case 10: X="onPageView";id=Id_onPageView; break;
			case 11: {
				// The first character separates "constructor" from "setUseHttps", which are both
				// 11 characters long.
				int c = s.charAt(0);
				if (c == 'c') {X="constructor";id=Id_constructor; }
				else if (c == 's') {X="setUseHttps";id=Id_setUseHttps; }
				break;
			}
			case 12: X="onEndSession";id=Id_onEndSession; break;
			case 14: X="onStartSession";id=Id_onStartSession; break;
            case 17: X="setReportLocation";id=Id_setReportLocation; break;
            case 24: X="setContinueSessionMillis";id=Id_setContinueSessionMillis; break;
            case 28: X="setCaptureUncaughtExceptions";id=Id_setCaptureUncaughtExceptions; break;
        }
        // A candidate counts only if it equals the whole string; the reference test skips equals
        // when both are the same object. Example: "setAgeX" has length 7, picks onError, fails
        // equals and returns 0, while "setAge" has length 6, matches and returns 9. Lengths
        // without a case return 0 directly.
        if (X != null && X != s && !X.equals(s)) id = 0;
        return id;
	}
	
    protected void initPrototypeId(int id)
	{
        String name;
		int arity;
        switch (id) {
            // Arity becomes the declared parameter count of the script function but is not
            // enforced, since each bridge method counts arguments itself. logEvent declares 2 even
            // though its second argument is optional.
            case Id_constructor: arity = 0; name = "constructor"; break;
            case Id_setUseHttps: arity = 1; name = "setUseHttps"; break;
            case Id_setGender: arity = 1; name = "setGender"; break;
            case Id_logEvent: arity = 2; name = "logEvent"; break;
            case Id_onError: arity = 3; name = "onError"; break;
            case Id_setCaptureUncaughtExceptions: arity = 1; name = "setCaptureUncaughtExceptions"; break;
            case Id_setUserID: arity = 1; name = "setUserID"; break;
            case Id_setReportLocation: arity = 1; name = "setReportLocation"; break;
            case Id_setAge: arity = 1; name = "setAge"; break;
            case Id_onStartSession: arity = 1; name = "onStartSession"; break;
            case Id_onPageView: arity = 0; name = "onPageView"; break;
            case Id_setContinueSessionMillis: arity = 1; name = "setContinueSessionMillis"; break;
            case Id_onEndSession: arity = 0; name = "onEndSession"; break;
        default:
            // Ids this class does not own go to the parent, which handles its own functions.
            super.initPrototypeId(id);
            return;
        }
        initPrototypeMethod(CLASS_TAG, id, name, arity);
    }
	
    public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
        {
			// Functions registered under another tag belong to a parent prototype and are executed
			// there.
			if (!f.hasTag(CLASS_TAG)) {
				return super.execIdCall(f, cx, scope, thisObj, args);
			}

			// A call may arrive with a receiver that only inherits from this prototype, so the
			// loop climbs the chain to the nearest AndroidflurryModulePrototype. If none is found,
			// thisObj becomes null and the bridge method's getProxy call fails inside its try,
			// producing a script error.
			while (thisObj != null && !(thisObj instanceof AndroidflurryModulePrototype))
				thisObj = thisObj.getPrototype();

            int id = f.methodId();
			switch (id) {
				case Id_constructor:
					// The constructor case returns the new object; every other case returns
					// undefined because the bridge methods produce no value.
					return jsConstructor(scope, args);
				case Id_setUseHttps:
					setUseHttps(cx, thisObj, args);
					return Undefined.instance;
				case Id_setGender:
					setGender(cx, thisObj, args);
					return Undefined.instance;
				case Id_logEvent:
					logEvent(cx, thisObj, args);
					return Undefined.instance;
				case Id_onError:
					onError(cx, thisObj, args);
					return Undefined.instance;
				case Id_setCaptureUncaughtExceptions:
					setCaptureUncaughtExceptions(cx, thisObj, args);
					return Undefined.instance;
				case Id_setUserID:
					setUserID(cx, thisObj, args);
					return Undefined.instance;
				case Id_setReportLocation:
					setReportLocation(cx, thisObj, args);
					return Undefined.instance;
				case Id_setAge:
					setAge(cx, thisObj, args);
					return Undefined.instance;
				case Id_onStartSession:
					onStartSession(cx, thisObj, args);
					return Undefined.instance;
				case Id_onPageView:
					onPageView(cx, thisObj, args);
					return Undefined.instance;
				case Id_setContinueSessionMillis:
					setContinueSessionMillis(cx, thisObj, args);
					return Undefined.instance;
				case Id_onEndSession:
					onEndSession(cx, thisObj, args);
					return Undefined.instance;
			}

			// Reached only by an id that carries this class's tag but has no case above; the
			// message is just the number.
			throw new IllegalArgumentException(String.valueOf(id));
        }


	public String getClassName()
	{
		// This is the same tag used when the functions were registered, so the script-side class
		// name and the function tag agree.
		return AndroidflurryModulePrototype.CLASS_TAG;
	}
}
