/*
 * Reads the shipping form when Place order is tapped. It checks the required fields and works out
 * the amount to charge. It then stores the address in the activity-scoped view model and only
 * after that hands the purchase to the host activity.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.StoreOrderModel;

import listeners.PurchaseRequestListener;
import utils.AppUtils;
import viewmodel.CourseViewModel;

/**
 * Where the book of a course order goes. Arguments: id, itemType, courseName, amount (rupees, with
 * the book, or without it when bookAmount gives the book's price), isBookSelected and activity
 * (the caller). Placing the order keeps the address in the host's CourseViewModel and asks the
 * host for the checkout.
 */
public class BookOrderDetailFragment extends Fragment {

    /**
     * Order matters: a value's index here is its position in values and in the StoreOrderModel
     * constructor, so 1 is phone, 4 address and 6 pin code.
     */
    private static final int[] FIELDS = {R.id.email, R.id.phone, R.id.city, R.id.state, R.id.address, R.id.landmark,
            R.id.pin_code, R.id.quantity, R.id.phone_2, R.id.post_office, R.id.care_of};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_order_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws if the fragment was created without arguments; every key read below is expected
        // there.
        Bundle order = requireArguments();
        view.findViewById(R.id.place_order).setOnClickListener(v -> {
            String[] values = new String[FIELDS.length];
            for (int i = 0; i < FIELDS.length; i++) {
                // Trimmed, so a field holding only spaces counts as blank below.
                values[i] = ((EditText) view.findViewById(FIELDS[i])).getText().toString().trim();
            }
            // The book cannot be shipped without a phone, an address and a pin code
            if (AppUtils.isBlank(values[1]) || AppUtils.isBlank(values[4]) || AppUtils.isBlank(values[6])) {
                // Returning keeps the form as typed; nothing is stored or requested.
                Toast.makeText(requireContext(), getString(R.string.fill_address), Toast.LENGTH_SHORT).show();
                return;
            }
            // Course plus book
            String amount = order.containsKey("bookAmount")
                    ? String.valueOf(Integer.parseInt(order.getString("amount")) + Integer.parseInt(order.getString("bookAmount")))
                    : order.getString("amount");
            // amount is a string of whole rupees: "500" with bookAmount "150" gives "650", and
            // without bookAmount "500" passes unchanged. Both must parse as integers or the click
            // throws. The address is stored before onPurchaseRequested runs, and the host activity
            // must implement PurchaseRequestListener or the cast throws.
            new ViewModelProvider(requireActivity()).get(CourseViewModel.class).setStoreOrder(new StoreOrderModel(values[0], values[1],
                    values[2], values[3], values[4], values[5], values[6], values[7], values[8], values[9], values[10]));
            ((PurchaseRequestListener) requireActivity()).onPurchaseRequested(order.getInt("id"), order.getInt("itemType"),
                    order.getString("courseName"), amount, requireActivity(), 0, order.getInt("isBookSelected"));
        });
    }
}
