/*
 * Supplies one page per property image to a ViewPager, loading each image's URL with Glide into an
 * inflated slide. Tapping any slide opens FullPropertyImagesActivity with the whole image list.
 * instantiateItem adds the slide to the container and returns the slide view itself as the page
 * key, which is why isViewFromObject compares by identity and destroyItem casts the key back to a
 * View to remove it.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.garmedor.R;
import com.garmedor.activities.FullPropertyImagesActivity;
import com.garmedor.model.PropertyDataResponse;

import java.io.Serializable;
import java.util.List;

public class PropertyImagePagerAdapter2 extends PagerAdapter {

   private List<PropertyDataResponse.PropertyImage> images;
   private LayoutInflater inflater;
   /**
    * Used both to load images through Glide and to start the full-screen image activity.
    */
   private Context context;
   public PropertyImagePagerAdapter2(Context context, List<PropertyDataResponse.PropertyImage> images) {
        inflater = LayoutInflater.from(context);
        this.images = images;
        this.context = context;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
   }

   @Override
   public int getCount() {
        return images.size();
   }




   @Override
   public Object instantiateItem(ViewGroup view, int position) {
      ViewGroup imageLayout = (ViewGroup) inflater.inflate(R.layout.property_image_slide, view, false);
       // With a null URL no request is made, so the slide shows only what its layout displays by
       // default.
       if (images.get(position).getImageURL() != null){
           com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.loading_placeholder).centerCrop();
           // Glide is given the application context, so the load is not tied to the lifecycle of
           // the screen that hosts the pager.
           com.bumptech.glide.RequestBuilder<Drawable> requestBuilder=com.bumptech.glide.Glide.with(context.getApplicationContext()).load(images.get(position).getImageURL());
           // apply adds a placeholder, shown until the image is ready, and center cropping before
           // into starts the load into the slide's image view.
           requestBuilder.apply(options);
           requestBuilder.into((ImageView) imageLayout.findViewById(R.id.imageView));
       }
       view.addView(imageLayout);
       imageLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
              // The whole list, not just the tapped image, is passed; the cast throws
              // ClassCastException if the list's runtime class is not Serializable.
              context.startActivity(new Intent(context, FullPropertyImagesActivity.class).putExtra("data", (Serializable) images));
           }
       });

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
