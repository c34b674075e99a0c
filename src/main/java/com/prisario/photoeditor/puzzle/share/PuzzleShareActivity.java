/*
 * Shows a finished puzzle image from the path extra in a zoomable view, with a horizontal row of
 * share targets. Three parallel arrays indexed by row position supply each target's icon, label
 * and package name. The first row opens the system chooser. The second only reports the path where
 * the image already is. The rest send the image straight to one app if it is installed. The
 * activity registers itself with PuzzleHelper in onCreate and unregisters in onDestroy.
 */
package com.prisario.photoeditor.puzzle.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.g_2;
import com.prisario.photoeditor.R;
import com.prisario.photoeditor.model.AdManager;
import com.prisario.photoeditor.puzzle.PuzzleHelper;
import com.prisario.photoeditor.puzzle.decoration.SpaceItemDecoration;
import com.prisario.photoeditor.puzzle.image.PuzzleImageLoader;
import com.prisario.photoeditor.view.photoview.PhotoView;

import java.io.File;

public class PuzzleShareActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        // Lets vector drawables be loaded from resources through AppCompat, set before any
        // instance of this class inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Entry point: pass the saved image's file path, which onCreate reads back as the path extra.
     */
    public static void start(Context context, String imagePath) {
        Intent intent = new Intent(context, PuzzleShareActivity.class);
        intent.putExtra("path", imagePath);
        context.startActivity(intent);
    }

    private String path;
    /**
     * Icons, labels and packages must keep the same order and length; getItemCount uses this
     * array's length.
     */
    private int[] shareIcons = {R.drawable.puzzle_share, R.drawable.puzzle_save_icon, R.drawable.puzzle_instagram_icon,
            R.drawable.puzzle_whatsapp_icon, R.drawable.puzzle_fackbook_icon, R.drawable.puzzle_messenger_icon,
            R.drawable.puzzle_twitter_icon, R.drawable.puzzle_gmail_icon};
    private String[] shareLabels;
    private String[] sharePackages;

    private ShareAdapter adapter;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.puzzle_home) {
            // Home hands the image path to PuzzleHelper.goHome; back behaves like the system back
            // button.
            PuzzleHelper.goHome(path);
        } else if (v.getId() == R.id.puzzle_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_share);
        path = getIntent().getStringExtra("path");
        PhotoView imageView = findViewById(R.id.puzzle_share_image);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setCheckBounds(true);
        PuzzleImageLoader.load(imageView, path);

        findViewById(R.id.puzzle_back).setOnClickListener(this);
        findViewById(R.id.puzzle_home).setOnClickListener(this);

        // The first two entries are labels, not package names; they are never looked up because
        // rows 0 and 1 are handled before any package check.
        sharePackages = new String[]{
                getString(R.string.puzzle_other_app),
                getString(R.string.puzzle_save),
                "com.instagram.android",
                "com.whatsapp",
                "com.facebook.katana",
                "com.facebook.orca",
                "com.twitter.android",
                "com.google.android.gm"
        };
        shareLabels = new String[]{
                getString(R.string.puzzle_other_app),
                getString(R.string.puzzle_save),
                getString(R.string.puzzle_instagram),
                getString(R.string.puzzle_whatsapp),
                getString(R.string.puzzle_fackbook),
                getString(R.string.puzzle_messenger),
                getString(R.string.puzzle_twitter),
                getString(R.string.puzzle_gmail)
        };
        RecyclerView resultRecycler = findViewById(R.id.puzzle_popup_share_recycler);
        resultRecycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        resultRecycler.setLayoutManager(linearLayoutManager);
        int spacing = getResources().getDimensionPixelOffset(R.dimen.puzzle_spacing);
        resultRecycler.addItemDecoration(new SpaceItemDecoration(0, spacing, 0));
        // Half the spacing above and below, and the full spacing at both ends of the row.
        resultRecycler.setPadding(spacing, spacing / 2, spacing, spacing / 2);
        adapter = new ShareAdapter(getLayoutInflater());
        resultRecycler.setAdapter(adapter);

        PuzzleHelper.addActivity(this);

        // The banner is shown only when AdManager has an instance.
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().showBanner(findViewById(R.id.puzzle_share_banner_parent));
        }
    }

    @Override
    protected void onDestroy() {
        PuzzleHelper.removeActivity(this);
        g_2.a(this).h();
        super.onDestroy();
    }

    private class ShareAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;

        public ShareAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShareHolder(inflater.inflate(R.layout.puzzle_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView.findViewById(R.id.puzzle_item_image)).setImageResource(shareIcons[position]);
            ((TextView) holder.itemView.findViewById(R.id.puzzle_item_text)).setText(shareLabels[position]);
        }

        @Override
        public int getItemCount() {
            return shareIcons.length;
        }

        private class ShareHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ShareHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int i = getAdapterPosition();
                // Every row builds the same send intent with a file uri for the image; only the
                // way it is launched differs.
                Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                // Row 0: a chooser titled with the first label lets the user pick any app that
                // accepts images.
                if (i == 0) {
                    startActivity(Intent.createChooser(intent, shareLabels[0]));
                } else if (i == 1) {
                    Toast.makeText(PuzzleShareActivity.this, getString(R.string.puzzle_saved, path), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is missing,
                        // which shows a not-installed toast instead of a failed launch; for
                        // example, row 3 targets the fourth package name.
                        getPackageManager().getPackageInfo(sharePackages[i], 0);
                        startActivity(intent.setPackage(sharePackages[i]));
                    } catch (PackageManager.NameNotFoundException e) {
                        Toast.makeText(PuzzleShareActivity.this, R.string.puzzle_not_installed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

}
