/*
 * Wraps an already created YouTube player in a custom overlay UI. The constructor attaches a
 * YouTubePlayerTracker to the player and then binds the overlay views, whose click handlers call
 * play, pause, mute and unMute on the player. The player listener callbacks keep the overlays in
 * step with playback state: one or the other of the play button and the playing layer is shown,
 * and a spinner appears while buffering. Visibility is the only state the handlers share, so
 * whichever callback or click runs last decides what is on screen.
 */
package com.valvinia.app;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.valvinia.R;

public class New_customPlayer implements YouTubePlayerListener {
    /**
     * Registered on the player in the constructor, so it follows playback from then on without any
     * code here polling it.
     */
    private final YouTubePlayerTracker playerTracker;
    private View panel;

    private boolean fullscreen = false;

    private TextView videoCurrentTimeTextView;
    private TextView videoDurationTextView;
    private YouTubePlayer youTubePlayer;
    ImageView pause_layer;
    ImageView pause_but;
    ProgressBar progress_view_video;
    RelativeLayout pause_click_layer;
    RelativeLayout playing_layer_rl;
    RelativeLayout play_button;
    private Context context;
    private YouTubePlayerView youTubePlayerView;
    private final View playerUi;
    private boolean spinnerListenerAdded = false;


    public New_customPlayer(Context context, YouTubePlayer youTubePlayer,
                       YouTubePlayerView youTubePlayerView, View customPlayerUi) {
        playerUi = customPlayerUi;
        this.context = context;
        this.youTubePlayer = youTubePlayer;
        this.youTubePlayerView = youTubePlayerView;
        this.playerTracker = new YouTubePlayerTracker();
        youTubePlayer.addListener(playerTracker);
        // Runs last, after every field the click handlers read (player, context) has been
        // assigned.
        initViews(customPlayerUi);

    }

    /**
     * Looks up each control inside the given layout and sets the idle look: spinner and playing
     * layer hidden, play button shown. The view ids must exist in that layout, or findViewById
     * returns null and the first setVisibility call here throws.
     */
    public void initViews(View view) {
        ImageView thumb_image = view.findViewById(R.id.thumb_image);
        play_button = view.findViewById(R.id.play_button);
        playing_layer_rl = view.findViewById(R.id.playing_layer_rl);
        pause_but = view.findViewById(R.id.pause_but);
        pause_layer = view.findViewById(R.id.pause_layer);
        pause_click_layer = view.findViewById(R.id.pause_click_layer);
        TextView tvVideoDescription = view.findViewById(R.id.text_video_desc);
        ImageView volume_button = view.findViewById(R.id.volume_button);
        progress_view_video = view.findViewById(R.id.progress_view_video);
        progress_view_video.setVisibility(View.GONE);

        playing_layer_rl.setVisibility(View.GONE);
        play_button.setVisibility(View.VISIBLE);


        play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Playback is asked for before the overlays change, so the play button hides at
                // once, without waiting for the player to report PLAYING.
                youTubePlayer.play();
                // The first tap registers this listener; later taps reuse it.
                if (!spinnerListenerAdded) {
                // Set before the listener is added, so the guard above holds even if a later tap
                // arrives while this one is still running.
                spinnerListenerAdded = true;
                youTubePlayer.addListener(new YouTubePlayerListener() {
                    @Override
                    public void onReady(YouTubePlayer youTubePlayer1) {

                    }

                    @Override
                    public void onStateChange(YouTubePlayer youTubePlayer1, PlayerConstants.PlayerState playerState) {

                        // The spinner shows for BUFFERING and UNKNOWN and hides for ENDED, PLAYING
                        // and PAUSED. Any other state, such as a cued video, leaves it as it was.
                        switch (playerState) {
                            case ENDED:
                                progress_view_video.setVisibility(View.GONE);
                                break;
                            case PLAYING:
                                progress_view_video.setVisibility(View.GONE);
                                break;
                            case PAUSED:
                                progress_view_video.setVisibility(View.GONE);
                                break;
                            case BUFFERING:
                                progress_view_video.setVisibility(View.VISIBLE);
                                break;
                            case UNKNOWN:
                                progress_view_video.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    @Override
                    public void onPlaybackQualityChange(YouTubePlayer youTubePlayer1, PlayerConstants.PlaybackQuality playbackQuality) {

                    }

                    @Override
                    public void onPlaybackRateChange(YouTubePlayer youTubePlayer1, PlayerConstants.PlaybackRate playbackRate) {

                    }

                    @Override
                    public void onError(YouTubePlayer youTubePlayer1, PlayerConstants.PlayerError playerError) {

                    }

                    @Override
                    public void onCurrentSecond(YouTubePlayer youTubePlayer1, float v) {

                    }

                    @Override
                    public void onVideoDuration(YouTubePlayer youTubePlayer1, float v) {

                    }

                    @Override
                    public void onVideoLoadedFraction(YouTubePlayer youTubePlayer1, float v) {

                    }

                    @Override
                    public void onVideoId(YouTubePlayer youTubePlayer1, String s) {

                    }

                    @Override
                    public void onApiChange(YouTubePlayer youTubePlayer1) {

                    }
                });
                }

                play_button.setVisibility(View.GONE);
                playing_layer_rl.setVisibility(View.VISIBLE);

            }
        });

