/*
 * show adds the bar to the parent, centred at its natural size, and dismiss removes it. isShowing
 * reports whether it is attached. show must not run while the bar is showing, because addView
 * rejects a view that already has a parent.
 */
package com.prisario.photoeditor.view;

import android.view.*;
import android.widget.*;

// An indeterminate spinner laid over a view group.
public class LoadingDialog extends ProgressBar {

	private ViewGroup parent;

	private LoadingDialog(ViewGroup parent) {
		super(parent.getContext());
		this.parent = parent;
	}

	public static LoadingDialog show(ViewGroup parent) {
		LoadingDialog dialog = new LoadingDialog(parent);
		dialog.show();
		return dialog;
	}

	public boolean isShowing() {
		return getParent() != null;
	}

	public void show() {
		parent.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void dismiss() {
		parent.removeView(this);
	}
}
