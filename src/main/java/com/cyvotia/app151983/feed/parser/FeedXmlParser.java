/*
 * Builds a Feed and its list of Entity objects from an RSS or Atom document, using a
 * namespace-aware SAX parser and one FeedHandler per parse. The handler collects the text between
 * tags, opens an Entity at each item or Atom entry element, and fills it as child elements end. On
 * the closing tag it takes the entry's url from the link or else the guid, keeps the entry only
 * when that url is not blank, and clears it. Tags outside an entry set the feed's title, keeping
 * the first one, and its base url from a page link.
 */
package com.cyvotia.app151983.feed.parser;

import com.cyvotia.app151983.feed.FeedParser;
import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.feed.components.Feed;
import com.cyvotia.app151983.util.DateFormats;
import com.cyvotia.app151983.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses RSS 2.0, RSS 1.0 (RDF) and Atom feeds.
 */
public final class FeedXmlParser extends FeedParser {

    @Override
    public final Feed parse(String url, InputStream inputStream)
            throws IOException, ParserConfigurationException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // The handler matches elements by local name together with namespace uri, and the uri is
        // empty unless namespace awareness is on.
        factory.setNamespaceAware(true);
        // With external general and parameter entities turned off, the parser does not load entity
        // text from outside the input.
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        FeedHandler handler = new FeedHandler(url);
        factory.newSAXParser().parse(new InputSource(inputStream), handler);
        // The handler has already given the feed its url and the entries list in its constructor.
        return handler.feed;
    }

    /**
     * Returns null when the text fits neither form. A text longer than 10 characters with a dash
     * at index 4 is read as ISO 8601, and any other text goes to the shared HTTP date format.
     */
    static Date parseDate(String text) {
        String value = text.trim();
        try {
            if (value.length() > 10 && value.charAt(4) == '-') {
                // ISO 8601: dc:date and Atom dates, fractional seconds dropped
                value = value.replaceFirst("\\.\\d+", "").replaceFirst("Z$", "+00:00");
                // After the fraction is dropped and a trailing Z becomes +00:00, a time with
                // seconds has its colon at index 16 and gets the pattern with ss. A time of hours
                // and minutes only has its offset start at index 16 and gets the shorter pattern.
                String pattern = value.length() > 16 && value.charAt(16) == ':' ? "yyyy-MM-dd'T'HH:mm:ssXXX" : "yyyy-MM-dd'T'HH:mmXXX";
                // A new SimpleDateFormat on each call uses the default locale, and XXX reads the
                // offset.
                return new SimpleDateFormat(pattern).parse(value);
            }
            // Parsing holds the shared format's lock, so it never runs alongside other code that
            // locks the same format.
            synchronized (DateFormats.httpDateFormat) {
                return DateFormats.httpDateFormat.parse(value);
            }
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Collects one feed. entity is non-null only between an entry's start and end tags, which
     * tells endElement whether a closing tag belongs to the feed or to the entry.
     */
    private static final class FeedHandler extends DefaultHandler {
        private static final String ATOM = "http://www.w3.org/2005/Atom";
        private static final String CONTENT = "http://purl.org/rss/1.0/modules/content/";
        private static final String DC = "http://purl.org/dc/elements/1.1/";
        private static final String MEDIA = "http://search.yahoo.com/mrss/";
        private static final String GEORSS = "http://www.georss.org/georss";
        private static final String GEO = "http://www.w3.org/2003/01/geo/wgs84_pos#";

        final Feed feed = new Feed();
        private final List entries = new ArrayList();
        /**
         * Cleared at every start and end tag, so a parent element sees only the text that follows
         * its last child tag.
         */
        private final StringBuilder text = new StringBuilder();
        private Entity entity;
        private String guid;

        FeedHandler(String url) {
            feed.setUrl(url);
            feed.setEntries(entries);
        }

        @Override
        public final void startElement(String uri, String localName, String qName, Attributes attributes) {
            text.setLength(0);
            if (isEntry(uri, localName)) {
                entity = new Entity();
                // guid is reset for each entry, so one entry's id never becomes the url of the
                // next.
                guid = null;
            } else if ("link".equals(localName) && ATOM.equals(uri) && attributes.getValue("href") != null) {
                String rel = attributes.getValue("rel");
                // An Atom link with no rel, or with rel alternate, is the page link: for the entry
                // when inside one, otherwise the feed's base url, which it overwrites.
                if (rel == null || "alternate".equals(rel)) {
                    if (entity != null) {
                        entity.setLink(attributes.getValue("href"));
                    } else {
                        feed.setBaseUrl(attributes.getValue("href"));
                    }
                } else if (entity != null && "enclosure".equals(rel)) {
                    media(attributes.getValue("href"), attributes.getValue("type"));
                }
            } else if (entity != null && ("enclosure".equals(localName) || ("content".equals(localName) && MEDIA.equals(uri)))) {
                media(attributes.getValue("url"), attributes.getValue("type"));
            } else if (entity != null && "thumbnail".equals(localName) && MEDIA.equals(uri)) {
                entity.setThumbnailUrl(attributes.getValue("url"));
            }
        }

        /** An RSS item or an Atom entry. */
        private static boolean isEntry(String uri, String localName) {
            return "item".equals(localName) || ("entry".equals(localName) && ATOM.equals(uri));
        }

        /**
         * Chooses the setter by the start of the MIME type; a missing url or type, or any other
         * type, is ignored.
         */
        private void media(String url, String type) {
            if (url == null || type == null) {
                return;
            }
            if (type.startsWith("audio/")) {
                entity.setPlayableAudioUrl(url);
            } else if (type.startsWith("video/")) {
                entity.setPlayableVideoUrl(url);
            } else if (type.startsWith("image/")) {
                entity.setImageUrl(url);
            }
        }

        @Override
        public final void characters(char[] ch, int start, int length) {
            // SAX may deliver one element's text in several chunks, so the chunks are appended.
            text.append(ch, start, length);
        }

        @Override
        public final void endElement(String uri, String localName, String qName) {
            String value = text.toString().trim();
            text.setLength(0);
            if (entity == null) {
                // Only the first title outside an entry becomes the feed title, so later ones are
                // ignored.
                if ("title".equals(localName) && feed.getTitle() == null) {
                    feed.setTitle(value);
                } else if ("link".equals(localName) && !ATOM.equals(uri) && feed.getBaseUrl() == null) {
                    feed.setBaseUrl(value);
                }
                return;
            }
            if (isEntry(uri, localName)) {
                // The link is used when not blank, else the guid or Atom id; an entry with neither
                // gets a blank url and is dropped below.
                entity.setUrl(!StringUtils.isBlank(entity.getLink()) ? entity.getLink() : guid);
                // Content falls back to the description or summary.
                if (StringUtils.isBlank(entity.getContent())) {
                    entity.setContent(entity.getSummary());
                }
                if (!StringUtils.isBlank(entity.getUrl())) {
                    entries.add(entity);
                }
                // Clearing entity sends the tags that follow back to the feed branch.
                entity = null;
            } else if ("title".equals(localName)) {
                entity.setTitle(value);
            } else if ("link".equals(localName) && !ATOM.equals(uri)) {
                // Only non-Atom links are read from text here, because Atom links come from the
                // href attribute in startElement.
                entity.setLink(value);
            } else if ("guid".equals(localName) || ("id".equals(localName) && ATOM.equals(uri))) {
                guid = value;
            } else if ("description".equals(localName) || ("summary".equals(localName) && ATOM.equals(uri))) {
                entity.setSummary(value);
            } else if (("encoded".equals(localName) && CONTENT.equals(uri)) || ("content".equals(localName) && ATOM.equals(uri))) {
                entity.setContent(value);
            } else if (("creator".equals(localName) && DC.equals(uri)) || ("author".equals(localName) && !ATOM.equals(uri))
                    || ("name".equals(localName) && ATOM.equals(uri))) {
                // RSS author, dc creator and any Atom name element inside an entry all set the
                // author name.
                entity.setAuthorName(value);
            } else if ("pubDate".equals(localName) || ("date".equals(localName) && DC.equals(uri))
                    || (("updated".equals(localName) || "published".equals(localName)) && ATOM.equals(uri))) {
                // The first date that parses wins: in Atom, whichever of updated and published
                // comes first is kept, and a date that fails to parse leaves null so a later date
                // element can still set it.
                if (entity.getPubdate() == null) {
                    entity.setPubdate(parseDate(value));
                }
            } else if ("point".equals(localName) && GEORSS.equals(uri)) {
                // A point holds latitude then longitude separated by whitespace, so "51.5 -0.12"
                // splits into two parts; any other count of parts is ignored.
                String[] point = value.split("\\s+");
                if (point.length == 2) {
                    entity.setGeoPointLat(point[0]);
                    entity.setGeoPointLong(point[1]);
                }
            } else if ("lat".equals(localName) && GEO.equals(uri)) {
                entity.setGeoPointLat(value);
            } else if ("long".equals(localName) && GEO.equals(uri)) {
                entity.setGeoPointLong(value);
            }
        }
    }
}
