/*
 * Shows a user's event reviews in a vertical list and loads more from the server as the last row
 * scrolls into view. onActivityCreated resets the list and offset and requests the first page.
 * Each success response reaches updateReviewData through apiCallResult, which appends entries,
 * advances offset and redraws the list. The scroll listener asks for further pages and uses
 * dataLoaded to hold back more loads while one is pending, and to stop once a page comes back
 * empty. The bundle's "match" flag picks whose reviews are fetched, and the same bundle, tagged
 * with "parent", is handed to the adapter.
 */
package com.valvinia.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.ReviewProfileAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.ReviewdataModal;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class User_profile_review_frag extends Fragment implements APIServiceCallback {
    View view;
    RecyclerView recyclerView;
    TextView no_review;
    ProgressBar bar;
    LinearLayoutManager linearLayoutManager;
    ReviewProfileAdapter adapter;
    /**
     * The same list object is given to the adapter, so rows added here show up once
     * notifyDataSetChanged is called.
     */
    ArrayList<ReviewdataModal> review_array ;
    /**
     * Number of reviews the server has sent, counting those the blank filter drops. It is sent as
     * the request offset and is 0 for the first page.
     */
    int offset = 0;
    /**
     * Stops scroll-triggered loads. It is true while a page request is pending and after a page
     * comes back empty; a non-empty or failed page resets it to false.
     */
    boolean dataLoaded = false;
    /**
     * The logged-in user, whose id is used in the request when the bundle's "match" flag is set.
     */
    User user;
    /**
     * Carries the "match" flag and the "visitor_id" that getApiUrl reads; onCreateView fills it in
     * when it is null.
     */
    Bundle bundle;

    public User_profile_review_frag() {
        // Required empty public constructor
    }

    /**
     * The bundle is also kept as the arguments, so a fragment re-created through the empty
     * constructor reads it back in onCreateView.
     */
    public User_profile_review_frag(Bundle bundle) {
        this.bundle =  bundle;
        setArguments(bundle);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view != null && container != null){
            container.removeView(view);
            return view;
        }
        // Inflate the layout for this fragment
        View rootView =   inflater.inflate(R.layout.fragment_user_profile_review_frag, container, false);

        recyclerView = rootView.findViewById(R.id.recycle_view_review);
        no_review = rootView.findViewById(R.id.no_review_txt);
        bar = rootView.findViewById(R.id.progress_bar_review);

        linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        review_array = new ArrayList<>();

        user = AppController.getInstance().getUser_2();

        // A fragment built through the empty constructor has no bundle field, so the arguments are
        // used instead. With no arguments, an empty bundle makes "match" read false and
        // "visitor_id" read null.
        if(bundle == null){
            bundle = getArguments() != null ? getArguments() : new Bundle();
        }
        // The adapter gets the bundle with "parent" set to "frag"; when the bundle is the
        // arguments object itself, the key is added there too.
        bundle.putString("parent", "frag");
        adapter = new ReviewProfileAdapter(getContext(),bundle,review_array);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // More pages are requested only when the last row is visible and the server has
                // sent more than 8 reviews.
                if(linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount()-1 &&
                        review_array != null && offset > 8) {
                    if(!dataLoaded) { // when we ready for new set of data from server
                        // Offline, nothing is requested and the flag stays false, so the next
                        // scroll event tries again.
                        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                            bar.setVisibility(View.VISIBLE);
                            // Set before the request so that scroll events arriving while it is
                            // pending do not ask for the same offset twice.
                            dataLoaded = true;
                            load_alldata();
                        }
                        else {
                            dataLoaded = false;
                        }
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clearing here and setting offset to 0 makes the first response count as page one, which
        // also clears the list inside updateReviewData.
        review_array.clear();
        offset = 0;
        load_alldata();
    }

    /**
     * Builds a request for up to 10 reviews starting at offset. For example, after a first page of
     * 10 entries offset is 10, so the next request starts at entry 10. When "match" is set the
     * logged-in user's id is queried, otherwise the bundle's "visitor_id".
     */
    String getApiUrl(){
        if(bundle.getBoolean("match")){
            return  "https://api.eventhub.example/index.php/v1/" + "feedback/search?user=" + user.getUser_id() +
                    "&max=10&offset=" + offset + "&mediaPublished=0,1";
        }
        else {
            return "https://api.eventhub.example/index.php/v1/" + "feedback/search?user=" + bundle.getString("visitor_id") +
                    "&max=10&offset=" + offset + "&mediaPublished=0,1";
        }
    }
    public void load_alldata() {
        String url = getApiUrl();
        // The response is tagged "review", which is the key apiCallResult switches on.
        APIService.callJsonObjectRequest(getActivity(),url,null,"review",false,false,this);
    }
    void updateReviewData(String response){
        try {
            JSONObject objResponse = new JSONObject(response);
            JSONArray jsonArray = objResponse.getJSONArray("data");
            // An empty page marks the end of the data and leaves dataLoaded true, which blocks
            // every later scroll load.
            if(jsonArray.length() == 0){
                dataLoaded = true;
            }
            else{
                dataLoaded = false;
            }
            if(offset == 0) {
                review_array.clear();
            }
            // Offset counts every entry received, including ones the filter below drops, so the
            // next request starts after them. Because it is advanced before parsing, a page that
            // fails part way is not asked for again.
            offset += jsonArray.length();
            for (int i = 0; i < jsonArray.length(); i++) {
                // getString and getJSONObject throw on a missing key, which jumps to the empty
                // catch. The rest of the page is then skipped, and the visibility and notify steps
                // below do not run.
                JSONObject event_obj = jsonArray.getJSONObject(i).getJSONObject("event");

                ReviewdataModal modal = new ReviewdataModal();
                modal.setRevent_name(event_obj.getString("name"));
                modal.setRevent_date(event_obj.getString("startDate"));
                modal.setRevent_rating(jsonArray.getJSONObject(i).getString("rating"));
                modal.setRevent_answer(jsonArray.getJSONObject(i).getString("eventDisplayName"));
                modal.setRvenue_answer(jsonArray.getJSONObject(i).getString("venueDisplayName"));
                modal.setRorganiser_answer(jsonArray.getJSONObject(i).getString("organizerDisplayName"));
                modal.setRfeedback(jsonArray.getJSONObject(i).getString("feedback"));
                modal.setRevent_end_date(event_obj.getString("endDate"));
                modal.setEventId(event_obj.getString("id"));

                ArrayList<ReviewdataModal> list = new ArrayList<>();
                // Each media item becomes its own ReviewdataModal holding only an id and a url.
                for(int x = 0; x < jsonArray.getJSONObject(i).getJSONArray("media").length(); x++){
                    ReviewdataModal modal_media = new ReviewdataModal();
                    modal_media.setMedia_id(jsonArray.getJSONObject(i).getJSONArray("media").getJSONObject(x).getString("id"));
                    modal_media.setMedia_url(jsonArray.getJSONObject(i).getJSONArray("media").getJSONObject(x).getString("url"));
                    list.add(modal_media);
                }
                modal.setMedia_modal(list);
                // An entry is kept only if at least one of rating, event answer, venue answer,
                // organiser answer or feedback is non-blank.
                boolean isAdd = false;
                if(StringChecker.isNotBlank(modal.getRevent_rating())){ isAdd = true; }
                if(StringChecker.isNotBlank(modal.getRevent_answer())){ isAdd = true; }
                if(StringChecker.isNotBlank(modal.getRvenue_answer())){ isAdd = true; }
                if(StringChecker.isNotBlank(modal.getRorganiser_answer())){ isAdd = true; }
                if(StringChecker.isNotBlank(modal.getRfeedback())){ isAdd = true; }

                if(isAdd){ review_array.add(modal); }
            }
            // With nothing kept so far, the empty message replaces the list; otherwise the list is
            // shown and the progress bar hidden.
            if (review_array.size() < 1) {
                bar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                no_review.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                no_review.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                bar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void apiCallResult(String apiStatus, String Url, String response) {
        // Only "success" results tagged "review" fill the list. A failed "review" page hides the
        // progress bar and clears dataLoaded, so a later scroll asks for it again.
        if(apiStatus.equals("success")){
            switch (Url){
                case "review":
                    updateReviewData(response);
                    break;
            }
        }
        else if(Url.equals("review")){
            dataLoaded = false;
            bar.setVisibility(View.GONE);
        }
    }
}
