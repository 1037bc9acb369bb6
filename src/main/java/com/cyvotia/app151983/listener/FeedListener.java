/*
 * Callback contract for feed work, reporting failure, success or progress with a status.
 */
package com.cyvotia.app151983.listener;

public interface FeedListener extends MessageListener {
    void onFailure(Exception exception, Integer status);

    void onSuccess(Object result, Integer status);

    void onProgress(Object result, Integer status);
}
