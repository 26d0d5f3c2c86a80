/*
 * Lists exams in a RecyclerView. Each row shows the exam name, its video count followed by "
 * lessons", and a logo loaded through ImageLoader. Rows are inflated from item_custom_row_layout
 * in onCreateViewHolder and filled in onBindViewHolder. Binding also gives the row's card a
 * PositionClickListener built from this adapter and the row position.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.PositionClickListener;
import app.image.ImageLoader;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.YoutubeClassExamListModel;

import java.util.ArrayList;

public class ExamListAdapter extends RecyclerView.Adapter {
   public Context context;
   public ArrayList<YoutubeClassExamListModel> exams;

   public ExamListAdapter(Context context, ArrayList<YoutubeClassExamListModel> exams) {
      this.context = context;
      this.exams = exams;
   }

   @Override
   public int getItemCount() {
      return this.exams.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      ExamListAdapter.ExamViewHolder examHolder = (ExamListAdapter.ExamViewHolder)holder;
      examHolder.labelView.setText(this.exams.get(position).getExam_name());
      // Builds the count label; a total of 12 gives "12 lessons". The word is fixed English text,
      // not a string resource, so it is not translated.
      StringBuilder builder = new StringBuilder();
      builder.append(this.exams.get(position).getTotalvideos());
      builder.append(" lessons");
      examHolder.videoCountView.setText(builder.toString());
      ImageLoader.load(this.context, examHolder.iconView, this.exams.get(position).getExam_logo());
      // The listener is replaced on every bind, so a recycled card carries the position of the
      // exam it now shows, fixed until the next bind.
      examHolder.cardView.setOnClickListener(new PositionClickListener(this, position));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ExamListAdapter.ExamViewHolder(LayoutHelper.inflate(parent, R.layout.item_custom_row_layout, parent, false));
   }

   public class ExamViewHolder extends RecyclerView.ViewHolder {
      public CardView cardView;
      public ImageView iconView;
      public TextView labelView;
      public TextView videoCountView;

      public ExamViewHolder(View view) {
         super(view);
         this.labelView = (TextView)view.findViewById(R.id.item_label);
         this.cardView = (CardView)view.findViewById(R.id.cardviewrow);
         this.iconView = (ImageView)view.findViewById(R.id.exam_icon);
         this.videoCountView = (TextView)view.findViewById(R.id.item_label_video);
      }
   }
}
