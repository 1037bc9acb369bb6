package com.cyvotia.app151983.util;

import com.cyvotia.app151983.error.ErrorReporter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utilities for generating hashes.
 */
public final class HashUtils {
	
	/**
	 * Generates MD5 hash of a string.
	 * 
	 * @param input input string
	 * @return MD5 hash of the input string or an empty string if an error occurs
	 */
	public final static String md5Hex(String input) {
		String hash = "";
		
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(input.getBytes());
			byte[] digested = digest.digest();
	        StringBuilder sb = new StringBuilder();
	         
	        for(int i = 0; i < digested.length; i++) {
	                String h = Integer.toHexString(0xFF & digested[i]);
	 
	                if (h.length() == 1) {
	                	sb.append("0");
	                }
	 
	                sb.append(h);
	        }
	        
	        hash = sb.toString();
		} 
		
		catch (NoSuchAlgorithmException e) {
			ErrorReporter.report(e);
		}
        
		return hash;
	}
}