        // A tap on the playing video shows the pause control for one second, then hides it again.
        pause_layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pause_click_layer.setVisibility(View.VISIBLE);
                // The Handler is bound to the looper of the thread handling the click, so the hide
                // step also runs on the UI thread after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pause_click_layer.setVisibility(View.GONE);
                    }
                }, 1000);

            }
        });

        pause_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After pausing, the overlays return to the idle look right away. Pause-control
                // visibility does not wait for the PAUSED callback, which sets the same views
                // again.
                youTubePlayer.pause();

                pause_click_layer.setVisibility(View.GONE);
                playing_layer_rl.setVisibility(View.GONE);
                play_button.setVisibility(View.VISIBLE);
            }
        });

        // A one-element array lets the anonymous click handler change this captured value. It
        // starts at 100, so the first tap mutes.
        final int[] volume = {100};
        volume_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap flips between 0 with mute and 100 with unMute, and the icon follows the
                // new state. Only these two values are ever stored.
                if (youTubePlayer!=null){
                    if (volume[0] > 0){
                        volume[0] = 0;
                        youTubePlayer.mute();
                        volume_button.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_volume_off_24));
                    } else {
                        volume[0] = 100;
                        youTubePlayer.unMute();
                        volume_button.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_volume_up_24));
                    }
                }

            }
        });
    }


    /**
     * Once the player is ready, the spinner hidden in initViews stays hidden until a state change
     * shows it.
     */
    @Override public void onReady(YouTubePlayer youTubePlayer) {
        progress_view_video.setVisibility(View.GONE);
    }

    /**
     * The spinner is visible only for BUFFERING. Unlike the listener added on the first play tap,
     * UNKNOWN hides it here, so when both receive UNKNOWN the result depends on which is called
     * last.
     */
    @Override public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState) {

        if (playerState ==  PlayerConstants.PlayerState.BUFFERING){
            progress_view_video.setVisibility(View.VISIBLE);
        } else {
            progress_view_video.setVisibility(View.GONE);
        }
        // ENDED and PAUSED restore the idle overlays, and PLAYING shows the playing layer. Other
        // states, including BUFFERING, leave the overlays unchanged.
        switch (playerState) {
            case ENDED:
                pause_click_layer.setVisibility(View.GONE);
                playing_layer_rl.setVisibility(View.GONE);
                play_button.setVisibility(View.VISIBLE);
                break;
            case PLAYING:
                play_button.setVisibility(View.GONE);
                playing_layer_rl.setVisibility(View.VISIBLE);
                break;
            case PAUSED:
                pause_click_layer.setVisibility(View.GONE);
                playing_layer_rl.setVisibility(View.GONE);
                play_button.setVisibility(View.VISIBLE);
                break;
        }

    }
    /**
     * The remaining callbacks are required by the listener interface and do nothing here. Quality,
     * rate, errors and progress updates leave the UI untouched.
     */
    @Override public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {

    }

    @Override public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {

    }

    @Override public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {

    }

    @Override public void onCurrentSecond(YouTubePlayer youTubePlayer, float v) {

    }

    @Override public void onVideoDuration(YouTubePlayer youTubePlayer, float v) {

    }

    @Override public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float v) {

    }

    @Override public void onVideoId(YouTubePlayer youTubePlayer, String s) {

    }

    @Override public void onApiChange(YouTubePlayer youTubePlayer) {

    }

}
