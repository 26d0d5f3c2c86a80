/*
 * Drives BaseFragment's shared helpers on a bare subclass attached to MainActivity. A coupon is
 * checked through discountViewModel and rendered onto a coupon sheet, and the progress dialog and
 * the check-screen launch are exercised. The coupon result must arrive in the view model's
 * LiveData before it can be shown.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.model.PurchaseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.layouts.CouponBinding;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    // The app's fragments all have a view; BaseFragment sets itself up once it exists.
    public static class ScreenFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A plain FrameLayout gives the fragment a view without inflating a layout.
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void couponCheckedForAFragmentIsShownOnItsSheet() throws Exception {
        AppTestSupport.startBackend();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        BaseFragment fragment = new ScreenFragment();
        // commitNow attaches the fragment at once, so its helpers can be called on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, null).commitNow();

        // A code that only test series take, checked for series 201
        fragment.applyCoupon("TESTONLY", PurchaseType.TestSeries.getKey(), 201);
        // The check answers asynchronously into the discount LiveData, so the test waits for a
        // non-null value.
        AppTestSupport.waitFor(() -> fragment.discountViewModel.discount.getValue() != null);
        CouponBinding sheet = CouponBinding.inflate(main.getLayoutInflater());
        // The result is shown against this price: a 40 discount on ₹200 leaves ₹160.
        sheet.priceText.setText("₹200");
        fragment.showCouponResult(sheet, fragment.discountViewModel.discount.getValue());
        assertEquals("- ₹40", sheet.discountAmountText.getText().toString());
        assertEquals("₹160", sheet.totalPriceText.getText().toString());
        assertEquals(View.VISIBLE, sheet.applyCouponButton.getVisibility());

        // A null discount stands for a refused code and shows invalid_coupon.
        fragment.showCouponResult(sheet, null);
        assertEquals(main.getString(R.string.invalid_coupon), sheet.couponStatusText.getText().toString());

        // Loading shown twice, then dismissed: no dialog stays
        fragment.showLoading();
        // The first dialog is kept so the test checks it, not only the one progressDialog refers
        // to after the second call.
        ProgressDialog first = fragment.progressDialog;
        fragment.showLoading();
        fragment.dismissProgress();
        assertFalse(first.isShowing());
        // The check screen starts on a task of its own, the old screens cleared
        fragment.openCheckActivity("Payment", "Received", 1);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that both are set, whatever other flags the intent
        // carries.
        assertEquals(flags, shadowOf(main).getNextStartedActivity().getFlags() & flags);
    }
}
