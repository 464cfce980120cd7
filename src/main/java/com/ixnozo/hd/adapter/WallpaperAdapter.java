/*
 * Binds a list of Wallpaper entries to RecyclerView rows. Each entry becomes either a thumbnail
 * card or, when its view type says so, a slide carousel built from the shared slide list.
 * getItemViewType reads each entry's view type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it. Tapping a card opens WallpaperActivity with the wallpaper's
 * fields as extras, and the heart icon adds or removes the wallpaper in the FavoritesStorage list,
 * matched by id. The constructors store the caller's list by reference, so rows removed in
 * favorites mode also leave the caller's list.
 */
package com.ixnozo.hd.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnozo.hd.R;
import com.ixnozo.hd.entity.Slide;
import com.ixnozo.hd.entity.Wallpaper;
import com.ixnozo.hd.manager.FavoritesStorage;
import com.ixnozo.hd.ui.WallpaperActivity;
import com.ixnozo.hd.ui.view.ClickableViewPager;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared against Wallpaper.getViewType(); onCreateViewHolder only builds holders for these
     * two values.
     */
    private static final int VIEW_TYPE_WALLPAPER = 1;
    private static final int VIEW_TYPE_SLIDE = 2;
    private Activity activity;
    private List<Wallpaper> wallpaperList;
    /**
     * Both constructors overwrite this initial empty list with the caller's list.
     */
    private List<Slide> slideList = new ArrayList<>();
    /**
     * Replaced with a fresh SlideAdapter every time a slide row is bound.
     */
    private SlideAdapter slide_adapter;
    /**
     * When true, unfavoriting a wallpaper also removes its row from wallpaperList.
     */
    private boolean favorites=false;


    /**
     * Leaves favorites false, so unfavoriting only changes the stored list and the icon.
     */
    public WallpaperAdapter(List<Wallpaper> wallpaperList, List<Slide> slideList, Activity activity) {
        this.wallpaperList = wallpaperList;
        this.slideList = slideList;
        this.activity = activity;
    }

    public WallpaperAdapter(List<Wallpaper> wallpaperList, List<Slide> slideList, FragmentActivity activity,boolean favorites) {
        this.wallpaperList = wallpaperList;
        this.slideList = slideList;
        this.activity = activity;
        this.favorites=favorites;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if viewType matches neither constant.
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_WALLPAPER:
                v = inflater.inflate(R.layout.item_wallpaper, parent, false);
                viewHolder = new WallpaperHolder(v);
                break;
            case VIEW_TYPE_SLIDE:
                v = inflater.inflate(R.layout.item_slide, parent, false);
                viewHolder = new SlideHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is reported as a wallpaper row rather than passed to getViewType().
        if (wallpaperList.get(position) == null) {
            return VIEW_TYPE_WALLPAPER;
        } else {
            return wallpaperList.get(position).getViewType();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_WALLPAPER:
                final WallpaperHolder wallpaperHolder = (WallpaperHolder) holder;
                // Color.parseColor throws IllegalArgumentException unless the string is a form it
                // accepts, such as "#RRGGBB".
                wallpaperHolder.relative_layout_wallpaper_item.setBackgroundColor(Color.parseColor(wallpaperList.get(position).getColor()));
                wallpaperHolder.linear_layout_wallpaper_item.setBackgroundColor(Color.parseColor(wallpaperList.get(position).getColor()));
                wallpaperHolder.text_view_wallpaper_item_title.setText(wallpaperList.get(position).getTitle());
                wallpaperHolder.text_view_wallpaper_item_user.setText(wallpaperList.get(position).getUser());

                // Picasso loads the thumbnail asynchronously and shows the placeholder drawable
                // until it arrives.
                Picasso.with(activity.getApplicationContext()).load(wallpaperList.get(position).getThumbnail()).placeholder(R.drawable.placeholder).into(wallpaperHolder.image_view_wallpaper_item);
                // Reset to GONE first because holders are recycled, and a previously bound item
                // may have left the label visible.
                wallpaperHolder.text_view_review_wallpaper_item.setVisibility(View.GONE);
                // getReview() returns a Boolean, so it is null-checked before unboxing; only a
                // true value shows the label.
                if(wallpaperList.get(position).getReview() != null){
                    if(wallpaperList.get(position).getReview()){
                        wallpaperHolder.text_view_review_wallpaper_item.setVisibility(View.VISIBLE);
                    }
                }
                wallpaperHolder.linear_layout_wallpaper_item_global.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the item at the position captured when this row was bound and
                        // copies its fields into string-keyed extras.
                        Intent intent = new Intent(activity, WallpaperActivity.class);
                        intent.putExtra("id", wallpaperList.get(position).getId());
                        intent.putExtra("title", wallpaperList.get(position).getTitle());
                        intent.putExtra("comment", wallpaperList.get(position).getComment());
                        intent.putExtra("thumbnail", wallpaperList.get(position).getThumbnail());
                        intent.putExtra("image", wallpaperList.get(position).getImage());
                        intent.putExtra("userid", wallpaperList.get(position).getUserid());
                        intent.putExtra("wallpaper", wallpaperList.get(position).getWallpaper());
                        intent.putExtra("color", wallpaperList.get(position).getColor());
                        intent.putExtra("resolution", wallpaperList.get(position).getResolution());
                        intent.putExtra("size", wallpaperList.get(position).getSize());
                        intent.putExtra("user", wallpaperList.get(position).getUser());
                        intent.putExtra("userimage", wallpaperList.get(position).getUserimage());
                        intent.putExtra("comments", wallpaperList.get(position).getComments());
                        intent.putExtra("type", wallpaperList.get(position).getType());
                        intent.putExtra("extension", wallpaperList.get(position).getExtension());
                        intent.putExtra("downloads", wallpaperList.get(position).getDownloads());
                        intent.putExtra("description", wallpaperList.get(position).getDescription());
                        activity.startActivity(intent);
                        // Called right after startActivity so the custom enter and exit animations
                        // replace the default transition.
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                });
                // Favorites are reloaded from storage on every bind to choose the starting icon
                // for this row.
                final FavoritesStorage storageFavorites=new FavoritesStorage(activity.getApplicationContext());
                List<Wallpaper> wallpaperFav = storageFavorites.loadFavorites();
                Boolean is_fav = false;
                // A null result from storage counts as an empty favorites list.
                if (wallpaperFav == null)
                    wallpaperFav = new ArrayList<>();
                // Membership is decided by id equality, not object identity, so a reloaded copy of
                // the same wallpaper still matches.
                for (int i = 0; i < wallpaperFav.size(); i++) {
                    if (wallpaperFav.get(i).getId().equals(wallpaperList.get(position).getId())) {
                        is_fav = true;
                    }
                }
                if (is_fav == false) {
                    wallpaperHolder.image_view_fav_wallpaper_item.setImageResource(R.drawable.ic_fav);
                } else {
                    wallpaperHolder.image_view_fav_wallpaper_item.setImageResource(R.drawable.ic_fav_done);
                }
                // The handler reloads favorites instead of reusing the bind-time list, so changes
                // made since binding, for example from another row, are taken into account.
                wallpaperHolder.image_view_fav_wallpaper_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            List<Wallpaper> wallpaperFav = storageFavorites.loadFavorites();
                            Boolean is_fav = false;
                            if (wallpaperFav == null)
                                wallpaperFav = new ArrayList<>();
                            for (int i = 0; i < wallpaperFav.size(); i++) {
                                if (wallpaperFav.get(i).getId().equals(wallpaperList.get(position).getId())) {
                                    is_fav = true;
                                }
                            }
                            if (is_fav == false) {
                                // Builds a new list with the existing favorites plus this
                                // wallpaper appended, then saves the whole list through
                                // storeAudio.
                                ArrayList<Wallpaper> wallpapers = new ArrayList<>();
                                for (int i = 0; i < wallpaperFav.size(); i++) {
                                    wallpapers.add(wallpaperFav.get(i));
                                }
                                wallpapers.add(wallpaperList.get(position));
                                storageFavorites.storeAudio(wallpapers);
                                wallpaperHolder.image_view_fav_wallpaper_item.setImageResource(R.drawable.ic_fav_done);
                            } else {
                                // Keeps every favorite whose id differs, so all stored entries
                                // with this id are dropped, including duplicates.
                                ArrayList<Wallpaper> wallpapers = new ArrayList<>();
                                for (int i = 0; i < wallpaperFav.size(); i++) {
                                    if (!wallpaperFav.get(i).getId().equals(wallpaperList.get(position).getId())) {
                                        wallpapers.add(wallpaperFav.get(i));
                                    }
                                }
                                // In favorites mode the row disappears as soon as it is
                                // unfavorited. notifyDataSetChanged rebinds all rows, so later
                                // rows get listeners with their new positions.
                                if(favorites){
                                    wallpaperList.remove(position);
                                    notifyItemRemoved(position);
                                    notifyDataSetChanged();
                                }
                                storageFavorites.storeAudio(wallpapers);
                                wallpaperHolder.image_view_fav_wallpaper_item.setImageResource(R.drawable.ic_fav);
                            }
                        }catch (IndexOutOfBoundsException e){
                            try {
                                wallpaperList.remove(position);
                                notifyItemRemoved(position);
                                notifyDataSetChanged();
                            }catch (IndexOutOfBoundsException ei){

                            }
                        }
                    }
                });

                break;

            case VIEW_TYPE_SLIDE:
                SlideHolder slideHolder = (SlideHolder) holder;
                // Each bind hands the full slideList to a new SlideAdapter, so every slide row
                // shows the same slides.
                slide_adapter = new SlideAdapter(activity, slideList);
                slideHolder.view_pager_slide.setAdapter(slide_adapter);
                // Keeps one page on each side of the current one alive in the ViewPager.
                slideHolder.view_pager_slide.setOffscreenPageLimit(1);
                slideHolder.view_pager_slide.setClipToPadding(false);
                slideHolder.view_pager_slide.setPageMargin(0);
                // The indicator is attached after the adapter is set, so it can read the page
                // count.
                slideHolder.view_pager_indicator.setupWithViewPager(slideHolder.view_pager_slide);
                // Starts on the middle slide, for example index 2 of 5 or index 2 of 4; an empty
                // list gives index 0.
                slideHolder.view_pager_slide.setCurrentItem(slideList.size() / 2);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Slide rows are entries in wallpaperList, so they are included in this count.
        return this.wallpaperList.size();
    }

    /**
     * Holds the carousel pager and its page indicator, found once when the slide layout is
     * inflated.
     */
    private class SlideHolder extends RecyclerView.ViewHolder {
        private final ViewPagerIndicator view_pager_indicator;
        private final ClickableViewPager view_pager_slide;

        public SlideHolder(View item_view) {
            super(item_view);
            view_pager_indicator = item_view.findViewById(R.id.view_pager_indicator);
            view_pager_slide = item_view.findViewById(R.id.view_pager_slide);
        }
    }

    /**
     * Caches the card's child views, found once per inflation so that binding does not search the
     * view tree again.
     */
    public static class WallpaperHolder extends RecyclerView.ViewHolder {
        private ImageView image_view_fav_wallpaper_item;
        private TextView text_view_review_wallpaper_item;
        private LinearLayout linear_layout_wallpaper_item_global;
        private LinearLayout linear_layout_wallpaper_item;
        private TextView text_view_wallpaper_item_user;
        private TextView text_view_wallpaper_item_title;
        private ImageView image_view_wallpaper_item;
        private RelativeLayout relative_layout_wallpaper_item;

        public WallpaperHolder(View item_view) {
            super(item_view);
            image_view_fav_wallpaper_item = item_view.findViewById(R.id.image_view_fav_wallpaper_item);
            text_view_review_wallpaper_item = item_view.findViewById(R.id.text_view_review_wallpaper_item);
            linear_layout_wallpaper_item_global = item_view.findViewById(R.id.linear_layout_wallpaper_item_global);
            linear_layout_wallpaper_item = item_view.findViewById(R.id.linear_layout_wallpaper_item);
            text_view_wallpaper_item_user = item_view.findViewById(R.id.text_view_wallpaper_item_user);
            text_view_wallpaper_item_title = item_view.findViewById(R.id.text_view_wallpaper_item_title);
            image_view_wallpaper_item = item_view.findViewById(R.id.image_view_wallpaper_item);
            relative_layout_wallpaper_item = item_view.findViewById(R.id.relative_layout_wallpaper_item);
        }
    }
}
