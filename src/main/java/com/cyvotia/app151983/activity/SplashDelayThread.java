/*
 * Waits in the background for the splash screen: it polls every 100 ms until delayMillis have
 * passed since splash.startTime or splash.minDurationReached turns true. Only if that flag is
 * still false does it refresh the feeds, set gate.finished and go to the main screen.
 */
package com.cyvotia.app151983.activity;

import com.cyvotia.app151983.ServiceManager;

final class SplashDelayThread extends Thread {
	private SplashActivity splash;
	private int delayMillis;
	private SplashLoadListener gate;
	
	public SplashDelayThread(SplashActivity splash, int delayMillis, SplashLoadListener gate) {
		this.splash = splash;
		this.delayMillis = delayMillis;
		this.gate = gate;
	}

	public void run() {
		long now = System.currentTimeMillis();
		while (now - splash.startTime < delayMillis && splash.minDurationReached != true) {
			try {
				Thread.sleep(100);
				now = System.currentTimeMillis();
			} catch (InterruptedException e) { }
		}
		if (splash.minDurationReached != true) {
			ServiceManager.getInstance().getFeeds().getFeedManager().refresh();
			gate.finished = true;
			splash.goToMain();
		}
	}
}
