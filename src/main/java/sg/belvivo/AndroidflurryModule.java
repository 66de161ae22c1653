/*
 * Exposes Flurry analytics to the module. Each method forwards its arguments to the matching
 * static FlurryAgent method, and session start and end also pass the current activity. Only
 * setGender and logEvent change their arguments on the way.
 */
package sg.belvivo;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;

/**
 * Hands each call on to the Flurry agent.
 */
@Kroll.module(name="Androidflurry", id="sg.belvivo")
public class AndroidflurryModule extends KrollModule
{
	public void setUseHttps(boolean ssl)
	{
		FlurryAgent.setUseHttps(ssl);
	}

	/**
	 * gender is the prototype's FEMALE (0) or MALE (1).
	 */
	public void setGender(int gender)
	{
		// The cast keeps the low 8 bits, so 0 and 1 reach Flurry unchanged.
		FlurryAgent.setGender((byte) gender);
	}

	/**
	 * params is null for an event without parameters; its values are handed on as strings.
	 */
	public void logEvent(String eventID, KrollDict params)
	{
		// A null map selects the overload without parameters.
		if (params == null) {
			FlurryAgent.logEvent(eventID);
			return;
		}
		Map<String, String> parameters = new HashMap<String, String>();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			// Each value is rendered with String.valueOf, so a null value becomes "null" and a
			// Double 3.0 becomes "3.0".
			parameters.put(param.getKey(), String.valueOf(param.getValue()));
		}
		FlurryAgent.logEvent(eventID, parameters);
	}

	public void onError(String errorID, String message, String exceptionMessage)
	{
		FlurryAgent.onError(errorID, message, exceptionMessage);
	}

	public void setCaptureUncaughtExceptions(boolean capture)
	{
		FlurryAgent.setCaptureUncaughtExceptions(capture);
	}

	public void setUserID(String userID)
	{
		FlurryAgent.setUserId(userID);
	}

	public void setReportLocation(boolean report)
	{
		FlurryAgent.setReportLocation(report);
	}

	public void setAge(int age)
	{
		FlurryAgent.setAge(age);
	}

	public void onStartSession(String apiKey)
	{
		// The session is started against the activity getActivity returns at call time;
		// onEndSession passes the activity current at its own call.
		FlurryAgent.onStartSession(getActivity(), apiKey);
	}

	public void onPageView()
	{
		FlurryAgent.onPageView();
	}

	public void setContinueSessionMillis(long millis)
	{
		FlurryAgent.setContinueSessionMillis(millis);
	}

	public void onEndSession()
	{
		FlurryAgent.onEndSession(getActivity());
	}
}
