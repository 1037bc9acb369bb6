/*
 * Reports whether external storage is currently mounted with read and write access.
 */
package com.cyvotia.app151983.util;

import android.os.Environment;

public final class ExternalStorage {
	
	public final static boolean isMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

}
