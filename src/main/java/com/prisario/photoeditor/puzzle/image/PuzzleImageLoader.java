/*
 * Decodes image files sampled down by a power of two, on the calling thread. load sizes the decode
 * to the larger of the view's layout width and height. It falls back to the screen width when
 * neither is positive, as with MATCH_PARENT or WRAP_CONTENT.
 */
package com.prisario.photoeditor.puzzle.image;

import android.graphics.*;
import android.view.ViewGroup;
import android.widget.ImageView;

public class PuzzleImageLoader {

	public static void load(ImageView view, String path) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		int size = params == null ? 0 : Math.max(params.width, params.height);
		view.setImageBitmap(decode(path, size > 0 ? size : view.getResources().getDisplayMetrics().widthPixels));
	}

	// The shorter side stays at least size pixels.
	public static Bitmap decode(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int shorter = Math.min(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		// A 3000-pixel shorter side at size 400 doubles the sample size up to 4, because 3000 / 8
		// = 375 falls below 400; the decoded shorter side is then 750.
		while (shorter / (options.inSampleSize * 2) >= size) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
