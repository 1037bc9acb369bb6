/*
 * Screen without a title bar that hosts one tab holding PhoneGapActivityGroup and passes the
 * launching intent's extras on to it. When ads are enabled it asks for an ad, which AdViewCallback
 * puts into the ad container once loaded. The section list is wired to close this activity, and
 * back also closes it, in both cases without an animation.
 */
package com.cyvotia.app151983.phonegap;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.sections.SectionList;

public class PhoneGapTabActivity extends TabActivity
{
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, which comes next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phonegap_view);
        getWindow().setWindowAnimations(0);
        // The launching intent is expected to carry extras; the optional "section" value becomes
        // the slider text.
        String section = getIntent().getExtras().getString("section");
        if (section != null)
            ((TextView)findViewById(R.id.slider_text)).setText(section);
        TabHost tabhost = getTabHost();
        Intent intent = (new Intent()).setClass(this, PhoneGapActivityGroup.class);
        intent.putExtras(getIntent().getExtras());
        tabhost.addTab(tabhost.newTabSpec("PhoneGapActivityGroup").setIndicator("PhoneGapActivityGroup", getResources().getDrawable(R.drawable.icon)).setContent(intent));
        tabhost.setCurrentTab(0);
        LinearLayout adMarker = (LinearLayout)findViewById(R.id.ad_marker);
        // Stays null when ads are disabled and is passed as null to the close handler.
        View adView = null;
        if (ServiceManager.getInstance().getAds().isAdsEnabled())
        {
            adView = ServiceManager.getInstance().getAds().createAdView(this);
            AdViewCallback callback = new AdViewCallback(this, adMarker, adView);
            ServiceManager.getInstance().getAds().showAd(adView, callback);
        }
        // Selecting a section ends this activity with the section index as result.
        SectionList.setup(this, new ActivityCloseHandler(this, adView));
    }

    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(0, 0);
    }
}
