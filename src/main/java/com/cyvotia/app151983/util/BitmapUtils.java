package com.cyvotia.app151983.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvotia.app151983.ServiceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utilities for bitmap manipulation.
 */
public final class BitmapUtils {
	
	/**
	 * Scale bitmap to fit in desired size.
	 * 
	 * @param original bitmap that should be scaled
	 * @param widthDp desired width
	 * @param heightDp desired height
	 * @return scaled bitmap maintaining original aspect ratio
	 */
	public final static Bitmap scaleBitmap(Bitmap original, int widthDp, int heightDp) {
		int inW = original.getWidth();
		int inH = original.getHeight();
		float density = 1f;
		
		// no guarantee that we have display metrics
		if (ServiceManager.getInstance().getDeviceInfo().getDisplayMetrics() != null) {
			density = ServiceManager.getInstance().getDeviceInfo().getDisplayMetrics().density;
			inW = original.getScaledWidth(ServiceManager.getInstance().getDeviceInfo().getDisplayMetrics());
			inH = original.getScaledHeight(ServiceManager.getInstance().getDeviceInfo().getDisplayMetrics());
		}
		
		int outW = (int) Math.ceil(widthDp * density);
		int outH = (int) Math.ceil(heightDp * density);
		
		// - retain original aspect ratio
		// - fit into specified width and height bounding box
		
		// depending on the image aspect ratio we will scale it using width or height
		float aspectRatio = ((float) inW) / ((float) inH);

		// if width is greater the we have panorama image
		if (inW > inH) {
			outH = (int) (outH / aspectRatio);
		} 
		
		// if height is greater the we have portrait image
		else {
			if (inH > inW) {
				outW = (int) (outW * aspectRatio);
			}
		}
		
		return Bitmap.createScaledBitmap(original, outW, outH, true);
	}
	
	public final static Bitmap decodeFile(File testfile) throws IOException {
		InputStream input = null;
		Bitmap loaded = null;
		
		try {
			if (testfile.exists()) {
				input = new FileInputStream(testfile);
				loaded = BitmapFactory.decodeStream(input);
			}
		}
		
		finally {
			if (input != null) {
				input.close();
			}
		}
		
		return loaded;
	}
	
}
