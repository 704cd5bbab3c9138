/*
 * Shows the signed-in user's notifications in a swipeable list that is filled from two sources.
 * Paged JSON arrays from a remote API arrive through apiCallResult and updateData, and local
 * database records arrive in LoadNotificationList, which unpacks each record's JSON payload. The
 * view is built once and reused: onActivityCreated resets to page 1 and calls LoadData, and a
 * scroll listener requests the next page once the last row is visible, gated by the scroll flag
 * that only a non-empty page sets. Swiping left removes a row at once and shows an undo snackbar,
 * and the local database delete runs only when that snackbar closes without undo. notilist is the
 * shared state that these paths append to, remove from or reorder.
 */
package com.valvinia.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.adapter.NotificationListingAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.NotificationModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.LinearLayoutManagerWrapper;
import com.valvinia.utils.RecyclerItemTouchHelper;
import com.valvinia.utils.TentimesNotificationDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TentimesNotificationScreen extends Fragment implements TentimesNotificationDatabase.notificationResult, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, APIServiceCallback {


    private OnFragmentInteractionListener mListener;
    /**
     * Backing list for the adapter; cleared on activity creation and on first view build, appended
     * to by both loaders, and edited in place by swipe and undo.
     */
    List<NotificationModel> notilist = new ArrayList<NotificationModel>();
    NotificationListingAdapter adapter;
    CoordinatorLayout mCoordinateLayout;
    RecyclerView mRecyclerView;
    TextView default_txt, cardviewtxt;
    View view;
    ProgressBar mProgressBar;
    User user;
    TentimesNotificationDatabase ttd;
    String notifyId;
    LinearLayoutManagerWrapper linearLayoutManager;
    /**
     * Armed by updateData for each parsed post, cleared when a page request starts, and re-armed
     * on a failed later page, so at most one next-page request is outstanding.
     */
    boolean scroll = false;

    /**
     * One-based page number sent with each API request; the scroll listener advances it and a
     * failed later page steps it back.
     */
    int page = 1;
    boolean closeflag = false;

    String SCREEN_NAME = "My Notifications";

    public TentimesNotificationScreen() {
    }

    public static TentimesNotificationScreen newInstance(Bundle bundle) {
        // Arguments set here survive the fragment being recreated, unlike constructor parameters.
        TentimesNotificationScreen fragment = new TentimesNotificationScreen();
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

        // A view kept from an earlier call is detached from the container and returned unchanged,
        // so the adapter, swipe helper and scroll listener are set up only once per fragment
        // instance.
        if (view != null) {
            container.removeView(view);
        } else {

            view = inflater.inflate(R.layout.fragment_tentimes_notification_screen, container, false);

            mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.notificationRecyclerview);
            mCoordinateLayout = (CoordinatorLayout) view.findViewById(R.id.coordinate_layout);

            cardviewtxt = (TextView) view.findViewById(R.id.notification_grp_txt);
            default_txt = (TextView) view.findViewById(R.id.default_txt);

            linearLayoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);

            notilist.clear();

            adapter = new NotificationListingAdapter(getActivity(), notilist);
            mRecyclerView.setAdapter(adapter);
            // Drag is disabled (0) and only left swipes are enabled; completed swipes are
            // delivered to onSwiped on this fragment.
            RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
            new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(mRecyclerView);


            // load the next page once the last item is visible
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int scrollState) {
                    super.onScrollStateChanged(rv, scrollState);
                    // Checked on every scroll state change: with 20 rows, reaching index 19 while
                    // scroll is true moves page from 1 to 2 and disarms the flag before LoadData
                    // runs.
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (scroll) {
                        if (lastVisibleItem == notilist.size() - 1) {
                            page++;
                            scroll = false;
                            LoadData();
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView rv, int scrollState, int i) {
                    super.onScrolled(rv, scrollState, i);
                }
            });

        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each activity creation starts over from the first page, so rows from earlier pages are
        // not kept.
        notilist.clear();
        page = 1;
        LoadData();
    }

    void LoadData() {

        // This local user shadows the field; the request is only made when a user with an id
        // exists.
        User user = AppController.getInstance().getUser_2();

        if (user != null && user.getUser_id() != null) {

            String url = "https://api.10times.com/index.php/v1/notification/getNotification?user=" + user.getUser_id() + "&channel=app&page=" + page;

            // The response comes back to apiCallResult under the tag "notification", which is what
            // that method matches on.
            APIService.callJsonObjectRequest(getActivity(), url, null, "notification", false, false, this);

        } else {
            default_txt.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, mListener stays null and onButtonPressed
        // does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void LoadNotificationList(List<NotificationModel> list) {
        if (list.size() > 0) {
            for(NotificationModel model:list) {
                String pay = model.getnPayload();
                String title = null,message = null,action = null,image = null;
                // The outer catch handles a payload that is not valid JSON; the model is then
                // added with its fields left as they were.
                try {

                    JSONObject json = new JSONObject(pay);
                    try {
                            if (json.has("title")) {
                                title = json.getString("title");
                                model.setTitle(title);
                            } else {
                                model.setTitle("");
                            }

                            if (json.has("body")) {
                                message = json.getString("body");
                                model.setMessage(message);
                            } else {
                                model.setMessage("");
                            }

                            // Unlike the other fields, action gets no empty default, so a payload
                            // without "additionalData" leaves the model's action unchanged.
                            if (json.has("additionalData")) {
                                action = json.getString("additionalData");
                                model.setAction(action);
                            }

                            if (json.has("bigPicture")) {
                                image = json.getString("bigPicture");
                                model.setImage(image);
                            } else {
                                model.setImage("");
                            }

                  } catch (JSONException e) {
                        e.printStackTrace();
                  }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Each model is appended whether or not its payload parsed.
                notilist.add(model);
            }
            if (notilist.size() == 0) {
                default_txt.setVisibility(View.VISIBLE);
            } else {
                default_txt.setVisibility(View.GONE);
            }

        } else {
            default_txt.setVisibility(View.VISIBLE);
        }
        mProgressBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        // Runs after the first notify; when there are two or more rows, the reorder notifies the
        // adapter again.
        ReorderArraylist();
    }

    public void ReorderArraylist() {
        if (notilist != null && notilist.size() > 1) {
            // Reversing first, then a stable sort (Collections.sort keeps equal elements in
            // order), puts later entries first within each flag value. Example: A(flag 0), B(1),
            // C(0) reverses to C, B, A and sorts to C, A, B.
            Collections.reverse(notilist);
            Collections.sort(notilist, new Comparator<NotificationModel>() {
                @Override
                public int compare(NotificationModel o1, NotificationModel o2) {
                    return o1.getnFlag().compareTo(o2.getnFlag());

                }
            });

            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void apiCallResult(String status, String tag, String response) {
        // Successful "notification" responses update the list. An error on a later page hides the
        // progress bar and lets that page be requested again.
        if (status.equals("success")) {
            if (tag.equals("notification")) {
                updateData(response);


            }
        } else if (status.equals("error")) {
            if (tag.equals("notification") && page > 1) {
                // Example: if page 3 fails, page returns to 2 and scroll is re-armed, so reaching
                // the end again asks for page 3 once more.
                page--;
                scroll = true;
            }
            mProgressBar.setVisibility(View.GONE);
        }
    }

    void updateData(String response) {
        Log.d("encode", response);
        if (response != null) {
            try {
                // The response must be a JSON array; anything else throws, nothing is added, and
                // the empty-state text is still updated below.
                JSONArray posts = new JSONArray(response);
                for (int i = 0; i < posts.length(); i++) {
                    // Set inside the loop, so an empty array leaves scroll false and further
                    // paging stops.
                    scroll = true;
                    JSONObject post = posts.getJSONObject(i);
                    NotificationModel notify_data = new NotificationModel();
                    if (post.has("title")) {
                        notify_data.setTitle(post.getString("title"));
                    } else {
                        notify_data.setTitle("");
                    }
                    // The post's "body" text is stored as the action, the message stays empty, and
                    // "media" becomes the image.
                    notify_data.setMessage("");
                    if (post.has("body")) {
                        notify_data.setAction(post.getString("body"));
                    } else {
                        notify_data.setAction("");
                    }

                    if (post.has("media")) {
                        notify_data.setImage(post.getString("media"));
                    } else {
                        notify_data.setImage("");
                    }

                    // getString throws when "id" is missing; the catch then ends the loop, and
                    // posts already added stay in the list.
                    notify_data.setnId(post.getString("id"));

                    notilist.add(notify_data);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (notilist.size() == 0) {
                default_txt.setVisibility(View.VISIBLE);
            } else {
                default_txt.setVisibility(View.GONE);
            }
        } else {
            default_txt.setVisibility(View.VISIBLE);
        }

        mProgressBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof NotificationListingAdapter.UnitViewHolder) {
            // get the removed item name to display it in snack bar
            String name = notilist.get(viewHolder.getAdapterPosition()).getTitle();
            // backup of removed item for undo purpose
            final NotificationModel deletedItem = notilist.get(viewHolder.getAdapterPosition());
            // Index, item and title are read before removal, because the holder's adapter position
            // no longer points at this row once it is removed.
            final int deletedIndex = viewHolder.getAdapterPosition();
            // remove the item from recycler view
            notifyId = notilist.get(deletedIndex).getnNotificationId();
            final String deletedId = notifyId;
            notilist.remove(deletedIndex);
            adapter.removeItem(viewHolder.getAdapterPosition());

            if (notilist.size() == 0) {
                default_txt.setVisibility(View.VISIBLE);
            }
            // showing snack bar with Undo option
            Snackbar snackbar = Snackbar
                    .make(mCoordinateLayout, name + " removed from Notification", Snackbar.LENGTH_LONG);
            snackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // undo is selected, restore the deleted item
                    notilist.add(deletedIndex, deletedItem);
                    adapter.restoreItem(deletedItem, deletedIndex);
                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();

            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    // delete permanently unless the undo action dismissed the snack bar
                    if (event != DISMISS_EVENT_ACTION) {
                        TentimesNotificationDatabase notiDb = new TentimesNotificationDatabase(AppController.getInstance(), null);
                        // The id is captured when the item is swiped, so each snackbar deletes
                        // its own item.
                        notiDb.deleteNotification(deletedId);

                    }
                }
            });
        }
    }

    public void RefreshData() {

    }

    public void scrollTop() {

        // Guards against calls before onCreateView has built the list.
        if (mRecyclerView != null)
            mRecyclerView.scrollToPosition(0);

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The screen view is reported only while the host activity exists and is not finishing.
        if(getActivity()!=null && !getActivity().isFinishing()) {

            new FireBaseAnalyticsTracker(getActivity()).TrackFireBaseScreenName("notifications", "user_activity");
        }
    }
}
