/*
 * Plays a set of videos in a swipeable pager, with one untitled tab per page, and closes on the
 * cross button. Video URLs, thumbnails and titles come either from string-list extras or, when no
 * "video" list is given, from the agenda API for the "event_id" extra. Both paths fill the three
 * parallel lists and call setVideoPages, which builds one page per URL. A Video_Handle_class made
 * in onCreate gets on_pause in onPause and mp_release in onDestroy.
 */
package com.valvinia.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.valvinia.R;
import com.valvinia.adapter.New_video_adapter;
import com.valvinia.app.AppController;
import com.valvinia.app.Video_Handle_class;
import com.valvinia.feed.model.ReplayDataModel;
import com.valvinia.feed.model.VideoInfoModel;
import com.valvinia.model.AgendaModel;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_Video_Activity extends AppCompatActivity {
    ImageView image_cross_view;
    ViewPager2 viewpager_video;
    Video_Handle_class video_handle_class;
    /**
     * Stays empty unless the intent carries a non-blank "event_id" and no videos.
     */
    String EventId = "";
    TabLayout tablayput_video;
    /**
     * videos, thumbnail and video_title are parallel lists indexed by page; the latter two may be
     * shorter than videos.
     */
    ArrayList<String>videos;
    ArrayList<String>thumbnail;
    ArrayList<String>video_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__video_);
        image_cross_view = findViewById(R.id.image_cross_view);
        viewpager_video = findViewById(R.id.viewpager_video);
        tablayput_video = findViewById(R.id.tablayout_video);
        videos=new ArrayList<>();
        thumbnail=new ArrayList<>();
        video_title=new ArrayList<>();
        video_handle_class = new Video_Handle_class(this);
        // Each list is replaced only when its extra is present, so a missing extra keeps the empty
        // list and setVideoPages falls back to "" for it.
        if (getIntent().getExtras() != null) {
            if(getIntent().getExtras().getStringArrayList("video")!=null){
                videos = getIntent().getExtras().getStringArrayList("video");
            }
            if(getIntent().getExtras().getStringArrayList("thumbnail")!=null){
                thumbnail = getIntent().getExtras().getStringArrayList("thumbnail");
            }
            if(getIntent().getExtras().getStringArrayList("video_title")!=null){
                video_title = getIntent().getExtras().getStringArrayList("video_title");
            }
        }
        // Forces left-to-right paging, so page order follows list order even in right-to-left
        // locales.
        viewpager_video.setLayoutDirection(ViewPager2.LAYOUT_DIRECTION_LTR);
        if(!videos.isEmpty()) {
                setVideoPages();
                // The adapter check guards the mediator, since TabLayoutMediator needs the pager
                // to have an adapter when it attaches.
                if (viewpager_video.getAdapter() != null) {
                // The empty configuration leaves every tab without text, so the tab strip only
                // marks which page is current.
                new TabLayoutMediator(tablayput_video, viewpager_video, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                    }
                }).attach();
                }
            }else {
                // With no videos and no non-blank "event_id", the pager stays empty.
                if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("event_id",""))) {
                    EventId = getIntent().getExtras().getString("event_id", "");
                    Agend_Video_api();
                }
        }
        image_cross_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onPause() {
        // Playback is paused before the superclass pause. Exceptions from the handler are printed
        // and dropped so the lifecycle call still completes.
        try {
            if (video_handle_class != null) {
                video_handle_class.on_pause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // mp_release runs before super.onDestroy; errors are printed so destruction carries
            // on.
            if (video_handle_class != null) {
                video_handle_class.mp_release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }
    /**
     * One pager page for each video, with the thumbnail and title at the same index ("" where that
     * list is shorter, as when an extra is missing).
     */
    void setVideoPages() {
        ArrayList<ReplayDataModel> pages = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            VideoInfoModel videoInfoModel = new VideoInfoModel();
            videoInfoModel.setMediaUrl(videos.get(i));
            // Example: 3 videos and 1 thumbnail give three pages; only page 0 has a thumbnail, and
            // pages 1 and 2 get "".
            videoInfoModel.setThumbNailImg(i < thumbnail.size() ? thumbnail.get(i) : "");
            videoInfoModel.setTitle(i < video_title.size() ? video_title.get(i) : "");
            // Each page wraps a one-element VideoInfoModel list in its own ReplayDataModel, the
            // shape New_video_adapter receives.
            ArrayList<VideoInfoModel> videoInfoModels = new ArrayList<>();
            videoInfoModels.add(videoInfoModel);
            ReplayDataModel replayDataModel = new ReplayDataModel();
            replayDataModel.setVideoInfoModelList(videoInfoModels);
            pages.add(replayDataModel);
        }
        // Setting a new adapter replaces any earlier pages, so an API response rebuilds the pager
        // from the new lists.
        viewpager_video.setAdapter(new New_video_adapter(this, pages));
    }

    public void Agend_Video_api(){
        final ArrayList<AgendaModel> agenda_list = new ArrayList<>();
        // The agenda search is filtered to the event id, with recStatus fixed at 1.
        String url = "https://api.events.example/index.php/v1/agenda/search?recStatus=1&event="+EventId;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = response.getJSONArray("data");
                    ArrayList<String>recorded_video_list = new ArrayList<>();
                    ArrayList<String>thumbnail_list = new ArrayList<>();
                    ArrayList<String>title_list = new ArrayList<>();
                    // For every agenda item, each recording entry that has "recording_url" adds
                    // one URL, its "thumbnail" or "", and the item's "title" or "", so the three
                    // lists always grow together. Example: a titled item with two such recordings
                    // adds two URLs, two thumbnails and the title twice.
                    for(int i = 0  ; i < jsonArray.length(); i++){
                        AgendaModel agendaModel = new AgendaModel();
                        if(jsonArray.getJSONObject(i).has("recordingUrl")){
                            JSONArray array = jsonArray.getJSONObject(i).getJSONArray("recordingUrl");
                            for (int j = 0; j < array.length();j++){
                                if(array.getJSONObject(j).has("recording_url")){
                                    recorded_video_list.add(array.getJSONObject(j).getString("recording_url"));
                                    if(array.getJSONObject(j).has("thumbnail")){
                                        thumbnail_list.add(array.getJSONObject(j).getString("thumbnail"));
                                    }else{
                                        thumbnail_list.add("");
                                    }
                                    if(jsonArray.getJSONObject(i).has("title")){
                                        title_list.add(jsonArray.getJSONObject(i).getString("title"));
                                        agendaModel.setAgendaTitle(jsonArray.getJSONObject(i).getString("title"));
                                    }else{
                                        title_list.add("");
                                    }
                                }
                            }
                            agendaModel.setRecorded_video_list(recorded_video_list);
                            agendaModel.setThumbnail_list(thumbnail_list);
                        }
                        // Items without "recordingUrl" still add an AgendaModel, so agenda_list
                        // counts agenda items, not videos.
                        agenda_list.add(agendaModel);
                    }
                    // The parsed lists replace the fields before setVideoPages reads them.
                    videos = recorded_video_list;
                    thumbnail = thumbnail_list;
                    video_title = title_list;
                    setVideoPages();
                    // Because agenda_list counts every item, the tabs attach whenever "data" is
                    // non-empty, even if no item had a recording.
                    if(agenda_list.size()>0 && viewpager_video.getAdapter() != null){


                            new TabLayoutMediator(tablayput_video, viewpager_video, new TabLayoutMediator.TabConfigurationStrategy() {
                                @Override
                                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                                }
                            }).attach();


                    }

                } catch (JSONException e) {
                    // A missing "data" key or a malformed entry stops parsing before the fields
                    // are replaced, so the pager keeps whatever it showed before.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The request goes through the app-wide queue. Volley delivers onResponse on the main
        // thread, so the listener can update the pager directly.
        AppController.getInstance().addToRequestQueue(req);
    }
}
