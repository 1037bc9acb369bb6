/*
 * Serves the app configuration from a cached local copy while it is fresh, otherwise from a remote
 * url, and falls back to the asset the parent class reads. prepare must run first to fix the cache
 * path and the url. A config that came from the remote stream is written back to the cache in
 * release.
 */
package com.cyvotia.app151983.config;

import android.content.Context;

import com.cyvotia.app151983.cache.CacheErrors;
import com.cyvotia.app151983.download.DownloadResult;
import com.cyvotia.app151983.download.Downloader;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.modules.StatsModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public final class RemoteConfigLoader extends AssetConfigLoader {
	private String remoteUrl;
	private String baseUrl;
	private String buildId;
	private String cachePath;
	private long cacheMinutes = -1;
	private Downloader downloader;
	private InputStream remoteInput; // the stream last opened from the remote url, the only one saved
	
	public RemoteConfigLoader(String assetPath, String baseUrl, String buildId) {
		super(assetPath);
		
		this.baseUrl = baseUrl;
		this.buildId = buildId;
	}
	
	@Override
	public final void prepare(Context context) {
		super.prepare(context);
		// The cache file sits in the app's files directory under the same relative path as the
		// asset.
		cachePath = context.getFilesDir() + System.getProperty("file.separator") + getAssetPath();
		// The url is baseUrl, then the config.url.root setting or its default path, then the build
		// id.
		remoteUrl = baseUrl + AppConfig.getInstance().getString("config.url.root", "/app_manager/edit_app/mashup/get_app_config/?build=") + buildId;
	}

	@Override
	public final InputStream openStream(Context context) throws IOException {
		InputStream input;
		
		try {
			{
				StatsModule.getTracker().debug("Checking local file path for config: " + cachePath);
				File cacheFile = new File(cachePath);
				if (cacheFile.exists()) {
					long age = System.currentTimeMillis() - cacheFile.lastModified();
					// Freshness is judged by modification time: 30 minutes allows an age under
					// 1,800,000 ms. With the default -1, or with 0, the cache is never read.
					if (cacheMinutes > 0 && age < (cacheMinutes * 60 * 1000)) {
						StatsModule.getTracker().debug("Using local file path for config: " + cachePath);
						input = new FileInputStream(cacheFile);
						return input;
					}
				}
			}

			{
				StatsModule.getTracker().debug("Checking remote file path for config: " + remoteUrl);
				DownloadResult result = downloader.open(remoteUrl, null);
				// The remote stream is taken only when, of the bits in mask 0x11000000, just
				// 0x01000000 is set in the status. Any other status logs the result name and uses
				// the asset.
				if ((result.status & 0x11000000) == 0x01000000) {
					StatsModule.getTracker().debug("Using remote file path for config: " + remoteUrl);
					// Remembering this stream lets release tell a fresh download from cached or
					// asset input.
					input = remoteInput = result.stream;
					return input;
				}
				StatsModule.getTracker().warn("Live config download failed with result [" + CacheErrors.getResultName(result.status) + "], reverting to default");
				input = super.openStream(context);
			}
		} catch (Exception exc) {
			// Any failure is reported and the asset is used instead. This includes the
			// NullPointerException thrown when setDownloader was never called.
			ErrorReporter.report(exc);
			input = super.openStream(context);
		}
		
		return input;
	}

	@Override
	public final void release(Context context, InputStream input, JSONObject config) throws IOException {
		super.release(context, input, config);
		
		// Only a parsed config read from the remote stream is cached, so cached or asset input
		// never rewrites the file. Each write resets the file's age, and the JSON is re-serialized
		// in the platform default charset.
		if (config != null && input == remoteInput) {
			FileOutputStream cacheStream = null;
			try {
				cacheStream = new FileOutputStream(cachePath);
				cacheStream.write(config.toString().getBytes());
				cacheStream.flush();
			} finally {
				if (cacheStream != null) {
					cacheStream.close();
				}
			}
		}
	}
	
	public final void setDownloader(Downloader downloader) {
		this.downloader = downloader;
	}
	
	public final void setCacheMinutes(long minutes) {
		cacheMinutes = minutes;
	}
}
