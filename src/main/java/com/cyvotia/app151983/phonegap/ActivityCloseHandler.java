/*
 * Section click handler that closes the hosting activity, using the chosen index as its result
 * code.
 */
package com.cyvotia.app151983.phonegap;

import android.app.Activity;
import android.view.View;

import com.cyvotia.app151983.config.Module;
import com.cyvotia.app151983.sections.SectionClickListener;

public final class ActivityCloseHandler extends SectionClickListener
{
    public ActivityCloseHandler(Activity activity, View view)
    {
        super(activity, view);
    }

    @Override
    protected final void selectSection(Module section, int i)
    {
        activity.setResult(i);
        activity.finish();
        // Called after finish so that closing plays no exit animation.
        activity.overridePendingTransition(0, 0);
    }
}
