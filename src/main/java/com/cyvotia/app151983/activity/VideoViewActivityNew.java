/*
 * Full-screen landscape video player. onCreate reads the url extra, shows a cancelable loading
 * dialog, and attaches listeners for errors, preparation, completion, touches, play/pause, back
 * and seeking before handing the URI to the VideoView. Controls are shown on every resume and
 * hidden by a daemon Timer task after controlsHideDelay; each reschedule replaces the pending
 * task. The package-visible fields are read by those listener classes. onDestroy halts the
 * position thread, cancels the timer and stops video and audio.
 */
package com.cyvotia.app151983.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.media.audio.AudioController;
import com.cyvotia.app151983.media.video.VideoPositionThread;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Timer;

public class VideoViewActivityNew extends BaseActivity {
	
    /**
     * Stays null unless it is set from outside this class; onDestroy halts it only when it is
     * non-null.
     */
    VideoPositionThread positionThread;
    AudioController audioController;
	VideoView videoView;
    
    /**
     * Formats whole numbers without decimals
     */
	final NumberFormat numberFormat = new DecimalFormat("#0");
	
	/**
	 * Keep track of whether the controls are visible
	 */
	boolean controlsVisible = true;
	
	/**
	 * Timer will hide controls
	 */
	private final Timer timer = new Timer(true);
    /**
     * Pending auto-hide task; null until the first scheduleControlsHide call.
     */
    private ControlsHideTimerTask controlsHideTask;
    
    /**
     * The timer will auto-hide the controls after this delay
     */
	private final int controlsHideDelay = 5000;
	
	/**
	 * If we have buffered more than 10% then we'll consider playing
	 */
	boolean playbackStarted = false;
	/**
	 * Read from the video.buffer.percent preference in onCreate. When it is zero or less,
	 * VideoBufferPlayer starts playback on its first buffer callback.
	 */
	float bufferPercent = 0f;
	
	ImageButton playButton = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.videoview);
		
		// Created without any track details. Its only listener is VideoPlaybackListener, which
		// releases the controller if it is playing when it connects.
		audioController = new AudioController();
		audioController.initialize(this, 
				null, 
				null, 
				null, 
				null, 
				new VideoPlaybackListener(this));
		bufferPercent = ServiceManager.getInstance().getSettings().getPreferences().getFloat("video.buffer.percent");

		// Locks the screen to landscape, removes the status bar and uses a translucent pixel
		// format for the video surface.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
		final SeekBar positionBar = (SeekBar) findViewById(R.id.video_progress);
		playButton = (ImageButton) findViewById(R.id.btn_video_play);
		Button backButton = (Button) findViewById(R.id.btn_video_back);
		
		// The url extra must be present. A missing extras bundle throws here, before any listener
		// is attached.
		Uri uri = Uri.parse(getIntent().getExtras().getString("url"));
		
		// Indeterminate and cancelable; the same dialog is passed to the error and prepared
		// listeners.
		final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Loading...", true, true);
		
		progressDialog.setOnCancelListener(new VideoCancelListener(this));
		
		videoView = (VideoView) findViewById(R.id.video_surface);
		videoView.setKeepScreenOn(true);
        videoView.setOnErrorListener(new VideoErrorListener(this, progressDialog));
        
		playButton.setOnClickListener(new VideoPlayPauseListener(this));

		backButton.setOnClickListener(new VideoBackClickListener(this));
		
		videoView.setOnPreparedListener(new VideoPreparedListener(this, positionBar, progressDialog));

		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		
		videoView.setOnTouchListener(new VideoTouchListener(this));
		// The URI is set only after every listener is attached, so preparation and error callbacks
		// find them in place.
		videoView.setVideoURI(uri);

		positionBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
	}

	@Override
	protected void onDestroy() {
		// Each release step checks for null because a field may never have been assigned.
		// Cancelling the timer means no hide task runs after destruction.
		if (positionThread != null) positionThread.halt();
		timer.cancel();
		if (videoView != null) videoView.stopPlayback();
		if (audioController != null) audioController.disconnect();
		playbackStarted = false;
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		if (videoView != null) {
			videoView.pause();
			// playButton is assigned in onCreate before videoView, so it is set whenever videoView
			// is.
			playButton.setImageResource(R.drawable.play_icon);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Controls reappear on every resume and get a fresh 5000 ms hide countdown.
		showControls();
		scheduleControlsHide();
		super.onResume();
	}
	
	final void cancelControlsHide() {
		if (controlsHideTask != null) controlsHideTask.cancel();
	}
	
	/**
	 * Cancelling first keeps at most one hide task pending. A new TimerTask is made each time
	 * because a cancelled one cannot be scheduled again. Once onDestroy has cancelled the timer,
	 * schedule throws IllegalStateException.
	 */
	final void scheduleControlsHide() {
		cancelControlsHide();
		controlsHideTask = new ControlsHideTimerTask(this);
		timer.schedule(controlsHideTask, controlsHideDelay);
	}

	final void showControls() {
		// Does nothing when the controls are already visible, so repeated calls start no duplicate
		// animations.
		if (!controlsVisible) {
			View controls = findViewById(R.id.video_controls);
			View navigation = findViewById(R.id.video_navigation);
			fadeIn(controls);
			fadeIn(navigation);
			controlsVisible = true;
		}
	}
	
	private void fadeIn(View view) {
		// Brought in front of its siblings before fading in.
		view.getParent().bringChildToFront(view);
		Animation fader = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		fader.reset();
		fader.setAnimationListener(new VideoAnimationListener(this, view));
		// setFillAfter keeps the end state of the fade once the animation finishes.
		fader.setFillAfter(true);
		view.startAnimation(fader);
	}
	
	/**
	 * Counterpart of fadeIn without the bring-to-front step; the view is handed to a
	 * VideoFadeOutListener.
	 */
	final void fadeOut(View view) {
		Animation fader = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		fader.reset();
		fader.setAnimationListener(new VideoFadeOutListener(view));
		fader.setFillAfter(true);
		view.startAnimation(fader);
	}
	
}
