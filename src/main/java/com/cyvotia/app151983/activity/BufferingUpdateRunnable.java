/*
 * Sets the buffering dialog's text to the given percentage, formatted with the activity's number
 * format and followed by a percent sign.
 */
package com.cyvotia.app151983.activity;

final class BufferingUpdateRunnable implements Runnable {

    private VideoBufferPlayer thread;
    private float percent;

    BufferingUpdateRunnable(VideoBufferPlayer thread, float percent) {
        this.thread = thread;
        this.percent = percent;
    }

    @Override
    public final void run() {
        thread.listener.dialog.setMessage("Buffering... "
                + thread.listener.activity.numberFormat.format(percent) + '%');
    }

}
