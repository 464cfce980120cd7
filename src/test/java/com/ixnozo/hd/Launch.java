/*
 * Holds the helpers AppTest imports statically: rows waits for a screen's list to get its adapter,
 * bind renders one position outside any layout, and describe and text turn a bound row into a
 * short string.
 */
package com.ixnozo.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnozo.hd.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity against apiClient.BASE_URL and prints each row it shows; run by the README's start command only. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // If no adapter arrives within the wait, getAdapter() is null here and the loop throws
        // NullPointerException.
        RecyclerView rows = rows(Robolectric.setupActivity(MainActivity.class));
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            System.out.println("row " + i + ": " + describe(rows, i));
        }
    }

    static RecyclerView rows(Activity activity) throws InterruptedException {
        // Assumes the list is the first child of the content view, as MainActivity and
        // FavoritesActivity set it.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Retrofit delivers callbacks through the main looper, so each pass idles it; after 100
        // passes of 100 ms, about ten seconds, it returns the list even if the adapter is still
        // null.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    static View bind(RecyclerView list, int position) {
        // Creates a holder for the position's own view type, so a carousel row and a card row each
        // get their own layout.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String describe(RecyclerView list, int position) {
        View row = bind(list, position);
        ViewPager pager = (ViewPager) row.findViewById(R.id.view_pager_slide);
        return pager != null ? "carousel: " + pager.getAdapter().getCount() + " slides"
                : text(row, R.id.text_view_wallpaper_item_title) + " by " + text(row, R.id.text_view_wallpaper_item_user);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
