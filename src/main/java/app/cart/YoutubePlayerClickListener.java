/*
 * Holds a YouTube player so that a click on any view this listener is set on calls play() on it.
 */
package app.cart;

import android.view.View;

import com.google.android.youtube.player.YouTubePlayer;

public final class YoutubePlayerClickListener implements View.OnClickListener {
    /**
     * The player is kept for the listener's whole life and used on each click, so it must still be
     * initialized when the view is tapped.
     */
    public final YouTubePlayer player;
    // every type performs the same player action
    public final int type;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.player.play();
                return;
            case 1:
                this.player.play();
                return;
            case 2:
                this.player.play();
                return;
            case 3:
                this.player.play();
                return;
            default:
                this.player.play();
                return;
        }
    }

    public YoutubePlayerClickListener(YouTubePlayer player, int type) {
        this.type = type;
        this.player = player;
    }
}
