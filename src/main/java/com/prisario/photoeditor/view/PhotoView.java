/*
 * Draws an EditBitmap fitted and centred in the view, and runs queued tasks on a background
 * HandlerThread. onResume must come before queue, queueEvent or clearQueue. onPause stops the
 * thread after the tasks already due. setPhoto may be called from the worker, because photo is
 * volatile and is read once into a local for each use.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.graphics.*;
import android.os.*;
import android.util.AttributeSet;
import android.view.View;

import com.prisario.photoeditor.view.image.EditBitmap;

public class PhotoView extends View {

	private volatile EditBitmap photo;
	private HandlerThread worker;
	private Handler handler;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onResume() {
		worker = new HandlerThread("PhotoView");
		worker.start();
		handler = new Handler(worker.getLooper());
	}

	public void onPause() {
		worker.quitSafely();
	}

	public void queue(Runnable runnable) {
		handler.post(runnable);
	}

	public void queueEvent(Runnable runnable) {
		queue(runnable);
	}

	public void clearQueue() {
		handler.removeCallbacksAndMessages(null);
	}

	public void setPhoto(EditBitmap photo, boolean refresh) {
		this.photo = photo;
		if (refresh) {
			postInvalidate();
		}
	}

	public RectF getPhotoBounds() {
		EditBitmap photo = this.photo;
		if (photo == null) {
			return new RectF();
		}
		// A 400 by 100 photo in a 1000 by 500 view takes scale min(2.5, 5) = 2.5 and is drawn 1000
		// by 250, starting 125 from the top.
		float scale = Math.min((float) getWidth() / photo.getWidth(), (float) getHeight() / photo.getHeight());
		float width = photo.getWidth() * scale;
		float height = photo.getHeight() * scale;
		return new RectF((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		EditBitmap photo = this.photo;
		if (photo != null) {
			canvas.drawBitmap(photo.getBitmap(), null, getPhotoBounds(), null);
		}
	}
}
