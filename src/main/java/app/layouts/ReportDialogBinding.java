/*
 * Inflates the report dialog layout and finds its two option rows and confirm button; show builds
 * a ready dialog around them. show wires both options and the confirm button to one shared
 * selection cell, so all three listeners read and write the same state, and the caller gets the
 * binding back only after the dialog is already visible.
 */
package app.layouts;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tornevo.achievers_academy.R;

import app.cart.DialogDismissListener;
import app.cart.SpeedOptionClickListener;

/** View binding of layout/report_dialog: two problems to report about a class, and a confirm button. */
public final class ReportDialogBinding {

    private final LinearLayout rootView;
    public final TextView firstOption;
    public final TextView secondOption;
    public final Button confirmButton;

    private ReportDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        firstOption = rootView.findViewById(R.id.first_option);
        secondOption = rootView.findViewById(R.id.second_option);
        confirmButton = rootView.findViewById(R.id.confirm_button);
    }

    public static ReportDialogBinding inflate(LayoutInflater inflater) {
        return new ReportDialogBinding((LinearLayout) inflater.inflate(R.layout.report_dialog, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    // The report dialog of a live class screen, as LivePlayerClickListener builds it for its screen
    public static ReportDialogBinding show(Activity host) {
        Dialog dialog = new Dialog(host);
        dialog.setCancelable(true);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ReportDialogBinding binding = inflate(host.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Drawable warning = ContextCompat.getDrawable(host, R.drawable.ic_warning);
        // Puts the warning icon on the end side of each option, which follows layout direction
        // rather than a fixed right edge.
        binding.firstOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, warning, null);
        binding.secondOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, warning, null);
        // A one-element array, so all three listeners share one mutable flag starting at false;
        // the last constructor argument tells the two option listeners apart as 0 and 1.
        Boolean[] selected = {false};
        binding.firstOption.setOnClickListener(new SpeedOptionClickListener(host, "", selected, 0));
        binding.secondOption.setOnClickListener(new SpeedOptionClickListener(host, "", selected, 1));
        binding.confirmButton.setOnClickListener(new DialogDismissListener(host, selected, dialog));
        dialog.show();
        return binding;
    }
}
