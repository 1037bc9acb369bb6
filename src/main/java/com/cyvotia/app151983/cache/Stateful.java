/*
 * Declares an integer status that implementers expose for reading and replacing.
 */
package com.cyvotia.app151983.cache;

public interface Stateful {

	public abstract int getStatus();

	public abstract void setStatus(int status);

}
