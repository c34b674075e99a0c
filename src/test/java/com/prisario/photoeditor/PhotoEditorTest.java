/*
 * Robolectric tests that walk the puzzle flow, from picking photos through saving and sharing the
 * collage to going home. They also exercise PuzzleSelectController's add, rename and remove calls,
 * and run the crop screen with and without a crop-request action. Work on background threads or
 * posted to the main looper is waited for with await. Each call to photo() copies the test
 * resource into a new temporary file.
 */
package com.prisario.photoeditor;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageInfo;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.prisario.photoeditor.model.ImageSaveTask;
import com.prisario.photoeditor.puzzle.editor.PuzzleActivity;
import com.prisario.photoeditor.puzzle.select.*;
import com.prisario.photoeditor.puzzle.share.PuzzleShareActivity;
import com.prisario.photoeditor.ui.PhotoCropActivity;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Callable;

import static com.prisario.photoeditor.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Activity activity;

	// Runs the main looper until done holds.
	private static void await(Callable<Boolean> done) throws Exception {
		// At most 300 rounds of about 10 ms, so roughly three seconds; it returns without failing
		// even if done never holds, leaving the assertions that follow to catch that.
		for (int i = 0; i < 300 && !done.call(); i++) {
			// Idling runs work posted to the main looper, such as AsyncTask results and the toasts
			// ToastUtils posts, while the sleep gives background threads time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	// 200 x 100 pixels, the left half red and the right half blue.
	private File photo() throws Exception {
		File file = folder.newFile();
		Files.copy(getClass().getResourceAsStream("/photo.jpg"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return file;
	}

	private static boolean isRed(int color) {
		// Loose thresholds allow for JPEG compression shifting the pure colours.
		return Color.red(color) > 200 && Color.blue(color) < 60;
	}

	private View item(int recycler, int position) {
		return ((RecyclerView) activity.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView;
	}

	private String count() {
		return ((TextView) activity.findViewById(puzzle_select_count)).getText().toString();
	}

	@Test
	public void picksMakesSharesAndGoesHome() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Ten copies of the photo in the MediaStore give the grid ten cells.
		for (int i = 0; i < 10; i++) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, i + ".jpg");
			OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
			out.write(Files.readAllBytes(photo().toPath()));
			out.close();
		}
		File dir = folder.newFolder();
		// The save_dir extra goes to the picker. The later check that the collage lands in dir
		// depends on that extra reaching the editor's intent.
		Activity picker = activity = Robolectric.buildActivity(PuzzleSelectActivity.class, new Intent().putExtra("save_dir", dir.getPath())).setup().get();
		await(() -> ((RecyclerView) activity.findViewById(puzzle_select_grid)).getChildCount() == 10);
		View next = activity.findViewById(puzzle_select_view);
		next.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Taps all ten cells. Because one removal later leaves 8, nine were accepted and the last
		// tap drew the full-selection toast.
		for (int i = 0; i < 10; i++) {
			item(puzzle_select_grid, i).performClick();
		}
		// The toast is posted to the main looper, so it only appears after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.puzzle_select_full), ShadowToast.getTextOfLatestToast());
		item(puzzle_select_recycler, 8).findViewById(puzzle_item_text).performClick();
		assertEquals("8 selected", count());
		next.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), intent.getComponent().getClassName());
		ArrayList<SelectImage> images = intent.getParcelableArrayListExtra("images");
		// The intent carries the first eight grid paths, in tap order, with positions 0 to 7, so
		// the removed entry was the ninth.
		for (int i = 0; i < 8; i++) {
			assertEquals(item(puzzle_select_grid, i).getTag(), images.get(i).path);
			assertEquals(i, images.get(i).position);
		}
		Activity editor = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
		activity.findViewById(puzzle_select_clear).performClick();
		assertEquals("0 selected", count());
		assertFalse(next.isClickable());

		activity = editor;
		activity.findViewById(puzzle_save).performClick();
		// Waits for the save task to finish and the share screen to start.
		await(() -> shadowOf(editor).peekNextStartedActivity() != null);
		Intent start = shadowOf(editor).getNextStartedActivity();
		String path = start.getStringExtra("path");
		assertEquals(dir, new File(path).getParentFile());
		// Three by three cells of 400 pixels, 8 apart and around: photos from the first, the ninth white.
		Bitmap collage = BitmapFactory.decodeFile(path);
		// 1232 is 3 * (400 + 8) + 8, because eight photos need three columns and three rows.
		assertEquals(1232, collage.getWidth());
		assertEquals(1232, collage.getHeight());
		// Pixel (100, 100) lies 92 pixels into the first cell, inside the red left half that the
		// centre crop keeps. Pixel (1000, 1000) falls in the empty ninth cell, which starts at
		// 824.
		assertTrue(isRed(collage.getPixel(100, 100)) && collage.getPixel(1000, 1000) == Color.WHITE);

		activity = Robolectric.buildActivity(PuzzleShareActivity.class, start).setup().get();
		assertEquals(8, ((RecyclerView) activity.findViewById(puzzle_popup_share_recycler)).getAdapter().getItemCount());
		// Target 0 opens a chooser whose inner intent streams the collage's file Uri, and target 1
		// shows a toast naming the path.
		item(puzzle_popup_share_recycler, 0).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File(path)), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
		item(puzzle_popup_share_recycler, 1).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains(path));
		// Target 3 needs one package: without it, a not-installed toast and no start; once it is
		// installed, a start aimed at that package.
		item(puzzle_popup_share_recycler, 3).performClick();
		assertEquals(activity.getString(R.string.puzzle_not_installed), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		shadowOf(activity.getPackageManager()).installPackage(whatsapp);
		item(puzzle_popup_share_recycler, 3).performClick();
		assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
		// Home must give the path as the result to all three screens, including the picker and
		// editor still open beneath, and finish them.
		activity.findViewById(puzzle_home).performClick();
		for (Activity screen : new Activity[]{picker, editor, activity}) {
			assertEquals(path, shadowOf(screen).getResultIntent().getStringExtra("path"));
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void controllerAndListCalls() throws Exception {
		activity = Robolectric.setupActivity(PuzzleSelectActivity.class);
		PuzzleSelectController controller = new PuzzleSelectController((PuzzleSelectActivity) activity, activity.findViewById(android.R.id.content));
		// The repeated path is kept once: three entries, minus the one renamed and then removed,
		// leave the final count of 2.
		controller.addImages(Arrays.asList("target/a", "target/b", "target/a", "target/c"));
		// With done already true, this just idles the main looper once.
		await(() -> true);
		controller.addImages(new ArrayList<>());
		await(() -> true);
		// Renames the entry found by path, since SelectImage equality compares paths only.
		controller.setImagePath(new SelectImage("target/a"), "x");
		assertFalse(controller.getImageList().containsPath("target/a"));
		controller.removeImage(new SelectImage("x"));
		assertEquals("2 selected", count());
	}

	// Loads the photo, drags the frame by dx and taps Save.
	private void crop(Intent intent, float dx) throws Exception {
		activity = Robolectric.buildActivity(PhotoCropActivity.class, intent.setData(Uri.fromFile(photo()))).setup().get();
		View cropView = activity.findViewById(fullscreen_effect_tool);
		await(() -> cropView.isShown());
		float x = cropView.getWidth() / 2f;
		float y = cropView.getHeight() / 2f;
		cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		activity.findViewById(save_button).performClick();
		await(() -> activity.isFinishing());
	}

	@Test
	public void cropRequestWritesTheMovedSquareFrameToTheOutputUri() throws Exception {
		Intent request = new Intent("com.android.camera.action.CROP");
		// Without EXTRA_OUTPUT, the crop request ends cancelled.
		crop(request, 0);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		File output = folder.newFile();
		// Dragging 1000 pixels to the left pins the square frame at the photo's left edge, so the
		// 100 by 100 result is all red and pixel (90, 50) stays red.
		crop(request.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output)), -1000);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Bitmap cropped = BitmapFactory.decodeFile(output.getPath());
		assertEquals(100, cropped.getHeight());
		assertTrue(cropped.getWidth() == 100 && isRed(cropped.getPixel(90, 50)));
	}

	@Test
	public void otherActionsSaveIntoTheDefaultFolderAndReturnTheUri() throws Exception {
		// Without a drag, the square frame stays centred over photo columns 50 to 149. Result
		// pixel 40 therefore maps to red column 90, and pixel 60 to blue column 110.
		crop(new Intent(), 0);
		File saved = new File(shadowOf(activity).getResultIntent().getData().getPath());
		assertEquals(ImageSaveTask.getDefaultSavePath(), saved.getParent());
		Bitmap cropped = BitmapFactory.decodeFile(saved.getPath());
		assertTrue(cropped.getWidth() == 100 && isRed(cropped.getPixel(40, 50)) && !isRed(cropped.getPixel(60, 50)));
	}
}
