/*
 * An ImageView whose zoom matrix is concatenated onto the canvas around the normal drawing, so it
 * applies on top of the image's own matrix. A double tap zooms 2x about the tap point, or resets
 * any zoom. Drags pan only while zoomed, and every touch event is consumed so the detector sees
 * whole gestures.
 */
package com.prisario.photoeditor.view.photoview;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.*;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	private final Matrix zoom = new Matrix();
	private final GestureDetector detector;
	private boolean checkBounds;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (zoom.isIdentity()) {
					zoom.setScale(2f, 2f, e.getX(), e.getY());
				} else {
					zoom.reset();
				}
				invalidate();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (zoom.isIdentity() || getDrawable() == null) {
					return false;
				}
				RectF image = new RectF(getDrawable().getBounds());
				getImageMatrix().mapRect(image);
				zoom.mapRect(image);
				// The detector reports distance as the previous position minus the current one, so
				// it is negated to follow the finger.
				float dx = -distanceX;
				float dy = -distanceY;
				if (checkBounds) {
					// Panning stops at the view's edges: a 2000-pixel image spanning -500 to 1500
					// in a 1000-pixel view, dragged 800 to the right, moves only 500, which brings
					// its left edge to 0.
					dx = image.width() <= getWidth() ? 0 : Math.max(getWidth() - image.right, Math.min(-image.left, dx));
					dy = image.height() <= getHeight() ? 0 : Math.max(getHeight() - image.bottom, Math.min(-image.top, dy));
				}
				zoom.postTranslate(dx, dy);
				invalidate();
				return true;
			}
		});
	}

	public void setCheckBounds(boolean checkBounds) {
		this.checkBounds = checkBounds;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.concat(zoom);
		super.onDraw(canvas);
		canvas.restore();
	}
}
