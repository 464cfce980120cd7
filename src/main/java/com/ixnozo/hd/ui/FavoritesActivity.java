/*
 * Reads the stored favorites once in onCreate and shows them through WallpaperAdapter, with no
 * slides, in a RecyclerView that fills the screen; favorites changed elsewhere later are not
 * reread while this screen lives.
 */
package com.ixnozo.hd.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixnozo.hd.adapter.WallpaperAdapter;
import com.ixnozo.hd.entity.Slide;
import com.ixnozo.hd.entity.Wallpaper;
import com.ixnozo.hd.manager.FavoritesStorage;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Wallpaper> favorites = new FavoritesStorage(getApplicationContext()).loadFavorites();
        RecyclerView recycler_view_favorites = new RecyclerView(this);
        recycler_view_favorites.setLayoutManager(new LinearLayoutManager(this));
        // Nothing stored yields null, which becomes an empty list so the adapter gets a list in
        // both cases.
        recycler_view_favorites.setAdapter(new WallpaperAdapter(favorites == null ? new ArrayList<Wallpaper>() : favorites, new ArrayList<Slide>(), this, true));
        setContentView(recycler_view_favorites);
    }
}
