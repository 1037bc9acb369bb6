/*
 * Tests the audio bar of an entry screen with Robolectric's media player shadow. Each test
 * registers the podcast address as 10 seconds of media, opens the second entry of the first list
 * and starts playback through the page's playaudio link. The tests follow the play, pause and
 * spinner controls through pausing, resuming and the end of the track, and check that the service
 * stops when the screen is destroyed. They also check that seeking stops at the buffered part and
 * that the notification reopens the entry after the app stops.
 */
package com.cyvotia.app151983;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.cyvotia.app151983.activity.FeedLaunchActivity;
import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.activity.WebViewActivity;
import com.cyvotia.app151983.media.audio.AudioService;
import com.cyvotia.host.AppHost;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AudioTest extends AppTestCase {
    static final String AUDIO = "http://localhost:8151/media/briefing.mp3";

    /** The device has the media. */
    @Before
    public void deviceWithAudio() {
        addAudio(app);
    }

    static void addAudio(Context context) {
        // MediaInfo takes a 10000 ms duration and a 100 ms preparation delay, and the delay is why
        // playPodcast advances the clock by 200 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(AUDIO)), new ShadowMediaPlayer.MediaInfo(10000, 100));
    }

    private static void play(Duration time) {
        // Runs everything due on the main looper within the given time, letting scheduled playback
        // events fire.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static int shown(WebViewActivity entry, int id) {
        return entry.findViewById(R.id.audio_player).findViewById(id).getVisibility();
    }

    private ActivityController<WebViewActivity> playPodcast() throws Exception {
        MainActivity main = AppHost.launch().get();
        ActivityController<WebViewActivity> controller = EntryTest.openEntry(main, 1);
        WebViewActivity entry = controller.get();
        idle();
        // Before playback starts, the bar shows its spinner.
        assertEquals(View.VISIBLE, shown(entry, R.id.audiobar_spinner));
        // Only the scheme matters here; the rest of the link is ignored and playback of the
        // entry's audio starts.
        EntryTest.page(entry).getWebViewClient().shouldOverrideUrlLoading(null, "playaudio://this-does-not-matter");
        assertEquals(View.VISIBLE, entry.findViewById(R.id.audio_player).getVisibility());
        // 200 ms covers the 100 ms preparation delay set in addAudio, so the player is playing
        // when this method returns.
        play(Duration.ofMillis(200));
        return controller;
    }

    @Test
    public void theAudioBarPlaysAnEntryToTheEnd() throws Exception {
        ActivityController<WebViewActivity> controller = playPodcast();
        WebViewActivity entry = controller.get();
        assertTrue(ReflectionHelpers.<android.media.MediaPlayer>getField(AppHost.audioService, "player").isPlaying());
        assertEquals("playing: the pause control shows", View.VISIBLE, shown(entry, R.id.audiobar_pause));
        assertEquals(View.GONE, shown(entry, R.id.audiobar_play));
        assertEquals(View.GONE, shown(entry, R.id.audiobar_spinner));

        entry.findViewById(R.id.audiobar_pause).performClick();
        idle();
        assertEquals("paused: the play control shows", View.VISIBLE, shown(entry, R.id.audiobar_play));
        entry.findViewById(R.id.audiobar_play).performClick();
        idle();
        assertEquals(View.VISIBLE, shown(entry, R.id.audiobar_pause));

        // 11 seconds passes the end of the 10-second track, so completion brings the play control
        // back.
        play(Duration.ofSeconds(11));
        assertEquals("done: the play control shows", View.VISIBLE, shown(entry, R.id.audiobar_play));
        assertEquals(View.GONE, shown(entry, R.id.audiobar_pause));

        // Destroying the only screen that plays leaves nothing playing, and the service is
        // expected to stop.
        controller.pause().stop().destroy();
        assertEquals("nothing plays: the service stops", AudioService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void seekingStopsAtTheBufferedPart() throws Exception {
        WebViewActivity entry = playPodcast().get();
        // Reports 40 percent buffered to the service directly, as the player's buffering callback
        // would.
        AppHost.audioService.onBufferingUpdate(null, 40);
        idle();
        SeekBar bar = (SeekBar) entry.findViewById(R.id.audiobar_progress);
        assertEquals(40, bar.getSecondaryProgress());

        bar.setProgress(80);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        android.media.MediaPlayer player = ReflectionHelpers.getField(AppHost.audioService, "player");
        // The seek asks for 80 percent of 10000 ms, but only 40 percent is buffered, so the
        // position ends near 4000 ms, within 100 ms.
        assertEquals(4000, player.getCurrentPosition(), 100);
    }

    @Test
    public void theNotificationLeadsBackToTheEntry() throws Exception {
        playPodcast();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The pending intent's saved intent is the one that tapping the notification would send.
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(FeedLaunchActivity.class.getName(), open.getComponent().getClassName());

        // The modules are stopped first, so the launch screen must bring the app back from the
        // intent alone.
        stopModules();
        FeedLaunchActivity launch = Robolectric.buildActivity(FeedLaunchActivity.class, open).setup().get();
        Intent entry = AppHost.nextStarted(app);
        // The launch screen may start other activities first, so the loop skips them until it
        // reaches the entry screen's intent.
        while (!WebViewActivity.class.getName().equals(entry.getComponent().getClassName())) {
            entry = AppHost.nextStarted(app);
        }
        assertEquals("http://localhost:8151/pages/briefing.html", entry.getStringExtra("entry_url"));
        assertEquals(url("/feeds/news.xml"), entry.getStringExtra("url"));
        waitFor(() -> launch.isFinishing());
    }
}
