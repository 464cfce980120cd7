/*
 * Pages the carousel: each page is inflated from item_slide_one, shows its slide's title, and has
 * Picasso load the slide's image string over a placeholder. The inflated view is itself the key
 * object that instantiateItem returns, so isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com.ixnozo.hd.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnozo.hd.R;
import com.ixnozo.hd.entity.Slide;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SlideAdapter extends PagerAdapter {
    private Activity activity;
    private List<Slide> slideList;

    public SlideAdapter(Activity activity, List<Slide> slideList) {
        this.activity = activity;
        this.slideList = slideList;
    }

    @Override
    public int getCount() {
        return slideList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false because the view is added to the container explicitly
        // below; attaching it here as well would add it twice.
        View view = activity.getLayoutInflater().inflate(R.layout.item_slide_one, container, false);
        ((TextView) view.findViewById(R.id.text_view_item_slide_one_title)).setText(slideList.get(position).getTitle());
        Picasso.with(activity.getApplicationContext()).load(slideList.get(position).getImage()).placeholder(R.drawable.placeholder).into((ImageView) view.findViewById(R.id.image_view_item_slide_one));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
