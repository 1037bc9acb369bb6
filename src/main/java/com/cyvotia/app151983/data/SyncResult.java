package com.cyvotia.app151983.data;

/**
 * Synchronization result.
 */
public final class SyncResult {
	
	/** Number of items processed */
	public int processed;
	/** Number of additions */
	public int added;
	/** Number of deletions */
	public int deleted;

}
