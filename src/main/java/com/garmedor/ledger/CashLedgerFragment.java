/*
 * Reads the entry list from its arguments, hands it to a UserLedgerAdapter, and shows the no-item
 * layout when the list is empty. The super-point subclass inherits all of this and differs only in
 * the data it is given.
 */
package com.garmedor.ledger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.UserLedgerAdapter;
import com.garmedor.model.UserLedger;

import java.util.ArrayList;

/**
 * The "Cash Point" tab of ActivityUserLedger: the wallet entries passed in the "data" argument
 * (ArrayList of UserLedger), one row each.
 */
public class CashLedgerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_ledger, container, false);
        ArrayList<UserLedger> entries = new ArrayList<>();
        // A missing arguments bundle or "data" key leaves the list empty, which shows the no-item
        // layout instead of failing.
        if (getArguments() != null && getArguments().getSerializable("data") != null) {
            entries = (ArrayList<UserLedger>) getArguments().getSerializable("data");
        }
        RecyclerView recyclerView = view.findViewById(R.id.rvLedger);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new UserLedgerAdapter(getContext(), entries));
        // The empty state is decided once at creation, because this fragment never reloads the
        // list.
        view.findViewById(R.id.lyt_no_item).setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
