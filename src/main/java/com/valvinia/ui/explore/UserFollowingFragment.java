/*
 * Shows what the signed-in user follows (events, companies, venues and people) either as an
 * overview with one section per category or as one paged list for a single category. onCreateView
 * builds the views and five filter chips and sends one request covering all categories.
 * apiCallResult receives every response and routes it by identifier to updateDataForAll for the
 * overview or to updateIndividualData for a single list. Chips, see-all links and the view-all
 * tile call the single_list_ methods, which mark a chip selected and call make_one_list to clear
 * the shared single_list, attach that category's adapter and fetch offset 0. Further pages load
 * when the single list's scroll view reaches its bottom, governed by the shared offset, the
 * per-category offset_ and load_ flags, on_scroll and is_loading.
 */
package com.valvinia.ui.explore;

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

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvinia.R;
import com.valvinia.adapter.Explore_tab_adapter;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FilterTypeListModel;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;
import com.valvinia.venue.activity.Venue_listing_activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every tappable view and as the callback for every request it
 * sends, so onClick and apiCallResult are the two entry points for taps and network results.
 */
public class UserFollowingFragment extends Fragment implements View.OnClickListener, APIServiceCallback {

    TextView textView_1,textView_2,textView_3;
    /**
     * Horizontal overview rows: follow_rv_1 holds events, follow_rv_2 venues and follow_rv_3
     * people; companies are drawn into companies_follow_viewgroup instead.
     */
    RecyclerView follow_rv_1 ,follow_rv_2,follow_rv_3;

    /**
     * Wraps the whole overview; make_all_list shows it and make_one_list hides it, so the overview
     * and the single list are never meant to be visible together.
     */
    NestedScrollView nestedScrollView;
    /**
     * Shows one category at a time; make_one_list swaps its adapter, and the scroll listener reads
     * that adapter's type to decide which category to page.
     */
    RecyclerView single_list_rv;
    LinearLayout companies_follow_viewgroup;
    User user;
    /**
     * Overview lists, each cleared and refilled by updateDataForAll; the three row adapters wrap
     * them directly, while organiser_list is turned into inflated tiles.
     */
    ArrayList<EventListingModel> event_list;
    ArrayList<EventListingModel> venue_list;
    ArrayList<EventListingModel> organiser_list;
    ArrayList<EventListingModel> user_list;


    TextView event_see_all,venue_see_all,organiser_see_all,people_see_all;
    LinearLayout filter_view_follow,moreEventButton,moreVenueButton,default_view_company,default_view_venue,default_view_events,default_view_people;



    TextView heading_follow;
    CardView eventExplore,venueExplore,peopleExplore,companyExplore;
    ShimmerFrameLayout eventShimmer,companyShimmer,venueShimmer,userShimmer,innerShimmer;


    /**
     * Page offset sent by api_following, shared by all four categories; make_one_list resets it to
     * 0 and each bottom-of-scroll load adds 10, which matches the page size of 10 in the request.
     */
    int offset;
    /**
     * Whether more pages may exist for each category. onCreateView sets these true, and each
     * response sets its category's flag again from the reported total.
     */
    boolean load_company,load_venue,load_event,load_people;
    /**
     * Record which category the current offset counts for. After any scroll load at most one is
     * true, and when the scrolled list's flag is false the offset is reset before stepping, so
     * switching categories never continues another category's count.
     */
    boolean offset_event,offset_venue,offset_company,offset_people;
    /**
     * Backing list shared by all four single_ adapters; make_one_list clears it and
     * updateIndividualData appends each page, so it holds whichever category is showing.
     */
    ArrayList<EventListingModel> single_list;
    ArrayList<FilterTypeListModel> filter_list;
    Explore_tab_adapter venue_adapter;
    Explore_tab_adapter event_adapter;
    Explore_tab_adapter people_adapter;
    /**
     * The four single_ adapters wrap the same single_list and differ only in the type string
     * passed in, which the scroll listener reads back with getType to know which category to page.
     */
    Explore_tab_adapter single_e_adapter;
    Explore_tab_adapter single_v_adapter;
    Explore_tab_adapter single_p_adapter;
    Explore_tab_adapter single_o_adapter;
    NestedScrollView single_scroll_view;
    /**
     * True from the moment a single-list request is sent until its response or failure is handled;
     * chip taps in onClick are ignored while it is set.
     */
    boolean is_loading;
    LinearLayoutManager layoutManager_1,layoutManager_2,layoutManager_3;
    LinearLayoutManager single_layout_manager;
    /**
     * Gate for bottom-of-scroll paging: false (its default) until a single-list response reports
     * more items, and cleared as soon as a page request goes out, so one scroll to the bottom
     * sends at most one request.
     */
    boolean  on_scroll;

