/*
 * Shows book categories as clickable cards in a RecyclerView. onCreateViewHolder inflates
 * category_book_item at full width and wrap-content height. onBindViewHolder writes the item's
 * category into the title and gives the card a PositionClickListener built from this adapter and
 * the row position. The books list is read at count and bind time, so changes to it appear only
 * after the adapter is notified.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.PositionClickListener;
import app.listeners.CategorizedBookListener;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CategorizedBookDataModel;

import java.util.List;

public class CategorizedBookAdapter extends RecyclerView.Adapter {
   public List<CategorizedBookDataModel> books;
   public CategorizedBookListener clickListener;

   public CategorizedBookAdapter(List<CategorizedBookDataModel> books, CategorizedBookListener clickListener) {
      this.books = books;
      this.clickListener = clickListener;
   }

   @Override
   public int getItemCount() {
      return this.books.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      CategorizedBookAdapter.BookViewHolder bookHolder = (CategorizedBookAdapter.BookViewHolder)holder;
      bookHolder.titleView.setText(this.books.get(position).getCategory());
      // A new listener is made on every bind, so a recycled card reports the position of the item
      // it now shows. That position is fixed at bind time and goes stale if items move without a
      // rebind.
      bookHolder.cardView.setOnClickListener(new PositionClickListener(this, position));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutHelper.inflate(parent, R.layout.category_book_item, parent, false);
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      return new CategorizedBookAdapter.BookViewHolder(view);
   }

   public class BookViewHolder extends RecyclerView.ViewHolder {
      public CardView cardView;
      public TextView titleView;

      public BookViewHolder(View view) {
         super(view);
         this.cardView = (CardView)view.findViewById(R.id.categorized_book_card);
         this.titleView = (TextView)view.findViewById(R.id.categorized_book_title);
         ImageView logoView = (ImageView)view.findViewById(R.id.categorized_book_logo);
      }
   }
}
