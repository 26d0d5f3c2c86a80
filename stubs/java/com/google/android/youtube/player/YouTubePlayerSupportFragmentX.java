package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the androidx port of the YouTube Android Player API's player fragment (a video
 * renderer that needs the YouTube app): it draws no video. initialize() hands the screen a player
 * that keeps the state the screen drives (the video, playing or paused, the position it sought) and
 * reports each change to the screen's listeners, as the real player does; no time passes in it.
 */
public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        // The API key is ignored and setup always succeeds on a later main-thread turn, so
        // onInitializationFailure is never called.
        handler.post(() -> listener.onInitializationSuccess(this, new Player(), false));
    }

    private final class Player implements YouTubePlayer {
        private PlaybackEventListener playbackListener;
        private PlayerStateChangeListener stateListener;
        private int positionMillis;

        @Override
        public void loadVideo(String videoId) {
            positionMillis = 0;
            // Like the real player, a loaded video starts playing.
            handler.post(() -> {
                if (stateListener != null) {
                    stateListener.onLoading();
                    stateListener.onLoaded(videoId);
                    stateListener.onVideoStarted();
                }
                if (playbackListener != null) {
                    playbackListener.onPlaying();
                }
            });
        }

        @Override
        public void play() {
            handler.post(() -> {
                if (playbackListener != null) {
                    playbackListener.onPlaying();
                }
            });
        }

        @Override
        public void pause() {
            handler.post(() -> {
                if (playbackListener != null) {
                    playbackListener.onPaused();
                }
            });
        }

        @Override
        public void seekToMillis(int millis) {
            positionMillis = Math.max(0, millis);
            handler.post(() -> {
                if (playbackListener != null) {
                    playbackListener.onSeekTo(positionMillis);
                }
            });
        }

        @Override
        public int getCurrentTimeMillis() {
            return positionMillis;
        }

        // No video is decoded, so its length is unknown.
        @Override
        public int getDurationMillis() {
            return 0;
        }

        /**
         * The style is ignored, as no controls are drawn.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }
    }
}
