/*
 * Callback that receives one text message at a time.
 */
package com.cyvotia.app151983.listener;

public interface MessageListener {
    void onMessage(String message);
}
