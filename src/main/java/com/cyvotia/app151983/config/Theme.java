/*
 * Holds colours for the header, section headers and rows, plus a colour string and a header-image
 * flag. The constructor sets a white-background, black-text default. applyToActivity builds the
 * title bar from these values and the screen orientation.
 */
package com.cyvotia.app151983.config;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app151983.R;

public final class Theme {
	private int headerBgColor;
	private int sectionHeaderBgColor;
	private int headerTitleBgColor;
	private int rowDescColor;
	private int rowTitleColor;
	/**
	 * Stored apart from the int colours, so changing one does not update the other.
	 */
	private String colorString;
	private boolean hasHeaderImage;
	private String headerImage;

	/**
	 * Defaults: white header and section-header backgrounds, black title and row text, "#000000"
	 * as the colour string, and no header image.
	 */
	public Theme() {
		headerBgColor = Color.WHITE;
		sectionHeaderBgColor = Color.WHITE;
		headerTitleBgColor = Color.BLACK;
		rowDescColor = Color.BLACK;
		rowTitleColor = Color.BLACK;
		colorString = "#000000";
		hasHeaderImage = false;
	}

	public final void setHeaderBgColor(int bgColor) {
		headerBgColor = bgColor;
	}

	public final void setSectionHeaderBgColor(int bgColor) {
		sectionHeaderBgColor = bgColor;
	}

	public final void setHeaderTitleBgColor(int bgColor) {
		headerTitleBgColor = bgColor;
	}

	public final int getRowDescColor() {
		return rowDescColor;
	}

	public final void setRowDescColor(int color) {
		rowDescColor = color;
	}

	public final int getRowTitleColor() {
		return rowTitleColor;
	}

	public final void setRowTitleColor(int color) {
		rowTitleColor = color;
	}

	public final String getColorString() {
		return colorString;
	}

	public final void setColorString(String colorString) {
		this.colorString = colorString;
	}

	public final void setHasHeaderImage(boolean hasHeaderImage) {
		this.hasHeaderImage = hasHeaderImage;
	}

	public final void setHeaderImage(String headerImage) {
		this.headerImage = headerImage;
	}
	
	/**
	 * The activity's layout must contain the titletext and titleimage views, or the casts give
	 * null and the calls below throw NullPointerException. str is the text shown when no header
	 * image is used.
	 */
	public final void applyToActivity(Activity activity, String str) {
		TextView textView = (TextView)activity.findViewById(R.id.titletext);
		ImageView imageView = (ImageView)activity.findViewById(R.id.titleimage);
		
		int orientation = activity.getResources().getConfiguration().orientation;
		// In landscape, both header views are hidden and the window goes fullscreen, so the flags
		// below do not matter there.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			// In portrait the flag picks one view: the bundled header drawable, not the
			// headerImage string, or the text view.
			if (hasHeaderImage) {
				textView.setVisibility(View.GONE);
				imageView.setImageResource(R.drawable.header);
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
				textView.setVisibility(View.VISIBLE);
				textView.setText(str);
				// Only the text header gets headerBgColor. The image branch sets no background.
				textView.setBackgroundColor(headerBgColor);
			}
		}
	}
}
