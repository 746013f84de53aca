/*
 * Lists plain strings, one per row from item_contact_list_raw, and reports a tap on a row's text
 * to an optional OnContactClickListener, passing the tapped view and the string. The list passed
 * in is kept by reference, and the context argument is not stored.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;

import java.util.ArrayList;

public class ContactListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads the
     * caller's current contents.
     */
    private ArrayList<String> contacts = new ArrayList<>();
    private OnContactClickListener listener;

    public ContactListAdapter2(Context context, ArrayList<String> modelList) {
        this.contacts = modelList;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ContactViewHolder) {
            final ContactViewHolder viewHolder = (ContactViewHolder) holder;
            final String contact = contacts.get(position);

            viewHolder.mobileText.setText(contact);
            // The listener is attached to the text view, not to the whole row, so only taps on the
            // text are reported. The field is read at tap time, so a listener set after binding
            // still receives them.
            viewHolder.mobileText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onContactClick(view, contact);

                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_list_raw, parent, false);
        return new ContactViewHolder(v);
    }


    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView mobileText;

        public ContactViewHolder(View itemView) {
            super(itemView);

            mobileText =  itemView.findViewById(R.id.txtMobileNo);
        }
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.listener = listener;
    }


    /**
     * Ids are row indexes, not derived from the contact string.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * contact is the exact string shown in the tapped row.
     */
    public interface OnContactClickListener {
        void onContactClick(View view, String contact);
    }
}
