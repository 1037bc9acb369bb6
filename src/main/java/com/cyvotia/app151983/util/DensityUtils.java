package com.cyvotia.app151983.util;

import com.cyvotia.app151983.ServiceManager;

/**
 * Display density utilities.
 */
public final class DensityUtils {
	
	/**
	 * Converts value in DP to PX.
	 * 
	 * @param dpValue value to be converted
	 * @return value in PX
	 */
	public static int dpToPx(int dpValue) {
		if (dpValue != 0) {
			float scale = ServiceManager.getInstance().getDeviceInfo().getDisplayMetrics().density;
			dpValue = (int) (dpValue * scale);
		}
		
		return dpValue;
	}

}
