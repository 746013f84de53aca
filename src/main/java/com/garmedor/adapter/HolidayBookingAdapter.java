/*
 * Shows a user's holiday bookings. Each row gets a colored status label, the destination, the
 * number of nights, up to two date options and a provider image loaded through Glide.
 * onBindViewHolder reads one BookingList by position and rewrites its timestamps from
 * yyyy-MM-dd'T'HH:mm:ss to dd MMM, yyyy through AppUtils.convertDateFormat. It builds the image
 * address with ApiConfig.holidayImageUrl. The adapter has no click handling and keeps the caller's
 * list by reference.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.garmedor.R;
import com.garmedor.config.ApiConfig;
import com.garmedor.model.HolidayBookingListResponse;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HolidayBookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HolidayBookingListResponse.BookingList> bookings = new ArrayList<>();
    private Context context;

    public HolidayBookingAdapter(Context context, List<HolidayBookingListResponse.BookingList> modelList) {
        this.context = context;
        this.bookings = modelList;
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HolidayViewHolder) {
            final HolidayViewHolder viewHolder = (HolidayViewHolder) holder;
            final HolidayBookingListResponse.BookingList booking = this.bookings.get(position);

            // Matching ignores case, so "success" and "SUCCESS" both show as "Success". The null
            // check comes first, so equalsIgnoreCase is never called on a null status.
            if (booking.getStatus() != null && booking.getStatus().equalsIgnoreCase("Success")) {
                viewHolder.statusText.setText("Success");
                viewHolder.statusText.setTextColor(Color.parseColor("#1b5e20"));

            } else if (booking.getStatus() != null && booking.getStatus().equalsIgnoreCase("In Process")) {
                viewHolder.statusText.setText("In Process");
                viewHolder.statusText.setTextColor(Color.parseColor("#FFB300"));

            } else {
                // Any other or missing status is shown as failed
                viewHolder.statusText.setText("Fail");
                viewHolder.statusText.setTextColor(Color.parseColor("#bf360c"));
            }

            viewHolder.destinationText.setText(booking.getDestination());
            // For example, 4 nights gives "Holiday Plan :  4".
            viewHolder.nightsText.setText("Holiday Plan :  " + booking.getNoOfNights());
            // The check-in timestamp is trimmed and then rewritten from the server pattern to day,
            // short month name and year.
            String sstartdate = AppUtils.convertDateFormat(booking.getCheckInDate().trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy");
            viewHolder.startDateText.setText(sstartdate);
            String senddate = AppUtils.convertDateFormat(booking.getCheckOutDate().trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy");
            // Only the end date carries the "(Option1)" suffix, so the start and end pair reads as
            // one labelled range.
            viewHolder.endDateText.setText(senddate + "  (Option1)");


            // Option 2 dates may be missing; a booking without a second option shows them blank.
            String sstartdate2 = booking.getCheckIn_Date_Option2() == null ? "" : AppUtils.convertDateFormat(booking.getCheckIn_Date_Option2().trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy");
            viewHolder.startDate2Text.setText(sstartdate2);
            // The "(Option2)" suffix is added only in the non-null branch, so a missing check-out
            // leaves the view empty. The two option-2 fields are checked separately, so one can
            // show while the other is blank.
            String senddate2 = booking.getCheckOutDateOption2() == null ? "" : AppUtils.convertDateFormat(booking.getCheckOutDateOption2().trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy") + "  (Option2)";
            viewHolder.endDate2Text.setText(senddate2);


            // The placeholder shows until the load finishes. fitCenter scales the image to fit
            // inside the view and keeps its aspect ratio.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.loading_placeholder)
                    .fitCenter();

            // Using the application context ties the request to the app's lifecycle rather than to
            // an activity's.
            RequestBuilder<Drawable> requestBuilder = Glide
                    .with(context.getApplicationContext())
                    .load(ApiConfig.holidayImageUrl(booking.getImage()));

            // Options are applied before into(), which starts the load on the row's image view.
            requestBuilder.apply(requestOptions);
            requestBuilder.into(viewHolder.providerImage);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_holiday_history, parent, false);
        return new HolidayViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Views are looked up once per inflated layout. Each bind starts a new Glide load into the
     * same image view, and Glide replaces any earlier request for that view.
     */
    public class HolidayViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView providerImage;
        private TextView destinationText;
        private TextView nightsText;
        private TextView startDateText;
        private TextView endDateText;
        private TextView startDate2Text;
        private TextView endDate2Text;
        private TextView statusText;


        public HolidayViewHolder(View itemView) {
            super(itemView);

            destinationText =  itemView.findViewById(R.id.txtDestination);
            nightsText =  itemView.findViewById(R.id.txtNoNight);

            startDateText =  itemView.findViewById(R.id.txtstartdate);
            endDateText =  itemView.findViewById(R.id.txtenddate);

            startDate2Text =  itemView.findViewById(R.id.txtstartdate2);
            endDate2Text =  itemView.findViewById(R.id.txtenddate2);

            statusText =  itemView.findViewById(R.id.txtStatus);
            providerImage = itemView.findViewById( R.id.imgServiceProvider);
        }
    }
}
