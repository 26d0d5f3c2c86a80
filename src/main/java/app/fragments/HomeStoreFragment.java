/*
 * Lists store products fetched from the server and, when one is tapped, asks the host activity to
 * start a purchase for it. The view is inflated first. onViewCreated then sets the tap handler and
 * enqueues the fetch, and the callback fills products and builds the rows. products and the
 * adapter rows share one order, so a tapped row's position indexes straight into products.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.StoreProductModel;

import java.util.ArrayList;
import java.util.List;

import listeners.TestSeriesListener;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/** The pen-drive courses of the store; tapping one buys it through the host. */
public class HomeStoreFragment extends Fragment {

    /**
     * Filled only by the fetch callback, in the same order as the rows, so a clicked position maps
     * to its product.
     */
    public final List<StoreProductModel> products = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = view.findViewById(R.id.list);
        list.setOnItemClickListener((parent, row, position, id) -> {
            // The host activity must implement TestSeriesListener, or this cast throws when a row
            // is tapped.
            StoreProductModel product = products.get(position);
            ((TestSeriesListener) requireActivity()).startPurchase(product.getId(), product.getBatchId(), product.getName(), product.getPrice());
        });
        ApiClient.getInstance().getApiService().getStoreProducts().enqueue(new Callback<List<StoreProductModel>>() {
            @Override
            public void onResponse(Call<List<StoreProductModel>> call, Response<List<StoreProductModel>> response) {
                // The list is left untouched if the response arrives after the fragment has left
                // its activity, if the request failed, or if the body is empty. The isAdded check
                // also keeps requireContext from throwing.
                if (!isAdded() || !response.isSuccessful() || response.body() == null) {
                    return;
                }
                products.addAll(response.body());
                List<String> rows = new ArrayList<>();
                for (StoreProductModel product : products) {
                    // Each row is the name, two spaces, then the price parsed from its string form
                    // and formatted by AppUtils.
                    rows.add(product.getName() + "  " + AppUtils.formatPrice(Double.parseDouble(product.getPrice())));
                }
                list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
                // The empty text shows only when the server returned no products.
                view.findViewById(R.id.empty_text).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<StoreProductModel>> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(requireContext(), getString(R.string.server_response_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
