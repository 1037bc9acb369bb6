/*
 * Lets an object report whether it has expired.
 */
package com.cyvotia.app151983.cache;

public interface Expirable {
  boolean isExpired();
}
