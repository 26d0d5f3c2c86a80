/*
 * Pages current-affair images in a ViewPager, one card per item, and requests more items when the
 * last page is built. instantiateItem inflates a card, loads the item's image URL with Glide
 * caching the fetched data on disk, adds the card to the container and returns it as the page key.
 * destroyItem removes that card, and isViewFromObject matches a view to its key by identity. The
 * listener passed in must be a CurrentAffairBytesFragment, because instantiateItem casts it to
 * reach that fragment's loading state.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import app.fragments.CurrentAffairBytesFragment;
import app.listeners.CurrentAffairBytesListener;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CurrentAffairBytesModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CurrentAffairPagerAdapter extends PagerAdapter {
   public Activity activity;
   /**
    * These hold only the most recently instantiated page, which may be a neighbouring page the
    * pager built ahead of the one on screen.
    */
   public View currentView;
   public ImageView currentImage;
   public CurrentAffairBytesListener listener;
   public LayoutInflater inflater;
   public List<CurrentAffairBytesModel> items;

   public CurrentAffairPagerAdapter(Activity activity, CurrentAffairBytesListener listener, List<CurrentAffairBytesModel> items, boolean unusedFlag) {
      this.activity = activity;
      this.listener = listener;
      this.items = items;
      this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      // The key returned by instantiateItem is the inflated root, so that root must be a CardView
      // or this cast throws ClassCastException.
      container.removeView((CardView)object);
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      this.currentView = this.inflater.inflate(R.layout.element_current_affair_bytes, container, false);
      CardView cardView = (CardView)this.currentView.findViewById(R.id.cardview);
      this.currentImage = (ImageView)this.currentView.findViewById(com.razorpay.R.id.image);
      Glide.with(this.activity).load(this.items.get(position).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.DATA).into(this.currentImage);
      container.addView(this.currentView);
      // On the last page, ask the fragment to load more items.
      if (this.items.size() - position == 1) {
         int size = this.items.size();
         CurrentAffairBytesFragment fragment = (CurrentAffairBytesFragment)this.listener;
         // While the fragment's isLoading is set, building the last page again sends no further
         // request.
         if (!fragment.isLoading) {
            // lastPosition is set one before the last page: with 10 items, the last page is
            // position 9 and lastPosition becomes 8.
            fragment.lastPosition = position - 1;
            // Passes the fragment's callback and the current item count, 10 in that example.
            fragment.viewModel.loadMore(fragment.callback, size);
         }
      }

      return this.currentView;
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      boolean matches;
      if (view == object) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }
}
