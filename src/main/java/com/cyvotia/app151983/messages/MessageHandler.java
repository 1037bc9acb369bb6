/*
 * Callback that handles a message on behalf of the given activity.
 */
package com.cyvotia.app151983.messages;

import android.os.Message;

import com.cyvotia.app151983.activity.BaseActivity;

public interface MessageHandler
{
    void handleMessage(BaseActivity activity, Message message);
}
