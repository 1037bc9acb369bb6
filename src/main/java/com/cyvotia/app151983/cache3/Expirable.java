package com.cyvotia.app151983.cache3;

public interface Expirable {
  boolean isExpired();
}
