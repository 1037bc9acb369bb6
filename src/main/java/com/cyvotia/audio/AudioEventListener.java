/*
 * Callbacks the audio service makes to its registered client: one for each playback state change,
 * onBuffering and onPosition with a percentage, and onError with a message. Each may throw
 * RemoteException.
 */
package com.cyvotia.audio;

import android.os.RemoteException;

/**
 * The events the audio service reports to its client.
 */
public interface AudioEventListener {

	void onPrepared() throws RemoteException;

	void onStarted() throws RemoteException;

	void onPaused() throws RemoteException;

	void onResumed() throws RemoteException;

	void onReleased() throws RemoteException;

	void onSeekComplete() throws RemoteException;

	void onCompletion() throws RemoteException;

	void onBuffering(float percent) throws RemoteException;

	void onPosition(float percent) throws RemoteException;

	void onError(String message) throws RemoteException;
}
