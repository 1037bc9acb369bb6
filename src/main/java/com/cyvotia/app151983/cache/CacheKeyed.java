/*
 * Lets any object supply the string key it is cached under.
 */
package com.cyvotia.app151983.cache;

public interface CacheKeyed {

	public String getKey();
}
