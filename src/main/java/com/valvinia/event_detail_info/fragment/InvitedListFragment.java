/*
 * Lists invitees in a vertical RecyclerView. onCreateView inflates the layout and sets a linear
 * layout manager. onActivityCreated, which runs after it, reads the "invitee_list" parcelable list
 * from the arguments and attaches an InviteeRecyclerAdapter built from that list. This order
 * matters because the adapter is set on the recyclerView field that onCreateView assigns.
 */
package com.valvinia.event_detail_info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.InviteeRecyclerAdapter;
import com.valvinia.model.ContactListModel;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class InvitedListFragment extends Fragment {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    InviteeRecyclerAdapter inviteAdapter;
    ArrayList<ContactListModel> arrayList;


    public static InvitedListFragment newInstance(Bundle bundle) {
        InvitedListFragment fragment = new InvitedListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments no adapter is attached, so the list shows nothing.
        if (getArguments() != null) {
            arrayList = getArguments().getParcelableArrayList("invitee_list");
            inviteAdapter=new InviteeRecyclerAdapter(getActivity(),arrayList);
            recyclerView.setAdapter(inviteAdapter);

        }
    }

    public InvitedListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_invited_list, container, false);
        recyclerView=(RecyclerView)view.findViewById(R.id.recycler_view);
        layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }
}
