/*
 * Plays one URL-based video at a time in one of several layouts, each with its own VideoView and
 * overlay controls. check_start is the entry point. It resumes the current layout's video or, when
 * a different layout is passed, stops the old player and binds the new layout through
 * start_play_back. start_play_back sets the URI and installs listeners. When preparation finishes,
 * those listeners store the MediaPlayer and call on_play. Player, prepared flag and volume live in
 * one-element arrays so those anonymous listeners can update them, and pause, volume and release
 * all act on whichever layout was bound last.
 */
package com.valvinia.app;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.valvinia.R;

public class Video_Handle_class {

    VideoView videoView;
    ImageView thumb_image;
    RelativeLayout play_button;
    RelativeLayout playing_layer_rl;
    RelativeLayout pause_click_layer;
    ImageView pause_but;
    ImageView pause_layer;
    ProgressBar progress_view_video;
    ImageView volume_button;
    View video_view_rl;
    /**
     * Volume level, only ever 100 or 0. The prepare and completion listeners reset or apply it,
     * and volume_click toggles it.
     */
    final int[] volume = {100};
    Context context;
    /**
     * True only between onPrepared and onCompletion. on_play starts the video directly only while
     * this is set.
     */
    final boolean[] prepared = {false};
    MediaPlayer[] m_player = {null};
    final boolean[] repeat = {false};

    public Video_Handle_class(Context c) {
        this.context = c;
    }

    /**
     * A non-null player means start_play_back already ran, so the stored layout is set and can be
     * compared with the one passed in.
     */
    public void check_start(View video_view_rl, String video_url) {

        if (m_player[0] != null) {
            if (this.video_view_rl.equals(video_view_rl)) {
                on_play(video_url);
            } else {
                if (videoView != null) {
                    Log.e("undefined_case", "===>" + "not in it");
                    on_pause();
                    // Stop and reset of the previous player can throw depending on its state. Such
                    // failures are ignored so the new layout still starts.
                    try {
                        m_player[0].stop();
                        m_player[0].reset();

                    } catch (Exception e) {
                    }
                    start_play_back(video_view_rl, video_url);
                } else {
                    try {
                        m_player[0].stop();
                        m_player[0].reset();
                    } catch (Exception e) {
                    }
                    start_play_back(video_view_rl, video_url);
                    Log.e("undefined_case", "===>" + " in it");
                }
            }

        } else {

            Log.e("undefined_case","===>"+" else case");

            // No prepared player yet. If controls from an earlier layout are bound, they are reset
            // to the idle look and its video is paused before switching.
            if (pause_click_layer != null && progress_view_video != null && play_button!=null){
                pause_click_layer.setVisibility(View.GONE);
                progress_view_video.setVisibility(View.GONE);
                play_button.setVisibility(View.VISIBLE);
                if (videoView != null){
                    videoView.pause();
                }
            }

            start_play_back(video_view_rl, video_url);

        }


    }

