package com.cyvotia.app151983.download;

import android.content.Context;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.MessageListener;
import com.cyvotia.app151983.modules.StatsModule;

import java.io.OutputStream;

/**
 * Falls back, if possible, to a secondary downloader when needed.
 * 
 */
public final class FallbackDownloader implements Downloader {

	private Downloader primary;
	private Downloader fallback;

	/**
	 * Creates a new fallback downloader.
	 * 
	 * @param inPrimary
	 *            the primary downloader.
	 * @param inFallback
	 *            the fallback downloader.
	 */
	public FallbackDownloader(final Downloader inPrimary,
			final Downloader inFallback) {

		primary = inPrimary;
		fallback = inFallback;
	}

	@Override
	public void init(final Context inContext) {
		primary.init(inContext);
		fallback.init(inContext);

	}

	@Override
	public void release(final Context inContext) {
		primary.release(inContext);
		fallback.release(inContext);

	}

	@Override
	public DownloadResult open(final String inUrl,
			final MessageListener inListener) {

		DownloadResult res = new DownloadResult();
		res.status = 268435712;
		try {
			res = primary.open(inUrl, inListener);
		} catch (Exception exc) {
			ErrorReporter.report(exc);
		}

		// Any error can fall back, except too big and out of memory
		if ((res.status & 0x11000000) == 268435456
				&& res.status != 268439568
				&& res.status != 268435472) {

			// This downloader failed, so attempt a fall back
			StatsModule
					.getTracker()
					.warn("Primary downloader ["
							+ primary.getClass().getSimpleName()
							+ "] failed, falling back to ["
							+ fallback.getClass().getSimpleName() + "]");
			res = fallback.open(inUrl, inListener);
		}

		return res;
	}

	@Override
	public int download(final String inUrl, final OutputStream inOut,
			final MessageListener inListener) {

		int result = 268435712;

		try {
			result = primary.download(inUrl, inOut, inListener);
		} catch (Exception exc) {
			ErrorReporter.report(exc);
		}

		// Any error can fall back, except too big and out of memory
		if ((0x11000000 & result) == 268435456
				&& result != 268439568
				&& result != 268435472) {

			// This downloader failed, so attempt a fall back
			StatsModule
					.getTracker()
					.warn("Primary downloader ["
							+ primary.getClass().getSimpleName()
							+ "] failed, falling back to ["
							+ fallback.getClass().getSimpleName() + "]");
			result = fallback.download(inUrl, inOut, inListener);
		}

		return result;
	}

}
