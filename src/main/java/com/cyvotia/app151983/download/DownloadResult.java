package com.cyvotia.app151983.download;

import java.io.InputStream;

/**
 * Wraps return values and data for download opened streams.
 * 
 */
public final class DownloadResult {
	public int status;
	public long length = -1;
	public InputStream stream;
}
