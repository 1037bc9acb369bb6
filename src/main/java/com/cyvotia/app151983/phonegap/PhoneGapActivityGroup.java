/*
 * Activity group that starts PhoneGapActivity inside itself with this group's extras and shows
 * that activity's window as its own content.
 */
package com.cyvotia.app151983.phonegap;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;

public class PhoneGapActivityGroup extends ActivityGroup
{
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        Intent intent = new Intent(this, PhoneGapActivity.class);
        intent.putExtras(getIntent().getExtras());
        // The embedded activity is started under the fixed id "PhoneGapActivity", and its decor
        // view becomes this group's whole content.
        setContentView(getLocalActivityManager().startActivity("PhoneGapActivity", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
    }
}
