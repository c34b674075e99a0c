/*
 * Saves the first Bitmap given to execute as a JPEG at quality 90 into a new, uniquely named file
 * in the output folder, off the main thread. It then reports that file's Uri to the listener on
 * the main thread, or null if the folder, the file or the compression fails.
 */
package com.prisario.photoeditor.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.*;

import java.io.*;

public class ImageSaveTask extends AsyncTask<Bitmap, Void, Uri> {

	public interface ImageSaveListener {
		void onSaved(Uri uri);
	}

	public static String getDefaultSavePath() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoEditor").getPath();
	}

	private String outputPath;
	private ImageSaveListener listener;

	public ImageSaveTask(Context context, String outputPath, ImageSaveListener listener) {
		this.outputPath = outputPath;
		this.listener = listener;
	}

	@Override
	protected Uri doInBackground(Bitmap... bitmaps) {
		File file;
		FileOutputStream out = null;
		try {
			File dir = new File(outputPath);
			// mkdirs also returns false for a folder that already exists, so its result is
			// ignored; a folder that cannot be made shows up instead as an IOException from
			// createTempFile.
			dir.mkdirs();
			file = File.createTempFile("IMG_", ".jpg", dir);
			out = new FileOutputStream(file);
			if (!bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				return null;
			}
		} catch (IOException e) {
			return null;
		} finally {
			IoUtils.closeQuietly(out);
		}
		return Uri.fromFile(file);
	}

	@Override
	protected void onPostExecute(Uri uri) {
		listener.onSaved(uri);
	}
}
