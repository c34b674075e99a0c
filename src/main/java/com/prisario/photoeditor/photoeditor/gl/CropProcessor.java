/*
 * Cuts a region out of src into a new Bitmap and stores it in dst; setCropBounds must be called
 * first. The crop bounds are fractions of the source's width and height, rounded to whole pixels:
 * 0.25 to 0.75 of a 200-pixel width gives columns 50 to 149.
 */
package com.prisario.photoeditor.photoeditor.gl;

import android.graphics.*;

import com.prisario.photoeditor.view.image.EditBitmap;

public class CropProcessor {

	private RectF cropBounds;

	public void setCropBounds(RectF cropBounds) {
		this.cropBounds = cropBounds;
	}

	public void process(EditBitmap src, EditBitmap dst) {
		int left = Math.round(cropBounds.left * src.getWidth());
		int top = Math.round(cropBounds.top * src.getHeight());
		int right = Math.round(cropBounds.right * src.getWidth());
		int bottom = Math.round(cropBounds.bottom * src.getHeight());
		dst.setBitmap(Bitmap.createBitmap(src.getBitmap(), left, top, right - left, bottom - top));
	}
}
