/*
 * Copies a resource opened by a subclass's open into a caller-supplied output stream in fixed-size
 * chunks, reporting progress through an optional listener. download calls open first and reads
 * only when the returned status masked with 0x11000000 equals 16777216; otherwise it returns that
 * status unchanged. Reading stops at end of stream or once the running byte count passes maxSize,
 * and the opened input stream is closed on every path while the output stream is only flushed.
 */
package com.cyvotia.app151983.download;

import android.content.Context;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.MessageListener;
import com.cyvotia.app151983.modules.StatsModule;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Base downloader that copies an opened stream to an output stream.
 * 
 */
public abstract class BaseDownloader implements Downloader {

	/**
	 * Byte cap on the copied data (5 × 1024 × 1024 = 5,242,880); zero or less turns the check off.
	 */
	private long maxSize = 5242880L;
	private int bufferSize = 4096;

	protected Context context;

	/**
	 * Percent and kilobyte formats; for example 1024 of 4096 bytes gives "25%" and 3072 bytes of
	 * unknown length gives "3KB".
	 */
	private final NumberFormat percentFormat = new DecimalFormat("##0");
	private final NumberFormat sizeFormat = new DecimalFormat("##,##0KB");

	/**
	 * @param inContext
	 *            the context.
	 */
	public BaseDownloader(final Context inContext) {
		context = inContext;
	}

	@Override
	public abstract DownloadResult open(String inUrl,
			MessageListener inListener);

	@Override
	public final int download(final String inUrl, final OutputStream inResource,
			final MessageListener inListener) {

		// Returned if neither end of stream nor the size cap sets another status.
		int res = 268435473;

		// Open the url
		InputStream stream = null;
		try {

			// Open the resource
			DownloadResult result = open(inUrl, inListener);

			// Success group
			if ((result.status & 0x11000000) == 16777216) {

				// Get the stream and length
				stream = result.stream;
				// Negative when the length is unknown, which switches progress to a kilobyte
				// count.
				long fileLength = result.length;

				if (inListener != null) {
					inListener.onMessage(context
							.getString(R.string.net_downloading));
				}

				// Now get the bytes
				BufferedInputStream bis = new BufferedInputStream(stream,
						bufferSize);

				byte[] inBytes = new byte[bufferSize];
				long bytesRead = 0;
				int bytesReadFirst = 0;

				while (true) {

					bytesReadFirst = bis.read(inBytes, 0, inBytes.length);
					if (bytesReadFirst > 0) {

						StatsModule.getTracker().debug(
								"Read [" + bytesReadFirst + "] bytes");

						// Bail if we exceed maxSize, if set:
						bytesRead += bytesReadFirst;
						if (inListener != null) {
							if (fileLength > 0) {
								inListener
										.onMessage(context
												.getString(R.string.net_downloading)
												+ percentFormat
														.format((((float) bytesRead / (float) fileLength) * 100))
												+ "%");
							} else {
								inListener
										.onMessage(context
												.getString(R.string.net_downloading)
												+ sizeFormat
														.format((float) bytesRead / 1024));
							}
						}

						// Checked after counting but before writing, so the chunk that crosses the
						// cap is never written.
						if (maxSize > 0 && bytesRead > maxSize) {
							res = 268439568;
							break;
						}

						StatsModule.getTracker().debug(
								"Writing [" + bytesReadFirst + "] bytes");
						inResource.write(inBytes, 0, bytesReadFirst);

					}

					// -1 is the end of the stream
					if (bytesReadFirst < 0) {
						// End of stream is the normal way out; 16777217 & 0x11000000 = 16777216,
						// so callers see a success-group status.
						res = 16777217;
						break;
					}
				}
				// Flushed even after the cap break, so bytes written before it still reach the
				// output.
				inResource.flush();
			} else {
				if (inListener != null) {
					inListener.onMessage(context.getString(R.string.net_error));
				}

				// A failed open passes its own status straight back to the caller.
				res = result.status;
			}

		} catch (IOException exc) {
			// Read and write failures both land here and return the same status as the default.
			ErrorReporter.report(exc);
			res = 268435473;
		} finally {
			// Only set in the success branch, so a failed open leaves nothing to close.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException exc) {
					ErrorReporter.report(exc);
				}
			}
		}

		return res;
	}

	/**
	 * @return the maxSize
	 */
	public long getMaxSize() {
		return maxSize;
	}

	/**
	 * @param inMaxSize
	 *            the maxSize to set
	 */
	public void setMaxSize(final long inMaxSize) {
		maxSize = inMaxSize;
	}

}
