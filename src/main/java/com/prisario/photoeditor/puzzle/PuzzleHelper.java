/*
 * Tracks the open puzzle screens, which add themselves on create and remove themselves on destroy.
 * goHome gives each one an OK result carrying the path extra and finishes it, looping over a copy
 * so the list may change meanwhile.
 */
package com.prisario.photoeditor.puzzle;

import android.app.Activity;
import android.content.Intent;

import java.util.*;

public class PuzzleHelper {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void goHome(String path) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", path));
			activity.finish();
		}
	}
}
