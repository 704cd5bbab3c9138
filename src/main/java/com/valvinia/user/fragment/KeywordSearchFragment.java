/*
 * Shows a keyword box with a list of past searches kept in SharedPreferences. Submitting a
 * non-blank trimmed keyword opens UserSearchActivity with it, puts it at the top of the history,
 * saves the whole history as JSON and clears the box. On view creation the saved history is loaded
 * through Gson into the same list the SearchRecyclerAdapter displays.
 */
package com.valvinia.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.user.activity.UserSearchActivity;
import com.valvinia.user.adapter.SearchRecyclerAdapter;

import java.util.ArrayList;

public class KeywordSearchFragment extends Fragment {

    CardView searchButton;
    EditText searchKeyword;
    ArrayList<String> searchList;
    SearchRecyclerAdapter adapter;
    RecyclerView recyclerView;

    public KeywordSearchFragment() {
        // Required empty public constructor
    }


    public static KeywordSearchFragment newInstance(Bundle bundle) {
        KeywordSearchFragment fragment = new KeywordSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_keyword_search, container, false);
        searchButton = view.findViewById(R.id.search_button);
        searchKeyword = view.findViewById(R.id.search_keyword);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input does nothing. Repeated keywords are added again, and the
                // history has no size limit.
                if (searchKeyword.getText().toString().trim().length() > 0) {
                    openSearchScreen(searchKeyword.getText().toString().trim());
                    searchList.add(0, searchKeyword.getText().toString().trim());
                    adapter.notifyDataSetChanged();
                    saveSearchResult();
                    searchKeyword.setText("");

                }
            }
        });
        // The list and adapter are created after the listener is registered; this works because
        // clicks can only happen after onCreateView returns.
        searchList = new ArrayList<>();
        adapter = new SearchRecyclerAdapter(getActivity(), searchList);
        recyclerView.setAdapter(adapter);
        // Must run after the adapter exists, since it refreshes the adapter after loading.
        getSearchResult();

        return view;
    }


    public void openSearchScreen(String keyword) {
        Intent intent = new Intent(getActivity(), UserSearchActivity.class);
        intent.putExtra("search_keyword", keyword);
        startActivity(intent);
        if (getActivity() != null) {
            // Replaces the default activity transition with the app's own animations.
            getActivity().overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
        }
    }

    void saveSearchResult() {
        if(getActivity()!=null) {
            SharedPreferences sharedPrefs = getActivity().getSharedPreferences("user_search", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            // Stores the entire list, newest first, as one JSON array string, so each save
            // overwrites the previous history.
            editor.putString("search_keyword", new Gson().toJson(searchList));
            editor.apply();
        }
    }

    void getSearchResult(){
        if(getActivity() !=null) {
            SharedPreferences sharedPrefs = getActivity().getSharedPreferences("user_search", Context.MODE_PRIVATE);
            String data = sharedPrefs.getString("search_keyword", null);
            // Gson returns null for a missing stored value, and the null check covers that. JSON
            // strings come back as Java strings even though the target type is a raw ArrayList.
            ArrayList<String> data_temp = new Gson().fromJson(data, ArrayList.class);
            if (data_temp != null && !data_temp.isEmpty()) {
                searchList.addAll(data_temp);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
