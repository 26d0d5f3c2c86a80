/*
 * Screen that plays one stream URL and offers its other qualities. onCreate inflates the layout,
 * builds the ExoPlayer, starts the URL from the intent, and then asks the backend for that URL's
 * quality list. The list fills a RecyclerView that the quality button shows and hides. playUrl is
 * the shared entry for starting or switching a stream on the player. The player lives from
 * onCreate to onDestroy.
 */
package adapters;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.HlsQualityModel;

import java.util.List;

import app.ui.adapters.HlsQualityAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A stream (extra "url") in an ExoPlayer, with the menu of the qualities it is offered in. */
public class VideoPlayerScreen extends AppCompatActivity {

    /** The screen's views (layout video_player_screen). */
    public static final class Binding {
        public final ImageView qualityButton;
        public final RecyclerView qualityList;

        /**
         * findViewById only finds these views after setContentView has inflated the layout, so the
         * Binding must be built after it.
         */
        Binding(AppCompatActivity activity) {
            qualityButton = activity.findViewById(R.id.quality_button);
            qualityList = activity.findViewById(R.id.quality_list);
        }
    }

    public Binding binding;
    public PlayerView playerView;
    public ExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_screen);
        binding = new Binding(this);
        playerView = findViewById(R.id.player_view);
        // One player for the life of the screen; onDestroy releases it.
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        String url = getIntent().getStringExtra("url");
        // restart true: the first start begins at the stream's start rather than at a saved
        // position.
        playUrl(playerView, url, "", true);
        // The quality button opens and closes the menu
        binding.qualityButton.setOnClickListener(v -> binding.qualityList.setVisibility(
                binding.qualityList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // The layout manager is set before any adapter arrives, so the list can show the rows as
        // soon as the answer sets one.
        binding.qualityList.setLayoutManager(new LinearLayoutManager(this));
        // The same URL being played is sent as the query, so the qualities offered belong to this
        // stream. The request runs asynchronously while playback has already begun.
        ApiClient.getInstance().getApiService().getHlsQualities(url).enqueue(new Callback<List<HlsQualityModel>>() {
            @Override
            public void onResponse(Call<List<HlsQualityModel>> call, Response<List<HlsQualityModel>> response) {
                // A failed status or an empty body leaves the list with no adapter, so the quality
                // button opens an empty menu.
                if (response.isSuccessful() && response.body() != null) {
                    binding.qualityList.setAdapter(new HlsQualityAdapter(VideoPlayerScreen.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<HlsQualityModel>> call, Throwable t) {
            }
        });
    }

    // Plays url in view's player; restart false keeps the position, as a change of quality does
    public void playUrl(PlayerView view, String url, String title, boolean restart) {
        // The position is read before setMediaItem, because setting a new item starts the player
        // from its beginning.
        long position = view.getPlayer().getCurrentPosition();
        view.getPlayer().setMediaItem(MediaItem.fromUri(url));
        view.getPlayer().prepare();
        if (!restart) {
            // With restart false the new stream continues where the old one was. For example, if
            // the old stream was at 90 000 ms, the new one seeks to 90 000.
            view.getPlayer().seekTo(position);
        }
        view.getPlayer().play();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy; the player must not be used after this.
        player.release();
    }
}
