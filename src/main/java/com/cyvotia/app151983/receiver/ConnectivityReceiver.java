/*
 * Broadcast receiver that moves the shared connectivity state on each broadcast it gets.
 */
package com.cyvotia.app151983.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.modules.ConnectionState;
import com.cyvotia.app151983.modules.ConnectivityModule;
import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.app151983.util.NetworkUtil;

public class ConnectivityReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        ConnectivityModule connectivity = ServiceManager.getInstance().getConnectivity();
        // Only airplane mode is checked: in it the state becomes AIRPLANE_MODE and is logged; in
        // every other case it becomes CONNECTED, whatever the network is actually doing.
        if (NetworkUtil.isAirplaneModeOn(context))
        {
            StatsModule.getTracker().info("Airplane mode on");
            connectivity.setState(ConnectionState.AIRPLANE_MODE);
        } else
        {
            connectivity.setState(ConnectionState.CONNECTED);
        }
    }
}
