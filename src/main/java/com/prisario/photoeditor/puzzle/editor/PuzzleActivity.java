/*
 * Draws a collage of the photos in the images extra when the screen is created, and shows it. A
 * tap on the save view writes it as a JPEG into the folder named by the save_dir extra, or into
 * the default Pictures folder when that extra is absent. A successful save opens the share screen
 * with the file path, while a null Uri leads nowhere. Registering with PuzzleHelper lets goHome
 * finish this screen.
 */
package com.prisario.photoeditor.puzzle.editor;

import android.graphics.*;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.prisario.photoeditor.R;
import com.prisario.photoeditor.model.ImageSaveTask;
import com.prisario.photoeditor.puzzle.PuzzleHelper;
import com.prisario.photoeditor.puzzle.image.PuzzleImageLoader;
import com.prisario.photoeditor.puzzle.select.SelectImage;
import com.prisario.photoeditor.puzzle.share.PuzzleShareActivity;

import java.util.List;

public class PuzzleActivity extends AppCompatActivity implements View.OnClickListener, ImageSaveTask.ImageSaveListener {

	private static final int CELL_SIZE = 400;

	private Bitmap collage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puzzle);
		// The photos in order on rows of ceil(sqrt(n)) square cells, each centre-cropped, spacing apart on white.
		List<SelectImage> images = getIntent().getParcelableArrayListExtra("images");
		int spacing = getResources().getDimensionPixelOffset(R.dimen.puzzle_spacing);
		int step = CELL_SIZE + spacing;
		// Eight photos give ceil(2.83) = 3 columns and (8 + 2) / 3 = 3 rows. With a spacing of 8,
		// the bitmap is 3 * 408 + 8 = 1232 pixels square.
		int columns = (int) Math.ceil(Math.sqrt(images.size()));
		collage = Bitmap.createBitmap(columns * step + spacing, (images.size() + columns - 1) / columns * step + spacing,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(collage);
		canvas.drawColor(Color.WHITE);
		for (int i = 0; i < images.size(); i++) {
			// The photo is sampled down while its shorter side stays at least CELL_SIZE, then
			// scaled and centre-cropped to 400 by 400. A photo that does not decode leaves its
			// cell white.
			Bitmap photo = PuzzleImageLoader.decode(images.get(i).path, CELL_SIZE);
			if (photo != null) {
				// Photo i goes to column i % columns and row i / columns; with three columns and a
				// spacing of 8, i = 4 sits at (416, 416).
				canvas.drawBitmap(ThumbnailUtils.extractThumbnail(photo, CELL_SIZE, CELL_SIZE), spacing + i % columns * step,
						spacing + i / columns * step, null);
			}
		}
		((ImageView) findViewById(R.id.puzzle_image)).setImageBitmap(collage);
		findViewById(R.id.puzzle_save).setOnClickListener(this);
		PuzzleHelper.addActivity(this);
	}

	@Override
	public void onClick(View v) {
		String saveDir = getIntent().getStringExtra("save_dir");
		new ImageSaveTask(this, saveDir != null ? saveDir : ImageSaveTask.getDefaultSavePath(), this).execute(collage);
	}

	@Override
	public void onSaved(Uri uri) {
		if (uri != null) {
			PuzzleShareActivity.start(this, uri.getPath());
		}
	}

	@Override
	protected void onDestroy() {
		PuzzleHelper.removeActivity(this);
		super.onDestroy();
	}
}
