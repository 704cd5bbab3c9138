/*
 * Shows a paged list of a visited user's connections, fed by a UserProfileViewModel that belongs
 * to the host activity and is keyed by visitor_id. onCreateView builds the list and a scroll
 * listener that asks the view model for the next page once the last row is visible.
 * onActivityCreated then observes the view model's loading flag, its connection list and its
 * follow flag. Each list emission replaces the adapter's contents, and the follow flag chooses
 * between the list and a blurred follow prompt.
 */
package com.valvinia.user.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.ProfileConnectionRecyclerAdapter;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.model.Connection_Model;
import com.valvinia.model.VisitorListModel;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.viewmodel.UserProfileViewModel;

import java.util.ArrayList;

public class User_profile_connection_frag extends Fragment {


    View view;
    RecyclerView recyclerView;

    int pageCount = 1;
    long time1;
    /**
     * True while a page request is outstanding, so further scroll events don't send duplicates;
     * cleared when a longer list arrives.
     */
    boolean dataLoaded = false;
    String url;

    ArrayList<Connection_Model> con_list;
    ArrayList<VisitorListModel> vis_list;
    ProgressBar bar;
    CoordinatorLayout coordinatorLayout;
    ProfileConnectionRecyclerAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Parsed from the "visitor_id" argument and left at 0 when that argument is absent or blank.
     */
    int visitorId;
    User user;
    UserProfileViewModel model;
    FrameLayout blur_layout;
    TextView follow_button, noconnection;

    public User_profile_connection_frag() {
        // Required empty public constructor
    }

    /**
     * Arguments set here are kept by the framework when the fragment is recreated, unlike a
     * constructor argument.
     */
    public static User_profile_connection_frag newInstance(Bundle bundle) {
        User_profile_connection_frag User_profile_connection_frag = new User_profile_connection_frag();
        User_profile_connection_frag.setArguments(bundle);
        return User_profile_connection_frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_profile_connection_frag, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view_connnection);
        coordinatorLayout = view.findViewById(R.id.coo_layout_snack);
        bar = view.findViewById(R.id.progress_bar_con_frag);
        noconnection = view.findViewById(R.id.text_no_connection);
        blur_layout = view.findViewById(R.id.blur_layout_con);
        follow_button = view.findViewById(R.id.follow_button);
        con_list = new ArrayList<>();
        vis_list = new ArrayList<>();

        pageCount = 1;

        // Hides the prompt at once and asks the host to follow, but only when the host is
        // UserProfileSwipeableActivity.
        follow_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blur_layout.setVisibility(View.GONE);
                if (getActivity() instanceof UserProfileSwipeableActivity)
                    ((UserProfileSwipeableActivity) getActivity()).onFollowing();
            }
        });
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // The adapter is given con_list itself, so the observer changes that list in place and
        // then calls notifyDataSetChanged.
        adapter = new ProfileConnectionRecyclerAdapter(getContext(), con_list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the last item is visible
                if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    // Example: with 8 rows and the last visible position at 7, a page is
                    // requested; lists under 8 never page. When offline nothing is sent and the
                    // flag stays false, so a later scroll tries again.
                    if (con_list != null && con_list.size() >= 8 && !dataLoaded) {
                        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                            pageCount++;
                            if (bar.getVisibility() == View.GONE)
                                bar.setVisibility(View.VISIBLE);
                            dataLoaded = true;
                            if (model != null)
                                model.loadNewPageData("" + visitorId);
                        } else {
                            dataLoaded = false;
                        }
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null && StringChecker.isNotBlank(getArguments().getString("visitor_id", "")))
            visitorId = Integer.parseInt(getArguments().getString("visitor_id", "0"));

        user = AppController.getInstance().getUser_2();
        // Scoping to the activity with visitor_id as the key lets fragments for the same profile
        // share one view model, while different profiles get separate ones.
        model = new ViewModelProvider(requireActivity()).get(getArguments().getString("visitor_id", "0"), UserProfileViewModel.class);
        model.getLoadingFlag().observe(getViewLifecycleOwner(), isLoading -> {
            if (isLoading)
                bar.setVisibility(View.VISIBLE);
            else
                bar.setVisibility(View.GONE);
        });
        model.getConnections(getArguments().getString("visitor_id", "0")).observe(getViewLifecycleOwner(), connectionList -> {
            Log.d("check_callback", "--observe event ");
            bar.setVisibility(View.GONE);
            // Growth means a new page arrived, so paging is allowed again. An unchanged size
            // leaves dataLoaded true, which stops any further page requests.
            if (connectionList.size() > con_list.size())
                dataLoaded = false;
            con_list.clear();
            con_list.addAll(connectionList);
            if (con_list.size() <= 0)
                noconnection.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        });
        // When not following, the list is hidden and the blurred follow prompt covers it.
        model.getFollowFlag().observe(getViewLifecycleOwner(), isFollow -> {
            if (isFollow) {
                blur_layout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                bar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                blur_layout.setVisibility(View.VISIBLE);
            }
        });
    }
}
