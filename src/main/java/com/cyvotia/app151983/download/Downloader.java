package com.cyvotia.app151983.download;

import android.content.Context;

import com.cyvotia.app151983.listener.MessageListener;

import java.io.OutputStream;

/**
 * Defines a download service.
 * 
 */
public interface Downloader {

	/**
	 * Opens a url.
	 * 
	 * @param inUrl
	 *            the url.
	 * @param inListener
	 *            the tracking listener.
	 * @return the open result.
	 */
	DownloadResult open(String inUrl, MessageListener inListener);

	/**
	 * Downloads an url.
	 * 
	 * @param inUrl
	 *            the url.
	 * @param inOut
	 *            the output stream.
	 * @param inListener
	 *            the tracking listener.
	 * @return the status.
	 */
	int download(String inUrl, OutputStream inOut, MessageListener inListener);

	/**
	 * Initializes the downloader.
	 * 
	 * @param inContext
	 *            the context.
	 */
	void init(Context inContext);

	/**
	 * Releases the downloader.
	 * 
	 * @param inContext
	 *            the context.
	 */
	void release(Context inContext);

}
