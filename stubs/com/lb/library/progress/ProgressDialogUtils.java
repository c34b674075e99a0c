package com.lb.library.progress;

import android.app.*;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.*;

// Stand-in for the outside library's ProgressDialogUtils, which no registry serves: one dialog per activity.
public class ProgressDialogUtils {

	private static final Map<Activity, Dialog> dialogs = new WeakHashMap<Activity, Dialog>();

	public static class Params {
		public Drawable progressDrawable;
		public Drawable backgroundDrawable;
		public int progressSize;
		public boolean cancelable;
		public float dimAmount;

		public static Params create(Activity activity) {
			return new Params();
		}
	}

	public static void show(Activity activity, Params params) {
		dismiss(activity);
		ProgressBar progressBar = new ProgressBar(activity);
		progressBar.setIndeterminateDrawable(params.progressDrawable);
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(progressBar, new ViewGroup.LayoutParams(params.progressSize, params.progressSize));
		dialog.getWindow().setBackgroundDrawable(params.backgroundDrawable);
		dialog.getWindow().setDimAmount(params.dimAmount);
		dialog.setCancelable(params.cancelable);
		dialog.show();
		dialogs.put(activity, dialog);
	}

	public static void dismiss(Activity activity) {
		Dialog dialog = dialogs.remove(activity);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
