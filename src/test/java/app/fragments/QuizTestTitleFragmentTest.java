/*
 * Tests the test-series page for series 201 (NewTestTitleActivity with its QuizTestTitleFragment)
 * against the stub backend. It covers paged listing of the free tests for an unpaid user, how a
 * test click is routed by sections, purchase and completion, and the share, coupon and payment
 * flow. setUp starts the backend and the log recorder, so the checkout options the page writes can
 * be read back from AppTestSupport.LOG. openSeries stores the user id before building the
 * activity, and the id decides whether the series counts as bought. test builds a TestTitleModel
 * from the stub's JSON, so onTestClick can be called with tests not on screen.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.activity.NewTestTitleActivity;
import com.tornevo.core.activity.TestActivity;
import com.tornevo.core.activity.TestSectionActivity;
import com.tornevo.core.model.TestPaperModel;
import com.tornevo.core.model.TestTitleModel;

import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.ui.adapters.ItemAdapter;
import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class QuizTestTitleFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.recordLog();
    }

    // The page of series 201 (14 tests, 12 free, ₹299) for the user, once its tests are listed
    private static NewTestTitleActivity openSeries(String userId) {
        // commit() writes synchronously, so the user id is in place before the activity's setup
        // loads the series.
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_PREFS", 0).edit().putString("USER_ID", userId).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTestTitleActivity.class).putExtra("testid", 201);
        NewTestTitleActivity page = Robolectric.buildActivity(NewTestTitleActivity.class, intent).setup().get();
        // The fragment is attached first and filled from the backend later, so the wait needs both
        // the field and a non-empty adapter.
        AppTestSupport.waitFor(() -> page.testTitleFragment != null && page.testTitleFragment.recyclerAdapter.getItemCount() > 0);
        return page;
    }

    private static TestTitleModel test(String id) {
        return new Gson().fromJson(StubBackend.find("testTitles", "id", id), TestTitleModel.class);
    }

    @Test
    public void unpaidSeriesListsItsFreeTestsTenFirstAndMoreOnScroll() {
        QuizTestTitleFragment page = openSeries("0").testTitleFragment;
        // For user "0", 12 tests pass the free filter. recyclerList keeps all 12, and the adapter
        // gets only the first page of 10.
        assertEquals(10, page.recyclerAdapter.getItemCount());
        assertEquals(12, page.recyclerList.size());
        for (TestTitleModel test : page.recyclerList) {
            assertEquals("1", test.getFreeFlag());
        }
        assertEquals(View.VISIBLE, page.binding.buyNowLayout.getVisibility());
        assertEquals("₹299", page.binding.offerPriceText.getText().toString());

        page.binding.nestedScroll.scrollTo(0, page.binding.nestedScroll.getChildAt(0).getHeight());
        // The hidden dispatchOnScrollChanged is called through reflection, so the view tree
        // observer notifies the page's scroll listener of the scroll to the bottom.
        ReflectionHelpers.callInstanceMethod(page.binding.nestedScroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The loading row stands until the posted page replaces it
        assertEquals(11, page.recyclerAdapter.getItemCount());
        // After 600 ms the posted page replaces the loading row. The count goes 10 + 1 loading row
        // = 11, then 10 + the remaining 2 of 12 = 12, and the last item is "Mock Test 12".
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(12, page.recyclerAdapter.getItemCount());
        assertEquals("Mock Test 12", page.recyclerAdapter.items.get(11).getTitle());
    }

    @Test
    public void testsOpenByTheirStateAndALockedOneOffersTheSeries() {
        NewTestTitleActivity activity = openSeries("0");
        QuizTestTitleFragment page = activity.testTitleFragment;
        // Not purchased: a test with sections starts with the section choice
        ItemAdapter.ItemViewHolder row = (ItemAdapter.ItemViewHolder) page.binding.testTitleList.findViewHolderForAdapterPosition(1);
        row.actionView.performClick();
        // Selection 1 is the route through the section choice. The view model also keeps the
        // clicked row's test, id 302, as the selected one.
        assertEquals(1, page.testSeriesViewModel.selection);
        assertEquals(TestSectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("302", page.testSeriesViewModel.getSelectedTest().getId());
        // Test 301 opens TestActivity at once, so the section choice is not taken for every unpaid
        // test.
        page.onTestClick(test("301"), false);
        assertEquals(TestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A paid test: the backend finds the series not bought, and the promo offers it
        page.onTestClick(test("313"), true);
        // The progress dialog shows first, while the backend answers
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button) != null);
        // The progress dialog is also the latest dialog for a while. Only the promo has the
        // confirm button, so the wait skips past the progress dialog.
        Dialog promo = ShadowDialog.getLatestDialog();
        promo.findViewById(R.id.confirm_button).performClick();
        // Confirming the promo opens the page's bottom sheet for buying the series.
        assertTrue(page.getBottomSheet().isShowing());

        // Bought and completed: the test opens as completed, without the section choice
        StubBackend.purchases.add(Map.of("user_id", "61", "item_type", "2", "item_id", "201"));
        QuizTestTitleFragment bought = openSeries("61").testTitleFragment;
        TestPaperModel paper = new TestPaperModel();
        paper.isCompleted = true;
        // The paper is saved under "TEST_PAPER_" plus the test id, so 302 reads as completed when
        // its row is clicked.
        bought.testSeriesViewModel.save(paper, "TEST_PAPER_302");
        bought.onTestClick(bought.recyclerAdapter.items.get(1), false);
        // Selection 3 is the completed route: TestActivity starts directly, not
        // TestSectionActivity.
        assertEquals(3, bought.testSeriesViewModel.selection);
        assertEquals(TestActivity.class.getName(), shadowOf(bought.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        bought.onTestClick(test("313"), true);
        // For the bought series, the paid test 313 sets selection 2 only after the backend
        // answers, so this is polled rather than asserted at once.
        AppTestSupport.waitFor(() -> bought.testSeriesViewModel.selection == 2);
    }

    @Test
    public void shareAndBuyNowPayTheSeriesAtItsCouponPrice() throws Exception {
        NewTestTitleActivity activity = openSeries("62");
        QuizTestTitleFragment page = activity.testTitleFragment;
        page.binding.shareButton.performClick();
        // The share click starts a chooser, and the share intent itself travels in its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_test_series, "SSC CGL Mock Tests"), share.getStringExtra(Intent.EXTRA_TEXT));

        // This click opens the payment sheet whose binding, paymentBinding, holds the coupon field
        // and the pay button.
        page.binding.actionLayout.performClick();
        page.paymentBinding.couponInput.setText("TESTONLY");
        page.paymentBinding.applyCouponButton.performClick();
        AppTestSupport.waitFor(() -> page.paymentBinding.couponResultLayout.getVisibility() == View.VISIBLE);
        assertTrue(page.paymentBinding.couponStatusText.getText().toString().endsWith("20% off test series"));
        page.paymentBinding.payButton.performClick();
        // The pay click logs the checkout options as one JSON line. The first line containing
        // "order_id" is the one parsed below.
        AppTestSupport.waitFor(() -> AppTestSupport.LOG.stream().anyMatch(l -> l.contains("order_id")));
        JSONObject options = new JSONObject(AppTestSupport.LOG.stream().filter(l -> l.contains("order_id")).findFirst().get());
        // 299 less 20 % is rounded up to 240
        assertEquals(24000, options.getInt("amount"));
        assertEquals(2, options.getJSONObject("notes").getInt("item_type"));
        assertEquals("TESTONLY", options.getJSONObject("notes").getString("coupon_code"));

        // Paid: the purchase is recorded and the page lists every test, without the buy bar
        activity.onPaymentSuccess("pay_62");
        AppTestSupport.waitFor(() -> activity.testTitleFragment != page && activity.testTitleFragment.recyclerList != null);
        QuizTestTitleFragment bought = activity.testTitleFragment;
        // All 14 tests are now listed, not only the 12 free ones.
        assertEquals(14, bought.recyclerList.size());
        assertEquals(View.GONE, bought.binding.buyNowLayout.getVisibility());
        assertEquals("240", StubBackend.purchases.get(StubBackend.purchases.size() - 1).get("amount"));
    }
}
