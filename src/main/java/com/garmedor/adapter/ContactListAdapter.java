/*
 * Shows picked contacts as rows of name, mobile number and email, filling each row from the
 * contact at its position. The list given to the constructor is held by reference, not copied, so
 * the caller's later changes show after a notify call. The context argument is not kept.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.wafflecopter.multicontactpicker.ContactResult;

import java.util.ArrayList;

public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ContactResult> contacts = new ArrayList<>();

    public ContactListAdapter(Context context, ArrayList<ContactResult> contacts) {
        this.contacts = contacts;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView nameView, mobileView, emailView;

        public ContactViewHolder(View v) {
            super(v);
            nameView = (AppCompatTextView) v.findViewById(R.id.txtName);
            mobileView = (AppCompatTextView) v.findViewById(R.id.txtMobileNo);
            emailView = (AppCompatTextView) v.findViewById(R.id.txtEmail);
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it move.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContactViewHolder) {
            ContactViewHolder viewHolder = (ContactViewHolder) holder;
            final ContactResult data = contacts.get(position);

            // When the name is null a dash is shown instead.
            if(data.getDisplayName() != null) {
                viewHolder.nameView.setText("Name : " + data.getDisplayName());
            } else {
                viewHolder.nameView.setText("Name : " + " - ");
            }
            // Only the first phone number is shown, so a contact with two numbers shows just the
            // first. getPhoneNumbers must return a list, not null.
            if(data.getPhoneNumbers().size() > 0) {
                viewHolder.mobileView.setText("Mobile No : " + data.getPhoneNumbers().get(0).getNumber());
            } else {
                viewHolder.mobileView.setText("Mobile No : " + " - ");
            }

            // The first email entry is turned into text by string concatenation, and an empty list
            // shows a dash.
            if(data.getEmails().size() > 0) {
                viewHolder.emailView.setText("Email : " + data.getEmails().get(0));
            } else {
                viewHolder.emailView.setText("Email : " + "- ");
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Uses the same item_contact_raw layout as ExistUserListAdapter, so both read the txtName,
        // txtMobileNo and txtEmail ids.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_raw, parent, false);
        return new ContactViewHolder(v);
    }

}
