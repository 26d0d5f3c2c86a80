/*
 * Exercises the pen drive store against the stub backend: the item list, an unpaid purchase ending
 * as a recorded lead with the failed-payment dialog, a bought store opening its tests, and a paid
 * purchase being recorded before the store closes. Each test reaches the store through the main
 * drawer, so the store gets the intent MainActivity builds. Results are read back from the static
 * lists StubBackend collects.
 */
package com.tornevo.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.utils.PaymentFailedDialog;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeStoreActivityTest {

    @Before
    public void setUp() throws Exception {
        // The store's list, leads and purchases all come from the stub backend, so it must be
        // running before any screen is built.
        AppTestSupport.startBackend();
    }

    private static HomeStoreActivity openStore() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_pen_drive_store, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        HomeStoreActivity store = Robolectric.buildActivity(HomeStoreActivity.class, next).setup().get();
        // The user id is written after setup, so it affects only calls made later, such as the
        // purchase that must carry user_id "7".
        store.session.preferences.edit().putString("USER_ID", "7").apply();
        return store;
    }

    @Test
    public void unpaidStorePurchaseIsRecordedAsALeadWithTheFailedDialog() {
        HomeStoreActivity store = openStore();
        assertEquals("Pen Drive Courses", store.titleText.getText().toString());
        ListView list = store.findViewById(R.id.list);
        // The list fills asynchronously from the backend, so the test polls until both rows exist
        // before reading row 1.
        AppTestSupport.waitFor(() -> list.getCount() == 2);
        assertEquals("SSC Pen Drive Course  ₹1999", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        // StubBackend.leads is static and shared across tests, so the new lead is found by the
        // index it will take after the existing ones.
        int before = StubBackend.leads.size();
        // Row 1 is the ₹1999 item; with no payment completed, the test expects a lead for item 302
        // of type 2 with status "Payment Gateway Error".
        list.performItemClick(null, 1, 0);
        AppTestSupport.waitFor(() -> StubBackend.leads.size() > before);
        assertEquals("Transaction Failed", ShadowToast.getTextOfLatestToast());
        Map<String, String> lead = StubBackend.leads.get(before);
        assertEquals("302", lead.get("item_id"));
        assertEquals("2", lead.get("item_type"));
        assertEquals("Payment Gateway Error", lead.get("status"));
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaymentFailedDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void boughtStoreOpensEveryTestOpen() {
        HomeStoreActivity store = openStore();
        // Opening title "1" must start NewTestTitleActivity, whose fragment and list load later,
        // hence the wait on both.
        store.openTestTitle("1");
        NewTestTitleActivity tests = Robolectric.buildActivity(NewTestTitleActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        AppTestSupport.waitFor(() -> tests.testTitleFragment != null && tests.testTitleFragment.recyclerList != null);
        // Both series' tests, paid ones too
        assertEquals(15, tests.testTitleFragment.recyclerList.size());
        // Index 14 is the last of the 15 tests; a false isPurchaseRequired there shows the store
        // purchase unlocks it.
        assertFalse(tests.testTitleFragment.recyclerAdapter.isPurchaseRequired(tests.testTitleFragment.recyclerList.get(14)));
    }

    @Test
    public void paidStorePurchaseIsRecordedAndTheStoreCloses() {
        HomeStoreActivity store = openStore();
        // Item 301 of type 5 at price "2999" is set up as the pending purchase that
        // onPaymentSuccess then completes.
        store.startPurchase(301, 5, "Banking Pen Drive Course", "2999");
        int before = StubBackend.purchases.size();
        // Only a test's own call makes a payment succeed
        store.onPaymentSuccess("pay_301");
        // SAVED_PURCHASE holds the purchase while the backend call is pending; the last assertion
        // expects it removed once the purchase is recorded and the store finishes.
        assertTrue(store.sharedPrefs.contains("SAVED_PURCHASE"));
        AppTestSupport.waitFor(store::isFinishing);

        Map<String, String> purchase = StubBackend.purchases.get(before);
        assertEquals("7", purchase.get("user_id"));
        assertEquals("301", purchase.get("item_id"));
        assertEquals("pay_301", purchase.get("payment_id"));
        // The amount is the price times 100 as a double: 2999 becomes 299900.0.
        assertEquals("299900.0", purchase.get("amount"));
        assertEquals(store.getString(R.string.transaction_successful), ShadowToast.getTextOfLatestToast());
        assertFalse(store.sharedPrefs.contains("SAVED_PURCHASE"));
    }
}
