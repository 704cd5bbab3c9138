/*
 * Shows one visitor's events in a scrolling list that loads more pages as the user reaches the
 * bottom, fed by a UserProfileViewModel. onCreateView builds the list, the adapter and the scroll
 * listener, and onActivityCreated then fetches the view model and observes its loading flag and
 * event list. The adapter is given event_list, and the observer refills that same list in place
 * before notifying it. The dataLoaded flag ties the two halves together: the scroll listener sets
 * it when it asks for a page, and the observer clears it once a longer list arrives.
 */
package com.valvinia.user.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.ProfileEventAdapter;
import com.valvinia.db.User;
import com.valvinia.model.Connection_Model;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.viewmodel.UserProfileViewModel;

import java.util.ArrayList;
import java.util.List;

public class UserProfileEventFragment extends Fragment {


    View view;
    RecyclerView rv;
    ArrayList<EventListingModel> event_list;
    ArrayList<VisitorListModel> vis_list;
    int pageCount = 1;
    int visitorId;
    long time1;
    ArrayList<String> add_event_list;
    ArrayList<Connection_Model> con_list;
    ProfileEventAdapter adapter;
    ProgressBar bar;
    boolean dataLoaded =false;
    UserProfileViewModel model;
    String url ;
    User user;
    int eventcount=0;
    TextView noevent;
    NestedScrollView scrollView;
    String screenName= "";
    LinearLayoutManager layoutManager;
    public UserProfileEventFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches the bundle as the fragment's arguments, from which "screenName" and "visitor_id" (a
     * numeric string) are read later.
     */
    public static UserProfileEventFragment newInstance(Bundle bundle) {
        UserProfileEventFragment fragment = new UserProfileEventFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_profile_event_frag, container, false);
        rv = (RecyclerView) view.findViewById(R.id.user_p_frag_recycle);
        noevent=view.findViewById(R.id.no_event);
        // screenName stays "" unless the argument holds a non-blank value; it is handed to the
        // adapter.
        if(getArguments()!=null && (StringChecker.isNotBlank(getArguments().getString("screenName")))){
            screenName=getArguments().getString("screenName");
        }
        layoutManager = new LinearLayoutManager(getContext());
        pageCount = 1;
        event_list = new ArrayList<>();
        adapter=new ProfileEventAdapter(getContext(),event_list,screenName);
        rv.setAdapter(adapter);
        vis_list = new ArrayList<>();
        add_event_list = new ArrayList<>();
        if(getArguments()!=null) {
            // A missing "visitor_id" falls back to "0"; a non-numeric value makes parseInt throw
            // NumberFormatException.
            visitorId = Integer.parseInt(getArguments().getString("visitor_id", "0"));
        }
        bar=view.findViewById(R.id.progress_bar_event_frag);



        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Asks for another page only when the last row is visible, at least 8 events are
                // loaded and no request is pending; e.g. with 8 rows, position 7 becomes visible
                // and equals getItemCount() - 1 = 7.
                if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    if (event_list != null && event_list.size() >= 8) {
                        if (!dataLoaded) {
                            if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                                // Set before the request so the many onScrolled calls that follow
                                // do not send duplicate page requests while waiting.
                                dataLoaded = true;
                                if (bar.getVisibility() == View.GONE) {
                                    bar.setVisibility(View.VISIBLE);
                                }
                                if (model != null) {
                                    model.loadNewPageData("" + visitorId);
                                }
                            } else {
                                // Offline, the flag stays clear so a later scroll can retry.
                                dataLoaded = false;
                            }
                        }
                    }
                }
            }
        });
    return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keyed by the visitor id string and scoped to the host activity, so the instance outlives
        // this fragment's view and is shared by any fragment asking with the same key.
        model = new ViewModelProvider(requireActivity()).get(getArguments().getString("visitor_id", "0"), UserProfileViewModel.class);


        model.getLoadingFlag().observe(getViewLifecycleOwner(), isLoading -> {
            if(isLoading){
                bar.setVisibility(View.VISIBLE);
            }else{
                bar.setVisibility(View.GONE);
            }
        });
        model.getEvents(getArguments().getString("visitor_id", "0")).observe(getViewLifecycleOwner(), new Observer<List<EventListingModel>>() {
            @Override
            public void onChanged(List<EventListingModel> events) {
                Log.d("check_callback","--observe event ");

                bar.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                rv.setLayoutManager(layoutManager);
                // Paging reopens only when the list grew: 8 then 16 clears the flag, but a page
                // that adds nothing leaves the size at 8 and the flag true, so scrolling sends no
                // more requests.
                if (events.size() > event_list.size()) {
                    dataLoaded = false;
                }

                event_list.clear();
                event_list.addAll(events);

                // The empty label is only ever shown here, never hidden again.
                if (event_list.size()<=0){
                    noevent.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
            }
        });

    }


}
