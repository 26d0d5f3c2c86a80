/*
 * Lists Telegram groups by name in a RecyclerView, reusing the pdf_row layout with a fixed
 * Telegram icon and a "View" label. Each bind sets the name, the label and the icon, then gives
 * the row's info button a PositionClickListener built from this adapter and the row position.
 * TelegramClickListener is the callback type the constructor takes, and its one method receives a
 * TelegramModel.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.PositionClickListener;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.TelegramModel;

import java.util.List;

public class TelegramGroupAdapter extends RecyclerView.Adapter {
   public final Context context;
   public final List<TelegramModel> groups;
   public final TelegramGroupAdapter.TelegramClickListener listener;

   public TelegramGroupAdapter(Context context, List<TelegramModel> groups, TelegramGroupAdapter.TelegramClickListener listener) {
      this.context = context;
      this.groups = groups;
      this.listener = listener;
   }

   @Override
   public int getItemCount() {
      return this.groups.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TelegramGroupAdapter.TelegramViewHolder telegramHolder = (TelegramGroupAdapter.TelegramViewHolder)holder;
      telegramHolder.nameView.setText(this.groups.get(position).getGroup_name());
      // A fixed English label set on every row, not a string resource.
      telegramHolder.actionView.setText("View");
      // The icon is the same for every row and is looked up on every bind. getDrawable with a
      // theme argument requires API level 21 or later.
      telegramHolder.iconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_telegram, this.context.getTheme()));
      // The position is fixed when the row is bound, so a recycled row gets a fresh listener for
      // its new item.
      telegramHolder.infoButton.setOnClickListener(new PositionClickListener(this, position));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new TelegramGroupAdapter.TelegramViewHolder(LayoutHelper.inflate(parent, R.layout.pdf_row, parent, false));
   }

   public interface TelegramClickListener {
      void onTelegramClick(TelegramModel model);
   }

   public static class TelegramViewHolder extends RecyclerView.ViewHolder {
      public TextView actionView;
      public ImageView iconView;
      public LinearLayout infoButton;
      public TextView nameView;

      public TelegramViewHolder(View view) {
         super(view);
         this.iconView = (ImageView)view.findViewById(com.razorpay.R.id.icon);
         this.nameView = (TextView)view.findViewById(R.id.name);
         this.actionView = (TextView)view.findViewById(R.id.study_item_view_Btn);
         this.infoButton = (LinearLayout)view.findViewById(R.id.info_button);
      }
   }
}
