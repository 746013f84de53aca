/*
 * Shows a paged list of notifications with a loading footer, and asks for the next page when the
 * last row scrolls into view. A null entry in the list marks the footer. getItemViewType maps it
 * to type 0 and a real notification to type 1, and onCreateViewHolder and onBindViewHolder pick
 * the row from that type. The isLoading flag is shared by the scroll listener, showLoading and
 * removeLoadingItems, and it blocks repeat page requests. appendItems removes the footer and
 * clears the flag before adding a new page.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.garmedor.R;
import com.garmedor.config.ApiConfig;
import com.garmedor.model.Notification;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set to true by a load-more request or by showLoading, and reset by removeLoadingItems. While
     * it is true, no further onLoadMore is sent.
     */
    private boolean isLoading;
    private OnLoadMoreListener loadMoreListener;

    private List<Notification> notifications = new ArrayList<>();
    private OnNotificationClickListener itemClickListener;

    public interface OnNotificationClickListener {
        void onItemClick(View view, Notification data, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }


    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progress_loading);
        }
    }

    /**
     * The list passed in is held by reference and is changed in place by appendItems, removeItem
     * and removeLoadingItems. The RecyclerView must already have its layout manager, because the
     * scroll listener is only added for a LinearLayoutManager found here.
     */
    public NotificationAdapter(Context context, RecyclerView view, List<Notification> data) {
        notifications = data;
        setupScrollListener(view);
    }

    private void setupScrollListener(RecyclerView view) {
        final RecyclerView.LayoutManager mLayoutManager = view.getLayoutManager();
        if (mLayoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;

            view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition();

                    // Fires once when the last item is visible and no load is running. isLoading
                    // then stays true until the next removeLoadingItems.
                    if (!isLoading && lastVisibleItemIndex == getItemCount() - 1 && loadMoreListener != null) {
                        if (loadMoreListener != null) {
                            // The page argument is the item count divided by ApiConfig.pageSize,
                            // using integer division. For example, if pageSize were 10, both 20
                            // items and 25 items ask for page 2.
                            int totalPages = getItemCount() / ApiConfig.pageSize;
                            loadMoreListener.onLoadMore(totalPages);
                        }
                        isLoading = true;
                    }
                }
            });
        }
    }


    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, contentView, dateView;
        public View readView;
        public MaterialRippleLayout rippleLayout;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
            dateView = itemView.findViewById(R.id.date);
            readView = itemView.findViewById(R.id.read);
            rippleLayout = itemView.findViewById(R.id.lyt_parent);
        }
    }


    public void appendItems(List<Notification> items) {
        removeLoadingItems();
        // Read after the footer is removed, so the new items start where the footer was.
        int position = getItemCount();
        int itemCount = items.size();
        notifications.addAll(items);
        notifyItemRangeInserted(position, itemCount);
    }

    public void removeItem(int position) {
        notifications.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        // A new list replaces the one from the constructor, so later changes no longer reach the
        // caller's list.
        notifications = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * A footer added by showLoading sits at the end, so removing it does not shift the real items.
     */
    public void removeLoadingItems() {
        isLoading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (notifications.get(i) == null) {
                notifications.remove(i);
                notifyItemRemoved(i);

            }
        }
    }

    public void showLoading() {
        // Does nothing on an empty list, so no footer is added before any item is shown.
        if (getItemCount() != 0) {
            // a null entry stands for the loading footer
            notifications.add(null);
            notifyItemInserted(getItemCount() - 1);
            isLoading = true;
        }
    }

    /**
     * Set listener
     */
    public void setOnItemClickListener(OnNotificationClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (notifications.get(position) != null) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NotificationViewHolder) {
            final Notification notification = notifications.get(position);

            NotificationViewHolder viewHolder = (NotificationViewHolder) holder;

            // title and content must be non-null, because they are trimmed.
            viewHolder.titleView.setText(notification.title.trim());
            viewHolder.contentView.setText(notification.content.trim());
            viewHolder.dateView.setText(AppUtils.formatDate(notification.created_at));

            if(!notification.read) {
                viewHolder.readView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.readView.setVisibility(View.GONE);
            }

            viewHolder.rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // position is the one captured at bind time. removeItem calls
                        // notifyDataSetChanged, which rebinds the rows so this stays current.
                        itemClickListener.onItemClick(v, notification, position);
                    }
                }
            });

        }
        else {
            // Any other holder is the footer, whose spinner is set to indeterminate.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if(viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
            vh = new NotificationViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            vh = new LoadingViewHolder(v);
        }
        return vh;
    }

}
