/*
 * Turns a downloaded stream into a Bitmap for an ImageCacheRef and records the result in the
 * DecodedBitmap that createStatus supplies. parse picks its decoding path from the key's ending,
 * then stores either the bitmap with a success code or one of two failure codes. fileFor gets each
 * entry's file from the reference itself.
 */
package com.cyvotia.app151983.image.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvotia.app151983.download.Downloader;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.image.cache.ImageCacheRef;
import com.cyvotia.app151983.io.SkippingInputStream;
import com.cyvotia.app151983.cache.CacheKeyed;
import com.cyvotia.app151983.cache.CacheLoader;
import com.cyvotia.app151983.cache.Stateful;

import java.io.File;
import java.io.InputStream;

/**
 * Decodes the actual bitmap stream.
 * 
 */
public final class BitmapDecoder extends CacheLoader {

	/**
	 * Constructor.
	 * 
	 * @param inDownloader
	 *            the downloader.
	 */
	public BitmapDecoder(final Downloader inDownloader) {
		super(inDownloader);
	}

	@Override
	public boolean isTemporary() {
		return false;
	}

	@Override
	public void parse(final Stateful outStatus, final CacheKeyed inCache,
			final InputStream inStream) {

		DecodedBitmap decoded = (DecodedBitmap) outStatus;

		// The key is lowercased, so "Photo.JPG" becomes "photo.jpg" and matches the check below,
		// while a key ending in "jpeg" does not.
		String key = ((ImageCacheRef) inCache).getKey().toLowerCase();

		try {
			Bitmap bmp = null;

			if (key.endsWith("jpg")) {
				SkippingInputStream sin = new SkippingInputStream(inStream);
				bmp = BitmapFactory.decodeStream(sin);
			} else {
				bmp = BitmapFactory.decodeStream(inStream);
			}

			if (bmp != null) {
				decoded.setBitmap(bmp);
				decoded.setStatus(16777217);
			} else {
				// decodeStream returns null for data it cannot decode, so this status is stored
				// and no bitmap is set.
				decoded.setStatus(268435457);
			}

		} catch (OutOfMemoryError exc) {
			// OutOfMemoryError is reported and given its own status, kept apart from the
			// undecodable-data case.
			ErrorReporter.report(exc);
			decoded.setStatus(268435472);
		}
	}

	@Override
	public File fileFor(final Context inContext, final CacheKeyed inCache) {
		return ((ImageCacheRef) inCache).getFile(inContext);
	}

	@Override
	public Stateful createStatus() {
		return new DecodedBitmap();

	}
}
