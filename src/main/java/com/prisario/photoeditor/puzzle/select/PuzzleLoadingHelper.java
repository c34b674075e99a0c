/*
 * Wraps one progress dialog for an activity: the constructor sets its display parameters once, and
 * show and hide open and dismiss it through ProgressDialogUtils, so every call reuses the same
 * look.
 */
package com.prisario.photoeditor.puzzle.select;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.prisario.photoeditor.R;
import com.lb.library.DisplayUtils;
import com.lb.library.progress.ProgressDialogUtils;

public class PuzzleLoadingHelper {

    private Activity activity;
    private ProgressDialogUtils.Params progressDialog;

    public PuzzleLoadingHelper(Activity activity) {
        this.activity = activity;
        // The dialog has a transparent background with only the indeterminate drawable at 36 dp,
        // dims the screen by 35 percent, and is marked cancelable.
        progressDialog = ProgressDialogUtils.Params.create(activity);
        progressDialog.progressDrawable = activity.getResources().getDrawable(R.drawable.puzzle_indeterminate);
        progressDialog.backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
        progressDialog.progressSize = DisplayUtils.dpToPx(activity, 36.0f);
        progressDialog.cancelable = true;
        progressDialog.dimAmount = 0.35f;
    }

    public void show() {
        ProgressDialogUtils.show(activity, progressDialog);
    }

    public void hide() {
        ProgressDialogUtils.dismiss(activity);
    }

}
