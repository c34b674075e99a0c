/*
 * Passes the four padding values, in pixels, unchanged to View.setPadding.
 */
package com.prisario.photoeditor.model;

import android.view.View;

public class ViewPaddingHelper {

	public static void setPadding(View view, int left, int top, int right, int bottom) {
		view.setPadding(left, top, right, bottom);
	}
}
