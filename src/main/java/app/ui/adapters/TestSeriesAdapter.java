/*
 * Shows test series in a RecyclerView through the element_test_series view binding. Rows alternate
 * white and grey, and each shows a logo, the title and a line counting free and premium tests.
 * items starts empty and is the only source for counts and binding, so rows appear only after it
 * is filled and the adapter is notified. Clicks on the row go to SeriesClickListener, and clicks
 * on its info area go to SeriesInfoClickListener; both get this adapter and the row's model.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.layouts.ElementTestSeriesBinding;
import app.listeners.TestSeriesListener;
import app.listeners.TestSeriesOpenListener;
import app.listeners.TestSeriesShareListener;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.QuizTestSeriesDataModel;

import java.util.ArrayList;
import java.util.List;

public class TestSeriesAdapter extends RecyclerView.Adapter {
   public final Activity activity;
   public final TestSeriesOpenListener openListener;
   public final TestSeriesShareListener shareListener;
   public final TestSeriesListener downloadListener;
   public List<QuizTestSeriesDataModel> items = new ArrayList();

   public TestSeriesAdapter(Activity activity, TestSeriesOpenListener openListener, TestSeriesListener downloadListener, TestSeriesShareListener shareListener) {
      this.activity = activity;
      this.openListener = openListener;
      this.downloadListener = downloadListener;
      this.shareListener = shareListener;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TestSeriesAdapter.TestSeriesViewHolder seriesHolder = (TestSeriesAdapter.TestSeriesViewHolder)holder;
      final QuizTestSeriesDataModel model = this.items.get(position);
      // Even positions get white and odd positions grey, so rows 0, 2 and 4 are white. The colour
      // is set on every bind because a recycled row keeps the previous one.
      if (position % 2 == 0) {
         ColorHelper.applyBackground(this.activity, R.color.white, seriesHolder.binding.rootLayout);
      } else {
         ColorHelper.applyBackground(this.activity, R.color.background_list_grey, seriesHolder.binding.rootLayout);
      }

      ImageLoader.load(this.activity, seriesHolder.binding.logoView, model.getLogo());
      seriesHolder.binding.titleView.setText(model.getTitle());
      // Hidden on every bind, including recycled rows, even though a click listener is attached to
      // it below.
      seriesHolder.binding.infoLayout.setVisibility(View.GONE);
      // All four counts must be present and non-empty; otherwise countView stays empty on this
      // bind. Integer.parseInt below throws NumberFormatException on any non-numeric value.
      seriesHolder.binding.countView.setText("");
      if (model.getFreetest() != null && model.getTotaltesttitle() != null && model.getFreetestpdf() != null && model.getPaidtestpdf() != null && !model.getFreetest().isEmpty() && !model.getTotaltesttitle().isEmpty() && !model.getFreetestpdf().isEmpty() && !model.getPaidtestpdf().isEmpty()) {
         // freeCount adds free tests and free PDFs; totalCount adds paid PDFs and test titles.
         int freeCount = Integer.parseInt(model.getFreetest()) + Integer.parseInt(model.getFreetestpdf());
         int totalCount = Integer.parseInt(model.getPaidtestpdf()) + Integer.parseInt(model.getTotaltesttitle());
         int premiumCount = Integer.parseInt(model.getFreetest()) + Integer.parseInt(model.getFreetestpdf());
         // premiumCount is totalCount minus freeCount. With 5 free tests, 3 free PDFs, 20 titles
         // and 10 paid PDFs, freeCount is 8, totalCount is 30 and premiumCount is 22. If the free
         // sum exceeds the total, premiumCount goes negative and is shown as such.
         premiumCount = totalCount - premiumCount;
         // Label choice: nothing when both counts are zero, only the premium part when freeCount
         // is zero, only the free part when premiumCount is zero, and both otherwise. The example
         // gives 8, the free_test_plus text, 22 and the premium_tests text.
         if (freeCount == 0 && premiumCount == 0) {
            seriesHolder.binding.countView.setText("");
         } else if (freeCount == 0) {
            String premiumLabel = this.activity.getResources().getString(R.string.premium_tests);
            seriesHolder.binding.countView.setText(String.format("%s %s", premiumCount, premiumLabel));
         } else if (premiumCount == 0) {
            String freeLabel = this.activity.getResources().getString(R.string.free_test);
            seriesHolder.binding.countView.setText(String.format("%s %s", freeCount, freeLabel));
         } else {
            String freePlusLabel = this.activity.getResources().getString(R.string.free_test_plus);
            String bothPremiumLabel = this.activity.getResources().getString(R.string.premium_tests);
            seriesHolder.binding.countView.setText(String.format("%s %s %s %s", freeCount, freePlusLabel, premiumCount, bothPremiumLabel));
         }
      }

      // The listeners capture the bound model itself, so a click acts on the item shown at bind
      // time rather than looking it up by position later.
      seriesHolder.binding.rootLayout.setOnClickListener(new SeriesClickListener(this, model));
      // The info listener also gets the position, fixed at bind time.
      seriesHolder.binding.infoLayout.setOnClickListener(new SeriesInfoClickListener(this, position, model));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new TestSeriesAdapter.TestSeriesViewHolder(ElementTestSeriesBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.element_test_series, parent, false)));
   }

   public static class TestSeriesViewHolder extends RecyclerView.ViewHolder {
      public final ElementTestSeriesBinding binding;

      public TestSeriesViewHolder(ElementTestSeriesBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }
   }
}
