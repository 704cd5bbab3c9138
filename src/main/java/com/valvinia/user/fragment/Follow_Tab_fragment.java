/*
 * Shows what the signed-in user follows in two modes: a summary with one section each for followed
 * events, venues, companies and people, and a paged single list for one of those kinds.
 * onCreateView builds five filter chips, starts one summary request and wires clicks. All_api_hit
 * fills the four summary lists and hides or shows each section and its chip depending on whether
 * any items came back. A chip or see-all tap runs setselected_filter and then make_one_list, which
 * clears the shared single_list, swaps in the matching adapter and calls api_following for the
 * first page of ten. Reaching the bottom of single_scroll_view fetches further pages through the
 * same method, gated by on_scroll and the per-type load flags.
 */
package com.valvinia.user.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvinia.R;
import com.valvinia.adapter.Explore_tab_adapter;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FilterTypeListModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;
import com.valvinia.venue.activity.Venue_listing_activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view it wires, including the chips built at runtime, whose
 * view ids are their positions 0 to 4, so onClick switches on both resource ids and those small
 * integers.
 */
public class Follow_Tab_fragment extends Fragment implements View.OnClickListener {
    TextView textView_1, textView_2, textView_3, event_see_all, venue_see_all, organiser_see_all, people_see_all;
    RecyclerView follow_rv_1, follow_rv_2, follow_rv_3, single_list_rv;
    LinearLayoutManager layoutManager_1, layoutManager_2, layoutManager_3, single_layout_manager;
    /**
     * event_list, venue_list and user_list back the summary rows through their own adapters, while
     * organiser_list is drawn into companies_follow_viewgroup by hand. single_list is shared by
     * all four single_* adapters, so it holds items of one kind at a time and is cleared whenever
     * make_one_list opens a kind.
     */
    ArrayList<EventListingModel> event_list, organiser_list, venue_list, user_list, single_list;
    Explore_tab_adapter event_adapter, venue_adapter, people_adapter;
    /**
     * Four adapters over the same single_list that differ only in their type string. The scroll
     * listener reads that string back through getType to decide which kind to page next.
     */
    Explore_tab_adapter single_e_adapter, single_p_adapter, single_v_adapter, single_o_adapter;
    NestedScrollView nestedScrollView, single_scroll_view;
    ProgressBar progress_bar_follow;
    TextView heading_follow;
    /**
     * True from the moment make_one_list or a scroll page starts a request until its response is
     * parsed or the request fails. While it is true, chip taps (ids 0–4) are ignored. That keeps a second type from
     * starting while the shared single_list is being filled.
     */
    boolean is_loading;
    /**
     * Offset sent with the next api_following request. make_one_list resets it to 0 and each
     * scroll page adds 10 before sending, which matches the max of 10 in the URL. The response
     * also compares it against the reported total.
     */
    int offset;
    /**
     * The offset_* flags record which kind the last scroll page was for. When the adapter's kind
     * differs, the listener resets offset to 0 before adding 10, so the first scroll page of a
     * kind asks for offset 10. on_scroll starts false and is set true only by a successful
     * api_following response whose offset is within the total. The listener clears it before each
     * page request, so no second page is sent until a response sets it again.
     */
    boolean offset_event, offset_venue, offset_company, offset_people, on_scroll;
    /**
     * Set true in onCreateView. A response whose offset exceeds the reported total sets the
     * matching flag false, and make_one_list sets it back to true when that type is opened again.
     */
    boolean load_event, load_people, load_company, load_venue;
    HorizontalScrollView horizontal_filter_follow;
    CardView eventExplore, venueExplore, peopleExplore, companyExplore;
    ShimmerFrameLayout eventShimmer, companyShimmer, venueShimmer, userShimmer, innerShimmer;
    LinearLayout moreEventButton, moreVenueButton;
    LinearLayout default_view_company, default_view_venue, default_view_events, default_view_people;
    LinearLayout companies_follow_viewgroup;
    LinearLayout filter_view_follow;
    /**
     * The five chip models in fixed positions: 0 All, 1 Events, 2 Companies, 3 Venue, 4 People.
     * The same positions serve as chip view ids, as filter_view_follow child indices, as the
     * indices used by the hide_/show_ methods and as the indices in the isSelected checks in
     * api_following, so reordering the list means changing all of these together.
     */
    ArrayList<FilterTypeListModel> filter_list;
    FireBaseAnalyticsTracker fTracker;
    /**
     * Read from AppController here and again in RefreshFrag. Its user id goes into both request
     * URLs.
     */
    User user;
    /**
     * Binds the views, registers this fragment as click listener, seeds the chip models and lists,
     * and starts the summary request before the adapters are built. That order works because
     * Volley delivers the response on the main thread only after this method has returned, so the
     * adapters and chip views exist by the time the response uses them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow__tab_fragment, container, false);

        textView_1 = view.findViewById(R.id.follow_text_1);
        textView_2 = view.findViewById(R.id.follow_text_2);
        textView_3 = view.findViewById(R.id.follow_text_3);

        follow_rv_1 = view.findViewById(R.id.follow_rv_1);
        follow_rv_2 = view.findViewById(R.id.follow_rv_2);
        follow_rv_3 = view.findViewById(R.id.follow_rv_3);

        single_list_rv = view.findViewById(R.id.single_list_rv);


        nestedScrollView = view.findViewById(R.id.nested_scroll_view_follow_tab);

        event_see_all = view.findViewById(R.id.event_see_all);
        venue_see_all = view.findViewById(R.id.venue_see_all);
        organiser_see_all = view.findViewById(R.id.organiser_see_all);
        people_see_all = view.findViewById(R.id.people_see_all);

        progress_bar_follow = view.findViewById(R.id.progress_bar_follow);
        heading_follow = view.findViewById(R.id.heading_follow);

        single_scroll_view = view.findViewById(R.id.single_scroll_view);

        horizontal_filter_follow = view.findViewById(R.id.horizontal_filter_follow);

        eventExplore = view.findViewById(R.id.event_explore);
        venueExplore = view.findViewById(R.id.venue_explore);
        peopleExplore = view.findViewById(R.id.people_explore);
        companyExplore = view.findViewById(R.id.company_explore);



        eventShimmer = view.findViewById(R.id.event_shimmer);
        companyShimmer = view.findViewById(R.id.company_shimmer);
        venueShimmer = view.findViewById(R.id.venue_shimmer);
        userShimmer = view.findViewById(R.id.user_shimmer);
        innerShimmer = view.findViewById(R.id.inner_shimmer);

        moreEventButton = view.findViewById(R.id.more_event_card);
        moreVenueButton = view.findViewById(R.id.more_venue_card);

        default_view_company = view.findViewById(R.id.defaut_view_company);
        default_view_venue = view.findViewById(R.id.defaut_view_venue);
        default_view_events = view.findViewById(R.id.defaut_view_events);
        default_view_people = view.findViewById(R.id.defaut_view_people);

        event_see_all.setOnClickListener(this);
        venue_see_all.setOnClickListener(this);
        organiser_see_all.setOnClickListener(this);
        people_see_all.setOnClickListener(this);

        default_view_events.setOnClickListener(this);
        default_view_people.setOnClickListener(this);
        default_view_venue.setOnClickListener(this);
        default_view_company.setOnClickListener(this);

        moreEventButton.setOnClickListener(this);
        moreVenueButton.setOnClickListener(this);
        eventExplore.setOnClickListener(this);
        venueExplore.setOnClickListener(this);
        peopleExplore.setOnClickListener(this);
        companyExplore.setOnClickListener(this);
        // Created before any click can arrive. onClick and onResume still check it for null before
        // logging.
        fTracker=new FireBaseAnalyticsTracker(getActivity());

        companies_follow_viewgroup = view.findViewById(R.id.companies_follow_viewgroup);

        filter_view_follow = view.findViewById(R.id.filter_view_follow);

        filter_view_follow.setOnClickListener(this);

        // All lists are created before All_api_hit and filter_selected run, since both read them.
        filter_list = new ArrayList<>();
        event_list = new ArrayList<>();
        venue_list = new ArrayList<>();
        organiser_list = new ArrayList<>();
        user_list = new ArrayList<>();
        single_list = new ArrayList<>();

        user = AppController.getInstance().getUser_2();

        // The first single-list page always asks for offset 0, and make_one_list resets this again
        // each time a kind is opened.
        offset = 0;

        load_company = true;
        load_venue = true;
        load_event = true;
        load_people = true;

        // Builds the five chip models. Position 0, All, is the only one selected at start, and all
        // five start visible until the summary response hides the kinds that have no items.
        for (int i = 0; i < 5; i++) {

            FilterTypeListModel model = new FilterTypeListModel();
            if (i == 0) {
                model.setFilterName("All");
                model.setSelected(true);
                model.setIshow(true);
            } else if (i == 1) {
                model.setFilterName("Events");
                model.setSelected(false);
                model.setIshow(true);
            } else if (i == 2) {
                model.setFilterName("Companies");
                model.setSelected(false);
                model.setIshow(true);
            } else if (i == 3) {
                model.setFilterName("Venue");
                model.setSelected(false);
                model.setIshow(true);
            }else if (i == 4) {
                model.setFilterName("People");
                model.setSelected(false);
                model.setIshow(true);
            }
            filter_list.add(model);
        }

        // Each summary RecyclerView gets its own horizontal manager, because a LinearLayoutManager
        // can be attached to only one RecyclerView at a time.
        layoutManager_1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager_2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager_3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        follow_rv_1.setLayoutManager(layoutManager_1);
        follow_rv_2.setLayoutManager(layoutManager_2);
        follow_rv_3.setLayoutManager(layoutManager_3);


        // Vertical manager for the single list. The scroll listener reads its counts only once an
        // adapter is set.
        single_layout_manager = new LinearLayoutManager(getActivity());
        single_list_rv.setLayoutManager(single_layout_manager);
        // Starts the asynchronous summary request, then draws the chips and shows the summary. The
        // response's hide_/show_ calls index into the filter_view_follow children, which
        // filter_selected adds right after this call and before any response can be delivered.
        All_api_hit();
        filter_selected();
        make_all_list();

        // The summary adapters hold references to the lists that All_api_hit refills. That method
        // therefore clears and refills those lists in place and only calls notifyDataSetChanged.
        venue_adapter = new Explore_tab_adapter(getActivity(), "venue_card", venue_list, Follow_Tab_fragment.this);
        event_adapter = new Explore_tab_adapter(getActivity(), "recommended", event_list, Follow_Tab_fragment.this);
        people_adapter = new Explore_tab_adapter(getActivity(), "people_following", user_list, Follow_Tab_fragment.this);


        follow_rv_3.setAdapter(people_adapter);

        follow_rv_1.setAdapter(event_adapter);
        follow_rv_2.setAdapter(venue_adapter);

        // None of these adapters is attached yet; make_one_list attaches the one that matches the
        // chosen kind.
        single_e_adapter = new Explore_tab_adapter(getActivity(), "single_recommended", single_list, Follow_Tab_fragment.this);
        single_p_adapter = new Explore_tab_adapter(getActivity(), "single_following", single_list, Follow_Tab_fragment.this);
        single_v_adapter = new Explore_tab_adapter(getActivity(), "single_venue", single_list, Follow_Tab_fragment.this);
        single_o_adapter = new Explore_tab_adapter(getActivity(), "single_organiser", single_list, Follow_Tab_fragment.this);

        // Makes the horizontal event row settle on a single card after a fling.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(follow_rv_1);


        // Pages the single list from the scroll events of single_scroll_view. The type of the
        // adapter currently on single_list_rv decides which include value to request and which
        // load flag may stop paging.
        single_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // No adapter is set until make_one_list first runs, so scrolling before
                        // then does nothing.
                        if(single_list_rv.getAdapter()!=null){
                            int lastVisibiltePosition = single_layout_manager.findLastCompletelyVisibleItemPosition();

                            int currentVisibleView = single_layout_manager.findLastCompletelyVisibleItemPosition();

                            int visibleItemCount = single_layout_manager.getItemCount();
                            int visibleChild = single_layout_manager.getChildCount();

                            int totalItemCount = single_layout_manager.getItemCount();
                            int firstVisibleItemPosition = single_layout_manager.findFirstVisibleItemPosition();

                            // load the next page once the scroll view has reached its bottom
                            if (on_scroll && (single_scroll_view.getChildAt(single_scroll_view.getChildCount() - 1)
                                    .getBottom() - (single_scroll_view.getHeight() + single_scroll_view.getScrollY()) == 0)) {


                                // The condition above compares the bottom of the scroll view's
                                // last child with the bottom of the visible area. For example,
                                // with a child bottom of 2400, a height of 800 and a scrollY of
                                // 1600, the difference is 0 and a page loads. The cast holds
                                // because only Explore_tab_adapter instances are ever set on
                                // single_list_rv.
                                String type = ((Explore_tab_adapter) single_list_rv.getAdapter()).getType();
                                switch (type) {
                                    case "single_recommended":
                                        // If the last scroll page was for another kind, offset
                                        // restarts at 0 and events are marked as the paged kind;
                                        // otherwise the running offset is kept. Trace: opening
                                        // events sends offset 0, the next bottom reached sends 10,
                                        // and the one after sends 20.
                                        if (!offset_event) {
                                            offset = 0;
                                            offset_event = true;
                                            offset_venue = false;
                                            offset_company = false;
                                            offset_people = false;
                                        }
                                        // When a response has shown the offset past the total,
                                        // load_event is false and nothing is requested. on_scroll
                                        // is cleared before the request so that repeated scroll
                                        // callbacks at the bottom do not send the same page again.
                                        if (load_event) {
                                            offset += 10;
                                            on_scroll = false;
                                            progress_bar_follow.setVisibility(View.VISIBLE);
                                            is_loading = true;
                                            api_following("events");
                                        }
                                        break;

                                    // People follow the same pattern, using the following include
                                    // and load_people.
                                    case "single_following":
                                        if (!offset_people) {
                                            offset = 0;
                                            offset_event = false;
                                            offset_venue = false;
                                            offset_company = false;
                                            offset_people = true;
                                        }
                                        if (load_people) {
                                            offset += 10;
                                            on_scroll = false;
                                            progress_bar_follow.setVisibility(View.VISIBLE);
                                            is_loading = true;
                                            api_following("following");
                                        }
                                        break;

                                    // Companies page through the organizers include, guarded by
                                    // load_company.
                                    case "single_organiser":
                                        if (!offset_company) {
                                            offset = 0;
                                            offset_event = false;
                                            offset_venue = false;
                                            offset_company = true;
                                            offset_people = false;
                                        }
                                        if (load_company) {
                                            offset += 10;
                                            on_scroll = false;
                                            progress_bar_follow.setVisibility(View.VISIBLE);
                                            is_loading = true;
                                            api_following("organizers");
                                        }
                                        break;

                                    // Venues page through the venues include, guarded by
                                    // load_venue.
                                    case "single_venue":
                                        if (!offset_venue) {
                                            offset = 0;
                                            offset_event = false;
                                            offset_venue = true;
                                            offset_company = false;
                                            offset_people = false;
                                        }
                                        if (load_venue) {
                                            offset += 10;
                                            on_scroll = false;
                                            progress_bar_follow.setVisibility(View.VISIBLE);
                                            is_loading = true;
                                            api_following("venues");
                                        }
                                        break;
                                }

                            }
                        }
                    }
                });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });
        }

        single_list_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        return view;
    }

    /**
     * The four see-all links open a single list directly, without the is_loading check that the
     * chips apply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_see_all:
                if(fTracker!=null){
                    fTracker.TrackAppUserLogs("see_all_event","following_snippet");
                }
                single_list_events();
                break;
            case R.id.venue_see_all:
                if(fTracker!=null){
                    fTracker.TrackAppUserLogs("see_all_venue","following_snippet");
                }
                single_list_venue();
                break;

            case R.id.organiser_see_all:
                if(fTracker!=null){
                    fTracker.TrackAppUserLogs("see_all_company","following_snippet");
                }
                single_list_organiser();
                break;

            case R.id.people_see_all:
                if(fTracker!=null){
                    fTracker.TrackAppUserLogs("see_all_user","following_snippet");
                }
                single_list_people();
                break;
            // The more-events card and the explore cards for events, people and companies all open
            // the same event listing with event type 0 and a date sort; only the logged action
            // name differs.
            case R.id.more_event_card:
                if(fTracker!=null){
                    fTracker.TrackAppUserLogs("more_events","following_snippet");
                }
                Intent intent1 = new Intent(getActivity(), DeepLinkEventlisting.class);
                intent1.putExtra("event_type", "0");
                // The sort extra is passed as a query-string fragment that begins with an
                // ampersand.
                intent1.putExtra("sort", "&" + "sortBy=date");
                startActivity(intent1);
                break;

            // The more-venues card and the venue explore card both open the venue listing without
            // extras.
            case R.id.more_venue_card:
                if(fTracker!=null){
                    fTracker.TrackAppUserLogs("more_venue","following_snippet");
                }
                startActivity(new Intent(getActivity(), Venue_listing_activity.class));
                break;
            case R.id.event_explore:
                if(fTracker!=null){
                    fTracker.TrackAppUserLogs("explore_event","following_snippet");
                }
                Intent intent2 = new Intent(getActivity(), DeepLinkEventlisting.class);
                intent2.putExtra("event_type", "0");
                intent2.putExtra("sort", "&" + "sortBy=date");
                startActivity(intent2);
                break;

            case R.id.venue_explore:
                if(fTracker!=null){
                    fTracker.TrackAppUserLogs("explore_venue","following_snippet");
                }
                startActivity(new Intent(getActivity(), Venue_listing_activity.class));
                break;

            case R.id.people_explore:
                if(fTracker!=null){
                    fTracker.TrackAppUserLogs("explore_user","following_snippet");
                }
                Intent intent3 = new Intent(getActivity(), DeepLinkEventlisting.class);
                intent3.putExtra("event_type", "0");
                intent3.putExtra("sort", "&" + "sortBy=date");
                startActivity(intent3);
                break;

            case R.id.company_explore:
                if(fTracker!=null){
                    fTracker.TrackAppUserLogs("explore_company","following_snippet");
                }
                Intent intent4 = new Intent(getActivity(), DeepLinkEventlisting.class);
                intent4.putExtra("event_type", "0");
                intent4.putExtra("sort", "&" + "sortBy=date");
                startActivity(intent4);
                break;

            // filter chips get their position as id in filter_selected()
            case 0:
                // Returning to All rebuilds the chips with chip 0 selected, scrolls the summary to
                // the top and swaps the single list out for the summary. No new request is made,
                // so the summary keeps the data from the last All_api_hit.
                if (!is_loading) {
                    if(fTracker!=null){
                        fTracker.TrackAppUserLogs("all_filter","following_snippet");
                    }
                    setselected_filter(0);
                    nestedScrollView.smoothScrollTo(0, 0);
                    make_all_list();
                }
                break;
            case 1:
                // Chips 1 to 4 call the same single_list_* helpers as the see-all links, so chip
                // selection and list loading always happen together.
                if (!is_loading) {
                    if(fTracker!=null){
                        fTracker.TrackAppUserLogs("event_filter","following_snippet");
                    }
                    single_list_events();
                }
                break;
            case 2:
                if (!is_loading) {
                    if(fTracker!=null){
                        fTracker.TrackAppUserLogs("company_filter","following_snippet");
                    }
                    single_list_organiser();

                }
                break;
            case 3:
                if (!is_loading) {
                    if(fTracker!=null){
                        fTracker.TrackAppUserLogs("venue_filter","following_snippet");
                    }
                    single_list_venue();
                }
                break;
            case 4:
                if (!is_loading) {
                    if(fTracker!=null){
                        fTracker.TrackAppUserLogs("user_filter","following_snippet");
                    }
                    single_list_people();
                }
                break;
        }
    }

    /**
     * Marks only the chip at position as selected and redraws all chips. A position outside 0 to 4
     * leaves none selected.
     */
    public void setselected_filter(int position) {
        for (int i = 0; i < filter_list.size(); i++) {
            if (position == i) {
                filter_list.get(i).setSelected(true);
            } else {
                filter_list.get(i).setSelected(false);
            }
        }
        filter_selected();
    }

