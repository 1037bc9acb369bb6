/*
 * Builds a fresh ImageCacheRef for a key on demand, with thumbnail width and height from AppConfig
 * (fallback 100 by 100) and a link to the cache given at construction.
 */
package com.cyvotia.app151983.image.cache;

import com.cyvotia.app151983.cache.CacheFactory;
import com.cyvotia.app151983.cache.CacheItem;
import com.cyvotia.app151983.config.AppConfig;

/**
 * The factory class.
 * 
 */
public final class ImageCacheFactory implements CacheFactory {

	private ImageCache cache;

	/**
	 * Constructor.
	 * 
	 * @param inCache
	 *            the cache.
	 */
	public ImageCacheFactory(final ImageCache inCache) {
		cache = inCache;
	}

	@SuppressWarnings("unchecked")
	@Override
	public CacheItem createEntry(final Comparable inKey) {

		ImageCacheRef ref = new ImageCacheRef();

		// A key that is not a String throws ClassCastException.
		String url = (String) inKey;
		ref.setKey(url);
		ref.setThumbWidth(AppConfig.getInstance().getInt(
				"image.thumbnail.width", 100));
		ref.setThumbHeight(AppConfig.getInstance().getInt(
				"image.thumbnail.height", 100));
		ref.setCache(cache);

		return ref;
	}

}
