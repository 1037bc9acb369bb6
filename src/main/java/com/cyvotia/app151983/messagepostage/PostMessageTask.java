/*
 * Posts a text message as a URL-encoded form to a given uri on a background thread, then reports
 * the outcome to an optional listener on the UI thread. The form carries the message along with
 * the application name, id and device id from the current AppInfo.
 */
package com.cyvotia.app151983.messagepostage;

import android.os.AsyncTask;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.config.AppInfo;
import com.cyvotia.app151983.modules.StatsModule;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * An AsyncTask that posts a message through HTTP POST to the module URI
 */
public final class PostMessageTask extends AsyncTask<Void, Void, Boolean> {

	private final String message;
	private final String uri;
	/**
	 * May be null, in which case the result is dropped.
	 */
	private final PostResultListener listener;

	@Override
	protected final Boolean doInBackground(Void... unused) {
		return postMessage();
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		// Runs on the UI thread after doInBackground. result is never null, since postMessage
		// starts from false.
		if (listener != null) {
			if (result) {
				listener.onSuccess();
			} else {
				listener.onFailure();
			}
		}
	}

	public PostMessageTask(String message, String uri, PostResultListener listener) {
		this.message = message;
		this.uri = uri;
		this.listener = listener;
	}
	
	private Boolean postMessage() {
		Boolean success = false;
		try {
			// Only IOException and its subclasses are caught below, so a missing AppInfo or
			// another runtime failure here ends the task with an exception.
			final AppInfo appInfo = ServiceManager.getInstance().getSettings().getConfig();
			final String deviceId = appInfo.getDeviceId();
			final String applicationName = appInfo.getDisplayName();
			final String applicationId = Integer.toString(appInfo.getAppId());
			final HttpPost httpPost = new HttpPost(uri);
			final List<NameValuePair> rawNameValuePairs = new ArrayList<NameValuePair>();
			rawNameValuePairs.add(new BasicNameValuePair("message", message));
			rawNameValuePairs.add(new BasicNameValuePair("application_name", applicationName));
			rawNameValuePairs.add(new BasicNameValuePair("application_id", applicationId));
			rawNameValuePairs.add(new BasicNameValuePair("device_id", deviceId));
			UrlEncodedFormEntity fmEnt = new UrlEncodedFormEntity(rawNameValuePairs);
			httpPost.setEntity(fmEnt);
			StatsModule.getTracker().info(String.format("started posting a message through HTTP POST (URI=%s)", uri));
			final HttpClient httpClient = new DefaultHttpClient();
			final HttpResponse httpResponse = httpClient.execute(httpPost);
			int code = httpResponse.getStatusLine().getStatusCode();
			// Any 2xx status counts as success: 204 / 100 is 2, while 302 gives 3 and 404 gives 4.
			success = (code / 100 == 2);
			httpClient.getConnectionManager().shutdown();
			if (success) {
				StatsModule.getTracker().info(String.format("a message was successfully posted through HTTP POST (URI=%s, ReturnedStatusCode=%s)", uri, code));
			} else {
				StatsModule.getTracker().info(String.format("a message could not be posted through HTTP POST (URI=%s, ReturnedStatusCode=%s)", uri, code));
			}
		} catch (ClientProtocolException e) {
			StatsModule.getTracker().info(String.format("a ClientProtocolException occurred while posting a message through HTTP POST (URI=%s)", uri));
		} catch (IOException e) {
			// The UrlEncodedFormEntity constructor throws UnsupportedEncodingException before any
			// request is sent, so it is logged as a preparation failure.
			if (e instanceof UnsupportedEncodingException) {
				StatsModule.getTracker().info(String.format("an UnsupportedEncodingException occurred while preparing to post a message through HTTP POST (URI=%s)", uri));
			} else {
				StatsModule.getTracker().info(String.format("an IOException occurred while posting a message through HTTP POST (URI=%s)", uri));
			}
		}
		return success;
	}

}
