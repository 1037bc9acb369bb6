package com.cyvotia.app151983.activity;

final class BufferingUpdateRunnable implements Runnable {

    private VideoBufferPlayer controller;
    private float percent;

    BufferingUpdateRunnable(VideoBufferPlayer controller, float percent) {
        this.controller = controller;
        this.percent = percent;
    }

    @Override
    public final void run() {
        controller.controller.dialog.setMessage("Buffering... "
                + controller.controller.activity.numberFormat.format(percent) + '%');
    }

}
