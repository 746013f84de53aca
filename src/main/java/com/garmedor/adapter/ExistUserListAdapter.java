/*
 * Shows existing users from a UserListResponse as rows of name, mobile number and email, using the
 * same row layout and view ids as ContactListAdapter. Each bind reads the user at that position
 * from the list passed to the constructor, which is held by reference.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.UserListResponse;

import java.util.ArrayList;

public class ExistUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<UserListResponse.ExistUserList> users = new ArrayList<>();

    public ExistUserListAdapter(Context context, ArrayList<UserListResponse.ExistUserList> users) {
        this.users = users;
    }

    public class ExistUserViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView nameView, mobileView, emailView;

        public ExistUserViewHolder(View v) {
            super(v);
            nameView = (AppCompatTextView) v.findViewById(R.id.txtName);
            mobileView = (AppCompatTextView) v.findViewById(R.id.txtMobileNo);
            emailView = (AppCompatTextView) v.findViewById(R.id.txtEmail);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not user identities.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ExistUserViewHolder) {
            ExistUserViewHolder viewHolder = (ExistUserViewHolder) holder;
            final UserListResponse.ExistUserList data = users.get(position);

            // Name and mobile number are concatenated as they are, so a null value shows as the
            // text null.
            viewHolder.nameView.setText("Name : " + data.getName());
            viewHolder.mobileView.setText("Mobile No : " + data.getMobileNo());
            // A null email and an empty one both fall to the dash text, so the row never shows a
            // bare label.
            if(data.getEmailid() != null && !data.getEmailid().isEmpty()) {
                viewHolder.emailView.setText("Email : " + data.getEmailid());
            } else {
                viewHolder.emailView.setText("Email :  -");
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_raw, parent, false);
        return new ExistUserViewHolder(v);
    }

}
