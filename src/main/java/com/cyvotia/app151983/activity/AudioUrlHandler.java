/*
 * Reacts to an audio link by showing the activity's audio bar. It then prepares the entry's
 * playable audio, unless that same audio is already playing, and prepare puts the bar into a
 * loading state.
 */
package com.cyvotia.app151983.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.links.UrlCallback;

final class AudioUrlHandler implements UrlCallback {

    private WebViewActivity activity;

    AudioUrlHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUrl(String url) {
        activity.showAudioBar();
        // The playing state is read before anything is paused, because both decisions below depend
        // on the state on entry.
        boolean restart = activity.audioController.isPlaying();
        String currentUrl = activity.audioController.getCurrentUrl();
        // A null current URL means nothing has been loaded yet, so it counts as a different
        // source.
        boolean replay = currentUrl == null
                || !activity.entry.getPlayableAudioUrl().equals(
                        currentUrl);
        // Three cases: if nothing is playing, it reloads; if a different URL is playing, it pauses
        // and reloads; if the same URL is playing, it leaves the audio running.
        if (replay && restart) {
            activity.audioController.pause();
        }
        // Load unless the same URL is already playing
        if (!restart || replay) {
            View audioPlayer = activity.findViewById(R.id.audio_player);
            ImageView playButton = (ImageView) audioPlayer
                    .findViewById(R.id.audiobar_play);
            ImageView pauseButton = (ImageView) audioPlayer
                    .findViewById(R.id.audiobar_pause);
            ProgressBar spinner = (ProgressBar) audioPlayer
                    .findViewById(R.id.audiobar_spinner);
            // The spinner replaces both buttons, and both seek-bar progress values are zeroed
            // before prepare, so the old track's position is not shown.
            spinner.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            activity.audioSeekBar.setProgress(0);
            activity.audioSeekBar.setSecondaryProgress(0);
            activity.audioController.prepare();
        }
    }

}
