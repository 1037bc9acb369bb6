/*
 * Handles a tap on a section row: closes the sliding drawer if the activity has one, shows an ad
 * in the target view when one was given, then navigates to the chosen module.
 */
package com.cyvotia.app151983.sections;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SlidingDrawer;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.activity.BaseActivity;
import com.cyvotia.app151983.config.Module;
import com.cyvotia.app151983.modules.ViewSwitcherModule;

import java.util.ArrayList;
import java.util.List;

public class SectionClickListener implements AdapterView.OnItemClickListener {

	private List sections;
	protected Activity activity;
	private View target;
	
	public SectionClickListener(Activity activity, View target) {
    	this.activity = activity;
    	// Built the same way as the adapter's list, so a tapped position maps to the same module
    	// as long as both read the module map in the same order.
    	sections = new ArrayList<Module>(ServiceManager.getInstance().getSettings().getConfig().getModules().values());
    	this.target = target;
	}
	
	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {
		@SuppressWarnings("synthetic-access")
        SlidingDrawer slider = (SlidingDrawer) activity.findViewById(R.id.slider);
		if (slider != null) {
		    slider.close();
		}
		if (target != null) ServiceManager.getInstance().getAds().showAd(target, null);
		selectSection((Module) sections.get(position), position);
	}
	
	protected void selectSection(Module section, int position) {
        // The module's type picks the view id; the activity must be a BaseActivity or the cast
        // fails.
        int moduleId = ViewSwitcherModule.resolveViewId(section.getType());
        ServiceManager.getInstance().getNavigation().navigate((BaseActivity) activity, section.getUrl(), section.getName(), moduleId);
	}

}
