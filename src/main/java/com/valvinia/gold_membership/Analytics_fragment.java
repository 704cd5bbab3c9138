/*
 * Fragment that fetches one page of the user's connections from the API and lists them as
 * VisitorListModel rows through a RecommendListAdapter. onViewCreated wires the list and calls
 * load_visitor_data, which shows the progress bar, clears the list the adapter holds and fires a
 * request tagged user_profile with this fragment as callback. apiCallResult routes each successful
 * user_profile response to updateData, which parses data.connections.friends.detail into that list
 * and refreshes the adapter, or shows the default text when nothing is found.
 */
package com.valvinia.gold_membership;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.RecommendListAdapter;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.VisitorListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Analytics_fragment extends Fragment implements APIServiceCallback {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView default_text;
    RecommendListAdapter adapter;
    ArrayList<VisitorListModel> arrayList;

    int position;



    public Analytics_fragment() {
    }

    public Analytics_fragment(int position) {
        this.position = position;
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_analytics_fragment,container,false);
        recyclerView=view.findViewById(R.id.analytics_recycler_view);
        progressBar=view.findViewById(R.id.analytics_progress_bar);
        default_text=view.findViewById(R.id.analytics_default_text);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        arrayList=new ArrayList<>();
        adapter=new RecommendListAdapter(getActivity(),arrayList,true,null,null,null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        load_visitor_data();

    }

    String getUrl() {
        // The user id and its encode key go into the query string, and the request always asks for
        // page 1 with max_result 20.
        User u = AppController.getInstance().getUser_2();
        return "https://api.eventhub.example/index.php/v2/get?type=user&id="+u.getUser_id()+"&keyuser=YOUR_KEYUSER&connect=true&ctoken="+u.getEncodeKey()+"&max_result=20&page=1";
    }

    public void load_visitor_data(){
        progressBar.setVisibility(View.VISIBLE);
        String url=getUrl();
        // The adapter holds this same list, so clearing it here empties the view at the next
        // notify.
        arrayList.clear();
        APIService.callJsonObjectRequest(getActivity(),url,null,"user_profile",false,false,this);
    }


    void updateData(String updateData) {
        try {
            JSONObject jsonObject=new JSONObject(updateData).getJSONObject("data");
            // Without connections the empty state is shown, but the getJSONObject call below then
            // throws and the catch block finishes the update.
            if(!jsonObject.has("connections")){
                progressBar.setVisibility(View.GONE);
                default_text.setVisibility(View.VISIBLE);
            }

            JSONArray jsonArray=jsonObject.getJSONObject("connections").getJSONObject("friends").getJSONArray("detail");
            for (int i=0;i<jsonArray.length();i++){
                VisitorListModel model=new VisitorListModel();
                // Every field uses getString, so a missing key in any entry throws. Entries added
                // before it stay in the list and the catch below notifies the adapter.
                model.setVisitorName(jsonArray.getJSONObject(i).getString("name"));
                model.setVisitorId(jsonArray.getJSONObject(i).getString("id"));
                model.setVisitorCity(jsonArray.getJSONObject(i).getString("city"));
                model.setVisitorCountry(jsonArray.getJSONObject(i).getString("country"));
                model.setVisitorPic(jsonArray.getJSONObject(i).getString("profile_picture"));
                model.setVisitorConnectId(jsonArray.getJSONObject(i).getString("connect_id"));
                model.setVisitorAbout(jsonArray.getJSONObject(i).getString("designation"));
                model.setVisitorTitle(jsonArray.getJSONObject(i).getString("title"));
                arrayList.add(model);
            }

            // An empty detail array adds the default text; the progress bar is hidden on the next
            // line either way.
            if(arrayList.size()<1)
                default_text.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);

            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            // On a parse failure the progress bar is hidden, but unlike the success path this
            // branch never shows the default text itself.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void apiCallResult(String status, String type, String responseStr) {
        // Other statuses and other type tags are ignored, so the progress bar stays as it was.
        if(status.equals("success")){
            if(type.equals("user_profile")){
                updateData(responseStr);
            }
        }
    }
}
