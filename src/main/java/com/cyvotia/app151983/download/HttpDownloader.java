/*
 * Opens http, https and "feed" URLs with the Apache HTTP client and hands the response body to
 * BaseDownloader for copying. init must run before open: it builds the shared connection manager
 * and the parameters every request uses, with timeouts taken from preferences. open sets up a
 * client per call, routes it through the system's default proxy when one is set, and turns the
 * response code, the declared content length or a caught exception into a DownloadResult status.
 * release shuts the shared manager down.
 */
package com.cyvotia.app151983.download;

import android.content.Context;
import android.net.Proxy;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.MessageListener;
import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.app151983.util.StringUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Downloads a http source.
 * 
 */
public final class HttpDownloader extends BaseDownloader {

	/**
	 * Static, so every instance shares the manager that the most recent init built, and release on
	 * any instance shuts it down for all.
	 */
	private static ThreadSafeClientConnManager connectionManager;
	private HttpParams params;

	/**
	 * Creates a new http based downloader.
	 * 
	 * @param inContext
	 *            the context.
	 */
	public HttpDownloader(final Context inContext) {
		super(inContext);
	}

	@Override
	public void init(final Context inContext) {

		params = new BasicHttpParams();
		params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);

		// Both timeouts fall back to 10000 ms when the preference is absent.
		int timeout = ServiceManager.getInstance().getSettings().getPreferences().getInt(
				"net.connection.timeout", 10000);

		int dataTimeout = ServiceManager.getInstance().getSettings().getPreferences().getInt(
				"net.data.timeout", 10000);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		// Maps the "feed" scheme onto plain sockets on port 80, like http.
		schemeRegistry.register(new Scheme("feed", PlainSocketFactory
				.getSocketFactory(), 80));

		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		connectionManager = new ThreadSafeClientConnManager(params,
				schemeRegistry);

		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, dataTimeout);
	}

	@Override
	public void release(final Context inContext) {

		if (connectionManager != null) {
			connectionManager.shutdown();
		}
	}

	@Override
	public DownloadResult open(final String inUrl,
			final MessageListener inListener) {

		DownloadResult res = new DownloadResult();

		try {

			// A fresh client per call, but connections come from the shared manager, so open fails
			// if init has not run.
			HttpClient httpClient = new DefaultHttpClient(connectionManager,
					params);

			// Add any proxy info.
			String proxy = Proxy.getDefaultHost();
			// A blank default host means no proxy is configured, so the request goes direct.
			if (!StringUtils.isBlank(proxy)) {
				HttpHost httpProxy = new HttpHost(Proxy.getDefaultHost(), Proxy
						.getDefaultPort());

				StatsModule
						.getTracker()
						.info("Using http proxy ["
								+ httpProxy.getHostName() + ":"
								+ httpProxy.getPort() + "]");

				httpClient.getParams().setParameter(
						ConnRouteParams.DEFAULT_PROXY, httpProxy);
			}

			// Now execute the get
			HttpGet httpGet = new HttpGet(inUrl);

			if (inListener != null) {
				inListener
						.onMessage(context.getString(R.string.net_connecting));
			}

			StatsModule.getTracker().debug(
					getClass().getSimpleName() + " Executing http get ["
							+ inUrl + "]");
			httpGet
					.addHeader("Accept",
							"application/rss+xml,application/rdf+xml,application/atom+xml");

			// Redirect following, if any, is left to the client's defaults.
			HttpResponse response = httpClient.execute(httpGet);

			int code = response.getStatusLine().getStatusCode();
			StatsModule.getTracker().debug("Got http response [" + code + "]");
			if (code == HttpStatus.SC_OK) {

				// The entity reports -1 when the length is unknown; -1 passes the size check
				// below, so such bodies are capped only while copying.
				long fileLength = response.getEntity().getContentLength();
				// With a cap of 5242880 and a declared length of 6000000, the result carries the
				// too-big status and no stream.
				if (fileLength > getMaxSize()) {
					res.status = 268439568;
				} else {
					res.status = 16777217;
					res.length = fileLength;
					res.stream = response.getEntity().getContent();
				}

			} else if (code == HttpStatus.SC_NOT_FOUND) {
				res.status = 268435457;
			} else {
				res.status = 268435712;
			}
			// Any path that returns no stream aborts the request so its connection goes back to
			// the manager.
			if (res.stream == null) {
				httpGet.abort();
			}

		} catch (OutOfMemoryError exc) {
			// Caught explicitly because an Error would otherwise escape the IOException handlers.
			res.status = 268435472;
			ErrorReporter.logWarning("Out of memory loading image from "
					+ inUrl, exc);
		} catch (MalformedURLException exc) {
			ErrorReporter.logWarning("Invalid URL " + inUrl, exc);
			res.status = 268439553;
		} catch (ConnectTimeoutException exc) {
			ErrorReporter.logWarning("Connection timeout " + inUrl, exc);
			res.status = 268439552;
		} catch (FileNotFoundException exc) {
			ErrorReporter.logWarning("Resource not found " + inUrl, exc);
			// Gets the same status as a 404 response.
			res.status = 268435457;
		} catch (IOException exc) {
			ErrorReporter.logWarning("Connection failure " + inUrl, exc);
			res.status = 268435473;
		}

		return res;
	}
}
