/*
 * Timer task that runs the owning cache's expire pass on the Timer's thread each time it fires.
 */
package com.cyvotia.app151983.cache;

import java.util.TimerTask;

final class ExpiryTask extends TimerTask {
    private Cache cache;

    ExpiryTask(Cache cache) {
        super();
        this.cache = cache;
    }

    @Override
    public final void run() {
        cache.expire();
    }
}
