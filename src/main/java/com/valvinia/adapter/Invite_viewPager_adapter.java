/*
 * Shows two swipeable invite tabs for an event, each a Fragment_invite page that lists the user's
 * contacts so that event invites can be sent to them. The pager builds a new page for each
 * position with the same event bundle: position 0 lists contacts with status 1 and position 1
 * lists connections with status 10. When the bundle has an event edition, a page first fetches who
 * is already invited so that those rows start marked, and then loads contacts. Further pages of up
 * to 50 load when the list is scrolled to its end. Messages on the page's handler, which is also
 * handed to the row adapter, either post an invite for a row (arg1 10) or mark a row as invited
 * and show a snackbar (arg1 2).
 */
package com.valvinia.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.ContactListModel;
import com.valvinia.ui.detail.EventUserInviteActivity;
import com.valvinia.utils.InviteUserPostAction;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pager has exactly two pages built from the same bundle; FragmentStatePagerAdapter can
 * destroy and re-create pages, so each page restores its state from its arguments.
 */
public class Invite_viewPager_adapter extends FragmentStatePagerAdapter {
    /**
     * Holds only the page most recently built by getItem, not both pages.
     */
    Fragment fragment;
    Handler handler;
    Bundle bundle;

    /**
     * The bundle carries the event context (event_id, optional event_edition) and is handed
     * unchanged to every page.
     */
    public Invite_viewPager_adapter(FragmentManager fm, Bundle bundle) {
        super(fm);
        this.bundle = bundle;
    }

