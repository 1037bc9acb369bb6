/*
 * A mutable holder for one app's configuration: the theme, the modules and the first module,
 * display name, ids, host, ad settings, splash and store URLs. Getters are public, but setters are
 * protected, so only code in this package or a subclass can fill or change it. No value is checked
 * or copied on the way in or out.
 */
package com.cyvotia.app151983.config;

import java.util.Map;

public final class AppInfo {
	private Theme theme;
	private Module firstModule; 
	private String displayName;
	private int appId;
	private String buildId;
	private String deviceId;
	private String host;
	private String adType;
	private String adTag;
	/**
	 * A raw Map, so its key and value types are not fixed here and readers must cast what they
	 * take out.
	 */
	private Map modules;
	private String splashUrl;
	private String appStoreUrl;
	
	/**
	 * Only buildId gets a starting value, so getBuildId returns an empty string, not null, until
	 * it is set. The other reference fields start as null and appId starts at 0.
	 */
	public AppInfo() {
		buildId = "";
	}
	
	public final Theme getTheme() {
		return theme;
	}

	protected final void setTheme(Theme theme) {
		this.theme = theme;
	}

	public final Module getFirstModule() {
		return firstModule;
	}

	protected final void setFirstModule(Module firstModule) {
		this.firstModule = firstModule;
	}

	public final String getDisplayName() {
		return displayName;
	}

	protected final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final int getAppId() {
		return appId;
	}

	protected final void setAppId(int appId) {
		this.appId = appId;
	}

	public final String getBuildId() {
		return buildId;
	}

	protected final void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public final String getDeviceId() {
		return deviceId;
	}
	
	protected final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final String getHost() {
		return host;
	}

	protected final void setHost(String host) {
		this.host = host;
	}

	public final String getAdType() {
		return adType;
	}

	protected final void setAdType(String adType) {
		this.adType = adType;
	}

	public final String getAdTag() {
		return adTag;
	}

	protected final void setAdTag(String adTag) {
		this.adTag = adTag;
	}

	public final Map getModules() {
		return modules;
	}

	protected final void setModules(Map modules) {
		this.modules = modules;
	}

	public final String getSplashUrl() {
		return splashUrl;
	}

	protected final void setSplashUrl(String splashUrl) {
		this.splashUrl = splashUrl;
	}

	public final String getAppStoreUrl() {
		return appStoreUrl;
	}

	protected final void setAppStoreUrl(String appStoreUrl) {
		this.appStoreUrl = appStoreUrl;
	}
}
