/*
 * Calls a client makes on the audio service, each declared to throw RemoteException. init passes
 * the feed url, media url, title and entry url, and the playback calls drive the player.
 * registerListener sets the single AudioEventListener that receives events until
 * unregisterListener, which takes no argument.
 */
package com.cyvotia.audio;

import android.os.RemoteException;

/**
 * The calls a client makes on the audio service.
 */
public interface AudioServiceInterface {

	void init(String feedUrl, String mediaUrl, String title, String entryUrl) throws RemoteException;

	String getCurrentUrl() throws RemoteException;

	void seekTo(int position) throws RemoteException;

	int getDuration() throws RemoteException;

	float getBufferedPercent() throws RemoteException;

	boolean isPlaying() throws RemoteException;

	void prepare() throws RemoteException;

	void play() throws RemoteException;

	void stopTracking() throws RemoteException;

	void start() throws RemoteException;

	void pause() throws RemoteException;

	void release() throws RemoteException;

	void registerListener(AudioEventListener listener) throws RemoteException;

	void unregisterListener() throws RemoteException;
}
