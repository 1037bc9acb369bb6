/*
 * Shows one feed entry. onCreate finds the feed and entry from the url and entry_url extras, then
 * takes one of two paths. It either hands off to another activity (a YouTube link opens a view
 * intent; a located entry without content opens the map), or it builds an HTML page and loads it
 * into the WebView. That page holds theme-colored header styles, the title, author, date, media
 * buttons and linkified content, prefixed with main.css and any module CSS and JS. Entries with
 * audio get an AudioController and an audio bar whose seek bar is driven by app messages 10001 and
 * 10002, and any exception during onCreate falls back to the main screen.
 */
package com.cyvotia.app151983.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.config.Module;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.feed.FeedConstants;
import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.feed.components.Feed;
import com.cyvotia.app151983.links.IntentLauncher;
import com.cyvotia.app151983.links.LinkWebViewClient;
import com.cyvotia.app151983.media.audio.AudioController;
import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.app151983.util.DateFormats;
import com.cyvotia.app151983.util.DialogUtils;
import com.cyvotia.app151983.util.StreamUtils;
import com.cyvotia.app151983.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

public class WebViewActivity extends BaseActivity {

	private WebView webView;
	/**
	 * Null until onCreate finds the entry; onCreateOptionsMenu disables share and link while it is
	 * null.
	 */
	Entity entry;
	/**
	 * Only created by startAudio, so it stays null for entries without playable audio.
	 */
	AudioController audioController;
	private String url;
	private String entryUrl;
	private IntentLauncher launcher;
	private final FeedConstants feedConstants = new FeedConstants();
	/**
	 * Guards showAudioBar and hideAudioBar so each runs its animation and controller call only on
	 * a real change of state.
	 */
	boolean audioBarVisible = false;
	boolean seeking = false;
	View adView;
	/**
	 * Set in startAudio; handleAppMessage ignores progress messages while it is null.
	 */
	SeekBar audioSeekBar = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from here on is reported and sends the user to the main screen.
		try {
			setContentView(R.layout.feed_web_view);
			// Services and the database are started before any feed lookup goes through them.
			ServiceManager.getInstance().start(this);
			ServiceManager.getInstance().getDatabase().start(this);
					webView = (WebView) findViewById(R.id.feed_entry_webview);
					launcher = new IntentLauncher();
					WebSettings webSettings = webView.getSettings();

					// JavaScript is enabled, so module JS snippets appended to the page can run;
					// plugins and geolocation are enabled as well.
					webSettings.setJavaScriptEnabled(true);
					webSettings.setPluginsEnabled(true);
					webSettings.setGeolocationEnabled(true);

					// url identifies the feed and entryUrl the entry within it; url is also the
					// key for the module lookup further down.
					url = getIntent().getExtras().getString("url");
					entryUrl = getIntent().getExtras().getString("entry_url");

					StatsModule.getTracker().debug("Loading entry for URL " + entryUrl);

					Feed feed = ServiceManager.getInstance().getFeeds().getFeedManager().findFeed(url);

					if (url != null) {
							// The entry is looked up by the URL of the feed found above, together
							// with entryUrl.
							entry = ServiceManager.getInstance().getFeeds().getFeedManager().findEntity(feed.getUrl(), entryUrl);
							if (entry != null) {
								// At most one redirect happens. Each redirect branch clears
								// shouldRender, and the map branch only runs when the YouTube
								// branch did not. Both use request code 9000, so onActivityResult
								// finishes this screen when the child returns.
								boolean shouldRender = true;

								// Handle YouTube videos.
								if (! StringUtils.isNullString(entry.getLink()) &&
										entry.getLink().toLowerCase().contains("http://www.youtube.com/watch")) {			
									shouldRender = false;
									// A YouTube watch link, matched after lowercasing, is never
									// rendered here. If no intent can be built, nothing is started
									// and the page is not built either.
									Intent intent = IntentLauncher.buildViewIntent(WebViewActivity.this, entry.getLink());
									
						    		if (intent != null) {
						    			startActivityForResult(intent, 9000);
						    		}
								}
								
								// Entries with a location but no content go straight to the map
								if (shouldRender &&
										!StringUtils.isNullString(entry.getGeoPointLat()) &&
										StringUtils.isNullString(entry.getContent())) {
									
					    			// Only reached for non-YouTube entries that have a latitude
					    			// and empty content; lat, long and the title go to
					    			// MapViewActivity.
					    			Intent intent = new Intent(WebViewActivity.this, MapViewActivity.class);
					    			intent.putExtra("lat", entry.getGeoPointLat());
					    			intent.putExtra("long", entry.getGeoPointLong());
					    			intent.putExtra("caption", entry.getTitle());
					    			
					    			shouldRender = false;
					    			startActivityForResult(intent, 9000);
								}
									
								if (shouldRender) {
									// startAudio only prepares the controller and the audio bar;
									// play() is called later, from showAudioBar.
									if (! StringUtils.isNullString(entry.getPlayableAudioUrl())) {
										startAudio(entryUrl);
									}
									
									StringBuilder contentBuilder = new StringBuilder();
									// Each header element gets the theme color, with sizes
									// stepping down from a 16pt title to a 10pt date.
									contentBuilder.append("<style>");
									
										contentBuilder.append("#cyvotia-header-title {font-size:16pt;color:");
										contentBuilder.append(ServiceManager.getInstance().getSettings().getConfig().getTheme().getColorString());
										contentBuilder.append("}");

										contentBuilder.append("#cyvotia-header-author {font-size:12pt;color:");
										contentBuilder.append(ServiceManager.getInstance().getSettings().getConfig().getTheme().getColorString());
										contentBuilder.append("}");

										contentBuilder.append("#cyvotia-header-date {font-size:10pt;color:");
										contentBuilder.append(ServiceManager.getInstance().getSettings().getConfig().getTheme().getColorString());
										contentBuilder.append("}");

									contentBuilder.append("</style>");
									
									// Header paragraphs are added only for non-empty fields, in
									// the order title, author, date.
									if (! StringUtils.isNullString(entry.getTitle())) {
										contentBuilder.append("<p id='cyvotia-header-title'>");
										contentBuilder.append(entry.getTitle());
										contentBuilder.append("</p>");
									}
									
									if (! StringUtils.isNullString(entry.getAuthorName())) {
										contentBuilder.append("<p id='cyvotia-header-author'>");
										contentBuilder.append(entry.getAuthorName());
										contentBuilder.append("</p>");
									}
									
									if (entry.getPubdate() != null) {
										contentBuilder.append("<p id='cyvotia-header-date'>");
										contentBuilder.append(DateFormats.dateTimeFormat.format(entry.getPubdate()));
										contentBuilder.append("</p>");
									}
									
									if (! StringUtils.isNullString(entry.getPlayableAudioUrl())) {
										// Media buttons are anchors on the custom playaudio,
										// playvideo and showmap schemes. The host text carries no
										// data: WebViewVideoLauncher ignores the URL it is given
										// and uses the entry's own video URL.
										contentBuilder.append("<a href='playaudio://" + "this-does-not-matter" + "' id='cyvotia-media-audio'" +
												" class='UIButton UIButton-audio'>" +
												"<span>");
										contentBuilder.append(getString(R.string.button_audio));
										contentBuilder.append("</span></a>");
									}
									
									if (! StringUtils.isNullString(entry.getPlayableVideoUrl())) {
										contentBuilder.append("<a href='playvideo://" + "this-does-not-matter" + "' id='cyvotia-media-video'" +
												" class='UIButton UIButton-video'>" +
												"<span>");
										contentBuilder.append(getString(R.string.button_video));
										contentBuilder.append("</span></a>");
									}
									
									// A map button appears whenever a latitude exists, even when
									// there is content, unlike the map redirect above.
									if (! StringUtils.isNullString(entry.getGeoPointLat())) {
										contentBuilder.append("<a href='showmap://" + "this-does-not-matter" + "' id='cyvotia-media-geo'" +
												" class='UIButton UIButton-geo'>" +
												"<span>");
										contentBuilder.append(getString(R.string.button_map));
										contentBuilder.append("</span></a>");
									}
									
									// Null content becomes an empty string, and newlines become
									// spaces before parsing.
									String unfiltered = entry.getContent() == null ? "" : entry.getContent();
									unfiltered = unfiltered.replaceAll("\n", " ");
									// The content is parsed to spans so Linkify can run on it. If
									// Linkify adds at least one link, the content is replaced by
									// Html.toHtml of those spans, which drops markup that fromHtml
									// does not keep. Otherwise the original HTML string is used
									// unchanged.
									Spanned spanned = Html.fromHtml(unfiltered);
									SpannableString filteredHtml = new SpannableString(spanned);
									
									// Converts web URLs and e-mail addresses in the content to links
									if (Linkify.addLinks(filteredHtml, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES)) {
										unfiltered = Html.toHtml(filteredHtml);
									}
									
									contentBuilder.append(unfiltered);
					
								{
									// The head part is built separately and placed in front of the
									// body: main.css in a style tag, then any module CSS and JS,
									// then the header and content built above.
									StringBuilder head = new StringBuilder();
									
									InputStream fileInputStream = null;
											
								    try {
								    	// setWebViewClient sits inside this try. If main.css
								    	// cannot be read, the link callbacks are never installed,
								    	// and the page still loads without the stylesheet.
								    	fileInputStream = getAssets().open("main.css");

								    	String toString = StreamUtils.readToString(fileInputStream, "UTF-8");
									    	
								    	head.append("<style>");
								    	head.append(toString);
								    	head.append("</style>");
								    	
										AudioUrlHandler audioCallback = new AudioUrlHandler(this);
										WebViewVideoLauncher videoCallback = new WebViewVideoLauncher(this, this, entry);
										MapLaunchHandler mapCallback = new MapLaunchHandler(this, this, entry);
										UrlLinkHandler defaultCallback = new UrlLinkHandler(this);
										
										LinkWebViewClient webClient = new LinkWebViewClient(audioCallback,
								    			videoCallback,
								    			mapCallback,
								    			defaultCallback);
								    	
										webView.setWebViewClient(webClient);
								    } catch (IOException e) {
								    	ErrorReporter.report(e);
								    } finally {
								    	
								    	// The stream is closed whether or not reading succeeded;
								    	// an error while closing is only reported.
								    	if (fileInputStream != null)
											try {
												fileInputStream.close();
											} catch (IOException e) {
												ErrorReporter.report(e);
											}
								    }

								    // Add additional CSS and JS
								    Module module = (Module) ServiceManager.getInstance().getSettings().getConfig().getModules().get(url);
								    // Modules are keyed by the url extra. Their snippets are
								    // appended without any wrapping, so each must carry its own
								    // style or script tags.
								    if (module != null) {
								    	if (!StringUtils.isBlank(module.getCssSnippet()))
								    		head.append(module.getCssSnippet());
								    	if (!StringUtils.isBlank(module.getJsSnippet()))
								    		head.append(module.getJsSnippet());
								    }
								    
								    // After the swap, contentBuilder holds the head followed by
								    // the body.
								    head.append(contentBuilder);
									contentBuilder = head;
								}
								    
									String content = contentBuilder.toString();
									LinearLayout adMarker = (LinearLayout) findViewById(R.id.web_ad_marker);
									// With ads enabled, an ad view is created and shown, and
									// BannerAttachListener is given the web_ad_marker layout.
									if (ServiceManager.getInstance().getAds().isAdsEnabled()) {
										adView = ServiceManager.getInstance().getAds().createAdView(this);
										BannerAttachListener gate = new BannerAttachListener(this, adMarker);
										ServiceManager.getInstance().getAds().showAd(adView, gate);
									}
							    	
									// Relative links and images in the content resolve against the
									// feed's base URL.
									webView.loadDataWithBaseURL(feed.getBaseUrl(), content, "text/html", "utf-8", null);
				
								}
								
							} else {
								// No matching entry: back to the main screen.
								goToMain();
							}
					} else {
						goToMain();
					}
			} catch (Exception e) {
				ErrorReporter.report(e);
				goToMain();
			}
		
	}

	@Override
	public void onBackPressed() {
		// Without a section extra, the back key goes to the main screen; otherwise it goes back to
		// the previous activity as usual.
		String section = getIntent().getExtras().getString("section");
		if (StringUtils.isBlank(section)) {
			goToMain();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Starts the main screen with no transition animation and finishes this one.
	 */
	private final void goToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		overridePendingTransition(0,0);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Needs the audioController created by startAudio. The bar is brought to the front, made
	 * visible and slid down, and playback starts once each time the bar goes from hidden to
	 * visible.
	 */
	final void showAudioBar() {
		final View audioPlayer = findViewById(R.id.audio_player);
		if (!audioBarVisible) {
			audioPlayer.getParent().bringChildToFront(audioPlayer);
			audioPlayer.setVisibility(View.VISIBLE);
			
			Animation slider = AnimationUtils.loadAnimation(this,
					R.anim.slide_down);
			slider.setFillAfter(true);
			audioPlayer.startAnimation(slider);
			audioBarVisible = true;
			audioController.play();
		}
	}
	
	/**
	 * Slides the bar up and hands the view to a VideoFadeOutListener. It calls stopTracking rather
	 * than stop, so onDestroy still stops the controller afterwards.
	 */
	final void hideAudioBar() {
		if (audioBarVisible) {
			final View audioPlayer = findViewById(R.id.audio_player);
			
			Animation fader = AnimationUtils.loadAnimation(this,
					R.anim.slide_up);
			fader.setAnimationListener(new VideoFadeOutListener(audioPlayer));
			fader.setFillAfter(true);
			audioPlayer.startAnimation(fader);
			audioBarVisible = false;
			audioController.stopTracking();
		}

	}
	
	/**
	 * Returns false, after reporting the exception, when any view lookup or controller setup
	 * throws; returns true otherwise.
	 */
	private final boolean startAudio(String entryUrl) {
		try {
			audioController = new AudioController();
			final View audioPlayer = findViewById(R.id.audio_player);
			ImageView audioPlay = (ImageView) audioPlayer
					.findViewById(R.id.audiobar_play);
			ImageView audioPause = (ImageView) audioPlayer
					.findViewById(R.id.audiobar_pause);
			ImageView audioClose = (ImageView) audioPlayer
					.findViewById(R.id.audiobar_close);
			ProgressBar progress = (ProgressBar) audioPlayer
					.findViewById(R.id.audiobar_spinner);
			audioSeekBar = (SeekBar) audioPlayer
					.findViewById(R.id.audiobar_progress);
			
			// Only the spinner shows at first; the play and pause views are hidden and are handed,
			// with it, to AudioPlayerCallback.
			progress.setVisibility(View.VISIBLE);
			audioPlay.setVisibility(View.GONE);
			audioPause.setVisibility(View.GONE);

			// The controller gets the feed url, the entry title, the entry URL and the playable
			// audio URL.
			audioController.initialize(this, 
					url, 
					entry.getTitle(), 
					entryUrl, 
					entry.getPlayableAudioUrl(), 
					new AudioPlayerCallback(this, 
							progress, 
							audioPlay,
							audioPause));

			audioSeekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(this));
			
			// Play, pause and close each get their own listener; close uses WebViewRetryListener.
			audioPlay.setOnClickListener(new AudioPlayClickListener(this));

			audioPause.setOnClickListener(new WebViewStopListener(this));
			
			audioClose.setOnClickListener(new WebViewRetryListener(this));
			
		} catch (Exception e) {
			ErrorReporter.report(e);
			return false;
		}
		return true;
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.entry_context_menu, menu);
		
		// The items at positions 0 and 1 of the inflated menu are disabled when there is no entry
		// or the entry has no link.
		if (entry == null || StringUtils.isNullString(entry.getLink())) {
			// Disable share and link
			menu.getItem(0).setEnabled(false);
			menu.getItem(1).setEnabled(false);
		}
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true only when sharing started or the link opened; any other item returns false.
		boolean hasCalledListener = false;

	    switch (item.getItemId()) {
	    	case R.id.mnu_share:
	    		String appStoreUrl = ServiceManager.getInstance().getSettings().getConfig().getAppStoreUrl();
	    		Intent intent = new Intent(Intent.ACTION_SEND);
	    		intent.setType("text/plain");
	    		intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.share_title));
	    		// share_content is formatted with the entry title, the entry URL and the app store
	    		// URL.
	    		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content, entry.getTitle(), entry.getUrl(), appStoreUrl));
	    		intent.putExtra(Intent.EXTRA_SUBJECT, entry.getTitle());
	    		startActivity(Intent.createChooser(intent, "Share"));
	    		hasCalledListener = true;
	    		break;
	    	case R.id.mnu_link:
				// If openUrl returns false, an error dialog shows the URL that failed.
				if (IntentLauncher.openUrl(this, entry.getUrl())) {
					hasCalledListener = true;
				} else {
					DialogUtils.showErrorDialog(this, getString(R.string.url_link_error_message) + ": " + entry.getUrl());
				}
				break;
	    }
	    return hasCalledListener;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	// 9000 is the request code of both redirects in onCreate, so returning from YouTube or the
    	// map closes this screen too.
    	if (requestCode == 9000) {
    		// Other activity is finishing
    		finish();
    	}
	}

	@Override
	protected void onDestroy() {
		// hideAudioBar runs while audioController is still set, because it calls stopTracking
		// whenever the bar is visible.
		hideAudioBar();
		if (audioController != null) {
			audioController.stop();
			audioController = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected final void handleAppMessage(Message msg) {
		// 10001 carries play progress and 10002 buffer progress in the progress int; both are
		// dropped when no audio bar was set up.
		switch (msg.what) {
			case 10001:
				if (audioSeekBar != null) {
					int progress = msg.getData().getInt("progress");
					audioSeekBar.setProgress(progress);
				}
				break;
			case 10002:
				StatsModule.getTracker().debug("Buffer update " + msg.getData().getInt("progress"));
				if (audioSeekBar != null) {
					int secondary = msg.getData().getInt("progress");
					audioSeekBar.setSecondaryProgress(secondary);
				}
				break;
		}
	}
}
