package com.cyvotia.app151983.phonegap;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
        requestWindowFeature(1);
        setContentView(R.layout.phonegap_view);
        getWindow().setWindowAnimations(0);
        String s = getIntent().getExtras().getString("section");
        if (s != null)
            ((TextView)findViewById(R.id.slider_text)).setText(s);
        TabHost tabhost = getTabHost();
        Intent intent = (new Intent()).setClass(this, PhoneGapActivityGroup.class);
        intent.putExtras(getIntent().getExtras());
        tabhost.addTab(tabhost.newTabSpec("PhoneGapActivityGroup").setIndicator("PhoneGapActivityGroup", getResources().getDrawable(R.drawable.icon)).setContent(intent));
        tabhost.setCurrentTab(0);
        LinearLayout linearlayout = (LinearLayout)findViewById(R.id.ad_marker);
        Object obj = null;
        if (ServiceManager.getInstance().getAds().isAdsEnabled())
        {
            obj = ServiceManager.getInstance().getAds().createAdView(this);
            AdViewCallback adviewcallback = new AdViewCallback(this, linearlayout, ((View) (obj)));
            ServiceManager.getInstance().getAds().showAd(((View) (obj)), adviewcallback);
        }
        SectionList.setup(this, new ActivityCloseHandler(this, ((View) (obj))));
    }

    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(0, 0);
    }
}
