/*
 * A plain mutable description of one module: its name, icon, URL, type, and CSS and JavaScript
 * snippets. Every field starts as null, the setters accept any value without checks, and the
 * getters return exactly what was stored.
 */
package com.cyvotia.app151983.config;

public final class Module {
	private String name;
	private String icon;
	private String url;
	private String type;
	/**
	 * Both snippets are kept as raw strings, and nothing here parses or escapes them.
	 */
	private String cssSnippet;
	private String jsSnippet;
	
	public final String getName() {
		return name;
	}
	
	public final String getIcon() {
		return icon;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final void setIcon(String icon) {
		this.icon = icon;
	}
	
	public final String getUrl() {
		return url;
	}
	
	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getCssSnippet() {
		return cssSnippet;
	}

	public final void setCssSnippet(String cssSnippet) {
		this.cssSnippet = cssSnippet;
	}

	public final String getJsSnippet() {
		return jsSnippet;
	}

	public final void setJsSnippet(String jsSnippet) {
		this.jsSnippet = jsSnippet;
	}
}
