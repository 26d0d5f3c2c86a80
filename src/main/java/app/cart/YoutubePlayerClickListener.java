package app.cart;

import android.view.View;

/**
 * Click listener that forwards to a player instance.
 */
public final class YoutubePlayerClickListener implements View.OnClickListener {
    public final com.google.android.youtube.player.b_2 player;
    // every type performs the same player action
    public final int type;

    @Override
    public final void onClick(View view) {
        // The cast assumes the player passed in is a k_2. Any other b_2 throws ClassCastException
        // on the first click.
        switch (this.type) {
            case 0:
                ((com.google.android.youtube.player.internal.k_2) this.player).c();
                return;
            case 1:
                ((com.google.android.youtube.player.internal.k_2) this.player).c();
                return;
            case 2:
                ((com.google.android.youtube.player.internal.k_2) this.player).c();
                return;
            case 3:
                ((com.google.android.youtube.player.internal.k_2) this.player).c();
                return;
            default:
                ((com.google.android.youtube.player.internal.k_2) this.player).c();
                return;
        }
    }

    public YoutubePlayerClickListener(com.google.android.youtube.player.b_2 player, int i) {
        this.type = i;
        this.player = player;
    }
}
