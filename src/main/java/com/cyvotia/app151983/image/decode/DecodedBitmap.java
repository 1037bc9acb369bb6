/*
 * Status holder that also carries a Bitmap, which stays null until setBitmap is called;
 * BitmapDecoder.parse calls it only after a successful decode.
 */
package com.cyvotia.app151983.image.decode;

import android.graphics.Bitmap;

import com.cyvotia.app151983.cache.StatefulBase;

/**
 * The decoded bitmap stateful reference.
 * 
 */
public final class DecodedBitmap extends StatefulBase {

	private Bitmap bitmap;

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final void setBitmap(final Bitmap inBitmap) {
		bitmap = inBitmap;
	}
}
