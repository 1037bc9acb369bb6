/*
 * Activity that, after base activity setup, displays the fortestsonly layout as its content.
 */
package com.cyvotia.app151983.activity;

import android.os.Bundle;

import com.cyvotia.app151983.R;

/**
 * Shows the test-only layout.
 */
public class EmptyActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fortestsonly);
	}
}
