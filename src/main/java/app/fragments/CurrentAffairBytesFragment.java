/*
 * Current affairs card pager. The fragment keeps the card list, while a fragment-scoped view model
 * loads pages through a callback bound to this fragment. Loaded cards are appended with showMore,
 * and the adapter reads the same list, so notifying it is enough to show them.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CurrentAffairBytesModel;

import java.util.ArrayList;
import java.util.List;

import app.listeners.CurrentAffairBytesListener;
import app.ui.adapters.CurrentAffairPagerAdapter;
import viewmodel.CurrentAffairCallback;
import viewmodel.CurrentAffairViewModel;

/** Current affairs as swipeable image cards; the pager asks for more on its last card. */
public class CurrentAffairBytesFragment extends Fragment implements CurrentAffairBytesListener {

    public boolean isLoading;
    // The card before the last one when more were asked for
    public int lastPosition;
    public CurrentAffairViewModel viewModel;
    /**
     * Built with this fragment, so the view model's results come back to it.
     */
    public final CurrentAffairCallback callback = new CurrentAffairCallback(this);
    public final List<CurrentAffairBytesModel> items = new ArrayList<>();
    public CurrentAffairPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_affair_bytes, container, false);
        // Fragment scope: this view model is not shared with other screens.
        viewModel = new ViewModelProvider(this).get(CurrentAffairViewModel.class);
        // The adapter is given the same items list, so additions made here reach it without
        // copying.
        adapter = new CurrentAffairPagerAdapter(requireActivity(), this, items, false);
        ((ViewPager) view.findViewById(R.id.pager)).setAdapter(adapter);
        // The first load starts at 0 as soon as the view is created.
        viewModel.loadMore(callback, 0);
        return view;
    }

    /**
     * Appends after the existing cards, so cards already shown keep their positions; no duplicate
     * check is made.
     */
    public void showMore(List<CurrentAffairBytesModel> more) {
        items.addAll(more);
        adapter.notifyDataSetChanged();
    }
}