    @Override
    public Fragment getItem(int position) {
        fragment = new Fragment_invite(position, bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Two tabs: position 0 for contacts and position 1 for connections; getConnectionApiUrl
        // and the handler branch on this position.
        return 2;
    }

    /**
     * One invite tab. onCreateView rebuilds its lists and adapter, and network replies arrive
     * through apiCallResult, which feeds the parsing methods below.
     */
    public static class Fragment_invite extends Fragment implements APIServiceCallback {
        ProgressBar progressBar_invite;
        RecyclerView rv_invite;
        LinearLayoutManager linearLayoutManager;
        TextView default_text_invite;
        ContactListRecyclerAdapter adapter;
        ArrayList<ContactListModel> contactArrayList;
        ArrayList<ContactListModel> cacheArrayList;
        ArrayList<ContactListModel> myconnection_list;
        ArrayList<ContactListModel> cache_connection_list;
        ArrayList<ContactListModel> inviteeList;
        /**
         * Ids of users already invited to the edition; it is null until LoadInvitedList runs, and
         * then no row starts marked.
         */
        Set<String> invitedIds;
        CoordinatorLayout message_view;
        User user;
        int position;
        /**
         * Paging offsets, one per tab: each is the list size at the moment another page is
         * requested, so 0 means a first page and makes UpdateConnectionData clear that list.
         */
        int offset_pos_2 = 0;
        int offset_pos_1 = 0;
        /**
         * dataLoaded blocks a second page request while one is pending; onScroll allows the next
         * request only after a page with rows arrived or a request failed.
         */
        boolean dataLoaded, onScroll;
        Bundle my_bundle;

        /**
         * No-argument constructor for framework re-creation. The position and bundle come back
         * from the arguments that the other constructor sets.
         */
        public Fragment_invite() {

        }

        /**
         * Also stores position and bundle in the arguments, so the values survive when the
         * framework re-creates the page with the no-argument constructor and onCreateView reads
         * them back.
         */
        public Fragment_invite(int position, Bundle bundle) {
            this.position = position;
            my_bundle = bundle;
            Bundle args = new Bundle();
            args.putInt("position", position);
            args.putBundle("bundle", bundle);
            setArguments(args);
        }

        /**
         * Created with each fragment instance and handed to the row adapter; it is bound to the
         * looper of the thread that builds the fragment.
         */
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // arg1 2: the row at the data key "position" in this tab's list gets its click
                // flag set, and a snackbar names that user; the Okay action adds nothing beyond
                // the snackbar's own dismissal.
                if (message.arg1 == 2) {
                    if (position == 0) {
                        contactArrayList.get(message.getData().getInt("position")).setClickFlag(true);
                        Snackbar.make(message_view, "Event Invite successfully sent to " + contactArrayList.get(message.getData().getInt("position")).getName(), Snackbar.LENGTH_LONG).setAction("Okay", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
                    } else {
                        myconnection_list.get(message.getData().getInt("position")).setClickFlag(true);
                        Snackbar.make(message_view, "Event Invite successfully sent to " + myconnection_list.get(message.getData().getInt("position")).getName(), Snackbar.LENGTH_LONG).setAction("Okay", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
                    }
                    // Refreshes the whole list, because only the row index is known from the
                    // message.
                    adapter.notifyDataSetChanged();
                } else if (message.arg1 == 10) {
                    Bundle bundle = new Bundle();
                    if (getActivity() instanceof EventUserInviteActivity) {
                        String share_url = ((EventUserInviteActivity) getActivity()).dynamicLink;
                        if (StringChecker.isNotBlank(share_url))
                            bundle.putString("share_url", share_url);
                    }
                    if (my_bundle != null) {
                        bundle.putString("event_id", my_bundle.getString("event_id"));
                    }
                    if (position == 0)
                        bundle.putString("uid", contactArrayList.get(message.arg2).getId());
                    else
                        bundle.putString("uid", myconnection_list.get(message.arg2).getId());
                    bundle.putString("status", message.getData().getString("status"));
                    // The row index travels with the request in the bundle.
                    bundle.putInt("position", message.arg2);
                    // Posts an "invite" of type "user" with this fragment's handler and the built
                    // bundle.
                    new InviteUserPostAction(getActivity(), handler, bundle).sendInviteAction("invite", "user");
                }
                return true;
            }
        });

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.invite_recycler_view, container, false);
            // Arguments take priority over the constructor fields, which are unset after a
            // framework re-creation.
            if (getArguments() != null) {
                position = getArguments().getInt("position");
                my_bundle = getArguments().getBundle("bundle");
            }
            rv_invite = (RecyclerView) view.findViewById(R.id.invite_recycler_view);
            progressBar_invite = (ProgressBar) view.findViewById(R.id.progressBar_invite);
            default_text_invite = (TextView) view.findViewById(R.id.default_text_invite);
            message_view = view.findViewById(R.id.message_view_invite);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            rv_invite.setLayoutManager(linearLayoutManager);
            // user must be set before any load, because both request URLs include its user id.
            user = AppController.getInstance().getUser_2();
            contactArrayList = new ArrayList<ContactListModel>();
            cacheArrayList = new ArrayList<ContactListModel>();
            myconnection_list = new ArrayList<ContactListModel>();
            cache_connection_list = new ArrayList<ContactListModel>();
            // The adapter receives both list objects and the tab position; after this point the
            // code only changes those lists in place.
            adapter = new ContactListRecyclerAdapter(getActivity(), contactArrayList, myconnection_list, position, handler);
            rv_invite.setAdapter(adapter);
            // With an event edition, invited users load first and updateInvitedList then loads
            // contacts, so invitedIds is filled before contact rows are flagged; otherwise
            // contacts load directly.
            if (my_bundle != null && StringChecker.isNotBlank(my_bundle.getString("event_edition", "")))
                LoadInvitedList(my_bundle.getString("event_edition"));
            else
                LoadCachingData();