    /**
     * Rebuilds every chip view from filter_list, so the models' selected and isIshow values decide
     * how each chip looks. The hide_/show_ methods change chip views directly, but they also set
     * isIshow, so each rebuild reapplies the same visibility.
     */
    public void filter_selected() {
        filter_view_follow.removeAllViews();
        for (int i = 0; i < filter_list.size(); i++) {
            // Inflated with the container as parent but not attached, so the layout params come
            // from filter_view_follow and the addView at the end does the attaching.
            View singleFilterView = LayoutInflater.from(getActivity()).inflate(R.layout.advance_search_adapter_layout, filter_view_follow, false);

            TextView textView = singleFilterView.findViewById(R.id.text_category_loc);
            FrameLayout constraint_advance = singleFilterView.findViewById(R.id.constraint_advance);
            CardView card_advance_loc = singleFilterView.findViewById(R.id.card_advance_loc);
            FrameLayout constraint_advance_loc = singleFilterView.findViewById(R.id.constraint_advance_loc);
            ImageView imageView = singleFilterView.findViewById(R.id.image_search);

            // Of the two frames in the shared chip layout, only the location-style frame is shown
            // and the search icon is hidden, so each chip shows just its name.
            constraint_advance.setVisibility(View.GONE);
            constraint_advance_loc.setVisibility(View.VISIBLE);

            textView.setText(filter_list.get(i).getFilterName());
            imageView.setVisibility(View.GONE);

            if (filter_list.get(i).isSelected()) {
                // getActivity() is used here without a null check, so this method must run while
                // the fragment is attached.
                textView.setTextColor(getActivity().getResources().getColor(R.color.white));
                card_advance_loc.setCardBackgroundColor(getActivity().getResources().getColor(R.color.gray_text_color));
            } else {
                textView.setTextColor(getActivity().getResources().getColor(R.color.gray_btn_bg_color));
                card_advance_loc.setCardBackgroundColor(getActivity().getResources().getColor(R.color.light_grey));
            }

            if (filter_list.get(i).isIshow()) {
                singleFilterView.setVisibility(View.VISIBLE);
            } else {
                singleFilterView.setVisibility(View.GONE);
            }

            // The card is made non-clickable and non-focusable so that taps reach
            // singleFilterView, which carries the listener and the position id.
            card_advance_loc.setClickable(false);
            card_advance_loc.setFocusable(false);

            // The id equals the chip's position, which is the value onClick switches on.
            singleFilterView.setId(i);
            singleFilterView.setOnClickListener(Follow_Tab_fragment.this);

            filter_view_follow.addView(singleFilterView);
        }
    }

