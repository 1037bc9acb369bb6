/*
 * Hands every message this handler receives straight to the activity's handleAppMessage, so the
 * activity does all the work.
 */
package com.cyvotia.app151983.activity;

import android.os.Handler;
import android.os.Message;

final class ActivityMessageHandler extends Handler {

    private BaseActivity activity;

    ActivityMessageHandler(BaseActivity activity) {
        // The no-argument constructor binds the handler to the looper of the thread that creates
        // it.
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.handleAppMessage(msg);
    }

}
