package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (a video renderer that needs the YouTube app and is
 * not served): the player interface the screens drive. See YouTubePlayerSupportFragmentX.
 */
public interface YouTubePlayer {

    /**
     * The API's enum also has DEFAULT and MINIMAL.
     */
    enum PlayerStyle { CHROMELESS }

    /**
     * The API's enum has many more reasons than these three.
     */
    enum ErrorReason { NETWORK_ERROR, NOT_PLAYABLE, UNKNOWN }

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    void loadVideo(String videoId);

    void play();

    void pause();

    void seekToMillis(int millis);

    int getCurrentTimeMillis();

    int getDurationMillis();

    void setPlayerStyle(PlayerStyle style);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);
}
