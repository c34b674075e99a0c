/*
 * Shows every image in the external MediaStore, newest first, in a four-column grid, and hands
 * tapped paths to PuzzleSelectController, which keeps the selection. The query runs in an
 * AsyncTask behind a loading indicator. Its result is appended to photos and the adapter is
 * refreshed on the main thread. Registering with PuzzleHelper lets goHome finish this screen.
 */
package com.prisario.photoeditor.puzzle.select;

import android.database.Cursor;
import android.os.*;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.ImageView;

import com.lb.library.*;
import com.prisario.photoeditor.R;
import com.prisario.photoeditor.model.IoUtils;
import com.prisario.photoeditor.puzzle.PuzzleHelper;
import com.prisario.photoeditor.puzzle.image.PuzzleImageLoader;

import java.util.*;

public class PuzzleSelectActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Paths in grid order, read directly by the adapter, so they may change only on the main
	 * thread and must be followed by notifyDataSetChanged.
	 */
	private final List<String> photos = new ArrayList<String>();
	private PuzzleSelectController controller;
	private PuzzleLoadingHelper loadingHelper;
	private PhotoAdapter adapter = new PhotoAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puzzle_select);
		controller = new PuzzleSelectController(this, findViewById(android.R.id.content));
		RecyclerView grid = findViewById(R.id.puzzle_select_grid);
		grid.setLayoutManager(new GridLayoutManager(this, 4));
		grid.setAdapter(adapter);
		PuzzleHelper.addActivity(this);
		loadingHelper = new PuzzleLoadingHelper(this);
		loadingHelper.show();
		new AsyncTask<Void, Void, List<String>>() {
			@Override
			protected List<String> doInBackground(Void... voids) {
				List<String> paths = new ArrayList<String>();
				// DATA holds each image's file path. A null cursor skips the loop and yields an
				// empty list.
				Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
				while (cursor != null && cursor.moveToNext()) {
					paths.add(cursor.getString(0));
				}
				IoUtils.closeQuietly(cursor);
				return paths;
			}

			@Override
			protected void onPostExecute(List<String> paths) {
				loadingHelper.hide();
				photos.addAll(paths);
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		// When the selection is full, the tap is refused with a toast; otherwise the path is read
		// from the tag set at bind time.
		if (controller.getImageList().isFull()) {
			ToastUtils.show(this, R.string.puzzle_select_full);
		} else {
			controller.addImage((String) v.getTag());
		}
	}

	@Override
	protected void onDestroy() {
		PuzzleHelper.removeActivity(this);
		super.onDestroy();
	}

	private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			ImageView view = new ImageView(parent.getContext());
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each cell is MATCH_PARENT wide and 90 dp high, so load decodes for the 90 dp height.
			// At density 2 that is 180 pixels, and a 3000-pixel photo is sampled by 16.
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(parent.getContext(), 90)));
			view.setOnClickListener(PuzzleSelectActivity.this);
			return new RecyclerView.ViewHolder(view) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The tag is set on every bind because holders are reused, so a tap always reads the
			// path of the current position.
			holder.itemView.setTag(photos.get(position));
			PuzzleImageLoader.load((ImageView) holder.itemView, photos.get(position));
		}

		@Override
		public int getItemCount() {
			return photos.size();
		}
	}
}
