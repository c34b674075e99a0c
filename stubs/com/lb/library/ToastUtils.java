package com.lb.library;

import android.content.Context;
import android.os.*;
import android.widget.Toast;

// Stand-in for the outside library's ToastUtils, which no registry serves; any thread may call it.
public class ToastUtils {

	public static void show(final Context context, final int resId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
