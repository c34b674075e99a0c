/*
 * Draws a white outline for the crop frame and reshapes it by touch at a fixed width:height ratio.
 * setPhotoBounds takes the photo's rectangle in view pixels and must come first. setCropBounds and
 * getCropBounds convert between view pixels and fractions of that rectangle, where 0 is the
 * photo's left or top edge and 1 its right or bottom edge.
 */
package com.prisario.photoeditor.photoeditor.action;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.*;

// A drag inside the frame moves it, at its bottom right corner resizes it; it stays inside the photo.
public class CropView extends View {

	private final RectF photoBounds = new RectF();
	private final RectF frame = new RectF();
	private final Paint paint = new Paint();
	/**
	 * Half the side of the grab square around the bottom right corner, and also the smallest width
	 * a resize leaves; 24 dp is 48 pixels at density 2.
	 */
	private final float touchSize;
	private float ratio = 1f;
	private boolean resizing;
	private float lastX;
	private float lastY;

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSize = 24 * getResources().getDisplayMetrics().density;
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setPhotoBounds(RectF bounds) {
		photoBounds.set(bounds);
		invalidate();
	}

	public void setCropBounds(RectF bounds, float ratio) {
		this.ratio = ratio;
		frame.set(photoBounds.left + bounds.left * photoBounds.width(), photoBounds.top + bounds.top * photoBounds.height(),
				photoBounds.left + bounds.right * photoBounds.width(), photoBounds.top + bounds.bottom * photoBounds.height());
		// Shrinks the mapped frame to the ratio while keeping it centred: a 300 by 200 frame at
		// ratio 1 keeps width min(300, 200) = 200 and is inset by 50 on each side.
		float width = Math.min(frame.width(), frame.height() * ratio);
		frame.inset((frame.width() - width) / 2, (frame.height() - width / ratio) / 2);
		invalidate();
	}

	public RectF getCropBounds() {
		return new RectF((frame.left - photoBounds.left) / photoBounds.width(), (frame.top - photoBounds.top) / photoBounds.height(),
				(frame.right - photoBounds.left) / photoBounds.width(), (frame.bottom - photoBounds.top) / photoBounds.height());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(frame, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// The mode is chosen once, on the down event; returning false for a down away from
			// both the frame and the corner means the view gets no more events from that gesture.
			resizing = Math.abs(x - frame.right) < touchSize && Math.abs(y - frame.bottom) < touchSize;
			if (!resizing && !frame.contains(x, y)) {
				return false;
			}
		} else if (resizing) {
			float width = Math.max(touchSize, frame.width() + x - lastX);
			// Only the right and bottom edges move, and the height follows the width at the ratio:
			// with ratio 2 and 100 pixels of photo below the frame, the width is capped at 200.
			width = Math.min(width, Math.min(photoBounds.right - frame.left, (photoBounds.bottom - frame.top) * ratio));
			frame.right = frame.left + width;
			frame.bottom = frame.top + width / ratio;
		} else {
			// Each delta is clamped so that no edge passes the photo's edge: a frame 10 pixels
			// from the left edge, dragged 50 to the left, moves only 10.
			frame.offset(Math.max(photoBounds.left - frame.left, Math.min(photoBounds.right - frame.right, x - lastX)),
					Math.max(photoBounds.top - frame.top, Math.min(photoBounds.bottom - frame.bottom, y - lastY)));
		}
		invalidate();
		// These are stored on the down event too, so the first move is measured from the touch
		// point.
		lastX = x;
		lastY = y;
		return true;
	}
}
