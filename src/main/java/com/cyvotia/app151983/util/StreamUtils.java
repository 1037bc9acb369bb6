package com.cyvotia.app151983.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

/**
 * Stream utilities.
 */
public final class StreamUtils {
	
	/**
	 * Reads an <code>InputStream</code> and returns its content as a string.
	 * 
	 * @param inputStream stream that should be read
	 * @param encoding encoding that should be used
	 * @return the stream content as a string
	 * @throws IOException
	 */
	public final static String readToString(final InputStream inputStream, String encoding) throws IOException {
		String text = "";
		
		if (inputStream != null) {
			StringBuilder builder = new StringBuilder();
			String tempString = "";
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, encoding));
			
			while ((tempString = reader.readLine()) != null) {
				builder.append(tempString).append("\n");
			}

			text = builder.toString();
		}

		return text;
	}
	
	/**
	 * Reads an <code>InputStream</code> and returns its content as a string array.
	 * 
	 * @param inputStream stream that should be read
	 * @param encoding encoding that should be used
	 * @return array of strings
	 * @throws IOException 
	 */
	public final static String[] readLines(final InputStream inputStream, String encoding) throws IOException {
		String[] strings = null;
		
		if (inputStream != null) {
			List<String> builder = new LinkedList<String>();
			String tempString = "";
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, encoding));
			
			while ((tempString = reader.readLine()) != null) {
				tempString = tempString + "\n";
				builder.add(tempString);
			}

			strings = builder.toArray(new String[builder.size()]);
		}

		return strings;
	}

}