    public void start_play_back(View video_view_rl, final String video_url) {


        // Every later call (on_pause, on_play, volume_click) acts on the views found here, so this
        // layout stays the target until another start_play_back.
        this.video_view_rl = video_view_rl;

        videoView = video_view_rl.findViewById(R.id.video_view);
        thumb_image = video_view_rl.findViewById(R.id.thumb_image);
        play_button = video_view_rl.findViewById(R.id.play_button);
        playing_layer_rl = video_view_rl.findViewById(R.id.playing_layer_rl);
        pause_but = video_view_rl.findViewById(R.id.pause_but);
        pause_layer = video_view_rl.findViewById(R.id.pause_layer);
        pause_click_layer = video_view_rl.findViewById(R.id.pause_click_layer);
        volume_button = video_view_rl.findViewById(R.id.volume_button);
        progress_view_video = video_view_rl.findViewById(R.id.progress_view_video);

        videoView.setVisibility(View.VISIBLE);
        videoView.setBackgroundColor(Color.TRANSPARENT);
        Uri video = Uri.parse(video_url);
        videoView.setVideoURI(video);

        // Only the spinner shows until onPrepared. Both the play button and the playing layer stay
        // hidden, so nothing can be tapped mid-load.
        progress_view_video.setVisibility(View.VISIBLE);
        playing_layer_rl.setVisibility(View.GONE);
        play_button.setVisibility(View.GONE);


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                progress_view_video.setVisibility(View.GONE);
                m_player[0] = mediaPlayer;
                prepared[0] = true;
                // Converts the 0 to 100 level into a player gain of 1 minus ln(100 -
                // level)/ln(100). For level 100, 100 - 100 is 0, so log1 is 0 and the gain is 1.
                // For level 0, log1 is ln 100 / ln 100 = 1 and the gain is 0.
                float log1 = (float) ((100 - volume[0] > 0 ? Math.log(100 - volume[0]) : 0) / Math.log(100));
                mediaPlayer.setVolume(1 - log1, 1 - log1);
                volume_button.setImageDrawable(context.getResources().getDrawable(volume[0] > 0 ? R.drawable.ic_baseline_volume_up_24 : R.drawable.ic_baseline_volume_off_24));

                // Because prepared is now set, this on_play call takes the start branch whenever a
                // duration is known.
                on_play(video_url);


            }
        });

        // Set on the VideoView, which passes it on to the player it currently uses.
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {

                    switch (what)
                    {
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        {
                            progress_view_video.setVisibility(View.GONE);
                            break;
                        }
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        {
                            progress_view_video.setVisibility(View.VISIBLE);
                            break;
                        }
                        case  MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        {
                            progress_view_video.setVisibility(View.GONE);
                            break;
                        }
                    }

                    // Returning true marks every info event as handled, including the ones this
                    // switch ignores.
                    return true;
                }
            });


        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(final MediaPlayer mp) {
                try {
                    // The reset puts the finished player back to idle, and prepared is cleared. A
                    // later on_play therefore sets the URI again and waits for a fresh prepare.
                    mp.reset();
                    if(null!=m_player[0]){
                        m_player[0].reset();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                prepared[0] = false;
                play_button.setVisibility(View.VISIBLE);
                playing_layer_rl.setVisibility(View.GONE);
                // Only the stored level and the icon go back to unmuted here. The player's gain is
                // set again from this level the next time it is prepared.
                volume[0] = 100;
                volume_button.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_volume_up_24));
                System.out.println("Video Finish");
            }
        });





    }

    public void on_pause() {


        // Both branches leave the same idle overlays, but pause is only called when the video is
        // actually playing.
        if (videoView != null && videoView.isPlaying()) {
            Log.e("undefined_case","===>"+" inside pause");
            pause_click_layer.setVisibility(View.GONE);
            playing_layer_rl.setVisibility(View.GONE);
            play_button.setVisibility(View.VISIBLE);
            progress_view_video.setVisibility(View.GONE);

            videoView.pause();
        } else {
            if (videoView != null){
                Log.e("undefined_case","===>"+" inside pause else");
                pause_click_layer.setVisibility(View.GONE);
                playing_layer_rl.setVisibility(View.GONE);
                play_button.setVisibility(View.VISIBLE);
                progress_view_video.setVisibility(View.GONE);
            }

        }
    }

    public void pause_layer_click() {

        pause_click_layer.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pause_click_layer.setVisibility(View.GONE);
            }
        }, 1000);
    }


    /**
     * Needs a layout bound by start_play_back first, since videoView is used without a null check.
     * If the player is not prepared, or reports no duration yet, the URI is set again. The prepare
     * listener then calls this method a second time, and that call starts playback.
     */
    public void on_play(String video_url) {

        Log.e("undefined_case","===>"+" inside play");

        videoView.setVisibility(View.VISIBLE);
        if (m_player[0] != null && prepared[0]) {
            if (videoView.getDuration()>0){
                videoView.start();
                repeat[0] = false;
                play_button.setVisibility(View.GONE);
                playing_layer_rl.setVisibility(View.VISIBLE);
            } else {

                Uri video = Uri.parse(video_url);
                videoView.setVideoURI(video);
                progress_view_video.setVisibility(View.VISIBLE);
                playing_layer_rl.setVisibility(View.GONE);
                play_button.setVisibility(View.GONE);
            }
        } else {

            Uri video = Uri.parse(video_url);
            videoView.setVideoURI(video);
            progress_view_video.setVisibility(View.VISIBLE);
            playing_layer_rl.setVisibility(View.GONE);
            play_button.setVisibility(View.GONE);
        }
    }

    public void volume_click() {

        // Does nothing until a player has been prepared. The icon changes only if setVolume does
        // not throw, because both calls share one try block.
        if (m_player[0] != null) {
            if (volume[0] > 0) {
                volume[0] = 0;
                // With the level just set to 0, the formula gives log1 = 1 and gain 0. In the
                // other branch, level 100 gives log1 = 0 and full gain.
                float log1 = (float) ((100 - volume[0] > 0 ? Math.log(100 - volume[0]) : 0) / Math.log(100));
                try {
                    m_player[0].setVolume(1 - log1, 1 - log1);
                    volume_button.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_volume_off_24));
                } catch (Exception e) {

                }

            } else {
                volume[0] = 100;
                float log1 = (float) ((100 - volume[0] > 0 ? Math.log(100 - volume[0]) : 0) / Math.log(100));
                try {
                    m_player[0].setVolume(1 - log1, 1 - log1);
                    volume_button.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_volume_up_24));
                } catch (Exception e) {

                }


            }
        }

    }

    /**
     * Releases the stored player, if any, and leaves the reference in place.
     */
    public void mp_release() {

        if (m_player[0] != null) {
            m_player[0].release();
        }
    }
}