    /**
     * Puts the screen into the loading state for one kind: it hides the summary, list and heading,
     * shows the inner shimmer and sets is_loading. It then clears single_list, attaches the
     * matching adapter, resets offset to 0 and re-enables that kind's load flag before requesting
     * the first page. The type names here (companies, people, venue) map to the include values
     * organizers, following and venues. An unknown type still hides everything and leaves
     * is_loading true without sending a request.
     */
    public void make_one_list(String type) {
        innerShimmer.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.GONE);
        progress_bar_follow.setVisibility(View.GONE);
        is_loading = true;
        single_list_rv.setVisibility(View.GONE);
        heading_follow.setVisibility(View.GONE);
        switch (type) {
            case "events":
                // Clearing before attaching the new adapter means that adapter starts from an
                // empty list rather than from items of the previous kind.
                single_list.clear();
                single_list_rv.setAdapter(single_e_adapter);

                offset = 0;
                load_event = true;
                api_following("events");
                break;

            case "companies":
                single_list.clear();
                single_list_rv.setAdapter(single_o_adapter);

                offset = 0;
                load_company = true;
                api_following("organizers");
                break;

            case "people":
                single_list.clear();
                single_list_rv.setAdapter(single_p_adapter);

                offset = 0;
                load_people = true;
                api_following("following");
                break;

            case "venue":
                single_list.clear();
                single_list_rv.setAdapter(single_v_adapter);

                offset = 0;
                load_venue = true;
                api_following("venues");
                break;
        }
    }

    /**
     * Switches back to the summary by showing nestedScrollView and hiding the single list and its
     * heading. It leaves the shimmer, progress bar and is_loading untouched.
     */
    public void make_all_list() {
        nestedScrollView.setVisibility(View.VISIBLE);
        single_list_rv.setVisibility(View.GONE);
        heading_follow.setVisibility(View.GONE);
    }

    /**
     * Requests one page of ten followed items of one kind at the current offset and appends them
     * to single_list. The type is both the include parameter and the key read from data and stats
     * in the response. On success it updates the kind's load flag or on_scroll, clears is_loading,
     * and shows the list with its heading. It notifies the adapter only while that kind's chip is
     * shown and selected.
     */
    public void api_following(String type) {
        // offset is read when the URL is built, so callers must set it first. max is fixed at 10.
        String url = "https://api.eventsplatform.example/index.php/v1/user/actions/sdghfbf$ghh@fghjkjhcv$*?id=" + user.getUser_id() + "&include=" + type + "&detail=1&max=" + 10 + "&offset=" + offset;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The shimmer is hidden before parsing, so it disappears even when parsing then
                // throws.
                innerShimmer.setVisibility(View.GONE);
                try {
                    JSONObject dataObject = response.getJSONObject("data");
                    JSONObject stats = response.getJSONObject("stats");
                    // For a type outside these four cases the request is still made, but nothing
                    // in the response is used and is_loading keeps its value.
                    switch (type) {
                        case "events":
                            // Events are appended without the blank-name check that the other
                            // three kinds apply. They take their id from the event field rather
                            // than from id.
                            JSONArray events = dataObject.getJSONArray("events");
                            for (int i = 0; i < events.length(); i++) {
                                JSONObject jsonObject = events.getJSONObject(i);
                                EventListingModel model = new EventListingModel();
                                model.setEventName(jsonObject.getString("name"));
                                model.setEventId(jsonObject.getString("event"));

                                JSONObject locationObject = jsonObject.getJSONObject("location");
                                model.setEventCity(locationObject.getString("cityName"));
                                model.setEventCountry(locationObject.getString("countryName"));

                                model.setEvent_logo(jsonObject.getString("imageUrl"));
                                model.setEventeditionId(jsonObject.getString("edition"));
                                model.setEventStartDate(jsonObject.getString("startDate"));
                                model.setEventEndDate(jsonObject.getString("endDate"));
                                model.setEvent_member(jsonObject.getString("following"));
                                model.setEventStatus(jsonObject.getString("status"));
                                model.setEventType(jsonObject.getString("eventType"));
                                single_list.add(model);
                            }

                            // Integer.parseInt throws NumberFormatException for a non-numeric
                            // stats value, and that exception is not a JSONException, so the catch
                            // below does not handle it.
                            if (stats.has("events")) {
                                int totalSize = Integer.parseInt(stats.getString("events")); // Get total item count from API response

                                // offset here is the offset of this page. With a total of 25, the
                                // pages at 0, 10 and 20 set on_scroll true; the page at 30 gives
                                // 30 > 25, so load_event becomes false and on_scroll stays false,
                                // which ends paging. With a total of exactly 20, the page at 20
                                // still sets on_scroll true and one more page at 30 is requested.
                                // Without a stats entry, neither flag changes.
                                if (offset > totalSize) {
                                    load_event = false;
                                } else {
                                    on_scroll = true;
                                }
                            }

                            // These steps run only when the whole page parsed. After a
                            // JSONException, is_loading keeps its true value and the progress bar
                            // keeps its state.
                            is_loading = false;
                            progress_bar_follow.setVisibility(View.GONE);
                            single_list_rv.setVisibility(View.VISIBLE);
                            heading_follow.setVisibility(View.VISIBLE);
                            heading_follow.setText("Events I Follow");
                            // The refresh runs only while chip 1 is both shown and selected; the
                            // items are appended to single_list either way.
                            if (filter_list.get(1).isIshow() && filter_list.get(1).isSelected()) {
                                single_e_adapter.notifyDataSetChanged();
                            }
                            break;
                        case "venues":
                            // Venues store totalEvents in the venue field and upcomingEvents in
                            // the member field. Entries with a blank name are skipped, while the
                            // next offset still advances by ten.
                            JSONArray venues = dataObject.getJSONArray("venues");
                            for (int i = 0; i < venues.length(); i++) {
                                JSONObject jsonObject = venues.getJSONObject(i);
                                EventListingModel model = new EventListingModel();
                                model.setEventName(jsonObject.getString("name"));
                                model.setEventId(jsonObject.getString("id"));

                                JSONObject locationObject = jsonObject.getJSONObject("location");
                                model.setEventCity(locationObject.getString("cityName"));
                                model.setEventCountry(locationObject.getString("countryName"));

                                model.setEventVenue(jsonObject.getString("totalEvents"));
                                model.setEvent_member(jsonObject.getString("upcomingEvents"));
                                model.setEvent_logo(jsonObject.getString("imageUrl"));
                                if (StringChecker.isNotBlank(model.getEventName())) {
                                    single_list.add(model);
                                }
                            }

                            if (stats.has("venues")) {
                                int totalSize = Integer.parseInt(stats.getString("venues")); // Get total item count from API response

                                // Uses the same stop rule as events, applied to load_venue.
                                if (offset > totalSize) {
                                    load_venue = false;
                                } else {
                                    on_scroll = true;
                                }
                            }

                            is_loading = false;
                            progress_bar_follow.setVisibility(View.GONE);
                            single_list_rv.setVisibility(View.VISIBLE);
                            heading_follow.setVisibility(View.VISIBLE);
                            heading_follow.setText("Venues I Follow");
                            // The venue adapter is refreshed only while chip 3 is shown and
                            // selected.
                            if (filter_list.get(3).isIshow() && filter_list.get(3).isSelected()) {
                                single_v_adapter.notifyDataSetChanged();
                            }
                            break;
                        case "organizers":
                            // Organizers store totalEvents in the member field, unlike venues, and
                            // also skip entries with a blank name.
                            JSONArray organizers = dataObject.getJSONArray("organizers");
                            for (int i = 0; i < organizers.length(); i++) {
                                JSONObject jsonObject = organizers.getJSONObject(i);
                                EventListingModel model = new EventListingModel();
                                model.setEventName(jsonObject.getString("name"));
                                model.setEventId(jsonObject.getString("id"));

                                JSONObject locationObject = jsonObject.getJSONObject("location");
                                model.setEventCity(locationObject.getString("cityName"));
                                model.setEventCountry(locationObject.getString("countryName"));

                                model.setEvent_member(jsonObject.getString("totalEvents"));
                                model.setEvent_logo(jsonObject.getString("imageUrl"));
                                if (StringChecker.isNotBlank(model.getEventName())) {
                                    single_list.add(model);
                                }
                            }

                            if (stats.has("organizers")) {
                                int totalSize = Integer.parseInt(stats.getString("organizers")); // Get total item count from API response

                                if (offset > totalSize) {
                                    load_company = false;
                                } else {
                                    on_scroll = true;
                                }
                            }

                            is_loading = false;
                            progress_bar_follow.setVisibility(View.GONE);
                            single_list_rv.setVisibility(View.VISIBLE);
                            heading_follow.setVisibility(View.VISIBLE);
                            heading_follow.setText("Companies I Follow");
                            // The organiser adapter is refreshed only while chip 2 is shown and
                            // selected.
                            if (filter_list.get(2).isIshow() && filter_list.get(2).isSelected()) {
                                single_o_adapter.notifyDataSetChanged();
                            }
                            break;
                        case "following":
                            // People arrive under the following key. Designation is stored in the
                            // event type field and the follower count in the member field.
                            JSONArray venueFollowing = dataObject.getJSONArray("following");
                            for (int i = 0; i < venueFollowing.length(); i++) {
                                EventListingModel model = new EventListingModel();
                                JSONObject jsonObject = venueFollowing.getJSONObject(i);
                                model.setEventName(jsonObject.getString("name"));
                                model.setEventId(jsonObject.getString("id"));

                                JSONObject locationObject = jsonObject.getJSONObject("location");
                                model.setEventCity(locationObject.getString("cityName"));
                                model.setEventCountry(locationObject.getString("countryName"));

                                model.setEventType(jsonObject.getString("designation"));
                                model.setEvent_logo(jsonObject.getString("imageUrl"));
                                model.setEvent_member(jsonObject.getString("followers"));
                                if (StringChecker.isNotBlank(model.getEventName())) {
                                    single_list.add(model);
                                }
                            }

                            if (stats.has("following")) {
                                int totalSize = Integer.parseInt(stats.getString("following")); // Get total item count from API response

                                if (offset > totalSize) {
                                    load_people = false;
                                } else {
                                    on_scroll = true;
                                }
                            }

                            is_loading = false;
                            progress_bar_follow.setVisibility(View.GONE);
                            single_list_rv.setVisibility(View.VISIBLE);
                            heading_follow.setVisibility(View.VISIBLE);
                            heading_follow.setText("People I Follow");
                            // The people adapter is refreshed only while chip 4 is shown and
                            // selected.
                            if (filter_list.get(4).isIshow() && filter_list.get(4).isSelected()) {
                                single_p_adapter.notifyDataSetChanged();
                            }
                            break;
                    }

                } catch (JSONException e) {
                    // On a parse error the stack trace is printed, and nothing is reset beyond the
                    // shimmer already hidden above.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error clears is_loading so the chips respond again, and it
                // hides both loading indicators. offset keeps the value the scroll listener
                // already advanced, and on_scroll is not set here.
                is_loading = false;
                innerShimmer.setVisibility(View.GONE);
                progress_bar_follow.setVisibility(View.GONE);
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "api_following");
    }

    /**
     * Fetches the first ten items of every followed kind in one request and refills the four
     * summary lists in place. For each kind it shows or hides the section and its chip depending
     * on whether any item was kept. Companies are drawn as inflated views into
     * companies_follow_viewgroup instead of through an adapter. Any JSON error or request failure
     * hides all four sections, which leaves their default views visible.
     */
    public void All_api_hit() {
        // include=all and offset 0 are fixed; this request does not use the offset field.
        String url = "https://api.eventsplatform.example/index.php/v1/user/actions/sdghfbf$ghh@fghjkjhcv$*?id=" + user.getUser_id() + "&include=all&detail=1&max=" + 10 + "&offset=" + 0;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // All four shimmers are hidden before parsing, so they disappear even if parsing
                // fails.
                eventShimmer.setVisibility(View.GONE);
                companyShimmer.setVisibility(View.GONE);
                venueShimmer.setVisibility(View.GONE);
                userShimmer.setVisibility(View.GONE);

                try {
                    JSONObject dataObject = response.getJSONObject("data");

                    // All four arrays are read before any list is touched. If any array is
                    // missing, every section is skipped, the catch hides all of them, and the
                    // lists keep their previous contents.
                    JSONArray venues = dataObject.getJSONArray("venues");
                    JSONArray organizers = dataObject.getJSONArray("organizers");
                    JSONArray following = dataObject.getJSONArray("following");
                    JSONArray events = dataObject.getJSONArray("events");

                    venue_list.clear();
                    for (int i = 0; i < venues.length(); i++) {
                        JSONObject jsonObject = venues.getJSONObject(i);
                        EventListingModel model = new EventListingModel();
                        model.setEventName(jsonObject.getString("name"));
                        model.setEventId(jsonObject.getString("id"));

                        JSONObject locationObject = jsonObject.getJSONObject("location");
                        model.setEventCity(locationObject.getString("cityName"));
                        model.setEventCountry(locationObject.getString("countryName"));

                        model.setEvent_member(jsonObject.getString("upcomingEvents"));
                        model.setEvent_logo(jsonObject.getString("imageUrl"));
                        if (StringChecker.isNotBlank(model.getEventName())) {
                            venue_list.add(model);
                        }
                    }

                    // The decision uses the filtered list, so a response whose venues all have
                    // blank names counts as empty.
                    if (venue_list.size() > 0) {
                        show_venue();
                    } else {
                        hide_venue();
                    }
                    venue_adapter.notifyDataSetChanged();

                    // Every organizer is added to organiser_list, but only those with a non-blank
                    // name get a view below. If all names are blank, the section can show with
                    // only the view-all entry.
                    organiser_list.clear();
                    for (int i = 0; i < organizers.length(); i++) {
                        JSONObject jsonObject = organizers.getJSONObject(i);
                        EventListingModel model = new EventListingModel();
                        model.setEventName(jsonObject.getString("name"));
                        model.setEventId(jsonObject.getString("id"));

                        JSONObject locationObject = jsonObject.getJSONObject("location");
                        model.setEventCity(locationObject.getString("cityName"));
                        model.setEventCountry(locationObject.getString("countryName"));

                        model.setEvent_member(jsonObject.getString("totalEvents"));
                        model.setEvent_logo(jsonObject.getString("imageUrl"));
                        organiser_list.add(model);
                    }

                    // Removing the old children first keeps a refresh from stacking a second set
                    // of company views.
                    companies_follow_viewgroup.removeAllViews();
                    // The getActivity check guards the inflation and image loading that follow.
                    // When the fragment is detached, the section is hidden instead, even if
                    // organizers were returned.
                    if (organiser_list.size() > 0 && getActivity() != null) {
                        show_company();
                        for (int i = 0; i < organiser_list.size(); i++) {
                            View singleCompanyView = LayoutInflater.from(getActivity()).inflate(R.layout.sample_company_layout, companies_follow_viewgroup, false);
                            ImageView company_image = singleCompanyView.findViewById(R.id.image_company);
                            TextView company_name = singleCompanyView.findViewById(R.id.name_comapany);
                            TextView company_Address = singleCompanyView.findViewById(R.id.address_comapany);
                            FrameLayout frameLayout = singleCompanyView.findViewById(R.id.frame_layout_company);
                            TextView view_all = singleCompanyView.findViewById(R.id.view_all_company);
                            if (getActivity() != null) {
                                GlideApp.with(getActivity()).load(organiser_list.get(i).getEvent_logo()).into(company_image);
                            }
                            company_name.setText(organiser_list.get(i).getEventName());
                            // Builds the address as city and country joined by a comma when both
                            // are present, or uses whichever one is present. When neither is
                            // present, the layout's own text stays.
                            if (StringChecker.isNotBlank(organiser_list.get(i).getEventCity()) && StringChecker.isNotBlank(organiser_list.get(i).getEventCountry())) {
                                company_Address.setText(organiser_list.get(i).getEventCity() + "," + organiser_list.get(i).getEventCountry());
                            }else if (StringChecker.isNotBlank(organiser_list.get(i).getEventCity())) {
                                company_Address.setText(organiser_list.get(i).getEventCity());
                            } else if (StringChecker.isNotBlank(organiser_list.get(i).getEventCountry())) {
                                company_Address.setText(organiser_list.get(i).getEventCountry());
                            }
                            if(StringChecker.isNotBlank(organiser_list.get(i).getEventName())){
                                companies_follow_viewgroup.addView(singleCompanyView);
                            }
                        }

                        // A final entry reuses the company layout with the company frame hidden
                        // and only its view-all text shown. Tapping it opens the single organiser
                        // list.
                        View view_all_single = LayoutInflater.from(getActivity()).inflate(R.layout.sample_company_layout, companies_follow_viewgroup, false);
                        FrameLayout viewAllLayout = view_all_single.findViewById(R.id.frame_layout_company);
                        TextView viewAll = view_all_single.findViewById(R.id.view_all_company);
                        viewAllLayout.setVisibility(View.GONE);
                        viewAll.setVisibility(View.VISIBLE);
                        viewAll.setOnClickListener(view -> single_list_organiser());
                        companies_follow_viewgroup.addView(view_all_single);
                    } else {
                        hide_company();
                    }

                    // People with a blank name are dropped before the section decision, as with
                    // venues.
                    user_list.clear();
                    for (int i = 0; i < following.length(); i++) {
                        EventListingModel model = new EventListingModel();
                        JSONObject jsonObject = following.getJSONObject(i);
                        model.setEventName(jsonObject.getString("name"));
                        model.setEventId(jsonObject.getString("id"));

                        JSONObject locationObject = jsonObject.getJSONObject("location");
                        model.setEventCity(locationObject.getString("cityName"));
                        model.setEventCountry(locationObject.getString("countryName"));

                        model.setEventType(jsonObject.getString("designation"));
                        model.setEvent_logo(jsonObject.getString("imageUrl"));
                        model.setEvent_member(jsonObject.getString("followers"));
                        if (StringChecker.isNotBlank(model.getEventName())) {
                            user_list.add(model);
                        }
                    }

                    if (user_list.size() > 0) {
                        show_people();
                    } else {
                        hide_people();
                    }
                    people_adapter.notifyDataSetChanged();

                    // Events get no blank-name filter, so any returned entry counts toward showing
                    // the section.
                    event_list.clear();
                    for (int i = 0; i < events.length(); i++) {
                        JSONObject jsonObject = events.getJSONObject(i);
                        EventListingModel model = new EventListingModel();
                        model.setEventName(jsonObject.getString("name"));
                        model.setEventId(jsonObject.getString("event"));

                        JSONObject locationObject = jsonObject.getJSONObject("location");
                        model.setEventCity(locationObject.getString("cityName"));
                        model.setEventCountry(locationObject.getString("countryName"));

                        model.setEvent_logo(jsonObject.getString("imageUrl"));
                        model.setEventeditionId(jsonObject.getString("edition"));
                        model.setEventStartDate(jsonObject.getString("startDate"));
                        model.setEventEndDate(jsonObject.getString("endDate"));
                        model.setEvent_member(jsonObject.getString("following"));
                        model.setEventStatus(jsonObject.getString("status"));
                        model.setEventType(jsonObject.getString("eventType"));
                        event_list.add(model);
                    }

                    if (event_list.size() > 0) {
                        show_events();
                    } else {
                        hide_events();
                    }
                    event_adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    // On a parse failure all four sections are hidden, including any that were
                    // already shown earlier in this response.
                    e.printStackTrace();
                    hide_company();
                    hide_events();
                    hide_people();
                    hide_venue();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request clears every shimmer and shows the default view of each section
                // in place of its content.
                eventShimmer.setVisibility(View.GONE);
                companyShimmer.setVisibility(View.GONE);
                venueShimmer.setVisibility(View.GONE);
                userShimmer.setVisibility(View.GONE);
                hide_company();
                hide_events();
                hide_people();
                hide_venue();
            }
        });

        // Queued without a tag, unlike api_following.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Hides chip 3 both as a view and in its model, so the next filter_selected rebuild keeps it
     * hidden. It also replaces the venue row, see-all link and more-venues card with the default
     * venue view. getChildAt(3) requires the chips to have been built already.
     */
    public void hide_venue() {
        filter_view_follow.getChildAt(3).setVisibility(View.GONE);
        filter_list.get(3).setIshow(false);
        venue_see_all.setVisibility(View.GONE);
        default_view_venue.setVisibility(View.VISIBLE);
        moreVenueButton.setVisibility(View.GONE);
        follow_rv_2.setVisibility(View.GONE);
    }

    /**
     * Restores chip 3, the venue row and the more-venues card.
     */
    public void show_venue() {
        // Setting isIshow keeps chip 3 visible across later chip rebuilds.
        filter_view_follow.getChildAt(3).setVisibility(View.VISIBLE);
        filter_list.get(3).setIshow(true);
        venue_see_all.setVisibility(View.VISIBLE);
        default_view_venue.setVisibility(View.GONE);
        moreVenueButton.setVisibility(View.VISIBLE);
        follow_rv_2.setVisibility(View.VISIBLE);
    }

    /**
     * Hides chip 4 and clears its model flag, hides the people row and see-all link, and shows the
     * default people view. People have no more-card to hide.
     */
    public void hide_people() {
        filter_view_follow.getChildAt(4).setVisibility(View.GONE);
        filter_list.get(4).setIshow(false);
        people_see_all.setVisibility(View.GONE);
        default_view_people.setVisibility(View.VISIBLE);
        follow_rv_3.setVisibility(View.GONE);
    }

    /**
     * Reverses hide_people, including the isIshow flag that filter_selected reads.
     */
    public void show_people() {
        filter_view_follow.getChildAt(4).setVisibility(View.VISIBLE);
        filter_list.get(4).setIshow(true);
        people_see_all.setVisibility(View.VISIBLE);
        default_view_people.setVisibility(View.GONE);
        follow_rv_3.setVisibility(View.VISIBLE);
    }

    /**
     * Hides chip 1 and clears its model flag, and replaces the event row, see-all link and
     * more-events card with the default events view.
     */
    public void hide_events() {
        filter_view_follow.getChildAt(1).setVisibility(View.GONE);
        filter_list.get(1).setIshow(false);
        event_see_all.setVisibility(View.GONE);
        default_view_events.setVisibility(View.VISIBLE);
        moreEventButton.setVisibility(View.GONE);
        follow_rv_1.setVisibility(View.GONE);
    }

    /**
     * Reverses hide_events, including the isIshow flag checked by api_following before it
     * refreshes the event adapter.
     */
    public void show_events() {
        filter_view_follow.getChildAt(1).setVisibility(View.VISIBLE);
        filter_list.get(1).setIshow(true);
        event_see_all.setVisibility(View.VISIBLE);
        default_view_events.setVisibility(View.GONE);
        moreEventButton.setVisibility(View.VISIBLE);
        follow_rv_1.setVisibility(View.VISIBLE);
    }

    /**
     * The company section is the hand-built companies_follow_viewgroup, so that group is hidden
     * rather than a RecyclerView.
     */
    public void hide_company() {
        filter_view_follow.getChildAt(2).setVisibility(View.GONE);
        filter_list.get(2).setIshow(false);
        organiser_see_all.setVisibility(View.GONE);
        default_view_company.setVisibility(View.VISIBLE);
        companies_follow_viewgroup.setVisibility(View.GONE);
    }

    /**
     * Reverses hide_company, so chip 2 and the company group show again.
     */
    public void show_company() {
        filter_view_follow.getChildAt(2).setVisibility(View.VISIBLE);
        filter_list.get(2).setIshow(true);
        organiser_see_all.setVisibility(View.VISIBLE);
        default_view_company.setVisibility(View.GONE);
        companies_follow_viewgroup.setVisibility(View.VISIBLE);
    }

    /**
     * Selects the chip first, so that when the response arrives the shown-and-selected check in
     * api_following passes for chip 1.
     */
    public void single_list_events() {
        setselected_filter(1);
        make_one_list("events");
    }

    /**
     * Chip 3 pairs with the venue type, which make_one_list sends as the venues include.
     */
    public void single_list_venue() {
        setselected_filter(3);
        make_one_list("venue");
    }

    /**
     * Chip 4 pairs with the people type, which make_one_list sends as the following include.
     */
    public void single_list_people() {
        setselected_filter(4);
        make_one_list("people");
    }

    /**
     * Chip 2 pairs with the companies type, which make_one_list sends as the organizers include.
     */
    public void single_list_organiser() {
        setselected_filter(2);
        make_one_list("companies");
    }

    /**
     * Logs the screen view each time the fragment resumes, then schedules a call on the host
     * activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(fTracker!=null){
            fTracker.TrackFireBaseScreenName("user_following","user_activity");
        }
        // A Handler created without arguments uses the calling thread's looper, here the main
        // thread. After 500 ms the task calls HideShowFabText(false, 1) only if the fragment is
        // still attached to a TenTimesMainPage.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity()!=null) {
                    if (getActivity() instanceof TenTimesMainPage) {
                        ((TenTimesMainPage) getActivity()).HideShowFabText(false,1);
                    }
                }
            }
        },500);
    }

    /**
     * Re-reads the user and repeats the startup sequence: the summary request, the chip rebuild
     * and the switch to the summary view. It does not reset offset, the load flags or single_list.
     */
    public void RefreshFrag()
    {
        user = AppController.getInstance().getUser_2();
        All_api_hit();
        filter_selected();
        make_all_list();
    }

}
