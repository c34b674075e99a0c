package com.lb.library;

import android.content.Context;

// Stand-in for the outside library's DisplayUtils, which no registry serves.
public class DisplayUtils {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
