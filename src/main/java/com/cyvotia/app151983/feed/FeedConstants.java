/*
 * Declares an empty final class in the feed package, with no members.
 */
package com.cyvotia.app151983.feed;

public final class FeedConstants {
}
