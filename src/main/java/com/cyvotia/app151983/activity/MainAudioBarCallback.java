/*
 * When the ad listener reports a load, shows the activity's slider view in the given container and
 * moves the content flipper's bottom edge up to make room.
 */
package com.cyvotia.app151983.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ads.AdListener;
import com.cyvotia.app151983.util.DensityUtils;

final class MainAudioBarCallback implements AdListener {
	private MainActivity activity;
	private LinearLayout container;
	
	MainAudioBarCallback(MainActivity activity, LinearLayout container) {
		this.activity = activity;
		this.container = container;
	}
	
	@Override
	public void onLoaded() {
		container.addView(activity.sliderView);
		container.setVisibility(View.VISIBLE);
		
		ViewGroup group = (ViewGroup) activity.findViewById(R.id.main_content_flipper);
		// The cast requires the flipper's layout parameters to be FrameLayout parameters.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) group.getLayoutParams();
		// Adds 50 dp, converted to pixels, to the existing margin, so each call increases it
		// again.
		params.bottomMargin += DensityUtils.dpToPx(50);
		group.setLayoutParams(params);
	}

}
