/*
 * Base type for feed parsers: subclasses turn a stream fetched from a URL into a Feed, passing on
 * I/O, parser-setup and SAX errors.
 */
package com.cyvotia.app151983.feed;

import com.cyvotia.app151983.feed.components.Feed;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public abstract class FeedParser {
	public FeedParser() {

    }
	public abstract Feed parse(String url, InputStream inputStream) throws IOException, ParserConfigurationException, SAXException;
}
