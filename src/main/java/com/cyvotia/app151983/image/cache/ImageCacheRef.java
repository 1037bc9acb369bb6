package com.cyvotia.app151983.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.cache.remote.RemoteCachePersistable;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.image.decode.BitmapDecoder;
import com.cyvotia.app151983.image.decode.DecodedBitmap;
import com.cyvotia.app151983.listener.FeedListener;
import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.app151983.ui.SafeBitmapDrawable;
import com.cyvotia.app151983.util.BitmapUtils;
import com.cyvotia.app151983.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The image cache reference stored by the cache.
 * 
 */
public final class ImageCacheRef extends RemoteCachePersistable {

	// cached variables
	private ImageCache cache;
	/**
	 * Only the thumbnail and its drawable stay in memory; full bitmaps are recycled right after
	 * use.
	 */
	private SafeBitmapDrawable drawable;
	private Bitmap thumbnail;
	private Size dimensions;

	// parsing params
	private int thumbWidth = 100;
	/**
	 * Apply only to thumbnails made later. An existing thumb file is reused as is.
	 */
	private int thumbHeight = 100;

	/**
	 * Returns a newly loaded drawable of the full image.
	 * 
	 * @param context
	 *            the load context.
	 * @return the drawable.
	 */
	public SafeBitmapDrawable loadDrawable(final Context context) {

		// Each call decodes the full image from disk into a new drawable; nothing is cached here.
		Bitmap bitmap = loadBitmap(context);

		return bitmap == null ? null : new SafeBitmapDrawable(
				ServiceManager.getInstance().getDeviceInfo().getResources(), bitmap);
	}

	/**
	 * Gets the drawable.
	 * 
	 * @return the drawable.
	 */
	public SafeBitmapDrawable getDrawable() {

		// Built lazily from the thumbnail and kept until clear drops it.
		if (drawable == null && thumbnail != null) {
			drawable = new SafeBitmapDrawable(ServiceManager.getInstance()
					.getDeviceInfo().getResources(), thumbnail);
		}

		return drawable;
	}

	/**
	 * This will load the bitmap from cache. DO NOT store a reference here.
	 * 
	 * @param context
	 *            the context.
	 * @return the bitmap.
	 */
	private Bitmap loadBitmap(final Context context) {

		Bitmap bitmap = null;

		// Returns null when the file is missing or decoding fails. Dimensions are updated only on
		// success.
		File imageFile = getFile(context);
		if (imageFile.exists()) {
			try {
				StatsModule.getTracker().info("Loading image from disk");
				bitmap = BitmapUtils.decodeFile(imageFile);

				// Save the dimensions!
				updateDimensions(bitmap);

			} catch (IOException exc) {
				ErrorReporter.report(exc);
			} catch (OutOfMemoryError exc) {
				ErrorReporter.report(exc);
			}
		}
		return bitmap;
	}

	@Override
	public synchronized boolean persist(final Context inContext)
			throws IOException {
		// Only the thumbnail is written here; the full image is saved when it is fetched from the
		// provider.
		return writeThumb(inContext);
	}

	/**
	 * Gets the thumb file.
	 * 
	 * @param inContext
	 *            the context.
	 * @return the file.
	 */
	private File getThumbFile(final Context inContext) {
		return new File(getFile(inContext).getAbsolutePath() + "_thumb");
	}

	/**
	 * Writes the thumbs out to disk.
	 * 
	 * @param context
	 *            the context.
	 * @return success of the write.
	 * @throws IOException
	 */
	private boolean writeThumb(final Context context) throws IOException {

		if (thumbnail == null) {
			return false;
		}

		File thumbFile = getThumbFile(context);
		// An existing thumb file is never overwritten and counts as success.
		if (thumbFile.exists()) {
			return true;
		}

		FileOutputStream fos = null;
		try {

			if (thumbnail == null) {
				StatsModule.getTracker().error("Thumbnail is null, but CANNOT BE!");
				return false;
			}

			fos = new FileOutputStream(thumbFile);
			// PNG is lossless, so the quality value 90 is ignored.
			thumbnail.compress(CompressFormat.PNG, 90, fos);
		} finally {
			if (fos != null) {
				fos.close();
			}
		}

		return true;
	}

