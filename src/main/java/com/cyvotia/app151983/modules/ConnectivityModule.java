/*
 * Holds a connection state that start seeds from the airplane mode setting and that setState can
 * overwrite afterwards.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;

import com.cyvotia.app151983.util.NetworkUtil;

public final class ConnectivityModule extends BaseModule {
    private ConnectionState state = ConnectionState.CONNECTED;

    @Override
    protected final boolean init(Context context) {
        if (NetworkUtil.isAirplaneModeOn(context)) {
            this.state = ConnectionState.AIRPLANE_MODE;
        } else {
            this.state = ConnectionState.CONNECTED;
        }

        return true;
    }

    public final ConnectionState getState() {
        return this.state;
    }

    /**
     * Whatever is set here holds until the next start, which reads airplane mode again.
     */
    public final void setState(ConnectionState value) {
        this.state = value;
    }
}
