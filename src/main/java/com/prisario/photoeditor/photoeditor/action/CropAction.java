package com.prisario.photoeditor.photoeditor.action;

import android.graphics.RectF;

public class CropAction {

	// The largest centred rectangle of that width:height ratio in the unit square.
	public static RectF getRatioBounds(float ratio) {
		float width = Math.min(1f, ratio);
		float height = Math.min(1f, 1f / ratio);
		return new RectF((1f - width) / 2, (1f - height) / 2, (1f + width) / 2, (1f + height) / 2);
	}
}
