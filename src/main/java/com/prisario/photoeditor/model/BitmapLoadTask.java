/*
 * Decodes the image behind the first Uri given to execute on a background thread and passes the
 * Bitmap to the listener on the main thread. The listener gets null when the stream cannot be
 * opened or its data does not decode, and the stream is closed in every case.
 */
package com.prisario.photoeditor.model;

import android.content.Context;
import android.graphics.*;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;

public class BitmapLoadTask extends AsyncTask<Uri, Void, Bitmap> {

	public interface BitmapLoadListener {
		void onLoaded(Bitmap bitmap);
	}

	private Context context;
	private BitmapLoadListener listener;

	public BitmapLoadTask(Context context, BitmapLoadListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Bitmap doInBackground(Uri... uris) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uris[0]);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			IoUtils.closeQuietly(in);
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		listener.onLoaded(bitmap);
	}
}
