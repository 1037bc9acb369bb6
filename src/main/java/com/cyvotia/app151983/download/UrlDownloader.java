/*
 * Opens a URL through the standard java.net URLConnection with fixed 20-second connect and read
 * timeouts and returns its input stream for BaseDownloader to copy. No response code or content
 * length is checked, so the length stays -1 and progress is shown in kilobytes. Exceptions are
 * logged and turned into statuses that match HttpDownloader's for the same kinds of failure.
 */
package com.cyvotia.app151983.download;

import android.content.Context;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.MessageListener;
import com.cyvotia.app151983.modules.StatsModule;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Downloads a url via a java url stream.
 * 
 */
public final class UrlDownloader extends BaseDownloader {

	/**
	 * Milliseconds, as URLConnection's setters expect; neither value can be changed after
	 * construction.
	 */
	private int connectTimeout = 20000;
	private int readTimeout = 20000;

	/**
	 * Constructs the url based downloader.
	 * 
	 * @param inContext
	 *            the context.
	 */
	public UrlDownloader(final Context inContext) {
		super(inContext);
	}

	/**
	 * Nothing to set up or free, since each open builds its own connection.
	 */
	@Override
	public void init(final Context inContext) {
	}

	@Override
	public void release(final Context inContext) {
	}

	@Override
	public DownloadResult open(final String inUrl,
			final MessageListener inListener) {

		DownloadResult res = new DownloadResult();

		try {

			StatsModule.getTracker().info("Opening URL [" + inUrl + "]");

			URL url = new URL(inUrl);
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			// Connecting happens here, so timeouts and a missing resource surface from this call
			// rather than from openConnection.
			res.stream = connection.getInputStream();
			res.status = 16777217;

		} catch (MalformedURLException exc) {
			ErrorReporter.logWarning("Invalid URL " + inUrl, exc);
			res.status = 268439553;
		} catch (ConnectTimeoutException exc) {
			ErrorReporter.logWarning("Connection timeout " + inUrl, exc);
			res.status = 268439552;
		} catch (FileNotFoundException exc) {
			ErrorReporter.logWarning("Resource not found " + inUrl, exc);
			res.status = 268435457;
		} catch (IOException exc) {
			ErrorReporter.logWarning("Connection failure " + inUrl, exc);
			res.status = 268435473;
		}

		return res;
	}

}
