/*
 * Reads configuration from a file in the app's assets folder. openStream opens the stored path
 * through the context's AssetManager, and release closes that stream while ignoring the parsed
 * config it is given.
 */
package com.cyvotia.app151983.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class AssetConfigLoader extends ConfigLoader {
	private String assetPath; 
	
	public AssetConfigLoader(String assetPath) {
		this.assetPath = assetPath;
	}

	@Override
	public InputStream openStream(Context context) throws IOException {
		// The path is relative to the assets folder, and a missing file throws IOException.
		return context.getAssets().open(assetPath);
	}

	@Override
	public void release(Context context, InputStream input, JSONObject config) throws IOException {
		// The null check lets release be called when there is no stream to close.
		if (input != null) {
			input.close();
		}
	}

	protected final String getAssetPath() {
		return assetPath;
	}
}
