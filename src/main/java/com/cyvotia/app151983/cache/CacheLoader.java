/*
 * Downloads a keyed resource into a file, then parses that file into a status object; subclasses
 * supply the file location, parser and status type. fetch asks fileFor for the target, streams the
 * download into it, and keeps or deletes the file according to the download status; only a kept
 * file reaches parse. When isTemporary is true the file is removed at the end of every fetch,
 * whatever the outcome.
 */
package com.cyvotia.app151983.cache;

import android.content.Context;

import com.cyvotia.app151983.download.Downloader;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.FeedListener;
import com.cyvotia.app151983.modules.StatsModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

public abstract class CacheLoader {

    /**
     * Writes the body fetched for a URL into the given stream and returns a status code.
     */
    private Downloader downloader;

    public CacheLoader(Downloader downloader) {
        this.downloader = downloader;
    }

    public final Stateful fetch(Context context, CacheKeyed request,
            FeedListener listener) {

        String url = request.getKey();
        Stateful content = createStatus();
        File file = null;

        try {
            file = fileFor(context, request);

            // have to write it
            FileOutputStream out = null;
            try {
                StatsModule.getTracker().debug(
                        "Writing data to " + file.getAbsolutePath());
                out = new FileOutputStream(file);
                int status = downloader.download(url, out, listener);
                content.setStatus(status);
                StatsModule.getTracker().debug(
                        "Data written to " + file.getAbsolutePath());
            } catch (FileNotFoundException fe) {
                ErrorReporter.report(fe);
                // 268435473 is 0x10000011, which fails the check below, so the partly written file
                // is deleted.
                content.setStatus(268435473);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        ErrorReporter.report(e);
                    }
                }
            }

            // Delete file if found an error
            if ((content.getStatus() & 0x11000000) != 16777216) {
                StatsModule.getTracker().warn("Removing file due to error");
                if (file.exists()) {
                    file.delete();
                }
            }
            // Extract info from file
            else {
                FileInputStream in = null;
                try {
                    in = new FileInputStream(file);
                    // allow the information in the temp file to be parsed from
                    // xml into model objects
                    parse(content, request, in);
                } catch (SAXException e) {
                    // Parse failures set their status after the keep-or-delete check, so a
                    // non-temporary file that failed to parse stays on disk.
                    content.setStatus(268435729);
                    ErrorReporter.report(e);
                } catch (DOMException e) {
                    content.setStatus(268435729);
                    ErrorReporter.report(e);
                } catch (ParserConfigurationException e) {
                    content.setStatus(268439569);
                    ErrorReporter.report(e);
                } catch (Exception e) {
                    // Any other failure, including an IOException from parse, is logged with the
                    // request key and gets the same status as a missing file.
                    ErrorReporter.logError("Connection failure "
                            + request.getKey(), e);
                    content.setStatus(268435473);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            ErrorReporter.report(e);
                        }
                    }
                }
            }

        } finally {
            // Also runs when fileFor or the download throws; file is still null if fileFor failed,
            // so nothing is deleted then.
            if (this.isTemporary() && file != null && file.exists()) {
                StatsModule.getTracker().info("Removing temp file after downlaod");
                file.delete();
            }
        }

        return content;

    }

    /**
     * Called only when the download status passed the check; fetch closes the stream afterwards.
     */
    public abstract void parse(Stateful stateful, CacheKeyed key, InputStream in)
            throws IOException, ParserConfigurationException, SAXException;

    /**
     * When true, the file is gone once fetch returns, so parse must take everything it needs from
     * the stream.
     */
    public abstract boolean isTemporary();

    /**
     * Called once per fetch for a fresh result whose status may later be overwritten by parse
     * failures.
     */
    public abstract Stateful createStatus();

    public abstract File fileFor(Context context, CacheKeyed key);

}
