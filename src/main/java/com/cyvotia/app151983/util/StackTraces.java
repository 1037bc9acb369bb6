package com.cyvotia.app151983.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * An exception stack trace formatter.
 */
public final class StackTraces {
	
	/**
	 * Retrieves stack trace from an exception as a string.
	 * 
	 * @param tr exception to be parsed
	 * @return a string representation of the stack trace
	 */
	public final static String formatStackTrace(Throwable tr) {
		String stack = tr.getMessage();
		
		// retrieve the entire stack trace of the exception
		Writer writer = new StringWriter();
		PrintWriter printer = new PrintWriter(writer, true);
		tr.printStackTrace(printer);

		try {
			printer.flush();
			writer.flush();
			stack = writer.toString();
		} 

		catch (IOException e) {
			// ignored, the message is returned instead
		}
		
		return stack;
	}

}
