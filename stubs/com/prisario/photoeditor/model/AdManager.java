package com.prisario.photoeditor.model;

import android.view.ViewGroup;

// Plain stand-in for the ad service: no ad network here, so no instance and no banner.
public class AdManager {

	public static AdManager getInstance() {
		return null;
	}

	public void showBanner(ViewGroup parent) {
	}
}
