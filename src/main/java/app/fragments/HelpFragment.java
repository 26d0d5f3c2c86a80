/*
 * Inflates the help page and shows the failed-payment section only when the fragment's arguments
 * carry a true "paymentFailed" flag.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tornevo.achievers_academy.R;

/** The help and support page; with "paymentFailed" it also says what happens to a failed payment. */
public class HelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        // With no arguments or no "paymentFailed" key this is false, so the failed-payment section
        // stays hidden by default.
        boolean paymentFailed = getArguments() != null && getArguments().getBoolean("paymentFailed");
        view.findViewById(R.id.payment_failed_help).setVisibility(paymentFailed ? View.VISIBLE : View.GONE);
        return view;
    }
}
