/*
 * Builds an AppInfo from a JSON app configuration whose source is supplied by subclasses.
 * openStream supplies the bytes, loadAppInfo parses the application, configuration, build and
 * modules sections, and release is then called with the stream and the parsed object. prepare is a
 * hook that runs before loading and does nothing here. Modules are kept in array order, keyed by
 * their url.
 */
package com.cyvotia.app151983.config;

import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.util.StreamUtils;
import com.cyvotia.app151983.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigLoader {
	public void prepare(Context context) {}
	
	@SuppressWarnings("unchecked")
	public final AppInfo loadAppInfo(Context context) throws IOException, JSONException {
		AppInfo appInfo = new AppInfo();

		// The device id comes from the telephony service before any config is read.
		appInfo.setDeviceId(((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		
		InputStream input = null;
		JSONObject config = null;
		try {
			input = openStream(context);
			String str = StreamUtils.readToString(input, "UTF-8");
			// config is assigned as soon as the text parses, so release gets null only when
			// opening, reading or parsing failed. A key missing later still hands release the
			// parsed object.
			config = new JSONObject(str);

			JSONObject application = config.getJSONObject("application");
			appInfo.setHost(config.getString("cyvotia_host").trim());
			// Required keys here and in the build section throw JSONException when absent. pk must
			// be an integer string or parseInt throws NumberFormatException. Either one ends the
			// load.
			appInfo.setAppId(Integer.parseInt(application.getString("pk").trim()));
			appInfo.setDisplayName(application.getString("display_name").trim());

			JSONObject applicationConfig = config.getJSONObject("configuration");
			appInfo.setTheme(parseTheme(applicationConfig));
			// The splash url, app store url, ad tag and ad type are optional, and a missing key
			// leaves that AppInfo field unset.
			try {
				appInfo.setSplashUrl(application.getString("splash_url"));
			} catch(JSONException ex) {
				// swallow
			}
			try {
				appInfo.setAppStoreUrl(application.getString("app_store_url"));
			} catch(JSONException ex) {
				// swallow
			}
			try {
				appInfo.setAdTag(applicationConfig.getString("ad_tag"));
			} catch (JSONException ex) {
				// swallow
			}
			try {
				appInfo.setAdType(applicationConfig.getString("ad_type"));
			} catch (JSONException ex) {
				// swallow
			}
			
			JSONObject build = config.getJSONObject("build");
			appInfo.setBuildId(build.getString("pk").trim());
			
			Map modules = parseModules(config);
			appInfo.setModules(modules);
			
			// LinkedHashMap keeps insertion order, so the first module is the first one parsed
			// from the array that survived. An empty map leaves it unset.
			if (modules.size() > 0) {
				appInfo.setFirstModule((Module)modules.values().iterator().next());
			}
			
			return appInfo;
		}
		finally {
			// Runs on success and on every exception, so subclasses can close the stream or cache
			// the result.
			release(context, input, config);
		}
	}
	
	public abstract InputStream openStream(Context context) throws IOException;
	public abstract void release(Context context, InputStream input, JSONObject config) throws IOException;
	
	private static Theme parseTheme(JSONObject applicationConfig) throws JSONException {
		Theme theme;
		String headerImage;
		boolean hasHeaderImage;
		int sectionHeaderBgColorRed;
		int sectionHeaderBgColorGreen;
		int sectionHeaderBgColorBlue;
		theme = new Theme();

		// Every colour key is required. Color.rgb packs the 0-255 parts into an opaque ARGB int.
		theme.setHeaderBgColor(Color.rgb(Integer.parseInt(applicationConfig.getString("header_bg_red").trim()), Integer.parseInt(applicationConfig.getString("header_bg_green").trim()), Integer.parseInt(applicationConfig.getString("header_bg_blue").trim())));
		theme.setHeaderTitleBgColor(Color.rgb(Integer.parseInt(applicationConfig.getString("header_title_bg_red").trim()), Integer.parseInt(applicationConfig.getString("header_title_bg_green").trim()), Integer.parseInt(applicationConfig.getString("header_title_bg_blue").trim())));
		
		sectionHeaderBgColorRed = Integer.parseInt(applicationConfig.getString("section_header_bg_red").trim());
		sectionHeaderBgColorGreen = Integer.parseInt(applicationConfig.getString("section_header_bg_green").trim());
		sectionHeaderBgColorBlue = Integer.parseInt(applicationConfig.getString("section_header_bg_blue").trim());
		int sectionHeaderBgColor = Color.rgb(sectionHeaderBgColorRed, sectionHeaderBgColorGreen, sectionHeaderBgColorBlue);
		theme.setSectionHeaderBgColor(sectionHeaderBgColor);
		
		theme.setRowDescColor(Color.rgb(Integer.parseInt(applicationConfig.getString("row_desc_red").trim()), Integer.parseInt(applicationConfig.getString("row_desc_green").trim()), Integer.parseInt(applicationConfig.getString("row_desc_blue").trim())));

		int rowTitleColorRed = Integer.parseInt(applicationConfig.getString("row_title_red").trim());
		int rowTitleColorGreen = Integer.parseInt(applicationConfig.getString("row_title_green").trim());
		int rowTitleColorBlue = Integer.parseInt(applicationConfig.getString("row_title_blue").trim());
		int rowTitleColor = Color.rgb(rowTitleColorRed, rowTitleColorGreen, rowTitleColorBlue);
		theme.setRowTitleColor(rowTitleColor);
		// Also keeps a CSS-style text form of the row title colour: for example, parts 255, 128
		// and 0 give "rgb(255,128,0)".
		theme.setColorString("rgb(" + rowTitleColorRed + "," + rowTitleColorGreen + "," + rowTitleColorBlue + ")");
		headerImage = null;
		
		try {
			headerImage = applicationConfig.getString("header_image");
		} catch (JSONException ex) {
			// just eat it
		}
		
		hasHeaderImage = false;
		// The header image is used only when it is present and StringUtils.isNullString is false
		// for it. Otherwise hasHeaderImage stays false.
		if (!StringUtils.isNullString(headerImage)) {
			theme.setHeaderImage(headerImage);
			hasHeaderImage = true;
		}
		
		theme.setHasHeaderImage(hasHeaderImage);
		return theme;
	}
	
	private static Map parseModules(JSONObject config) throws JSONException {
		Map modules;
		JSONArray arr;
		JSONObject jModule;
		JSONObject jFields;
		String name;
		String url;
		String type;
		String cssSnippet;
		String jsSnippet;
		String iconField;
		String iconPath;
		String[] pieces;
		Module module;
		
		arr = config.getJSONArray("modules");
		int count = arr.length();
		modules = new LinkedHashMap();

		for (int i = 0; i < count; i++) {
			try {
				jModule = arr.getJSONObject(i);
				jFields = jModule.getJSONObject("fields");
				
				// Every field is optional here, and a missing one becomes null rather than failing
				// the module.
				name = optString(jFields, "name");
				url = optString(jFields, "url");
				type = optString(jFields, "type");
				cssSnippet = optString(jFields, "css_snippet");
				jsSnippet = optString(jFields, "js_snippet");

				iconField = optString(jFields, "icon");
				iconPath = String.valueOf(iconField);
				
				String iconKey = null;
				pieces = iconPath.split("/");
				// Keeps the last path segment as the icon key, so "img/icons/home.png" gives
				// "home.png". A null icon stays null even though String.valueOf turned it into
				// "null", and "/" splits to no pieces, so that case also stays null.
				if (iconField != null && pieces.length > 0) {
					String pathBase = pieces[pieces.length - 1];
					iconKey = pathBase.substring(0, pathBase.length());
				}
				
				module = new Module();
				module.setIcon(iconKey);
				module.setUrl(url);
				module.setName(name);
				module.setType(type);
				module.setCssSnippet(cssSnippet);
				module.setJsSnippet(jsSnippet);

				// Modules are keyed by url, so a later module with the same url replaces the
				// earlier value but keeps its first position.
				modules.put(url, module);
			} catch (Exception e) {
				// An entry that cannot be read, such as a non-object or one without fields, is
				// reported and skipped, and the rest still load.
				ErrorReporter.report(e);
			}
		}
		
		return modules;
	}
	
	/**
	 * Returns any field value as text, so a number 5 becomes "5". A missing field or a null object
	 * gives null.
	 */
	private static String optString(JSONObject jsonObject, String field) {
		if (jsonObject != null) {
			try {
				Object o = jsonObject.get(field);
				if (o != null) {
					return o.toString();
				}
			}
			catch (JSONException e) {
			}
		}
		return null;
	}
}
