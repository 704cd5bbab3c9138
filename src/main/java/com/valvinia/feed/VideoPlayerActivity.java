/*
 * Plays the videos passed in the intent as one ExoPlayer playlist, with a loading spinner and a
 * close button. onCreate binds the views. When a nonzero video_id extra is present, it also posts
 * a "view" action through FeedDataPostAction, using the local handler. onStart builds one media
 * source per VideoInfoModel: HLS when the URL contains ".m3u8", progressive otherwise. It then
 * hands the whole list to a new player, and onStop releases that player, so each start/stop cycle
 * creates and frees its own player. The title label shows the first item's title.
 */
package com.valvinia.feed;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.valvinia.R;
import com.valvinia.feed.model.VideoInfoModel;
import com.valvinia.utils.FeedDataPostAction;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends AppCompatActivity {
    PlayerView pvMain;
    TextView textView;
    ImageView cancelButton;
    ProgressBar progressBar;
    ArrayList<VideoInfoModel> arrayList;
    List<MediaSource> listHlsSource;
    SimpleExoPlayer absPlayerInternal;
    /**
     * The callback does nothing and returns false, so messages posted here fall through to
     * Handler's default handleMessage, which has no effect.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.Ten_black));
        }
        setContentView(R.layout.activity_video_player);
        pvMain = findViewById(R.id.pv_main);
        textView = findViewById(R.id.title_textView);
        cancelButton = findViewById(R.id.cancel_button);
        progressBar = findViewById(R.id.progress_bar);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The default of 0 also means "absent", so an id of 0 is treated like a missing extra and
        // no view is reported.
        if (getIntent().getExtras()!=null&&getIntent().getExtras().getInt("video_id", 0)!=0){
            Bundle size = new Bundle();
            size.putInt("video_id",getIntent().getExtras().getInt("video_id", 0));
            new FeedDataPostAction(VideoPlayerActivity.this,handler,size).saveDataToAuth("view", "replayAction","https://api.eventhub.example/index.php/v1/agenda/videoresponse");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        setUpListOfHls();


    }

    /**
     * Runs on every onStart, and listHlsSource is replaced each time, so sources from an earlier
     * start are never reused.
     */
    void setUpListOfHls() {
        listHlsSource = new ArrayList<>();
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelableArrayList("video_info") != null && !getIntent().getExtras().getParcelableArrayList("video_info").isEmpty()) {
            arrayList = getIntent().getExtras().getParcelableArrayList("video_info");
            for (VideoInfoModel model : arrayList) {
                HlsMediaSource hlsMediaSource;
                DefaultHttpDataSourceFactory dashDataSourceFactory = new DefaultHttpDataSourceFactory();

                // This is a substring test on the whole URL. A URL ending in ".m3u8", or with
                // ".m3u8" before a query string, takes the HLS branch, while an ".mp4" URL takes
                // the progressive branch.
                if (model.getMediaUrl().contains(".m3u8")) {
                    hlsMediaSource = new HlsMediaSource.Factory(dashDataSourceFactory).createMediaSource(MediaItem.fromUri(model.getMediaUrl()));
                    listHlsSource.add(hlsMediaSource);
                } else {
                    listHlsSource.add(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "Exoplayer-local")).createMediaSource(MediaItem.fromUri(model.getMediaUrl())));
                }

                // The size is 1 only right after the first source is added, so the label gets the
                // first item's title and later items leave it unchanged.
                if (listHlsSource.size() == 1) {
                    textView.setText(model.getTitle());
                }
            }

        }

        // This runs even when there is no video_info extra, so the player is then built with an
        // empty source list and nothing plays.
        CallHls();
    }

    /**
     * The player is created first, then given its playlist. prepare() starts loading, and
     * playWhenReady makes playback begin as soon as enough is buffered.
     */
    void CallHls() {

        absPlayerInternal = new SimpleExoPlayer.Builder(this).build();

        absPlayerInternal.setMediaSources(listHlsSource);
        absPlayerInternal.prepare();
        absPlayerInternal.setPlayWhenReady(true);
        absPlayerInternal.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("track_info", "-- " + trackSelections.toString());
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                // Shows the spinner whenever the player is loading data for any item in the
                // playlist, and hides it otherwise.
                if (isLoading) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Log.d("track_info", "--- state --- " + playbackState);
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {

            }
        });
        // Attaching the player to the view is what makes the video and its controls appear.
        pvMain.setPlayer(absPlayerInternal);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing here pairs with creation in onStart. The field is not reset to null, so
        // killPlayer's null check only covers the case where onStart never ran.
        killPlayer();
    }

    private void muteAudio(boolean b) {
        // setDeviceMuted changes the device's mute state, not just this player's volume.
        absPlayerInternal.setDeviceMuted(b);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void killPlayer() {
        if (absPlayerInternal != null) {
            absPlayerInternal.release();
        }
    }

}
