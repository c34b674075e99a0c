/*
 * Sets the horizontal gaps between RecyclerView items: start pixels left of the first item, space
 * left of every later one, and end pixels right of the last one only. A lone item gets both start
 * and end.
 */
package com.prisario.photoeditor.puzzle.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	private int start;
	private int space;
	private int end;

	public SpaceItemDecoration(int start, int space, int end) {
		this.start = start;
		this.space = space;
		this.end = end;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		outRect.left = position == 0 ? start : space;
		outRect.right = position == state.getItemCount() - 1 ? end : 0;
	}
}
