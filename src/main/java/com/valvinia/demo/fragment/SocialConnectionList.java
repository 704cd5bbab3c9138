/*
 * Shows a ready-made list handed in by the caller. newInstance stores the bundle as arguments, and
 * onCreateView reads the list from it and binds it to the adapter, with the default text as the
 * empty state.
 */
package com.valvinia.demo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.SocialRecyclerAdapter;
import com.valvinia.model.VisitorListModel;

import java.util.ArrayList;

/**
 * The connections found through a social account ("array_list"), each with its profile and a
 * message action.
 */
public class SocialConnectionList extends Fragment {
    RecyclerView recyclerView;
    TextView defaultText;
    ArrayList<VisitorListModel> arrayList;

    public static SocialConnectionList newInstance(Bundle bundle) {
        SocialConnectionList fragment = new SocialConnectionList();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_connection_list, container, false);
        recyclerView = view.findViewById(R.id.social_connection_recycler);
        defaultText = view.findViewById(R.id.social_connection_default_text);
        // Arguments are kept across recreation. An absent bundle or key gives null, which is
        // replaced by an empty list so the adapter never gets null.
        arrayList = getArguments() != null ? getArguments().getParcelableArrayList("array_list") : null;
        if (arrayList == null)
            arrayList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new SocialRecyclerAdapter(getActivity(), arrayList));
        // Set once here, since nothing in this fragment changes the list afterwards.
        defaultText.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
