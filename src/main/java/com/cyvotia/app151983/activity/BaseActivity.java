package com.cyvotia.app151983.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

/**
 * Base activity without a title bar that owns a message handler.
 */
public class BaseActivity extends Activity
{
	/**
	 * Handler for messages sent to this activity; see getHandler().
	 */
	private Handler handler = new ActivityMessageHandler( this );
	
	/**
	 * By default, no title bar.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
	}
			
	/**
	 * This call back will be sent into the UI thread, do NOT put long operations in here.
	 * @param message
	 */
	protected void handleAppMessage( Message message ) {};


	/**
	 * Returns the handler used to send messages to this activity.
	 */
	public final Handler getHandler() {
		return handler;
	}
}
