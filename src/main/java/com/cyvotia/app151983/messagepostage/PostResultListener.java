/*
 * Callback for the outcome of posting a message: success or failure.
 */
package com.cyvotia.app151983.messagepostage;

public abstract interface PostResultListener {

	public abstract void onSuccess();
	
	public abstract void onFailure();

}
