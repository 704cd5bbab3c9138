/*
 * Shows a dialog listing the past editions of an event in a vertical RecyclerView driven by
 * Past_edition_adapter. The list comes only from the constructor; the no-argument constructor
 * gives an empty list. The back button asks the hosting EventDetailActivity to dismiss the dialog
 * rather than dismissing it here.
 */
package com.valvinia.event_detail_info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.Past_edition_adapter;
import com.valvinia.model.EventListingModel;
import com.valvinia.ui.detail.EventDetailActivity;

import java.util.ArrayList;

public class Past_editions extends DialogFragment {
    RecyclerView recyclerView;
    ArrayList<EventListingModel> arrayList;
    Past_edition_adapter adapter;
    ImageView back_button;


    public Past_editions(ArrayList<EventListingModel> arrayList) {

        this.arrayList = arrayList;
    }

    public Past_editions() {
        this.arrayList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_past_editions, container, false);


        recyclerView = (RecyclerView) view.findViewById(R.id.past_edition_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives this list reference, so it shows whatever the list holds when the
        // view is created.
        adapter = new Past_edition_adapter(getActivity(), arrayList);
        recyclerView.setAdapter(adapter);

        back_button = (ImageView) view.findViewById(R.id.back_button);


        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instanceof test also rejects a null activity. Under any other host the back
                // button does nothing.
                if (getActivity() instanceof EventDetailActivity) {
                    ((EventDetailActivity) getActivity()).dismissdialog(true);
                }
            }
        });
    }
}
