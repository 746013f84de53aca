/*
 * Supplies ViewPager pages, one per property image, each an inflated slide whose ImageView Glide
 * fills from the image URL. instantiateItem adds the page to the container and returns the page
 * view itself as the key. isViewFromObject compares that key by identity, and destroyItem removes
 * it.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.garmedor.R;
import com.garmedor.model.PropertyDataResponse;

import java.util.List;

public class PropertyImagePagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PropertyDataResponse.PropertyImage> images;

    public PropertyImagePagerAdapter(Context context, List<PropertyDataResponse.PropertyImage> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated without attaching, so the addView call below adds it exactly once.
        ViewGroup imageLayout = (ViewGroup) inflater.inflate(R.layout.property_image_slide, view, false);
        ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.imageView);

        // A null URL skips the load and leaves the image empty. Glide is given the application
        // context, so the load is not tied to an Activity's lifecycle.
        if (images.get(position).getImageURL() != null) {
            Glide.with(context.getApplicationContext()).load(images.get(position).getImageURL()).into(imageView);
        }

        view.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
