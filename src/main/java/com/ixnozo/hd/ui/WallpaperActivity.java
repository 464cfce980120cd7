/*
 * Builds its layout in code: a vertical LinearLayout whose image takes all height left over
 * (height 0, weight 1), with one TextView per extra beneath it in the order the loop lists them.
 */
package com.ixnozo.hd.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnozo.hd.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the image, then title, user, resolution, size and downloads, from the extras WallpaperAdapter puts.
 */
public class WallpaperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout linear_layout_wallpaper = new LinearLayout(this);
        linear_layout_wallpaper.setOrientation(LinearLayout.VERTICAL);
        ImageView image_view_wallpaper = new ImageView(this);
        linear_layout_wallpaper.addView(image_view_wallpaper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        for (String extra : new String[]{"title", "user", "resolution", "size", "downloads"}) {
            TextView text_view = new TextView(this);
            // downloads arrives as an int extra and shows 0 when absent; the others are string
            // extras, and a missing one gives null, which TextView shows as empty text.
            text_view.setText(extra.equals("downloads") ? String.valueOf(getIntent().getIntExtra(extra, 0)) : getIntent().getStringExtra(extra));
            linear_layout_wallpaper.addView(text_view);
        }
        setContentView(linear_layout_wallpaper);
        Picasso.with(getApplicationContext()).load(getIntent().getStringExtra("image")).placeholder(R.drawable.placeholder).into(image_view_wallpaper);
    }
}
