package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK and service, which no registry serves: it sends nothing
 * and keeps what it is told.
 */
public class FlurryAgent
{
	public static boolean sessionOpen;
	public static String apiKey;
	public static Context sessionContext;
	/** Each event as its id, then its params (null without params). */
	public static final List<Object[]> events = new ArrayList<Object[]>();
	/** Each error as its id, message and exception message. */
	public static final List<String[]> errors = new ArrayList<String[]>();
	public static int pageViews;
	public static String userId;
	public static int age;
	public static byte gender = -1;
	public static boolean useHttps;
	public static boolean captureUncaughtExceptions;
	public static boolean reportLocation;
	public static long continueSessionMillis;

	public static void onStartSession(Context context, String key)
	{
		sessionOpen = true;
		sessionContext = context;
		apiKey = key;
	}

	public static void onEndSession(Context context)
	{
		sessionOpen = false;
	}

	public static void logEvent(String eventId)
	{
		events.add(new Object[] { eventId, null });
	}

	public static void logEvent(String eventId, Map<String, String> parameters)
	{
		events.add(new Object[] { eventId, parameters });
	}

	public static void onError(String errorId, String message, String errorClass)
	{
		errors.add(new String[] { errorId, message, errorClass });
	}

	public static void onPageView()
	{
		pageViews++;
	}

	public static void setUserId(String id)
	{
		userId = id;
	}

	public static void setAge(int years)
	{
		age = years;
	}

	public static void setGender(byte value)
	{
		gender = value;
	}

	public static void setUseHttps(boolean value)
	{
		useHttps = value;
	}

	public static void setCaptureUncaughtExceptions(boolean value)
	{
		captureUncaughtExceptions = value;
	}

	public static void setReportLocation(boolean value)
	{
		reportLocation = value;
	}

	public static void setContinueSessionMillis(long millis)
	{
		continueSessionMillis = millis;
	}
}
