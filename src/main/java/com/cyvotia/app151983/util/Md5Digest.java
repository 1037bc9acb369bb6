package com.cyvotia.app151983.util;

import com.cyvotia.app151983.error.ErrorReporter;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest formatting.
 */
public final class Md5Digest {
	
	private static MessageDigest digest = null;
	
	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		} 
		
		catch (NoSuchAlgorithmException e) {
			ErrorReporter.report(e);
		}
	}
	
	/**
	 * Calculates md5 hex representation from text.
	 * 
	 * @param text string to be md5'd
	 * @return md5sum, or the text itself if MD5 is not available
	 */
	public static String md5Hex(String text) {
		String hexText = text;
		
		try {
			if (digest == null) {
				digest = MessageDigest.getInstance("MD5");
			}
			
			byte[] md5sum = digest.digest(text.getBytes());
			hexText = new BigInteger(1, md5sum).toString(16);

			while (hexText.length() < 32) {
				hexText = "0" + hexText;
			}
		} 
		
		catch (NoSuchAlgorithmException e) {
			ErrorReporter.report(e);
		}

		return hexText;
	}

}
