/*
 * Attaches a binding's root view as the content of a bottom-sheet dialog and sets whether a touch
 * outside the sheet cancels it.
 */
package app.cart;

import app.layouts.BottomSheetBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetHelper {

    public static void setupBottomSheet(BottomSheetBinding binding, BottomSheetDialog bottomSheet, boolean cancelOnOutsideTouch) {
        bottomSheet.setContentView(binding.getRoot());
        bottomSheet.setCanceledOnTouchOutside(cancelOnOutsideTouch);
    }

}
