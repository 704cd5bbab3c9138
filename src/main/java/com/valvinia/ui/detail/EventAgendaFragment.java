/*
 * Shows an event's agenda as a tab strip over a pager of lists: the first tab lists every item,
 * and each further tab lists the items that share one day, hall or type. onCreateView reads the
 * agenda. divide_list then collects the distinct dates, halls and types, picks the default
 * grouping and adds its tabs. update_data builds one item bucket per key and installs a new pager
 * adapter sized to the current tab count. The filter popup changes the grouping by rebuilding the
 * tabs before calling update_data, so tab order and bucket order stay aligned.
 */
package com.valvinia.ui.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.adapter.AgendaRecyclerViewAdapter;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.model.AgendaModel;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class EventAgendaFragment extends Fragment {
    ViewPager viewPager_agenda;
    ImageView image_pixel_view;
    TabLayout tab_agenda;
    ImageView filter_view;
    PopupMenu menu;
    /**
     * Each popup choice sets its own flag and clears the other two, and divide_list sets the flag
     * of the default grouping; the flags decide which popup entry is drawn as checked.
     */
    boolean hall_check, tab_check, type_check;
    FragmentManager manager;
    /**
     * Distinct non-blank hall, date and type values, filled by divide_list; their sizes decide
     * which groupings are offered.
     */
    HashSet<String> hall_list, tab_list, type_list;
    /**
     * Sorted copies of the sets, giving the one key order used for both tab labels and page
     * buckets.
     */
    List<String> hall_array, tab_array, type_array;
    /**
     * One entry per key, each AgendaModel serving only as a holder for that key's items through
     * setModel_list; entry j feeds pager page j+1.
     */
    ArrayList<AgendaModel> data_array_list;
    FireBaseAnalyticsTracker fTracker;
    Fragment_agenda_vp fragment_agenda_vp;
    User user;
    String SCREEN_NAME = "Event Agenda";

    public static EventAgendaFragment newInstance(Bundle args) {
        EventAgendaFragment fragment = new EventAgendaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The full agenda, the source for page 0 and for every bucket.
     */
    ArrayList<AgendaModel> arrayList;
    String event_edition = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the tracker and the fields set
        // later survive.
        setRetainInstance(true);
        fTracker = new FireBaseAnalyticsTracker(getActivity());
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup parent,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_tentimes_agenda_screen, parent, false);

        viewPager_agenda = view.findViewById(R.id.view_pager_agenda);
        viewPager_agenda.setOffscreenPageLimit(0);
        tab_agenda = view.findViewById(R.id.tab_layout_agenda);
        filter_view = view.findViewById(R.id.image_agenda_sort);
        image_pixel_view = view.findViewById(R.id.image_pixel_view);
        user = AppController.getInstance().getUser_2();
        if (fTracker != null) {
            fTracker.TrackFireBaseScreenName("event_agenda", "event_details");
        }
        // New sets each time the view is built, so keys from an earlier view are not carried over.
        type_list = new HashSet<>();
        tab_list = new HashSet<>();
        hall_list = new HashSet<>();
        data_array_list = new ArrayList<>();


        if (getArguments() != null) {
            arrayList = getArguments().getParcelableArrayList("agendalist");
            event_edition = getArguments().getString("event_edition");
            // Data held by EventDetailActivity.DataHolder replaces the list from the arguments
            // whenever it is present.
            if (EventDetailActivity.DataHolder.hasData()) {
                arrayList = (ArrayList<AgendaModel>) EventDetailActivity.DataHolder.getData();
            }
        }
        if (tab_agenda != null)
            tab_agenda.removeAllTabs();
        // The page 0 tab must exist before divide_list adds key tabs, because the pager's page
        // count is read from the tab count.
        tab_agenda.addTab(tab_agenda.newTab().setText("All Types"));
        // Set before divide_list so that its manager != null checks pass and the first pager
        // adapter gets installed.
        manager = getChildFragmentManager();
        divide_list();

        filter_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fTracker != null)
                    fTracker.TrackAppUserLogs("agenda_sort", "event_agenda_sort_filter");
                menu = new PopupMenu(getActivity(), view);
                menu.getMenu().setGroupCheckable(0, true, true);
                // A grouping is offered only when it has more than one distinct key, since a
                // single key would repeat the All Types page.
                if (tab_list != null && tab_list.size() > 1) {
                    menu.getMenu().add("By Days").setCheckable(true);
                    // The item just added is the last one in the menu, so size() - 1 addresses it.
                    if (tab_check)
                        menu.getMenu().getItem(menu.getMenu().size() - 1).setChecked(true);
                }

                if (hall_list != null && hall_list.size() > 1) {
                    menu.getMenu().add("By Halls").setCheckable(true);
                    if (hall_check)
                        menu.getMenu().getItem(menu.getMenu().size() - 1).setChecked(true);
                }
                if (type_list != null && type_list.size() > 1) {
                    menu.getMenu().add("By Type").setCheckable(true);
                    if (type_check)
                        menu.getMenu().getItem(menu.getMenu().size() - 1).setChecked(true);
                }

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final MenuItem menuItem) {
                        // Matching is by title text, so these strings must stay identical to the
                        // ones added to the menu above.
                        if (menuItem.getTitle().equals("By Halls")) {
                            hall_check = true;
                            menuItem.setChecked(true);
                            tab_check = false;
                            type_check = false;
                            tab_agenda.removeAllTabs();
                            tab_agenda.addTab(tab_agenda.newTab().setText("All Types"));
                            for (String hall_name : hall_array) {
                                tab_agenda.addTab(tab_agenda.newTab().setText(hall_name));

                            }
                            if (manager != null)
                                update_data(hall_array);
                        } else if (menuItem.getTitle().equals("By Days")) {
                            tab_check = true;
                            menuItem.setChecked(true);
                            type_check = false;
                            hall_check = false;
                            tab_agenda.removeAllTabs();
                            tab_agenda.addTab(tab_agenda.newTab().setText("All Types"));
                            // Day labels are numbered, not dated: Day i is the i-th entry of
                            // tab_array in sorted string order, e.g. three distinct dates give Day
                            // 1, Day 2 and Day 3.
                            for (int i = 1; i <= tab_list.size(); i++) {
                                tab_agenda.addTab(tab_agenda.newTab().setText("Day " + i));

                            }
                            if (manager != null) {
                                update_data(tab_array);
                            }
                        } else if (menuItem.getTitle().equals("By Type")) {
                            type_check = true;
                            hall_check = false;
                            tab_check = false;
                            menuItem.setChecked(true);
                            tab_agenda.removeAllTabs();
                            tab_agenda.addTab(tab_agenda.newTab().setText("All Types"));
                            for (String type_name : type_array) {
                                tab_agenda.addTab(tab_agenda.newTab().setText(type_name));
                            }
                            if (manager != null)
                                update_data(type_array);
                        }
                        return true;
                    }
                });
                menu.show();
            }
        });

        // The two listeners keep tab and page in step: swiping selects the tab, and tapping a tab
        // moves the pager.
        viewPager_agenda.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_agenda));

        tab_agenda.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {

            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                viewPager_agenda.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
        PixelImageLoad();

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Collects the distinct non-blank dates, halls and types, sorts them, then picks the default
     * grouping. The first kind with more than one key wins, checked in the order days, halls,
     * types; e.g. one date with halls A and B gives the tabs All Types, A, B. Failing that, the
     * first kind with exactly one key is used without adding tabs. When no kind has more than one
     * key, the filter icon and the tab strip are hidden.
     */
    public void divide_list() {
        for (AgendaModel model : arrayList) {
            if (StringChecker.isNotBlank(model.getAgendaHall()))
                hall_list.add(model.getAgendaHall());
            if (StringChecker.isNotBlank(model.getAgendaType()))
                type_list.add(model.getAgendaType());
            if (StringChecker.isNotBlank(model.getAgendaDate())) {
                tab_list.add(model.getAgendaDate());
            }
        }
        hall_array = new ArrayList<>(hall_list);
        Collections.sort(hall_array);
        tab_array = new ArrayList<>(tab_list);
        Collections.sort(tab_array);
        type_array = new ArrayList<>(type_list);
        Collections.sort(type_array);
        if (tab_array.size() > 1) {
            for (int i = 1; i <= tab_array.size(); i++) {
                tab_agenda.addTab(tab_agenda.newTab().setText("Day " + i));
            }
            if (manager != null)
                update_data(tab_array);
            tab_check = true;
        } else if (hall_array.size() > 1) {
            for (String hall_name : hall_array) {
                tab_agenda.addTab(tab_agenda.newTab().setText(hall_name));
            }
            if (manager != null) {
                update_data(hall_array);
            }
            hall_check = true;

        } else if (type_array.size() > 1) {
            for (String type_name : type_array) {
                tab_agenda.addTab(tab_agenda.newTab().setText(type_name));
            }
            if (manager != null) {
                update_data(type_array);
            }
            type_check = true;
        } else if (tab_array.size() > 0) {
            if (manager != null) {
                update_data(tab_array);
            }
            tab_check = true;
        } else if (hall_array.size() > 0) {
            if (manager != null) {
                update_data(hall_array);
            }
            hall_check = true;
        } else if (type_array.size() > 0) {
            if (manager != null) {
                update_data(type_array);
            }
            type_check = true;
        }

        if (tab_array.size() <= 1 && hall_array.size() <= 1 && type_array.size() <= 1) {
            filter_view.setVisibility(View.GONE);
            tab_agenda.setVisibility(View.GONE);
        }
    }


    // Groups the agenda items per hall, date or type key and rebuilds the pager
    public void update_data(List<String> item_list) {
        // Bucket j holds every item whose hall, date or type equals key j; all three fields are
        // compared whatever the grouping, and the else-if chain adds an item at most once per key.
        if (data_array_list.size() > 0) {
            data_array_list.clear();
        }
        for (int j = 0; j < item_list.size(); j++) {
            AgendaModel model = new AgendaModel();
            ArrayList<AgendaModel> array_list_copy = new ArrayList<>();
            for (AgendaModel model_copy : arrayList) {
                if (StringChecker.isNotBlank(model_copy.getAgendaHall()) && model_copy.getAgendaHall().equals(item_list.get(j))) {
                    array_list_copy.add(model_copy);
                } else if (StringChecker.isNotBlank(model_copy.getAgendaDate()) && model_copy.getAgendaDate().equals(item_list.get(j))) {
                    array_list_copy.add(model_copy);
                } else if (StringChecker.isNotBlank(model_copy.getAgendaType()) && model_copy.getAgendaType().equals(item_list.get(j))) {
                    array_list_copy.add(model_copy);
                }
            }
            model.setModel_list(array_list_copy);
            data_array_list.add(j, model);
        }

        // A new adapter replaces the old one, and its page count is the tab count, so the tabs
        // must be rebuilt before this call: n keys plus the All Types tab give n+1 pages.
        viewPager_agenda.setAdapter(new adapter_agenda_vp(manager, arrayList, data_array_list, tab_agenda.getTabCount()));
    }


    /**
     * Page 0 gets the full list, and page p gets bucket p-1 of the grouped list. The page count is
     * passed in rather than derived from the lists.
     */
    public static class adapter_agenda_vp extends FragmentStatePagerAdapter {
        int count = 0;
        Fragment fragment_vp;
        ArrayList<AgendaModel> array_list;
        ArrayList<AgendaModel> array_list_copy;
        List<String> list_array, tab_array, type_arry;

        public adapter_agenda_vp(FragmentManager manager, ArrayList<AgendaModel> a_list, ArrayList<AgendaModel> a_list_copy, int count) {
            super(manager);
            this.array_list = a_list;
            this.count = count;
            this.array_list_copy = a_list_copy;
        }


        @Override
        public Fragment getItem(int position) {

            if (position == 0) {

                fragment_vp = new Fragment_agenda_vp(array_list);
                return fragment_vp;
            } else if (position == 1) {

                fragment_vp = new Fragment_agenda_vp(array_list_copy.get(position - 1).getModel_list());
                return fragment_vp;
            } else {
                fragment_vp = new Fragment_agenda_vp(array_list_copy.get(position - 1).getModel_list());
                return fragment_vp;

            }

        }

        @Override
        public int getCount() {
            return count;
        }
    }


    /**
     * One pager page: a list of agenda items under a header that follows the date of the first
     * visible row.
     */
    public static class Fragment_agenda_vp extends Fragment {
        RecyclerView agendaRecyclerView;
        TextView headerText, defaultTxt;
        LinearLayoutManager linearLayoutManager;
        ArrayList<AgendaModel> arrayList;
        AgendaRecyclerViewAdapter adapter;

        public Fragment_agenda_vp(int layoutResId) {
            super(layoutResId);
        }

        /**
         * The framework uses this constructor when it re-creates a page, so arrayList is then read
         * back from the arguments.
         */
        public Fragment_agenda_vp() {

        }

        /**
         * The list also goes into the arguments, so a page re-created through the no-argument
         * constructor can recover it.
         */
        public Fragment_agenda_vp(ArrayList<AgendaModel> array_list) {
            this.arrayList = array_list;
            Bundle args = new Bundle();
            args.putParcelableArrayList("agendalist", array_list);
            setArguments(args);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View agendaMainView = inflater.inflate(R.layout.agenda_fragment_vp, container, false);
            if (arrayList == null && getArguments() != null) {
                arrayList = getArguments().getParcelableArrayList("agendalist");
            }
            agendaRecyclerView = agendaMainView.findViewById(R.id.agendaRecyclerView);
            headerText = agendaMainView.findViewById(R.id.agendaDate);
            defaultTxt = agendaMainView.findViewById(R.id.default_txt);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            agendaRecyclerView.setLayoutManager(linearLayoutManager);
            adapter = new AgendaRecyclerViewAdapter(getActivity(), arrayList, 0);
            agendaRecyclerView.setAdapter(adapter);
            // The empty-state text appears only for a non-null empty list.
            if (arrayList != null && arrayList.isEmpty()) {
                defaultTxt.setVisibility(View.VISIBLE);
            }

            agendaRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // findFirstVisibleItemPosition returns -1 when no row is visible; -1 passes
                    // the size check, and the exception from get(-1) is caught below, which hides
                    // the header.
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    if (arrayList != null && arrayList.size() > position) {
                        try {
                            // initDate returns a bundle read here under the keys day, date and
                            // month, which are joined as "day, date month".
                            Bundle dateBundle = new CalendarDateFunction().initDate(arrayList.get(position).getAgendaDate(), "MMMM", "EEEE", "yyyy");
                            if (dateBundle != null) {
                                String DateFinal = dateBundle.getString("day") + ", " + dateBundle.getString("date") + " " + dateBundle.getString("month");
                                headerText.setText(DateFinal);
                            } else {
                                headerText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            headerText.setVisibility(View.GONE);
                        }
                    } else {
                        headerText.setVisibility(View.GONE);
                    }

                    // Any vertical movement shows the header again, even right after a failed date
                    // lookup hid it; the header then keeps its previous text.
                    if ((dy > 0 || dy < 0) && headerText.getVisibility() == View.GONE) {
                        headerText.setVisibility(View.VISIBLE);
                    }
                }
            });
            return agendaMainView;
        }
    }

    // Loads a signed page-view tracking pixel
    void PixelImageLoad() {
        // The pixel is requested only with a user id and a non-blank edition. The k parameter is
        // the MD5 of the URL up to and including "k=", appended after it.
        if (user != null && user.getUser_id() != null && StringChecker.isNotBlank(event_edition)) {
            String base_url = "https://pixel.tracker.example/1.png?c=app&s=eventdetail-agenda&p=pageview&e=" + event_edition + "&u=" + user.getUser_id() + "&k=";
            String md5_string = Md5HashCreation.md5(base_url);
            if (StringChecker.isNotBlank(md5_string)) {
                String pixel_url = base_url + md5_string;
                // Glide's fetch of this URL is what sends the request; the application context
                // ties the load to the app rather than to this fragment.
                GlideApp.with(AppController.getInstance()).load(pixel_url).into(image_pixel_view);
            }

        }
    }
}
