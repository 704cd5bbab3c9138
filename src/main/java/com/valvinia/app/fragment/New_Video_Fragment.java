/*
 * Shows the thumbnail and title of the first video of a replay, and opens the video player for the
 * whole replay when its play button is tapped. The replay model reaches onCreateView through the
 * fragment arguments, which the model constructor fills. The click handler reads the same model
 * field later, so it sees whatever was read from the arguments. Pause and stop are only logged.
 */
package com.valvinia.app.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvinia.R;
import com.valvinia.feed.VideoPlayerActivity;
import com.valvinia.feed.model.ReplayDataModel;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

public class New_Video_Fragment extends Fragment {

    ReplayDataModel replayDataModel;
    ImageView thumb_image;
    ImageView pause_but, pause_layer;
    RelativeLayout play_button, playing_layer_rl, pause_click_layer;
    TextView text_video_desc, text_video_desc_1;
    ImageView volume_button;
    MediaPlayer[] m_player = {null};
    ProgressBar progress_view_video;
    final boolean[] prepared = {false};

    public New_Video_Fragment() {
        super();
    }

    /**
     * The model is also kept in the arguments, so a fragment that the framework re-creates through
     * the no-argument constructor shows the same replay.
     */
    public New_Video_Fragment(ReplayDataModel replayDataModel) {
        super();
        this.replayDataModel = replayDataModel;
        Bundle args = new Bundle();
        args.putParcelable("replay_data", replayDataModel);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_video_layout, container, false);
        if (getArguments() != null)
            replayDataModel = getArguments().getParcelable("replay_data");

        thumb_image = (ImageView) view.findViewById(R.id.thumb_image);
        play_button = (RelativeLayout) view.findViewById(R.id.play_button);
        playing_layer_rl = (RelativeLayout) view.findViewById(R.id.playing_layer_rl);
        pause_but = (ImageView) view.findViewById(R.id.pause_but);
        pause_layer = (ImageView) view.findViewById(R.id.pause_layer);
        pause_click_layer = (RelativeLayout) view.findViewById(R.id.pause_click_layer);
        text_video_desc = (TextView) view.findViewById(R.id.text_video_desc);
        text_video_desc_1 = (TextView) view.findViewById(R.id.text_video_desc_1);
        volume_button = (ImageView) view.findViewById(R.id.volume_button);
        progress_view_video = (ProgressBar) view.findViewById(R.id.progress_view_video);


        // Only the first entry is displayed. An empty or missing list leaves the default views and
        // no click handler.
        if (replayDataModel != null && replayDataModel.getVideoInfoModelList() != null && replayDataModel.getVideoInfoModelList().size() > 0) {

            if (replayDataModel.getVideoInfoModelList().get(0) != null && StringChecker.isNotBlank(replayDataModel.getVideoInfoModelList().get(0).getThumbNailImg())) {

                // Glide refuses loads for a destroyed Activity, so the image and both title texts
                // are set only while the host is alive. A blank thumbnail URL likewise leaves both
                // titles unset.
                if (getActivity() != null && !getActivity().isDestroyed()) {

                    // If the thumbnail load fails, the app logo is shown in its place.
                    GlideApp
                            .with(getActivity())
                            .load(replayDataModel.getVideoInfoModelList().get(0).getThumbNailImg())
                            .error(R.drawable.ten_times_logo)
                            .into(thumb_image);

                    // The same title goes into two separate text views of the layout.
                    text_video_desc.setText(replayDataModel.getVideoInfoModelList().get(0).getTitle());
                    text_video_desc_1.setText(replayDataModel.getVideoInfoModelList().get(0).getTitle());
                }
            }
            // open the video player
            play_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The player receives the full video list and the replay's id, not just the
                    // first entry shown here. The click is wired even when the first entry has no
                    // thumbnail.
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("video_info", replayDataModel.getVideoInfoModelList());
                    intent.putExtra("video_id", replayDataModel.getVideoId());
                    startActivity(intent);

                }
            });
        }

        return view;
    }

    @Override
    public void onPause() {
        // Lifecycle calls are logged at error level under the tag "check_status"; nothing else is
        // paused or released.
        Log.e("check_status", "-->on pause");

        super.onPause();
    }

    @Override
    public void onStop() {
        Log.e("check_status", "-->on stop");
        super.onStop();
    }

}