    HorizontalScrollView horizontal_filter_follow;
    ProgressBar progress_bar_follow;
    FireBaseAnalyticsTracker fTracker;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow__tab_fragment, container, false);

        textView_1  = view.findViewById(R.id.follow_text_1);


        textView_2  = view.findViewById(R.id.follow_text_2);

        textView_3  = view.findViewById(R.id.follow_text_3);

        follow_rv_1 = view.findViewById(R.id.follow_rv_1);
        follow_rv_2 = view.findViewById(R.id.follow_rv_2);
        follow_rv_3 = view.findViewById(R.id.follow_rv_3);
        single_list_rv = view.findViewById(R.id.single_list_rv);

        nestedScrollView  = view.findViewById(R.id.nested_scroll_view_follow_tab);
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

        // All see-all links, empty-state views, more cards and explore cards route through onClick
        // by view id.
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

        fTracker = new FireBaseAnalyticsTracker(getActivity());

        companies_follow_viewgroup = view.findViewById(R.id.companies_follow_viewgroup);

        filter_view_follow = view.findViewById(R.id.filter_view_follow);
        filter_view_follow.setOnClickListener(this);
        filter_list = new ArrayList<>();
        event_list = new ArrayList<>();
        venue_list = new ArrayList<>();
        organiser_list = new ArrayList<>();
        user_list  = new ArrayList<>();
        single_list = new ArrayList<>();

        // The user's id goes into every request URL, so this must be non-null before All_api_hit
        // below runs.
        user = AppController.getInstance().getUser_2();

        offset = 0;
        load_company = true;
        load_venue = true;
        load_event= true;
        load_people = true;

        // Builds the five chips in a fixed order (All, Events, Companies, Venue, People);
        // positions 0 to 4 become the chip view ids matched in onClick and the indexes used by the
        // show_ and hide_ methods. Only All starts selected, and every chip starts shown.
        for(int i =0; i<5;i++){
            FilterTypeListModel modelf = new FilterTypeListModel();
            if(i == 0){
                modelf.setFilterName("All");
                modelf.setSelected(true);
                modelf.setIshow(true);
            }else if (i == 1){
                modelf.setFilterName("Events");
                modelf.setSelected(false);
                modelf.setIshow(true);

            }else if(i == 2){

                modelf.setFilterName("Companies");
                modelf.setSelected(false);
                modelf.setIshow(true);
            }else if(i == 3){
                modelf.setFilterName("Venue");
                modelf.setSelected(false);
                modelf.setIshow(true);
            }else if(i == 4){
                modelf.setFilterName("People");
                modelf.setSelected(false);
                modelf.setIshow(true);
            }
            filter_list.add(modelf);

        }

        // Each row gets its own manager because a RecyclerView needs a LayoutManager of its own.
        layoutManager_1 = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        layoutManager_2 = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        layoutManager_3 = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);


        follow_rv_1.setLayoutManager(layoutManager_1);
        follow_rv_2.setLayoutManager(layoutManager_2);
        follow_rv_3.setLayoutManager(layoutManager_3);

        // Kept as a field so the scroll listener can read item positions from it.
        single_layout_manager = new LinearLayoutManager(getActivity());
        single_list_rv.setLayoutManager(single_layout_manager);

        // filter_selected has to run before any show_ or hide_ method, because those fetch chips
        // by index from filter_view_follow; make_all_list opens on the overview.
        All_api_hit();
        filter_selected();
        make_all_list();


        // Overview adapters hold the overview lists themselves, so updateDataForAll refreshes them
        // by refilling the lists and calling notifyDataSetChanged.
        venue_adapter = new Explore_tab_adapter(getActivity(),"venue_card",venue_list,this);
        event_adapter = new Explore_tab_adapter(getActivity(),"recommended",event_list,this);
        people_adapter = new Explore_tab_adapter(getActivity(),"people_following",user_list,this);


        follow_rv_3.setAdapter(people_adapter);
        follow_rv_1.setAdapter(event_adapter);
        follow_rv_2.setAdapter(venue_adapter);


        // Created once and reused; make_one_list only changes which one is attached to
        // single_list_rv.
        single_e_adapter = new Explore_tab_adapter(getActivity(),"single_recommended",single_list,this);
        single_p_adapter = new Explore_tab_adapter(getActivity(),"single_following",single_list,this);
        single_v_adapter = new Explore_tab_adapter(getActivity(),"single_venue",single_list,this);
        single_o_adapter = new Explore_tab_adapter(getActivity(),"single_organiser",single_list,this);
        // Snapping is attached to the events row only, so that row settles one card at a time
        // while the others scroll freely.
        PagerSnapHelper snapHelper = new PagerSnapHelper();

        snapHelper.attachToRecyclerView(follow_rv_1);


        // Loads the next page of the single list once its scroll view reaches the bottom
        single_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // No adapter means no single list has been opened yet, so there is nothing to
                // page.
                if(single_list_rv.getAdapter() != null) {
                    int totalItem = single_layout_manager.findLastCompletelyVisibleItemPosition();
                    int scrollOutItem = single_layout_manager.findLastCompletelyVisibleItemPosition();
                    int totalCount = single_layout_manager.getItemCount();
                    int childCount = single_layout_manager.getChildCount();
                    int itemPerPage = single_layout_manager.getItemCount();
                    int firstPageItem = single_layout_manager.findFirstVisibleItemPosition();
                    // The last child's bottom minus the viewport bottom (height plus scrollY) is 0
                    // only when scrolled fully to the end; for example, a 2000 px child in an 800
                    // px view reaches 0 at scrollY 1200. on_scroll must also be true, so no second
                    // request goes out while one is pending.
                    if (on_scroll && (single_scroll_view.getChildAt(single_scroll_view.getChildCount() -1).getBottom() - (single_scroll_view.getHeight() +single_scroll_view.getScrollY())) == 0) {

                        String type = ((Explore_tab_adapter) single_list_rv.getAdapter()).getType();

                        // Each case runs the same steps for its category, with include names
                        // events, following, venues and organizers.
                        switch (type) {
                            case "single_recommended":
                                // First scroll load for this category since another one paged:
                                // restart from 0 and claim the offset. Because make_one_list
                                // already fetched offset 0, the step below makes the first scroll
                                // request ask for 10, then 20, and so on.
                                if (!offset_event) {
                                    offset = 0;
                                    offset_event = true;
                                    offset_company = false;
                                    offset_people = false;
                                    offset_venue = false;
                                }
                                if (load_event) {
                                    // on_scroll is cleared before the request and set again only
                                    // by a response reporting more items; the progress bar stays
                                    // up until a response or failure arrives.
                                    offset += 10;
                                    on_scroll = false;
                                    progress_bar_follow.setVisibility(View.VISIBLE);
                                    is_loading = true;
                                    api_following("events");

                                }
                                break;
                            case "single_following":

                                if (!offset_people) {
                                    offset = 0;
                                    offset_event = false;
                                    offset_company = false;
                                    offset_people = true;
                                    offset_venue = false;
                                }

                                if (load_people) {
                                    offset += 10;
                                    on_scroll = false;
                                    progress_bar_follow.setVisibility(View.VISIBLE);
                                    is_loading = true;
                                    api_following("following");

                                }
                                break;
                            case "single_venue":

                                if (!offset_venue) {
                                    offset = 0;
                                    offset_event = false;
                                    offset_company = false;
                                    offset_people = false;
                                    offset_venue = true;
                                }
                                if (load_venue) {
                                    offset += 10;
                                    on_scroll = false;
                                    progress_bar_follow.setVisibility(View.VISIBLE);
                                    is_loading = true;
                                    api_following("venues");

                                }
                                break;
                            case "single_organiser":

                                if (!offset_company) {
                                    offset = 0;
                                    offset_event = false;
                                    offset_company = true;
                                    offset_people = false;
                                    offset_venue = false;
                                }

                                if (load_company) {
                                    offset += 10;
                                    on_scroll = false;
                                    progress_bar_follow.setVisibility(View.VISIBLE);
                                    is_loading = true;
                                    api_following("organizers");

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
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.more_venue_card:
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("more_venue","following_snippet");
                }
                startActivity(new Intent(getActivity(), Venue_listing_activity.class));
                break;
            case R.id.more_event_card:
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("more_events","following_snippet");
                }
                // The more-events card and the people, event and company explore cards all open
                // the same event listing with these two extras.
                Intent intent_more = new Intent(getActivity(), DeepLinkEventlisting.class);
                intent_more.putExtra("event_type", "0");
                intent_more.putExtra("sort", "&sortBy=date");
                startActivity(intent_more);
                break;
            // The see-all links switch lists without the is_loading check that the chips below
            // apply.
            case R.id.venue_see_all:
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("see_all_venue","following_snippet");
                }
                single_list_venue();
                break;
            case R.id.organiser_see_all:
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("see_all_company","following_snippet");
                }
                single_list_organiser();
                break;
            case R.id.people_see_all:
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("see_all_user","following_snippet");
                }
                single_list_people();
                break;
            case R.id.event_see_all:
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("see_all_event","following_snippet");
                }
                single_list_events();
                break;

            case R.id.people_explore:
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("explore_user","following_snippet");
                }
                Intent intent_explore = new Intent(getActivity(), DeepLinkEventlisting.class);
                intent_explore.putExtra("event_type", "0");
                intent_explore.putExtra("sort", "&sortBy=date");
                startActivity(intent_explore);
                break;

            case R.id.event_explore:
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("explore_event","following_snippet");
                }
                Intent intent_explore_e = new Intent(getActivity(), DeepLinkEventlisting.class);
                intent_explore_e.putExtra("event_type", "0");
                intent_explore_e.putExtra("sort", "&sortBy=date");
                startActivity(intent_explore_e);
                break;

            case R.id.company_explore:
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("explore_company","following_snippet");
                }
                Intent intent_explore_c = new Intent(getActivity(), DeepLinkEventlisting.class);
                intent_explore_c.putExtra("event_type", "0");
                intent_explore_c.putExtra("sort", "&sortBy=date");
                startActivity(intent_explore_c);
                break;

            case R.id.venue_explore:
                if(fTracker != null){
                    fTracker.TrackAppUserLogs("explore_venue","following_snippet");
                }
                startActivity(new Intent(getActivity(), Venue_listing_activity.class));
                break;

            // Filter chips use their position as view id
            case 0:
                // Chip taps are ignored while a single-list request is pending; All also scrolls
                // the overview back to the top before showing it.
                if(!is_loading) {
                    if(fTracker != null){
                        fTracker.TrackAppUserLogs("all_filter","following_snippet");
                    }
                    setselected_filter(0);
                    nestedScrollView.smoothScrollTo(0, 0);
                    make_all_list();
                }
                break;
            case 1:
                if(!is_loading) {
                    if(fTracker != null){
                        fTracker.TrackAppUserLogs("event_filter","following_snippet");
                    }
                    single_list_events();
                }
                break;
            case 2:

                if(!is_loading) {
                    if(fTracker != null){
                        fTracker.TrackAppUserLogs("company_filter","following_snippet");
                    }
                    single_list_organiser();
                }
                break;
            case 3:
                if(!is_loading) {
                    if(fTracker != null){
                        fTracker.TrackAppUserLogs("venue_filter","following_snippet");
                    }
                    single_list_venue();
                }
                break;
            case 4:
                if(!is_loading) {
                    if(fTracker != null){
                        fTracker.TrackAppUserLogs("user_filter","following_snippet");
                    }
                    single_list_people();
                }
                break;
        }

    }


    /**
     * Marks only the chip at myposition selected, then rebuilds every chip view so the colours
     * follow. A position outside 0 to 4 leaves every chip unselected.
     */
    public void setselected_filter(int myposition){
        for (int i = 0; i < filter_list.size(); i++) {
            if(myposition == i){
                filter_list.get(i).setSelected(true);
            }else {
                filter_list.get(i).setSelected(false);
            }
        }

        filter_selected();
    }

    /**
     * Rebuilds the chip row from filter_list: removes the old views and inflates one per entry.
     * Visibility and selection must therefore live in filter_list (isIshow, isSelected) to survive
     * a rebuild.
     */
    public void filter_selected(){
        filter_view_follow.removeAllViews();
        for (int i = 0; i < filter_list.size(); i++) {
            View filterview = LayoutInflater.from(getActivity()).inflate(R.layout.advance_search_adapter_layout, filter_view_follow, false);
            TextView text_category_loc = filterview.findViewById(R.id.text_category_loc);

            FrameLayout constraint_advance = filterview.findViewById(R.id.constraint_advance);
            CardView card_advance_loc = filterview.findViewById(R.id.card_advance_loc);
            FrameLayout constraint_advance_loc = filterview.findViewById(R.id.constraint_advance_loc);
            ImageView image_search = filterview.findViewById(R.id.image_search);


            // The inflated search layout has two variants; only the location-style chip is shown,
            // without its search icon.
            constraint_advance.setVisibility(View.GONE);
            constraint_advance_loc.setVisibility(View.VISIBLE);


            text_category_loc.setText(filter_list.get(i).getFilterName());

            image_search.setVisibility(View.GONE);



            // Selected chips get white text on gray; the others get gray text on light grey.
            if(filter_list.get(i).isSelected()){

                text_category_loc.setTextColor(getActivity().getResources().getColor(R.color.white));
                card_advance_loc.setCardBackgroundColor(getActivity().getResources().getColor(R.color.gray_text_color));

            }else {
                text_category_loc.setTextColor(getActivity().getResources().getColor(R.color.gray_btn_bg_color));
                card_advance_loc.setCardBackgroundColor(getActivity().getResources().getColor(R.color.light_grey));

            }
            if(filter_list.get(i).isIshow()){
                filterview.setVisibility(View.VISIBLE);
            }else {
                filterview.setVisibility(View.GONE);
            }
            // The card is made non-clickable so it does not take the tap, letting the chip view's
            // own listener receive it.
            card_advance_loc.setClickable(false);
            card_advance_loc.setFocusable(false);
            // The chip's list position becomes its view id, which onClick matches in cases 0 to 4.
            filterview.setId(i);
            filterview.setOnClickListener(this);


            filter_view_follow.addView(filterview);
        }
    }

    /**
     * Switches to a single-category list: hides the overview, shows the inner shimmer until a
     * response, sets is_loading, clears the shared list, attaches the category's adapter and
     * fetches offset 0. The keys events, venue, people and companies map to the include names
     * events, venues, following and organizers.
     */
    public void make_one_list(String type){
        innerShimmer.setVisibility(View.VISIBLE);

        nestedScrollView.setVisibility(View.GONE);
        progress_bar_follow.setVisibility(View.GONE);

        is_loading = true;
        // The list and heading stay hidden until updateIndividualData shows them with the first
        // page.
        single_list_rv.setVisibility(View.GONE);
        heading_follow.setVisibility(View.GONE);
        switch (type) {
            case "events":
                single_list.clear();
                single_list_rv.setAdapter(single_e_adapter);
                offset = 0;
                api_following("events");
                break;
            case "venue":
                single_list.clear();
                single_list_rv.setAdapter(single_v_adapter);
                offset = 0;
                api_following("venues");
                break;
            case "people":
                single_list.clear();
                single_list_rv.setAdapter(single_p_adapter);
                offset = 0;
                api_following("following");
                break;
            case "companies":
                single_list.clear();
                single_list_rv.setAdapter(single_o_adapter);
                offset = 0;
                api_following("organizers");
                break;
        }
    }






    /**
     * Only swaps which view is visible; the caller sets the chip selection, and single_list keeps
     * its contents.
     */
    public void make_all_list(){
        nestedScrollView.setVisibility(View.VISIBLE);
        single_list_rv.setVisibility(View.GONE);
        heading_follow.setVisibility(View.GONE);

    }

    /**
     * Requests one page of up to 10 followed items of one category at the current offset. The
     * include name doubles as the request identifier, so apiCallResult hands it back to
     * updateIndividualData as the type to parse.
     */
    public void api_following(String type){
        String url = "https://api.events-app.example/index.php/v1/user/actions?id="+user.getUser_id()+"&include="+type+"&detail=1&max=10&offset="+offset;
        APIService.callJsonObjectRequest(getActivity(),url,null,type,false,false,this);

    }

    /**
     * Parses one page for a single list and appends it to single_list, which only make_one_list
     * clears, so pages accumulate. Each case reads its category array, compares the offset with
     * the category total in stats to set its load_ flag and on_scroll, ends the loading state,
     * shows the list with its heading and refreshes the adapter.
     */
    void updateIndividualData(String type,String res ){
        innerShimmer.setVisibility(View.GONE);
        try {
            JSONObject all_data_res = new JSONObject(res);
            JSONObject data = all_data_res.getJSONObject("data");
            // Both data and stats are required; a missing key throws and lands in the catch below.
            JSONObject stats = all_data_res.getJSONObject("stats");
            switch (type){
                case "organizers":
                    JSONArray organizers = data.getJSONArray("organizers");
                    for (int i = 0; i < organizers.length(); i++) {
                        JSONObject jsonObject = organizers.getJSONObject(i);
                        EventListingModel model = new EventListingModel();
                        model.setEventName(jsonObject.getString("name"));
                        model.setEventId(jsonObject.getString("id"));
                        model.setEventCity(jsonObject.getJSONObject("location").getString("cityName"));
                        model.setEventCountry(jsonObject.getJSONObject("location").getString("countryName"));
                        model.setEvent_member(jsonObject.getString("totalEvents"));
                        model.setEvent_logo(jsonObject.getString("imageUrl"));
                        // Items with a blank name are dropped; the events case keeps every item
                        // without this check.
                        if(StringChecker.isNotBlank(model.getEventName())) {
                            single_list.add(model);
                        }
                    }
                    // Paging continues while the offset stays within the total. With 25 companies,
                    // the responses at offsets 0, 10 and 20 set on_scroll, and the response at 30
                    // sets load_company false and leaves on_scroll false. If stats lacks the key,
                    // both flags keep their values.
                    if(stats.has("organizers")){
                        int total  = Integer.parseInt(stats.getString("organizers"));
                        if(offset>total){
                            load_company = false;
                        }else {
                            load_company = true;
                            on_scroll = true;
                        }
                    }
                    is_loading = false;

                    progress_bar_follow.setVisibility(View.GONE);

                    single_list_rv.setVisibility(View.VISIBLE);
                    heading_follow.setVisibility(View.VISIBLE);
                    heading_follow.setText("Companies I Follow");
                    // The adapter is refreshed only while the Companies chip is both shown and
                    // selected, so a response arriving after a switch to another category does not
                    // refresh this adapter.
                    if (filter_list.get(2).isIshow() && filter_list.get(2).isSelected()) {
                        single_o_adapter.notifyDataSetChanged();
                    }
                    break;
                case "venues":
                    JSONArray venues = data.getJSONArray("venues");
                    for (int i = 0; i < venues.length(); i++) {
                        JSONObject jsonObject = venues.getJSONObject(i);
                        EventListingModel model = new EventListingModel();
                        model.setEventName(jsonObject.getString("name"));
                        model.setEventId(jsonObject.getString("id"));
                        model.setEventCity(jsonObject.getJSONObject("location").getString("cityName"));
                        model.setEventCountry(jsonObject.getJSONObject("location").getString("countryName"));
                        // For venues, the total event count goes into the venue field and the
                        // upcoming count into the member field.
                        model.setEventVenue(jsonObject.getString("totalEvents"));
                        model.setEvent_member(jsonObject.getString("upcomingEvents"));
                        model.setEvent_logo(jsonObject.getString("imageUrl"));
                        if(StringChecker.isNotBlank(model.getEventName())) {
                            single_list.add(model);
                        }

                    }
                    if(stats.has("venues")){
                        int total  = Integer.parseInt(stats.getString("venues"));
                        if(offset>total){
                            load_venue = false;
                        }else {
                            load_venue = true;
                            on_scroll = true;
                        }
                    }
                    is_loading = false;
                    progress_bar_follow.setVisibility(View.GONE);
                    single_list_rv.setVisibility(View.VISIBLE);
                    heading_follow.setVisibility(View.VISIBLE);
                    heading_follow.setText("Venues I Follow");
                    if (filter_list.get(3).isIshow() && filter_list.get(3).isSelected()) {
                        single_v_adapter.notifyDataSetChanged();
                    }
                    break;

                case "following":
                    JSONArray following = data.getJSONArray("following");
                    for (int i = 0; i < following.length(); i++) {
                        EventListingModel model = new EventListingModel();
                        JSONObject jsonObject = following.getJSONObject(i);
                        model.setEventName(jsonObject.getString("name"));
                        model.setEventId(jsonObject.getString("id"));
                        model.setEventCity(jsonObject.getJSONObject("location").getString("cityName"));
                        model.setEventCountry(jsonObject.getJSONObject("location").getString("countryName"));
                        model.setEventType(jsonObject.getString("designation"));
                        model.setEvent_logo(jsonObject.getString("imageUrl"));
                        model.setEvent_member(jsonObject.getString("followers"));
                        if(StringChecker.isNotBlank(model.getEventName())) {
                            single_list.add(model);
                        }
                    }
                    if(stats.has("following")){
                        int total  = Integer.parseInt(stats.getString("following"));
                        if(offset>total){
                            load_people = false;
                        }else {
                            load_people = true;
                            on_scroll = true;
                        }
                    }
                    is_loading = false;

                    progress_bar_follow.setVisibility(View.GONE);
                    single_list_rv.setVisibility(View.VISIBLE);
                    heading_follow.setVisibility(View.VISIBLE);
                    heading_follow.setText("People I Follow");
                    if (filter_list.get(4).isIshow() && filter_list.get(4).isSelected()) {
                        single_p_adapter.notifyDataSetChanged();
                    }
                    break;

                case "events":

                    JSONArray events = data.getJSONArray("events");
                    for (int i = 0; i < events.length(); i++) {
                        JSONObject jsonObject = events.getJSONObject(i);
                        EventListingModel model = new EventListingModel();
                        model.setEventName(jsonObject.getString("name"));
                        // Events take their id from the event key and also carry the edition,
                        // dates, status and type.
                        model.setEventId(jsonObject.getString("event"));
                        model.setEventCity(jsonObject.getJSONObject("location").getString("cityName"));
                        model.setEventCountry(jsonObject.getJSONObject("location").getString("countryName"));
                        model.setEvent_logo(jsonObject.getString("imageUrl"));
                        model.setEventeditionId(jsonObject.getString("edition"));
                        model.setEventStartDate(jsonObject.getString("startDate"));
                        model.setEventEndDate(jsonObject.getString("endDate"));
                        model.setEvent_member(jsonObject.getString("following"));
                        model.setEventStatus(jsonObject.getString("status"));
                        model.setEventType(jsonObject.getString("eventType"));
                        single_list.add(model);
                    }
                    if(stats.has("events")){
                        int total  = Integer.parseInt(stats.getString("events"));
                        if(offset>total){
                            load_event = false;
                        }else {
                            load_event = true;
                            on_scroll = true;
                        }
                    }
                    is_loading = false;

                    progress_bar_follow.setVisibility(View.GONE);
                    single_list_rv.setVisibility(View.VISIBLE);
                    heading_follow.setVisibility(View.VISIBLE);

                    heading_follow.setText("Events I Follow");

                    if (filter_list.get(1).isIshow() && filter_list.get(1).isSelected()) {
                        single_e_adapter.notifyDataSetChanged();
                    }
                    break;

            }
        } catch (JSONException e) {
            // On unreadable JSON, the loading state ends and whatever the list already holds stays
            // visible; the heading and on_scroll keep their values.
            e.printStackTrace();
            is_loading = false;
            progress_bar_follow.setVisibility(View.GONE);
            single_list_rv.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Requests the overview: up to 10 items of every category from offset 0, under the identifier
     * all. The shared offset used by single lists is not touched.
     */
    public void All_api_hit(){
        String url = "https://api.events-app.example/index.php/v1/user/actions?id="+user.getUser_id()+"&include=all&detail=1&max=10&offset=0";
        APIService.callJsonObjectRequest(getActivity(),url,null,"all",false,false,this);

    }

    /**
     * Fills the overview from one response. For venues, companies, people and events in turn, it
     * clears the section's list, parses the items, shows or hides the section depending on whether
     * any item remains, and refreshes it. All four arrays are read before any list is cleared, so
     * a missing array changes no list; that failure, or a missing key in any item, lands in the
     * catch.
     */
    public void updateDataForAll(JSONObject res){
        eventShimmer.setVisibility(View.GONE);
        companyShimmer.setVisibility(View.GONE);
        venueShimmer.setVisibility(View.GONE);
        userShimmer.setVisibility(View.GONE);
        try {
            JSONObject data = res.getJSONObject("data");
            JSONArray venues = data.getJSONArray("venues");
            JSONArray organizers = data.getJSONArray("organizers");
            JSONArray following = data.getJSONArray("following");
            JSONArray events = data.getJSONArray("events");

            venue_list.clear();
            for (int i=0 ;i<venues.length();i++){
                JSONObject jsonObject = venues.getJSONObject(i);
                EventListingModel model = new EventListingModel();
                model.setEventName(jsonObject.getString("name"));
                model.setEventId(jsonObject.getString("id"));
                model.setEventCity(jsonObject.getJSONObject("location").getString("cityName"));
                model.setEventCountry(jsonObject.getJSONObject("location").getString("countryName"));
                model.setEvent_member(jsonObject.getString("upcomingEvents"));
                model.setEvent_logo(jsonObject.getString("imageUrl"));
                if(StringChecker.isNotBlank(model.getEventName())) {
                    venue_list.add(model);
                }
            }

            // show_venue and hide_venue also toggle the Venue chip, so a category with no items
            // loses its chip as well as its section.
            if (venue_list.size() > 0) {
                show_venue();

            } else {

                hide_venue();
            }
            venue_adapter.notifyDataSetChanged();

            organiser_list.clear();
            for (int i=0; i<organizers.length();i++){
                JSONObject jsonObject = organizers.getJSONObject(i);
                EventListingModel model = new EventListingModel();
                model.setEventName(jsonObject.getString("name"));
                model.setEventId(jsonObject.getString("id"));
                model.setEventCity(jsonObject.getJSONObject("location").getString("cityName"));
                model.setEventCountry(jsonObject.getJSONObject("location").getString("countryName"));
                model.setEvent_member(jsonObject.getString("totalEvents"));
                model.setEvent_logo(jsonObject.getString("imageUrl"));
                // Companies are added even with a blank name; the blank check is applied only when
                // tiles are added below.
                organiser_list.add(model);
            }
            // Companies are drawn as inflated tiles in a view group rather than a RecyclerView;
            // the activity check covers the inflation and image loading that follow.
            if (organiser_list.size() > 0 && getActivity() != null) {

                show_company();
                // Old tiles are removed first, so repeated overview loads do not stack tiles.
                companies_follow_viewgroup.removeAllViews();
                for (int i=0; i<organiser_list.size();i++){
                    View viewcomapany = LayoutInflater.from(getActivity()).inflate(R.layout.sample_company_layout, companies_follow_viewgroup, false);
                    ImageView image_company = viewcomapany.findViewById(R.id.image_company);
                    TextView name_comapany = viewcomapany.findViewById(R.id.name_comapany);
                    TextView address_comapany = viewcomapany.findViewById(R.id.address_comapany);


                    FrameLayout frame_layout_company = viewcomapany.findViewById(R.id.frame_layout_company);
                    TextView view_all_company = viewcomapany.findViewById(R.id.view_all_company);

                    if(getActivity() != null) {
                        GlideApp.with(getActivity()).load(organiser_list.get(i).getEvent_logo()).into(image_company);
                    }
                    name_comapany.setText(organiser_list.get(i).getEventName());
                    // The address shows city,country when both are set, otherwise whichever one is
                    // set, otherwise the layout's default text.
                    if (StringChecker.isNotBlank(organiser_list.get(i).getEventCity()) && StringChecker.isNotBlank(organiser_list.get(i).getEventCountry())) {

                        address_comapany.setText(organiser_list.get(i).getEventCity() + "," + organiser_list.get(i).getEventCountry());


                    } else if (StringChecker.isNotBlank(organiser_list.get(i).getEventCity())) {

                        address_comapany.setText(organiser_list.get(i).getEventCity());


                    } else if (StringChecker.isNotBlank(organiser_list.get(i).getEventCountry())) {

                        address_comapany.setText(organiser_list.get(i).getEventCountry());

                    }

                    if(StringChecker.isNotBlank(organiser_list.get(i).getEventName())) {
                        companies_follow_viewgroup.addView(viewcomapany);
                    }

                }
                // A final tile with its company frame hidden and its view-all text shown opens the
                // full company list.
                View viewcomapany = LayoutInflater.from(getActivity()).inflate(R.layout.sample_company_layout, companies_follow_viewgroup, false);
                FrameLayout frame_layout_company = viewcomapany.findViewById(R.id.frame_layout_company);
                TextView view_all_company = viewcomapany.findViewById(R.id.view_all_company);

                frame_layout_company.setVisibility(View.GONE);
                view_all_company.setVisibility(View.VISIBLE);
                view_all_company.setOnClickListener(view -> {
                    single_list_organiser();
                });
                companies_follow_viewgroup.addView(viewcomapany);
            } else {

                hide_company();
            }



            user_list.clear();
            for (int i = 0; i < following.length(); i++) {
                EventListingModel model = new EventListingModel();
                JSONObject jsonObject = following.getJSONObject(i);
                model.setEventName(jsonObject.getString("name"));
                model.setEventId(jsonObject.getString("id"));
                model.setEventCity(jsonObject.getJSONObject("location").getString("cityName"));
                model.setEventCountry(jsonObject.getJSONObject("location").getString("countryName"));
                model.setEventType(jsonObject.getString("designation"));
                model.setEvent_logo(jsonObject.getString("imageUrl"));
                model.setEvent_member(jsonObject.getString("followers"));
                if(StringChecker.isNotBlank(model.getEventName())) {
                    user_list.add(model);
                }
            }
            if (user_list.size() > 0) {
                show_people();

            } else {
                hide_people();
            }
            people_adapter.notifyDataSetChanged();
            event_list.clear();
            for (int i = 0; i < events.length(); i++) {
                JSONObject jsonObject = events.getJSONObject(i);
                EventListingModel model = new EventListingModel();
                model.setEventName(jsonObject.getString("name"));
                model.setEventId(jsonObject.getString("event"));
                model.setEventCity(jsonObject.getJSONObject("location").getString("cityName"));
                model.setEventCountry(jsonObject.getJSONObject("location").getString("countryName"));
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
            // A read failure at any step hides all four sections, including any that were already
            // shown above.
            e.printStackTrace();
            hide_company();
            hide_events();
            hide_people();
            hide_venue();


        }

    }

    /**
     * Index 3 is the Venue chip in the fixed chip order. Hiding also hides the "more venues" card,
     * which show_venue shows again.
     */
    public void hide_venue(){
        filter_view_follow.getChildAt(3).setVisibility(View.GONE);
        filter_list.get(3).setIshow(false);
        venue_see_all.setVisibility(View.GONE);
        default_view_venue.setVisibility(View.VISIBLE);
        moreVenueButton.setVisibility(View.GONE);
        follow_rv_2.setVisibility(View.GONE);
    }

    /**
     * Reverses hide_venue: shows the chip, see-all link, more card and row, and hides the
     * empty-state view.
     */
    public void show_venue(){
        filter_view_follow.getChildAt(3).setVisibility(View.VISIBLE);
        filter_list.get(3).setIshow(true);
        venue_see_all.setVisibility(View.VISIBLE);
        default_view_venue.setVisibility(View.GONE);
        moreVenueButton.setVisibility(View.VISIBLE);
        follow_rv_2.setVisibility(View.VISIBLE);
    }






    /**
     * Index 4 is the People chip; this section has no more card. Each hide_ and show_ method sets
     * the chip's isIshow flag as well as its view, because filter_selected rebuilds chips from
     * filter_list and would otherwise restore the old visibility.
     */
    public void hide_people(){
        filter_view_follow.getChildAt(4).setVisibility(View.GONE);
        filter_list.get(4).setIshow(false);
        people_see_all.setVisibility(View.GONE);
        default_view_people.setVisibility(View.VISIBLE);
        follow_rv_3.setVisibility(View.GONE);
    }

    public void show_people(){
        filter_view_follow.getChildAt(4).setVisibility(View.VISIBLE);
        filter_list.get(4).setIshow(true);
        people_see_all.setVisibility(View.VISIBLE);
        default_view_people.setVisibility(View.GONE);
        follow_rv_3.setVisibility(View.VISIBLE);
    }
    /**
     * Index 1 is the Events chip; hiding also hides the more-events card.
     */
    public void hide_events(){
        filter_view_follow.getChildAt(1).setVisibility(View.GONE);
        filter_list.get(1).setIshow(false);
        event_see_all.setVisibility(View.GONE);
        default_view_events.setVisibility(View.VISIBLE);
        moreEventButton.setVisibility(View.GONE);
        follow_rv_1.setVisibility(View.GONE);
    }

    public void show_events(){
        filter_view_follow.getChildAt(1).setVisibility(View.VISIBLE);
        filter_list.get(1).setIshow(true);
        event_see_all.setVisibility(View.VISIBLE);
        default_view_events.setVisibility(View.GONE);
        moreEventButton.setVisibility(View.VISIBLE);
        follow_rv_1.setVisibility(View.VISIBLE);
    }

    /**
     * Index 2 is the Companies chip; the whole tile group is hidden rather than a row.
     */
    public void hide_company(){
        filter_view_follow.getChildAt(2).setVisibility(View.GONE);
        filter_list.get(2).setIshow(false);
        organiser_see_all.setVisibility(View.GONE);
        default_view_company.setVisibility(View.VISIBLE);
        companies_follow_viewgroup.setVisibility(View.GONE);

    }

    public void show_company(){
        filter_view_follow.getChildAt(2).setVisibility(View.VISIBLE);
        filter_list.get(2).setIshow(true);
        organiser_see_all.setVisibility(View.VISIBLE);
        default_view_company.setVisibility(View.GONE);
        companies_follow_viewgroup.setVisibility(View.VISIBLE);

    }




    /**
     * Each single_list_ method pairs a chip index with a make_one_list key (events 1, companies 2,
     * venue 3, people 4), matching the chip order built in onCreateView.
     */
    public void single_list_events(){
        setselected_filter(1);
        make_one_list("events");
    }

    public void single_list_venue(){
        setselected_filter(3);
        make_one_list("venue");
    }

    public void single_list_people(){
        setselected_filter(4);
        make_one_list("people");
    }

    public void single_list_organiser(){
        setselected_filter(2);
        make_one_list("companies");
    }

    @Override
    public void onResume() {
        super.onResume();
        if(fTracker != null){
            fTracker.TrackFireBaseScreenName("user_following","user_activity");
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() != null && getActivity() instanceof TenTimesMainPage){
                    ((TenTimesMainPage)getActivity()).HideShowFabText(false,1);
                }
            }
        },500);
    }

    /**
     * Reloads the stored user, requests the overview again, rebuilds the chips from filter_list
     * and shows the overview; the single list's contents and the chip selection stay as they were.
     */
    public void RefreshFrag(){
        user = AppController.getInstance().getUser_2();
        All_api_hit();
        filter_selected();
        make_all_list();
    }

    @Override
    public void apiCallResult(String status, String identifier, String response) {
        if(status.equals("success")){
            switch (identifier){
                case "all":

                    try {
                        // The overview body is parsed here so updateDataForAll receives a
                        // JSONObject; single-list bodies are passed on as strings and parsed in
                        // updateIndividualData.
                        JSONObject all_data_res = new JSONObject(response);
                        updateDataForAll(all_data_res);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    updateIndividualData(identifier,response);

                break;
            }
        } else if (!"all".equals(identifier)) {
            // A failed single-list request ends the loading state and shows the list as it was.
            // on_scroll is left unchanged, so after a failed scroll page, paging waits for the
            // next successful list response.
            innerShimmer.setVisibility(View.GONE);
            is_loading = false;
            progress_bar_follow.setVisibility(View.GONE);
            single_list_rv.setVisibility(View.VISIBLE);
        } else {
            // A failed overview ends the section shimmers and shows each empty state, as an
            // unreadable one does.
            eventShimmer.setVisibility(View.GONE);
            companyShimmer.setVisibility(View.GONE);
            venueShimmer.setVisibility(View.GONE);
            userShimmer.setVisibility(View.GONE);
            hide_company();
            hide_events();
            hide_people();
            hide_venue();
        }

    }
}
