/*
 * Shows chosen photos in a list, each loaded by Glide from its string and paired with a delete
 * view. Tapping that view passes the photo string to the OnPhotoClickListener given at
 * construction. The scale type is set once per holder from fitImage: FIT_CENTER when true,
 * CENTER_CROP when false.
 */
package com.garmedor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garmedor.R;

import java.util.ArrayList;

public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.PhotoViewHolder> {

    public interface OnPhotoClickListener {
        void onPhotoClick(String photo);
    }

    private ArrayList<String> photos;
    private OnPhotoClickListener listener;
    /**
     * Read only when a holder is created, so the value at that moment fixes that holder's scale
     * type.
     */
    private boolean fitImage = false;

    public SelectedPhotoAdapter(ArrayList<String> photos, OnPhotoClickListener listener) {
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selected_photo, parent, false);
        return new PhotoViewHolder(itemView, fitImage);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        // Binding again on a recycled row starts a new Glide load into the same ImageView, which
        // replaces the earlier one.
        Glide.with(holder.photoView.getContext()).load(photos.get(position)).into(holder.photoView);

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the tap does nothing. The photo is looked up at tap time,
                // using the position from the bind.
                if (listener != null) {
                    listener.onPhotoClick(photos.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Static, so it holds no reference to the adapter; fitImage therefore comes in as a
     * constructor argument.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private View deleteView;

        PhotoViewHolder(View itemView, boolean fitImage) {
            super(itemView);

            photoView = itemView.findViewById(R.id.selectedImage);
            deleteView = itemView.findViewById(R.id.deleteView);
            if (fitImage) {
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }
}