	/**
	 * Saves the bitmap to disk.
	 * 
	 * @param inContext
	 *            the context.
	 * @param inBitmap
	 *            the bitmap.
	 * @return success.
	 * @throws IOException
	 */
	private boolean saveBitmap(final Context inContext, final Bitmap inBitmap)
			throws IOException {

		boolean res = false;
		File imageFile = getFile(inContext);
		// An existing file is left untouched and counts as success. A null bitmap with no file
		// gives false.
		if (!imageFile.exists()) {

			if (inBitmap == null) {
				return false;
			}

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(imageFile);
				inBitmap.compress(CompressFormat.PNG, 90, fos);
			} finally {
				if (fos != null) {
					fos.close();

				}
			}
			res = true;
		} else {
			res = true;
		}

		return res;
	}

	@Override
	public boolean hasData() {
		// A recycled thumbnail counts as no data.
		return thumbnail != null && !thumbnail.isRecycled();
	}

	@Override
	public synchronized boolean clear(final Context context,
			final boolean clearAll) {

		// The drawable wraps this bitmap, so both are dropped together.
		if (thumbnail != null) {

			thumbnail.recycle();
			thumbnail = null;
		}

		drawable = null;

		if (clearAll) {

			// Delete the thumb
			File file = getThumbFile(context);
			if (file.exists()) {
				file.delete();
			}
		}

		return super.clear(context, clearAll);
	}

	@Override
	protected int loadFile(final Context inContext) {

		// skipped unless something below fails
		int status = 16777233;

		File thumbnailFile = getThumbFile(inContext);
		try {

			// Load the full image.
			Bitmap bitmap = loadBitmap(inContext);

			try {

				if (thumbnailFile.exists()) {
					thumbnail = BitmapUtils.decodeFile(thumbnailFile);
				} else {
					// If thumbnailfile doesn't exist, check bitmap
					if (bitmap == null) {
						status = 268435457;
					} else {
						// Create our thumbnail
						thumbnail = BitmapUtils.scaleBitmap(bitmap, thumbWidth,
								thumbHeight);
						writeThumb(inContext);
					}
				}
			} finally {
				if (bitmap != null) {
					bitmap.recycle();

				}
			}
		} catch (IOException exc) {
			ErrorReporter.report(exc);
			// Also reached when the thumbnail was built but writing it failed; the thumbnail then
			// stays in memory.
			status = 268435473;
		} catch (OutOfMemoryError exc) {
			ErrorReporter.report(exc);
			status = 268435472;
		}

		return status;
	}

	@Override
	protected int fetchFromProvider(final Context inContext,
			final FeedListener inFeedListener) {

		// setCache must run first.
		BitmapDecoder decoder = cache.getDecoder();

		int status;
		if (decoder != null) {
			StatsModule.getTracker().info("Loading image from provider");

			DecodedBitmap bitmapStatus = (DecodedBitmap) decoder.fetch(
					inContext, this, inFeedListener);
			// The decoder's status is kept unless saving fails.
			status = bitmapStatus.getStatus();

			Bitmap bitmap = null;
			if (bitmapStatus.getBitmap() != null) {
				try {

					bitmap = bitmapStatus.getBitmap();

					if (bitmap != null) {
						updateDimensions(bitmap);

						try {
							// A save failure skips the thumbnail, leaving the previous one in
							// place.
							saveBitmap(inContext, bitmap);

							thumbnail = BitmapUtils.scaleBitmap(bitmap,
									thumbWidth, thumbHeight);
							writeThumb(inContext);

						} catch (IOException exc) {
							ErrorReporter.report(exc);
							status = 268435473;

						}
					}
				} finally {
					// The decoded bitmap is recycled here, so only the thumbnail outlives this
					// call.
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			}

		} else {
			status = 268435713;
		}

		return status;
	}

	/**
	 * Sets the parent cache.
	 * 
	 * @param inCache
	 *            the cache.
	 */
	protected void setCache(final ImageCache inCache) {
		cache = inCache;
	}

	/**
	 * Sets the thumb width for parsing.
	 * 
	 * @param inThumbWidth
	 *            the scaled width.
	 */
	public void setThumbWidth(final int inThumbWidth) {
		thumbWidth = inThumbWidth;
	}

	/**
	 * Sets the thumb height for parsing.
	 * 
	 * @param inThumbHeight
	 *            the scaled height.
	 */
	public void setThumbHeight(final int inThumbHeight) {
		thumbHeight = inThumbHeight;
	}

	public Size getDimensions() {
		// Until a full image has been decoded, this returns an empty Size.
		if (dimensions == null) {
			dimensions = new Size();
		}
		return dimensions;
	}

	private void updateDimensions(final Bitmap inBitmap) {
		if (inBitmap != null) {
			if (dimensions == null) {
				dimensions = new Size();
			}
			dimensions.width = inBitmap.getWidth();
			dimensions.height = inBitmap.getHeight();
		}
	}
}
