/*
 * Robolectric tests of buying a course. A course row on the home list opens a cart, where coupons
 * are applied on the payment sheet and an order is placed with StubBackend. They also cover the
 * purchase recorded on success, the pay-later web hand-off, purchase notifications, the home
 * payment dialog, the status screen, sign-out and the saved language. Payment options are checked
 * by parsing the captured log line that contains "order_id" as JSON, and backend effects by
 * reading StubBackend's orders, purchases and payLater collections.
 */
package app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.activity.BharatXWebViewActivity;
import com.tornevo.core.activity.CartActivity;
import com.tornevo.core.activity.CheckActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.MyCourseActivity;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.utils.PaymentFailedDialog;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts the stub backend before any activity exists, so all requests made by
        // the screens go to it.
        AppTestSupport.startBackend();
        // Log capture starts here so AppTestSupport.LOG holds the payment options the tests wait
        // for and parse.
        AppTestSupport.recordLog();
    }

    // The cart of a course row of the home screen (courses 101 to 104 follow the categories and the combo)
    private static CartActivity openCart(String courseId) {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The click below needs all eight home rows to be loaded first.
        AppTestSupport.waitFor(() -> home.homeList.getAdapter().getItemCount() == 8);
        // Measuring and laying out with a 4000 px height lays out every row, so
        // findViewHolderForAdapterPosition does not return null for the lower ones.
        home.homeList.measure(0, 0);
        home.homeList.layout(0, 0, 500, 4000);
        // The adapter position is the course id minus 97: "101" gives row 4 and "102" row 5.
        home.homeList.findViewHolderForAdapterPosition(Integer.parseInt(courseId) - 97).itemView.performClick();
        CartActivity cart = AppTestSupport.next(home, CartActivity.class);
        // Buy is clicked once here, so every caller starts on the open payment sheet.
        cart.findViewById(R.id.buy_button).performClick();
        return cart;
    }

    /**
     * Types the code and clicks cancelLayout to submit it, then returns the status text, which
     * ends in "Rs 100 off" for FLAT100.
     */
    private static String applyCoupon(CartActivity cart, String code) {
        cart.paymentBinding.couponInput.setText(code);
        cart.paymentBinding.cancelLayout.performClick();
        // The check answers asynchronously; the result layout becoming visible marks its arrival.
        AppTestSupport.waitFor(() -> cart.paymentBinding.couponResultLayout.getVisibility() == View.VISIBLE);
        return cart.paymentBinding.couponStatusText.getText().toString();
    }

    @Test
    public void couponResultOnTheSheet() {
        CartActivity cart = openCart("101");
        // ₹499 is course 101's base price; FLAT100 takes a flat 100, leaving ₹399.
        assertEquals("₹499", cart.paymentBinding.priceText.getText().toString());
        assertEquals(View.VISIBLE, cart.paymentBinding.couponInputLayout.getVisibility());
        assertTrue(applyCoupon(cart, "FLAT100").endsWith("Rs 100 off"));
        assertEquals("₹399", cart.paymentBinding.totalPriceText.getText().toString());

        // With a coupon applied, the sheet opens on "Have a coupon?", which shows the code field
        cart.findViewById(R.id.buy_button).performClick();
        assertEquals(View.GONE, cart.paymentBinding.couponInputLayout.getVisibility());
        cart.paymentBinding.couponToggle.performClick();
        assertEquals(View.VISIBLE, cart.paymentBinding.couponInputLayout.getVisibility());
        // The code is typed lowercase, so the check does not depend on case.
        applyCoupon(cart, "save10");
        // 499 - 49.90 is rounded up
        assertEquals("- ₹49.90", cart.paymentBinding.discountAmountText.getText().toString());
        assertEquals("₹450", cart.paymentBinding.totalPriceText.getText().toString());

        cart.findViewById(R.id.buy_button).performClick();
        // TESTONLY is taken only by test series, so for a course it shows the invalid message,
        // hides the discount row and clears the applied discount.
        assertEquals(cart.getString(R.string.invalid_coupon), applyCoupon(cart, "TESTONLY"));
        assertEquals(View.GONE, cart.paymentBinding.discountLayout.getVisibility());
        assertNull(cart.paymentViewModel.getAppliedDiscount());
    }

    @Test
    public void emptyCouponCodeIsRefusedWithoutARequest() {
        CartActivity cart = openCart("101");
        // The code field is still empty when submit is clicked.
        cart.paymentBinding.cancelLayout.performClick();
        AppTestSupport.waitFor(() -> true);
        assertEquals(cart.getString(R.string.coupon_alert), ShadowToast.getTextOfLatestToast());
        // The result layout stays hidden, so no check result reached the sheet.
        assertEquals(View.GONE, cart.paymentBinding.couponResultLayout.getVisibility());
    }

    @Test
    public void payingTheCartPlacesAnOrderAndOpensCheckoutWhichIsNotPaid() throws Exception {
        CartActivity cart = openCart("101");
        // These saved values feed the order: the upsell map {"7":"99"}, course 102's backend
        // record as the installment model, and price plan 3.
        cart.sharedPrefs.edit().putString("COURSE_UPSELL_ITEMS", "{\"7\":\"99\"}")
                .putString("COURSE_INSTALLMENT_MODEL", new Gson().toJson(StubBackend.find("courses", "id", "102")))
                .putString("COURSE_SELECTED_PRICE_PLAN_ID", "3").apply();
        // The sizes are taken first, so the new order is found at index before and nothing else
        // counts as a purchase.
        int before = StubBackend.orders.size();
        int purchases = StubBackend.purchases.size();
        cart.paymentBinding.payButton.performClick();
        // The options line is logged only once the order is placed, so waiting for it orders the
        // checks after the request.
        AppTestSupport.waitFor(() -> AppTestSupport.LOG.stream().anyMatch(l -> l.contains("order_id")));

        Map<String, String> order = StubBackend.orders.get(before);
        assertEquals("101", order.get("item_id"));
        assertEquals("3", order.get("pricing_plan_id"));
        // The order grants nothing
        assertEquals(purchases, StubBackend.purchases.size());
        JSONObject options = new JSONObject(AppTestSupport.LOG.stream().filter(l -> l.contains("order_id")).findFirst().get());
        // Order ids count up: with no earlier orders the first is order_1.
        assertEquals("order_" + (before + 1), options.getString("order_id"));
        // The amount is in paise: ₹499 gives 49900.
        assertEquals(49900, options.getInt("amount"));
        JSONObject notes = options.getJSONObject("notes");
        // Only the keys of the upsell map are sent, so {"7":"99"} gives "7".
        assertEquals("7", notes.getString("upsell_items"));
        // "1,2,3" comes from course 102's record, saved above as the installment model.
        assertEquals("1,2,3", notes.getString("installment_no"));
        assertEquals("3", notes.getString("pricing_plan_id"));

        // The billing stand-in never takes the payment: the failed dialog follows.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaymentFailedDialog);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        // The failed dialog's info text is transaction_failed.
        assertEquals(cart.getString(R.string.transaction_failed), ((android.widget.TextView) failed.findViewById(R.id.info)).getText().toString());
    }

    @Test
    public void paidCartRecordsThePurchase() {
        CartActivity cart = openCart("101");
        cart.paymentBinding.payButton.performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.LOG.stream().anyMatch(l -> l.contains("order_id")));
        // The payment result is delivered by calling onPaymentSuccess directly with a payment id.
        cart.onPaymentSuccess("pay_cart");
        AppTestSupport.waitFor(() -> cart.getString(R.string.transaction_successful).equals(ShadowToast.getTextOfLatestToast()));
        // get(0) relies on the purchases list starting empty in this test.
        Map<String, String> purchase = StubBackend.purchases.get(0);
        assertEquals("pay_cart", purchase.get("payment_id"));
        assertEquals("101", purchase.get("item_id"));
        // The purchase records rupees ("499"), while the options sent before it carried paise.
        assertEquals("499", purchase.get("amount"));
    }

    @Test
    public void cartChecksOutAtTheCouponsPrice() {
        // Course 102 costs ₹1500, so FLAT100 brings it to ₹1400.
        CartActivity cart = openCart("102");
        applyCoupon(cart, "FLAT100");
        assertEquals("₹1400", cart.paymentBinding.totalPriceText.getText().toString());
        cart.paymentBinding.payButton.performClick();
        // The order is placed at the coupon price, 1400 rupees or 140000 paise.
        AppTestSupport.waitFor(() -> AppTestSupport.LOG.stream().anyMatch(l -> l.contains("\"amount\":140000")));
        cart.onPaymentSuccess("pay_coupon");
        AppTestSupport.waitFor(() -> !StubBackend.purchases.isEmpty());
        assertEquals("1400", StubBackend.purchases.get(0).get("amount"));
    }

    @Test
    public void payLaterHandsOverToItsWebPage() {
        CartActivity cart = openCart("102");
        // Course 102 offers the EMI button.
        assertEquals(View.VISIBLE, cart.paymentBinding.emiButton.getVisibility());
        cart.paymentBinding.emiButton.performClick();
        AppTestSupport.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);

        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(BharatXWebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // The saved transaction model holds the same URL the web page is started with.
        assertTrue(cart.sharedPrefs.getString("BHARATX_TRANSACTION_MODEL", "").contains(url));
        // The last path segment of the URL keys the stub's pay-later record, whose amount 150000
        // is ₹1500 in paise.
        assertEquals("150000", StubBackend.payLater.get(url.substring(url.lastIndexOf('/') + 1)).get("amount"));
        BharatXWebViewActivity page = Robolectric.buildActivity(BharatXWebViewActivity.class, next).setup().get();
        // The hand-off is complete only when the web view actually loads that URL.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void purchaseNotificationOpensTheBoughtCourse() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // A PurchaseType.None purchase posts no notification.
        main.showPurchaseNotification(new PurchaseNotificationModel("Maths", "5", "", "9", PurchaseType.None));
        AppTestSupport.waitFor(() -> true);
        assertEquals(0, shadowOf(manager).size());

        main.showPurchaseNotification(new PurchaseNotificationModel("Maths", "5", "", "9", PurchaseType.Course));
        AppTestSupport.waitFor(() -> shadowOf(manager).size() == 1);
        // The notification is posted under the id given as the model's second argument, "5".
        Notification notification = shadowOf(manager).getNotification(5);
        assertEquals("Maths Purchased Successfully!", shadowOf(notification).getContentTitle().toString());
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MyCourseActivity.class.getName(), target.getComponent().getClassName());
        // The tap opens MyCourseActivity with the model's fourth argument, "9", as testid.
        assertEquals("9", target.getStringExtra("testid"));
    }

    @Test
    public void homePaymentDialogPaysTheCouponPrice() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The dialog is set up and shown by hand so the listener has one to dismiss.
        main.paymentDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(main);
        main.paymentDialog.show();
        new DialogActionListener(main, 12, "250", main, 1, 0).onClick(null);
        assertFalse(main.paymentDialog.isShowing());
        AppTestSupport.waitFor(() -> AppTestSupport.LOG.stream().anyMatch(l -> l.contains("order_id")));
        // The price "250" passed to the listener is placed as 25000 paise.
        assertTrue(AppTestSupport.LOG.stream().anyMatch(l -> l.contains("\"amount\":25000")));
    }

    @Test
    public void statusScreenShowsItsMessageOnAClearedTask() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.openCheckActivity("Payment", "Received", 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The status screen starts on a new task and clears the old screens below it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, next).setup().get();
        // The message shown is the second argument, "Received".
        assertEquals("Received", ((android.widget.TextView) check.findViewById(R.id.info)).getText().toString());
    }

    @Test
    public void signOutClearsPreferencesAndDownloads() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A signed-in user id is saved so sign-out has something to reset.
        main.session.preferences.edit().putString("USER_ID", "42").apply();
        main.sharedPrefs.edit().putString("COURSE_SELECTED_PRICE_PLAN_ID", "3").putBoolean("FACEBOOK_SIGN_IN", true).apply();
        File downloads = new File(AppUtils.getDownloadPath(main));
        downloads.mkdirs();
        File video = new File(downloads, "lecture.mp4");
        assertTrue(video.createNewFile());

        main.signOut();
        // "0" is the id that counts as signed out.
        assertEquals("0", main.session.getUserId());
        assertFalse(main.sharedPrefs.contains("COURSE_SELECTED_PRICE_PLAN_ID"));
        // Downloaded lectures under the download path are deleted along with the preferences.
        assertFalse(video.exists());
        // The activity is checked for finishing only after 500 ms of main-looper time have run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(main.isFinishing());
    }

    @Test
    public void savedLanguageIsAppliedOnStart() {
        // commit writes the language before the activity is built, so it is already saved when the
        // activity starts.
        AppUtils.getSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("LANGUAGE", "hi").commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("hi", main.getResources().getConfiguration().locale.getLanguage());
        // The language is applied both to the activity's resources and to the JVM default locale.
        assertEquals("hi", Locale.getDefault().getLanguage());
    }
}