            rv_invite.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Runs on scroll state changes while the last row is visible. This tab's list
                    // must hold at least 15 rows, the previous page must have arrived (onScroll)
                    // and no request may be pending (dataLoaded). For example, 50 loaded contacts
                    // give offset_pos_1 = 50, so the next request asks for offset 50.
                    if (linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                        if (position == 0) {
                            if (contactArrayList != null && contactArrayList.size() >= 15 && onScroll && !dataLoaded) {
                                // With no connection nothing changes, so a later scroll at the end
                                // tries again.
                                if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                                    dataLoaded = true;
                                    offset_pos_1 = contactArrayList.size();
                                    if (progressBar_invite.getVisibility() == View.GONE)
                                        progressBar_invite.setVisibility(View.VISIBLE);
                                    onScroll = false;
                                    LoadCachingData();
                                }
                            }
                        } else {
                            if (myconnection_list != null && myconnection_list.size() >= 15 && onScroll && !dataLoaded) {
                                if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                                    dataLoaded = true;
                                    offset_pos_2 = myconnection_list.size();
                                    if (progressBar_invite.getVisibility() == View.GONE)
                                        progressBar_invite.setVisibility(View.VISIBLE);
                                    onScroll = false;
                                    LoadCachingData();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            return view;
        }

        /**
         * Tab 1 asks for status 10 with published values 1 and -1, and tab 0 asks for status 1;
         * both fetch up to 50 contacts sorted by name, starting at this tab's offset.
         */
        String getConnectionApiUrl() {
            String url;
            if (position == 1) {
                url = "https://api.events.example/index.php/v1/user/me?id=" + user.getUser_id() + "&include=contacts&offset=" + offset_pos_2 + "&max=50&status=10&published=1,-1&sortBy=name_asc";
            } else {
                url = "https://api.events.example/index.php/v1/user/me?id=" + user.getUser_id() + "&include=contacts&offset=" + offset_pos_1 + "&max=50&status=1&sortBy=name_asc";
            }

            return url;
        }

        /**
         * Shows the progress bar; an "invitee" reply, parsed or failed, is what hides it.
         */
        void LoadCachingData() {
            progressBar_invite.setVisibility(View.VISIBLE);
            String url = getConnectionApiUrl();
            APIService.callJsonObjectRequest(getActivity(), url, null, "invitee", false, false, this);
        }

        /**
         * Resets the invited set and list, then asks for the edition's invites; the reply arrives
         * with purpose "invited".
         */
        public void LoadInvitedList(String edition_id) {
            inviteeList = new ArrayList<>();
            invitedIds = new HashSet<>();
            String url = "https://api.events.example/index.php/v1/user/me?id=" + user.getUser_id() + "&include=invite&entityId=" + edition_id;
            APIService.callJsonObjectRequest(getActivity(), url, null, "invited", false, false, this);
        }

        void updateInvitedList(String response) {
            JSONArray jsonArray;
            JSONObject object;
            try {
                // A missing key among data, summary, its three counts or any invite field throws;
                // the catch keeps the ids parsed up to that point in invitedIds.
                object = new JSONObject(response).getJSONObject("data");
                JSONObject summary = object.getJSONObject("summary");
                summary.getInt("TotalInvite");
                summary.getInt("confirm");
                summary.getInt("pending");
                jsonArray = object.getJSONArray("invite");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        ContactListModel model = new ContactListModel();
                        model.setName(data.getString("userName"));
                        model.setCityName(data.getString("cityName"));
                        model.setCityId(data.getString("cityId"));
                        model.setCountryName(data.getString("countryName"));
                        model.setCountryId(data.getString("countryId"));
                        model.setId(data.getString("userId"));
                        model.setProfilePic(data.getString("profilePicture"));
                        model.setStatus(data.getString("inviteStatus"));
                        model.setVisitor_gold_membership(data.optString("membership", ""));
                        // Only these ids decide which contact rows start marked.
                        invitedIds.add(data.getString("userId"));
                        inviteeList.add(model);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after parsing or after a parse failure, so contacts always load next.
            LoadCachingData();
        }

        void UpdateConnectionData(String response, int arg) {
            JSONArray jsonArray;
            JSONObject object;
            try {
                // Each list is cleared while its own offset is still 0, so a first page replaces
                // rows instead of appending them. On a tab whose other offset never moves, that
                // other list is cleared on every page.
                if (offset_pos_1 == 0)
                    contactArrayList.clear();
                if (offset_pos_2 == 0)
                    myconnection_list.clear();
                object = new JSONObject(response);
                object = object.getJSONObject("data");
                object = object.getJSONObject("contacts");
                jsonArray = object.getJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        ContactListModel contactListModel = new ContactListModel();
                        contactListModel.setId(data.getString("id"));
                        if (StringChecker.isNotBlank(data.getString("name")))
                            contactListModel.setName(data.getString("name"));
                        // Rows for users who are already invited start with the click flag set.
                        if (invitedIds != null && invitedIds.contains(data.getString("id"))) {
                            contactListModel.setClickFlag(true);
                        } else {
                            contactListModel.setClickFlag(false);
                        }
                        contactListModel.setEvent(data.getString("event"));
                        contactListModel.setTitle(data.getString("title"));
                        // A missing status defaults to "1", and a missing published value also
                        // defaults to "1".
                        contactListModel.setStatus(data.optString("status", "1"));
                        contactListModel.setProfilePic(data.getString("profilePicture"));
                        contactListModel.setConnectionId(data.getString("connectionId"));
                        JSONObject jsonObject = data.getJSONObject("location");
                        contactListModel.setCityId(jsonObject.getString("cityId"));
                        contactListModel.setCityName(jsonObject.getString("cityName"));
                        contactListModel.setCountryId(jsonObject.getString("countryId"));
                        contactListModel.setCountryName(jsonObject.getString("countryName"));
                        contactListModel.setPublishedFlag(data.optString("published", "1"));
                        // Rows without a name are dropped. Rows with status "10" go to the
                        // connection list and all others to the contact list; an arg other than 0
                        // sends them to the cache lists instead.
                        if (StringChecker.isNotBlank(contactListModel.getName())) {
                            if (arg == 0) {
                                if (!data.optString("status", "1").equals("10"))
                                    contactArrayList.add(contactListModel);
                                else
                                    myconnection_list.add(contactListModel);
                            } else {
                                if (!data.optString("status", "1").equals("10"))
                                    cacheArrayList.add(contactListModel);
                                else
                                    cache_connection_list.add(contactListModel);
                            }
                        }
                    }
                    // Reset only when the page had rows, so an empty page leaves onScroll false
                    // and no further page is requested.
                    onScroll = true;
                    dataLoaded = false;
                }
                adapter.notifyDataSetChanged();
                // Skipped when parsing throws; rows added before the failure stay in the list.
                progressBar_invite.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The empty-state text depends only on this tab's list, whatever the reply held.
            if (position == 0) {
                if (contactArrayList != null && contactArrayList.size() == 0)
                    default_text_invite.setVisibility(View.VISIBLE);
                else
                    default_text_invite.setVisibility(View.GONE);
            } else {
                if (myconnection_list != null && myconnection_list.size() == 0)
                    default_text_invite.setVisibility(View.VISIBLE);
                else
                    default_text_invite.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();
        }

        @Override
        public void apiCallResult(String result, String purpose, String response) {
            // Only "success" and "error" are handled. A failed "invited" request still goes on to
            // load contacts, and a failed "invitee" page can be asked for again from the list end.
            if (result.equals("success")) {
                switch (purpose) {
                    case "invitee":
                        // Contact pages are always parsed into the lists shown on screen (arg 0).
                        UpdateConnectionData(response, 0);
                        break;
                    case "invited":
                        updateInvitedList(response);
                        break;
                }
            } else if (result.equals("error")) {
                switch (purpose) {
                    case "invited":
                        LoadCachingData();
                        break;
                    case "invitee":
                        dataLoaded = false;
                        onScroll = true;
                        progressBar_invite.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

}
