/*
 * Wraps a string as a cache key and returns it unchanged from getKey.
 */
package com.cyvotia.app151983.cache;

public final class CacheKey implements CacheKeyed {

	private String key;

	public CacheKey(String key) {
		this.key = key;
	}

	public final String getKey() {
		return this.key;
	}

}
