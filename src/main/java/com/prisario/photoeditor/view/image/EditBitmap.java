/*
 * Holds a replaceable Bitmap reference, so a processor can swap in a new picture through
 * setBitmap, as CropProcessor does, and every holder of the wrapper sees the change. toBitmap
 * returns an immutable ARGB_8888 copy.
 */
package com.prisario.photoeditor.view.image;

import android.graphics.Bitmap;

public class EditBitmap {

	private Bitmap bitmap;

	private EditBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static EditBitmap fromBitmap(Bitmap bitmap) {
		return new EditBitmap(bitmap);
	}

	public static EditBitmap create(int width, int height) {
		return new EditBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap toBitmap() {
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}
}
