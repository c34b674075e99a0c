/*
 * Drives the horizontal strip of picked images in the puzzle picker. A SelectImageList holds the
 * picks and the inner adapter shows them. Every add, remove, path change or clear updates the list
 * first, then notifies the adapter, then refreshes the count label and the confirm view. The
 * confirm view stays disabled until at least one image is picked. Tapping it numbers the images by
 * list order and passes them to PuzzleActivity, along with the save_dir extra from the starting
 * intent.
 */
package com.prisario.photoeditor.puzzle.select;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.photoeditor.R;
import com.prisario.photoeditor.model.ViewPaddingHelper;
import com.prisario.photoeditor.puzzle.decoration.SpaceItemDecoration;
import com.prisario.photoeditor.puzzle.editor.PuzzleActivity;
import com.prisario.photoeditor.puzzle.image.PuzzleImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PuzzleSelectController implements View.OnClickListener {

    private RecyclerView recyclerView;
    private View selectView;
    private TextView countText;
    private View container;
    private SelectAdapter adapter;

    private PuzzleSelectActivity activity;
    private SelectImageList imageList;

    public PuzzleSelectController(PuzzleSelectActivity activity, View contentView) {
        this.activity = activity;

        int spacing = activity.getResources().getDimensionPixelOffset(R.dimen.puzzle_spacing);
        imageList = new SelectImageList();
        recyclerView = contentView.findViewById(R.id.puzzle_select_recycler);
        container = contentView.findViewById(R.id.puzzle_select_container);
        countText = contentView.findViewById(R.id.puzzle_select_count);
        selectView = contentView.findViewById(R.id.puzzle_select_view);
        selectView.setOnClickListener(this);
        contentView.findViewById(R.id.puzzle_select_clear).setOnClickListener(this);
        ViewPaddingHelper.setPadding(selectView, spacing, spacing, spacing, spacing);

        adapter = new SelectAdapter(activity.getLayoutInflater());
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setAutoMeasureEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, spacing, 0));
        recyclerView.setAdapter(adapter);
        // Runs once at construction so the label and the confirm view start in the zero-count
        // state: faded and not clickable.
        updateSelectCount();
    }

    private void updateSelectCount() {
        int selectCount = adapter.getSelectCount();
        countText.setText(activity.getString(R.string.puzzle_select_tip, selectCount));
        Log.e("Morvin", "setSelectCount count=" + selectCount);
        // With zero images the confirm view is unclickable and drawn at 30 percent opacity;
        // onClick also returns early on an empty list.
        selectView.setClickable(selectCount > 0);
        selectView.setAlpha(selectCount > 0 ? 1f : 0.3f);
    }

    public void hide() {
        recyclerView.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
    }

    public void removeImage(SelectImage image) {
        imageList.removeImage(image);
        // A whole-set refresh is used because the removed item's adapter position is not computed
        // here.
        adapter.notifyDataSetChanged();
        updateSelectCount();
    }

    public void setImagePath(SelectImage image, String path) {
        imageList.setImagePath(image, path);
        adapter.notifyDataSetChanged();
        updateSelectCount();
    }

    public void addImage(String path) {
        imageList.addImage(path);
        // The new item was appended, so its index is the count minus one; the strip scrolls there
        // so it is visible.
        adapter.notifyItemInserted(adapter.getSelectCount() - 1);
        recyclerView.getLayoutManager().scrollToPosition(adapter.getSelectCount() - 1);
        updateSelectCount();
    }

    public void addImages(List<String> paths) {
        imageList.addImages(paths);
        // The range starts at the old end: with 3 images and 2 added, the count is 5, so items 3
        // and 4 are announced and the strip scrolls to 4.
        adapter.notifyItemRangeInserted(adapter.getSelectCount() - paths.size(), paths.size());
        recyclerView.getLayoutManager().scrollToPosition(adapter.getSelectCount() - 1);
        updateSelectCount();
    }

    public SelectImageList getImageList() {
        return imageList;
    }

    @Override
    public void onClick(View v) {
        // The clear button empties the whole selection; every other click registered here comes
        // from the confirm view.
        if (v.getId() == R.id.puzzle_select_clear) {
            imageList.clear();
            adapter.notifyDataSetChanged();
            updateSelectCount();
        } else {
            if (imageList.size() <= 0) {
                return;
            }
            Intent intent = new Intent(activity, PuzzleActivity.class);
            // getImages returns the stored list itself, so the position written into each image
            // stays on the selection after launch.
            ArrayList<SelectImage> images = imageList.getImages();
            for (int i = 0; i < images.size(); i++) {
                images.get(i).position = i;
            }
            intent.putParcelableArrayListExtra("images", images);
            // save_dir is copied only when this activity has a starting intent; a missing extra is
            // passed on as null.
            if (activity.getIntent() != null) {
                intent.putExtra("save_dir", activity.getIntent().getStringExtra("save_dir"));
            }
            recyclerView.getContext().startActivity(intent);
        }
    }

    /**
     * Reads straight from the controller's imageList, so it shows whatever the list holds when
     * each notify call is made.
     */
    private class SelectAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;

        SelectAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        public int getSelectCount() {
            return imageList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.puzzle_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SelectImage image = imageList.getImages().get(position);
            PuzzleImageLoader.load(holder.itemView.findViewById(R.id.puzzle_item_image), image.path);
            // Tapping an item's text view removes that image through the controller, which also
            // refreshes the count.
            holder.itemView.findViewById(R.id.puzzle_item_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(image);
                }
            });
        }

        @Override
        public int getItemCount() {
            return getSelectCount();
        }
    }

}
