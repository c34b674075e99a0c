/*
 * Lets the user crop a picture given as the intent's data uri and returns the result. Each
 * onResume loads the bitmap in the background. Work queued on photoView then turns it into source
 * and target EditBitmaps and shows a square crop frame. onPause drops queued work and releases
 * both, so the image is reloaded on every resume. Saving runs CropProcessor on the queue. For a
 * standard crop intent it writes a JPEG to the caller's EXTRA_OUTPUT uri; otherwise it saves to a
 * default path and returns that uri.
 */
package com.prisario.photoeditor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import com.prisario.photoeditor.R;
import com.prisario.photoeditor.model.BitmapLoadTask;
import com.prisario.photoeditor.model.BitmapLoadTask.BitmapLoadListener;
import com.prisario.photoeditor.model.ImageSaveTask;
import com.prisario.photoeditor.model.ImageSaveTask.ImageSaveListener;
import com.prisario.photoeditor.model.IoUtils;
import com.prisario.photoeditor.photoeditor.action.CropAction;
import com.prisario.photoeditor.photoeditor.action.CropView;
import com.prisario.photoeditor.photoeditor.gl.CropProcessor;
import com.prisario.photoeditor.photoeditor.gl.PhotoEditorGl;
import com.prisario.photoeditor.view.LoadingDialog;
import com.prisario.photoeditor.view.PhotoView;
import com.prisario.photoeditor.view.image.EditBitmap;
import com.lb.library.ToastUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executors;

public class PhotoCropActivity extends AppCompatActivity {

	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	private CropView cropView;
	private PhotoView photoView;
	private LoadingDialog loadingDialog;
	private Intent intent;
	private EditBitmap sourceImage;
	private EditBitmap croppedImage;
	private String outputPath;
	/**
	 * Action string of the standard crop intent; when the starting intent carries it, the result
	 * goes to the caller's output uri instead of the default save path.
	 */
	private String cropAction = "com.android.camera.action.CROP";
	/**
	 * Set while a save is in progress and cleared in onPause.
	 */
	private boolean saving = false;

	private void loadImage() {
		showLoading();
		BitmapLoadListener listener = new BitmapLoadListener() {
			@Override
			public void onLoaded(final Bitmap bitmapSrc) {
				hideLoading();
				photoView.queue(new Runnable() {
					@Override
					public void run() {
						// A null bitmap leaves the screen unchanged, with the crop frame still
						// hidden.
						if (bitmapSrc != null) {
							try {
								sourceImage = EditBitmap.fromBitmap(bitmapSrc);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (sourceImage == null) {
								ToastUtils.show(PhotoCropActivity.this, R.string.photoeditor_loading_failure);
								finish();
								return;
							}
							// The output buffer matches the source size; CropProcessor later fills
							// it from the chosen bounds.
							croppedImage = EditBitmap.create(sourceImage.getWidth(),sourceImage.getHeight());
							photoView.setPhoto(sourceImage,true);
							// Crop view changes are posted to the UI thread after setPhoto has
							// been called, and the frame starts at a 1:1 ratio.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									cropView.setPhotoBounds(photoView.getPhotoBounds());
									cropView.setVisibility(View.VISIBLE);
									cropView.setCropBounds(CropAction.getRatioBounds(1f),1f);
								}
							});
						}
					}
				});
			}
		};
		// A new cached thread pool is created for each load; the uri comes from the starting
		// intent's data.
		new BitmapLoadTask(this,listener).executeOnExecutor(Executors.newCachedThreadPool(),intent.getData());
	}

	private void saveCrop() {
		if (sourceImage == null) {
			return;
		}
		// Repeated taps are ignored while a save is running.
		if (saving) {
			return;
		}
		saving = true;
		showLoading();
		photoView.queue(new Runnable() {
			@Override
			public void run() {
				CropProcessor cropProcessor = new CropProcessor();
				cropProcessor.setCropBounds(cropView.getCropBounds());
				cropProcessor.process(sourceImage,croppedImage);
				final Bitmap resultBitmap=croppedImage.toBitmap();
				if(cropAction.equals(intent.getAction())){
					// A crop request gets the result written to the caller's output uri
					cropView.post(new Runnable() {
						@Override
						public void run() {
							Bundle extra =intent.getExtras();
							Uri uri=extra == null ? null : extra.getParcelable(MediaStore.EXTRA_OUTPUT);
							if (uri != null) {
								OutputStream outputStream=null;
								try {
									outputStream = getContentResolver().openOutputStream(uri);
									// The result is a JPEG at quality 75. RESULT_OK is set only
									// when the stream opened and compression succeeded; otherwise
									// the caller gets the default result.
									if (outputStream != null && resultBitmap.compress(Bitmap.CompressFormat.JPEG,75,outputStream)) {
										setResult(RESULT_OK, new Intent(resultBitmap.toString()).putExtras(new Bundle()));
									}
								} catch (IOException e) {
									e.printStackTrace();
								} finally {
									IoUtils.closeQuietly(outputStream);
								}
							}
							// The bitmap is recycled and the activity finishes whether or not the
							// write worked.
							resultBitmap.recycle();
							finish();
						}
					});
				}else{
					final ImageSaveListener listener = new ImageSaveListener() {
						@Override
						public void onSaved(Uri uri) {
							hideLoading();
							if (uri != null) {
								Intent intent = new Intent();
								intent.setData(uri);
								setResult(RESULT_OK, intent);
							}
							finish();
						}
					};
					// Saves to outputPath and, if a uri comes back, returns it as the result data
					// before finishing.
					new ImageSaveTask(PhotoCropActivity.this,outputPath,listener).execute(resultBitmap);
				}
			}
		});
	}

	public void showLoading() {
		// An existing dialog is reused; hideLoading nulls the field, so after a hide the next show
		// creates a new dialog.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(findViewById(R.id.content_view));
		} else {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
	}

	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoeditor_crop);
		intent = getIntent();
		if(outputPath ==null){
			outputPath = ImageSaveTask.getDefaultSavePath();
		}

		photoView=findViewById(R.id.photo_view);
		cropView=findViewById(R.id.fullscreen_effect_tool);
		cropView.setVisibility(View.GONE);

		findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveCrop();
			}
		});
		findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoading();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the queue drops any crop or load work not yet run, which is why saving is reset
		// here; otherwise the next save tap after resume would be ignored.
		photoView.clearQueue();
		saving = false;
		// Release is queued rather than run directly, so it runs on photoView's queue after
		// clearQueue; onResume then loads the image again.
		photoView.queueEvent(new Runnable() {
			@Override
			public void run() {
				PhotoEditorGl.release();
				photoView.setPhoto(null,false);
				sourceImage = null;
				croppedImage = null;
			}
		});
		photoView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		photoView.onResume();
		loadImage();
	}

}
