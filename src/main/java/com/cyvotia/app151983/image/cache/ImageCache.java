/*
 * Sets up a bounded cache of image entries from AppConfig settings and holds a BitmapDecoder
 * through a getter and setter. Entry counts are fixed in the constructor, while the TTL, byte
 * limit and reap cycle are applied only when init runs. put links each stored reference back to
 * this cache.
 */
package com.cyvotia.app151983.image.cache;

import android.content.Context;

import com.cyvotia.app151983.cache.CacheItem;
import com.cyvotia.app151983.cache.base.BaseCache;
import com.cyvotia.app151983.config.AppConfig;
import com.cyvotia.app151983.image.decode.BitmapDecoder;
import com.cyvotia.app151983.util.ExternalStorage;

/**
 * the image cache.
 * 
 */
public final class ImageCache extends BaseCache {

	private BitmapDecoder decoder;

	/**
	 * Construct the image cache.
	 * 
	 * @param inContext
	 *            the application context.
	 */
	public ImageCache(final Context inContext) {
		// Entry counts are read from AppConfig, with 1 and 200 passed as the fallback values.
		super(
				inContext,
				AppConfig.getInstance().getInt(
						"image.cache.initialCapacity", 1),
				AppConfig.getInstance().getInt(
						"image.cache.maxCapacity", 200));
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean put(final Comparable inId, final CacheItem inItem) {

		// A key that is not a String, or an item that is not an ImageCacheRef, throws
		// ClassCastException before anything is stored.
		String key = (String) inId;
		ImageCacheRef ref = (ImageCacheRef) inItem;
		// The back-link is set before storing, so the stored reference points at this cache even
		// if it was built for another one.
		ref.setCache(this);

		return super.put(key, ref);
	}

	@Override
	public void init(final Context inContext) {
		super.init(inContext);

		setDefaultTtl(AppConfig.getInstance().getLong(
				"image.cache.defaultTTL", 600000L));

		// When external storage is mounted, a separate key sets the byte limit; both keys fall
		// back to 5242880, which is 5 × 1024 × 1024.
		if (ExternalStorage.isMounted()) {
			setMaxCapacityBytes(AppConfig.getInstance().getLong(
					"image.cache.maxSDCapacityBytes", 5242880L));
		} else {
			setMaxCapacityBytes(AppConfig.getInstance().getLong(
					"image.cache.maxCapacityBytes", 5242880L));
		}

		setReapCycle(AppConfig.getInstance().getLong(
				"image.cache.reapCycle", 60000L));
	}

	/**
	 * @return the decoder
	 */
	public BitmapDecoder getDecoder() {
		return decoder;
	}

	/**
	 * @param decoder
	 *            the decoder to set
	 */
	public void setDecoder(final BitmapDecoder decoder) {
		// No check is made here; getDecoder returns null until this has been called.
		this.decoder = decoder;
	}

}
