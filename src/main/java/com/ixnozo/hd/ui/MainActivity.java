/*
 * Sets up an empty list screen first, then asks the API for slides and, once that call ends either
 * way, for the newest wallpapers, so the two requests go out one after the other. slideList is
 * shared by the callbacks: the slide callback fills it, and the wallpaper callback decides from it
 * whether a carousel row goes first. The adapter is set only when the wallpaper reply has a body.
 */
package com.ixnozo.hd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.ixnozo.hd.R;
import com.ixnozo.hd.adapter.WallpaperAdapter;
import com.ixnozo.hd.api.apiClient;
import com.ixnozo.hd.api.apiRest;
import com.ixnozo.hd.entity.Slide;
import com.ixnozo.hd.entity.Wallpaper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: the slide carousel, then the newest wallpapers; a failed call leaves the screen as it is.
 */
public class MainActivity extends FragmentActivity {
    private RecyclerView recycler_view_main;
    /**
     * Starts empty, so a failed or empty slide reply leads to no carousel row.
     */
    private List<Slide> slideList = new ArrayList<>();
    private apiRest service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recycler_view_main = new RecyclerView(this);
        recycler_view_main.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recycler_view_main);
        // getClient reads apiClient.BASE_URL at this moment, so a different base URL must be set
        // before the activity is created.
        service = apiClient.getClient().create(apiRest.class);
        service.slideAll().enqueue(new Callback<List<Slide>>() {
            @Override
            public void onResponse(Call<List<Slide>> call, Response<List<Slide>> response) {
                // Retrofit gives a null body for an unsuccessful status, which keeps the empty
                // list.
                if (response.body() != null) {
                    slideList = response.body();
                }
                loadWallpapers();
            }

            @Override
            public void onFailure(Call<List<Slide>> call, Throwable t) {
                loadWallpapers();
            }
        });
    }

    private void loadWallpapers() {
        // Called only from the slide callbacks, so slideList already holds its final value when
        // the rows below are built.
        service.wallpaperAll("created", 0).enqueue(new Callback<List<Wallpaper>>() {
            @Override
            public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
                if (response.body() == null) {
                    return;
                }
                List<Wallpaper> rows = new ArrayList<>();
                // A blank Wallpaper with view type 2 takes row 0 only when slides exist; two
                // slides and one wallpaper give two rows, carousel first, while with no slides row
                // 0 is the first wallpaper.
                if (!slideList.isEmpty()) {
                    rows.add(new Wallpaper());
                    rows.get(0).setViewType(2);
                }
                rows.addAll(response.body());
                recycler_view_main.setAdapter(new WallpaperAdapter(rows, slideList, MainActivity.this));
            }

            @Override
            public void onFailure(Call<List<Wallpaper>> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.favorites);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item opens the favorites screen; the menu built above holds that one item.
        startActivity(new Intent(this, FavoritesActivity.class));
        return true;
    }
}
