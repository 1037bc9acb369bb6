/*
 * Lazily reads key/value properties from the bundled asset app.conf into one process-wide instance
 * and serves typed lookups over them. Until load succeeds, the properties are empty and every
 * getter returns its default.
 */
package com.cyvotia.app151983.config;

import android.content.Context;

import com.cyvotia.app151983.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class AppConfig {
	private static final AppConfig instance;
	static {
		instance = new AppConfig();
	}
	
	private final Properties properties = new Properties();
	/**
	 * Set only after a successful read, so a load that throws leaves it false and a later call
	 * tries again.
	 */
	private boolean loaded = false;
	
	public static final AppConfig getInstance() {
		return instance;
	}
	
	public final String getString(String key, String defaultValue) {
		String prop = properties.getProperty(key);
		// Unlike getString(key), a value that StringUtils.isBlank accepts also falls back to the
		// default.
		return StringUtils.isBlank(prop) ? defaultValue : prop;
	}
	
	public final String getString(String key) {
		return properties.getProperty(key);
	}
	
	public final float getFloat(String key) {
		String prop = getString(key);
		// A missing key gives 0, but a present value that is not numeric throws
		// NumberFormatException, as in getInt and getLong.
		return prop == null ? 0 : Float.parseFloat(prop);
	}
	
	public final int getInt(String key, int defaultValue) {
		String prop = getString(key);
		return prop == null ? defaultValue : Integer.parseInt(prop);
	}

	public final long getLong(String key, long defaultValue) {
		String prop = getString(key);
		return prop == null ? defaultValue : Long.parseLong(prop);
	}

	public final boolean getBoolean(String key) {
		String prop = getString(key);
		// A missing key reads as true. A present value is true only for "true" in any letter case.
		return prop == null ? true : Boolean.parseBoolean(prop);
	}
	
	public final synchronized void load(Context context) throws IOException {
		if (!loaded) {
			InputStream input = null;
			try {
				input = context.getAssets().open("app.conf");
				properties.load(input);
			} finally {
				if (input != null) {
					input.close();
				}
			}
			loaded = true;
		}
	}
}
