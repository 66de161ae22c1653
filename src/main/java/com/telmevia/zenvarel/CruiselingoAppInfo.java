/*
 * Reports the app's fixed metadata (id, name, version, publisher, flags) through ITiAppInfo.
 * CruiselingoApplication.onCreate builds one instance and assigns it to appInfo. Every getter
 * returns a literal, so a value can only change by editing this class.
 */
package com.telmevia.zenvarel;

public final class CruiselingoAppInfo
	implements org.appcelerator.titanium.ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	public CruiselingoAppInfo(org.appcelerator.titanium.TiApplication app) {
	}

	@Override
	public String getDeployType() {
		return "production";
	}

	@Override
	public String getId() {
		return "com.telmevia.zenvarel";
	}

	@Override
	public String getName() {
		return "CruiseLingo";
	}

	@Override
	public String getVersion() {
		return "4.0.1";
	}

	@Override
	public String getPublisher() {
		return "jdoe";
	}

	@Override
	public String getUrl() {
		return "http://app.example";
	}

	@Override
	public String getCopyright() {
		return "2013 by jdoe";
	}

	@Override
	public String getDescription() {
		return "No description provided";
	}

	@Override
	public String getIcon() {
		return "default_app_logo.png";
	}

	@Override
	public boolean isAnalyticsEnabled() {
		// Returns true unconditionally; no runtime setting is consulted.
		return true;
	}

	@Override
	public String getGUID() {
		return "00000000-0000-0000-0000-000000000000";
	}

	@Override
	public boolean isFullscreen() {
		// Reported as true on every call.
		return true;
	}

	@Override
	public String getBuildType() {
		return "";
	}
}
