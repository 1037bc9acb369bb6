/*
 * Exercises VideoViewActivityNew on Robolectric's shadow VideoView. The tests feed it the
 * platform's callbacks by hand (prepared, completion, error) and set the view's private buffering
 * state by reflection, then check the progress dialog, playback, controls, audio and error alert.
 * The settings module must be started before the screen is built.
 */
package com.cyvotia.app151983;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.cyvotia.app151983.activity.VideoViewActivityNew;
import com.cyvotia.audio.AudioServiceBinderStub;
import com.cyvotia.audio.AudioServiceInterface;
import com.cyvotia.host.AppHost;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTestCase {
    /**
     * Given to the screen as the "url" extra, and the VideoView's URI must equal it.
     */
    static final String VIDEO = "http://localhost:8151/media/fireworks.mp4";

    private VideoViewActivityNew openVideo() throws Exception {
        ServiceManager.getInstance().getSettings().start(app);
        Intent intent = new Intent(app, VideoViewActivityNew.class);
        intent.putExtra("url", VIDEO);
        return Robolectric.buildActivity(VideoViewActivityNew.class, intent).setup().get();
    }

    /** What the device's media player does: it prepares the video and buffers part of it. */
    private static void prepare(VideoView view, int buffered) {
        ShadowVideoView video = shadowOf(view);
        video.setDuration(20000);
        ReflectionHelpers.setField(view, "mMediaPlayer", new android.media.MediaPlayer());
        ReflectionHelpers.setField(view, "mCurrentBufferPercentage", buffered);
        video.getOnPreparedListener().onPrepared(null);
    }

    private static VideoView surface(VideoViewActivityNew activity) {
        return (VideoView) activity.findViewById(R.id.video_surface);
    }

    @Test
    public void playbackStartsOnceEnoughIsBuffered() throws Exception {
        VideoViewActivityNew activity = openVideo();
        VideoView view = surface(activity);
        assertEquals(VIDEO, shadowOf(view).getVideoURIString());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // At 5 percent buffered the dialog must say "Buffering..." and the video must not play; at
        // 30 percent playback must start, so the start point lies between these two values.
        prepare(view, 5);
        waitFor(() -> shadowOf(dialog).getMessage().toString().startsWith("Buffering..."));
        assertFalse(view.isPlaying());
        ReflectionHelpers.setField(view, "mCurrentBufferPercentage", 30);
        waitFor(view::isPlaying);
        assertFalse(dialog.isShowing());

        // Completion after a seek to 15000 ms must rewind to 0 and show the play icon on the play
        // button.
        view.seekTo(15000);
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertEquals("done: back to the start", 0, view.getCurrentPosition());
        ImageButton play = (ImageButton) activity.findViewById(R.id.btn_video_play);
        assertEquals(R.drawable.play_icon, shadowOf(play.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.btn_video_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void controlsHideAfterFiveSecondsAndShowOnTouch() throws Exception {
        VideoViewActivityNew activity = openVideo();
        prepare(surface(activity), 50);
        waitFor(surface(activity)::isPlaying);
        // Wall-clock time is used because waitFor polls in real time; hiding must take at least
        // 4000 ms.
        long shown = System.currentTimeMillis();
        waitFor(() -> !ReflectionHelpers.<Boolean>getField(activity, "controlsVisible"));
        assertTrue(System.currentTimeMillis() - shown >= 4000);

        // An ACTION_DOWN on the surface must at once set the private controlsVisible flag again.
        surface(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(ReflectionHelpers.<Boolean>getField(activity, "controlsVisible"));
    }

    @Test
    public void audioThatPlaysIsReleasedWhenTheVideoOpens() throws Exception {
        AudioTest.addAudio(app);
        // The audio service comes from AppHost, which created it for the test device, and is
        // driven through its binder interface.
        AudioServiceInterface audio = AudioServiceBinderStub.asInterface(AppHost.audioService.onBind(null));
        audio.init(null, AudioTest.AUDIO, "Briefing", null);
        audio.prepare();
        // 200 ms of looper time let the prepare finish before start is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        audio.start();
        assertTrue(audio.isPlaying());
        // Only opening the video screen comes between these checks, so the audio must stop because
        // of it.
        openVideo();
        idle();
        assertFalse(audio.isPlaying());
    }

    @Test
    public void anErrorClosesTheDialogAndSaysSo() throws Exception {
        VideoViewActivityNew activity = openVideo();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // An error from the player must dismiss the progress dialog and show an alert with the
        // video_error_message string.
        shadowOf(surface(activity)).getOnErrorListener().onError(null, 1, 0);
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.video_error_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
