/*
 * Keeps favorites in a private preferences file: storeAudio serializes the whole list and
 * overwrites the previous JSON, and loadFavorites parses it back into Wallpaper objects.
 */
package com.ixnozo.hd.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnozo.hd.entity.Wallpaper;

import java.util.List;

// The favorite wallpapers, as one Gson JSON list in SharedPreferences.
public class FavoritesStorage {
    private final SharedPreferences preferences;

    public FavoritesStorage(Context context) {
        preferences = context.getSharedPreferences("com.ixnozo.hd.FAVORITES", Context.MODE_PRIVATE);
    }

    public void storeAudio(List<Wallpaper> wallpapers) {
        preferences.edit().putString("favorites", new Gson().toJson(wallpapers)).apply();
    }

    // null when nothing was ever stored
    public List<Wallpaper> loadFavorites() {
        // A stored empty list comes back as an empty list, not null, as
        // heartTogglesTheStoredFavorite checks after the second tap.
        return new Gson().fromJson(preferences.getString("favorites", null), new TypeToken<List<Wallpaper>>() {}.getType());
    }
}
