/*
 * Contract for objects that expose an identifier, typed as plain Object.
 */
package com.cyvotia.app151983.data;

public interface Identifiable {

	Object getIdentifier();
	
}
