/*
 * Lists a channel's videos in a RecyclerView with a medium-size thumbnail, the title and a play
 * button. onBindViewHolder reads the thumbnail URL and the title from each item's snippet and
 * makes the play button visible. It then attaches a VideoClickListener to the play button and to
 * the thumbnail, which are told apart by the third argument, 0 and 1.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.YoutubeChannelVideoItemModel;

import java.util.List;

public class YoutubeVideoAdapter extends RecyclerView.Adapter {
   public Context context;
   public List<YoutubeChannelVideoItemModel> videos;

   public YoutubeVideoAdapter(Context context, List<YoutubeChannelVideoItemModel> videos) {
      this.context = context;
      this.videos = videos;
   }

   @Override
   public int getItemCount() {
      return this.videos.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      YoutubeVideoAdapter.VideoViewHolder videoHolder = (YoutubeVideoAdapter.VideoViewHolder)holder;
      // Follows snippet, thumbnail set and medium thumbnail down to the URL; if any getter in that
      // chain returns null, binding throws NullPointerException.
      ImageLoader.load(this.context, videoHolder.thumbnailView, this.videos.get(position).getYoutubeChannelVideoSnippetModel().getYoutubeChannelVideoThumbnailModel().getYoutubeChannelVideoThumbnailMedium().getUrl());
      videoHolder.titleView.setText(this.videos.get(position).getYoutubeChannelVideoSnippetModel().getTitle());
      this.videos.get(position).getId().getVideoId();
      // Set on every bind so a recycled row shows the button whatever state it was left in.
      videoHolder.playButton.setVisibility(View.VISIBLE);
      // Both listeners carry the position fixed at bind time and are replaced when the row is
      // rebound.
      videoHolder.playButton.setOnClickListener(new VideoClickListener(this, position, 0));
      videoHolder.thumbnailView.setOnClickListener(new VideoClickListener(this, position, 1));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflates with the adapter's context rather than the parent's, so rows take the theme of
      // the context given to the constructor.
      return new YoutubeVideoAdapter.VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.youtube_video_single, parent, false));
   }

   public class VideoViewHolder extends RecyclerView.ViewHolder {
      public ImageButton playButton;
      public ImageView thumbnailView;
      public TextView titleView;

      public VideoViewHolder(View view) {
         super(view);
         this.thumbnailView = (ImageView)view.findViewById(R.id.youtube_thumbnail);
         this.titleView = (TextView)view.findViewById(R.id.youtube_title);
         this.playButton = (ImageButton)view.findViewById(R.id.youtubeVideoView);
      }
   }
}
