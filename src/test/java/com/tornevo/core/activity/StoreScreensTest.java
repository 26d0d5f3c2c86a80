/*
 * Checks the screens that open a PaymentSheetActivity checkout against the backend, all as user
 * 77. Helpers reach each screen: start builds one from an intent and writes USER_ID afterwards,
 * and open sets the id first and goes through the home drawer. salesPage and teacherPage follow
 * taps from the course store to a course's sales page and its teacher. Tests seed or count the
 * backend's purchases and leads lists and read what checkout sent from the recorded log. Rupee
 * amounts appear there a hundred times over, so ₹2700 is logged as 270000.
 */
package com.tornevo.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tornevo.achievers_academy.R;
import com.google.gson.Gson;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.model.ComboModel;
import com.tornevo.core.model.SliderCourseResponse;
import com.tornevo.core.utils.PaymentFailedDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cart.PaymentSheetActivity;
import app.cart.SliderCourseCallback;
import app.ui.adapters.ComboAdapter;
import b3.AppPreferences;
import backend.StubBackend;
import retrofit2.Response;

/** The screens that sell through the payment sheet: coupon apply on each, instalments, slider, offline centre, counselling, combos. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // Every test records the log, because checkout requests are checked only through logged().
        AppTestSupport.recordLog();
    }

    static <T extends PaymentSheetActivity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // USER_ID is written after setup, so onCreate ran without it and only later requests carry
        // user 77; apply() makes the value readable at once.
        activity.session.preferences.edit().putString("USER_ID", "77").apply();
        return activity;
    }

    // A screen of the home screen's drawer, for user 77
    static <T extends Activity> T open(int item, Class<T> screen) {
        // Unlike start, this stores the id before MainActivity is created, so the drawer screen
        // has user 77 from its creation.
        new AppPreferences(RuntimeEnvironment.getApplication()).setUserId("77");
        return AppTestSupport.fromDrawer(Robolectric.setupActivity(MainActivity.class), item, screen);
    }

    // The sales page of the course store's first course, from the image of its detail
    public static FitAppSliderCourseActivity salesPage() {
        CourseActivity store = open(R.id.nav_course_store, CourseActivity.class);
        ListView courses = store.courseFragment.requireView().findViewById(R.id.list);
        // Waits until the store's list holds its four courses before clicking the first one.
        AppTestSupport.waitFor(() -> courses.getAdapter() != null && courses.getCount() == 4);
        courses.performItemClick(null, 0, 0);
        // The detail fragment is added under the tag COURSE_DETAIL after the click, so its view is
        // used only once the fragment is found.
        AppTestSupport.waitFor(() -> store.getSupportFragmentManager().findFragmentByTag("COURSE_DETAIL") != null);
        store.getSupportFragmentManager().findFragmentByTag("COURSE_DETAIL").requireView().findViewById(R.id.course_image).performClick();
        FitAppSliderCourseActivity page = AppTestSupport.next(store, FitAppSliderCourseActivity.class);
        // courseModel is filled when the page's course reply arrives; callers such as the
        // bought-course test read it right away.
        AppTestSupport.waitFor(() -> page.courseModel != null);
        return page;
    }

    // The teacher page of a sales page's teacher row
    public static UpTeacherDetailsActivity teacherPage(FitAppSliderCourseActivity page) {
        RecyclerView teachers = page.instructorRecyclerView;
        // Measures and lays out the teacher list so that its first row has a view holder to click.
        teachers.measure(0, 0);
        teachers.layout(0, 0, 500, 1000);
        teachers.findViewHolderForAdapterPosition(0).itemView.performClick();
        return AppTestSupport.next(page, UpTeacherDetailsActivity.class);
    }

    // Taps the first row of a list screen
    static void tapFirst(PaymentSheetActivity screen) {
        ListView list = screen.findViewById(R.id.list);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        // Passes a real row from the adapter as the clicked view, unlike salesPage, which passes
        // null.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    static View firstRowAction(RecyclerView list) {
        AppTestSupport.waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        // Uses the same layout step as teacherPage, then returns the first row's action button
        // without clicking it.
        list.layout(0, 0, 500, 1000);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_button);
    }

    static boolean logged(String text) {
        // Matches any line recorded since setUp that contains the text, not only the newest line.
        return AppTestSupport.LOG.stream().anyMatch(l -> l.contains(text));
    }

    @Test
    public void couponApplyOnEachHostRefusesAnEmptyCode() {
        // Gives user 77 a purchase of item 101, so the My purchases screen has a first row for
        // tapFirst.
        StubBackend.purchases.add(Map.of("user_id", "77", "item_id", "101", "item_type", "1"));
        List<PaymentSheetActivity> hosts = new ArrayList<>(List.of(open(R.id.nav_store, StoreActivity.class),
                open(R.id.nav_pdfs, PDFDynamicCategoryActivity.class), open(R.id.nav_pdf_notes, PDFNotesDynamicActivity.class),
                open(R.id.nav_teachers, TeacherDetailsActivity.class), open(R.id.nav_my_purchases, MyPurchaseActivity.class)));
        hosts.add(teacherPage(salesPage()));
        for (PaymentSheetActivity screen : hosts) {
            String host = screen.getClass().getName();
            tapFirst(screen);
            // The toggle reveals the coupon field, and applying while it is still empty must give
            // coupon_alert; the host's class name shows which screen failed.
            screen.paymentBinding.couponToggle.performClick();
            screen.paymentBinding.applyCouponButton.performClick();
            assertEquals(host, screen.getString(R.string.coupon_alert), ShadowToast.getTextOfLatestToast());
        }
        // Study material opens its sheet from a recycler row's action button and applies the
        // coupon without tapping the toggle first.
        StudyMaterialActivity material = open(R.id.nav_study_material, StudyMaterialActivity.class);
        firstRowAction(material.recyclerView).performClick();
        material.paymentBinding.applyCouponButton.performClick();
        assertEquals(material.getString(R.string.coupon_alert), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void salesPageOfABoughtCourseOpensIt() {
        // User 77 owns course 101 here, so the sales page's button reads view_course and opens
        // MyCourseActivity for course 101 instead of selling it.
        StubBackend.purchases.add(Map.of("user_id", "77", "item_id", "101", "item_type", "1", "payment_id", "pay_owned"));
        FitAppSliderCourseActivity page = salesPage();
        assertEquals(page.getString(R.string.view_course), page.buyButton.getText().toString());
        page.buyButton.performClick();
        Intent mine = shadowOf(page).getNextStartedActivity();
        assertEquals(MyCourseActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("101", mine.getStringExtra("courseid"));
        // A reply whose course list is empty leaves the page as it was
        new SliderCourseCallback(page).onResponse(null, Response.success(new Gson().fromJson("{\"data\":[]}", SliderCourseResponse.class)));
        // The callback is called directly with a null call, so only the response is used; the page
        // keeps the course it already had.
        assertEquals("101", page.courseModel.getId());
    }

    @Test
    public void storeSheetAppliesACouponAndRecordsTheCheckoutResult() {
        StoreActivity store = open(R.id.nav_store, StoreActivity.class);
        tapFirst(store);
        // The first store item lists at ₹2999, and SAVE10 brings the total to ₹2700; the checkout
        // log must then show 270000, the coupon total and not the list price.
        assertEquals("₹2999", store.paymentBinding.priceText.getText().toString());
        store.paymentBinding.couponInput.setText("SAVE10");
        store.paymentBinding.applyCouponButton.performClick();
        AppTestSupport.waitFor(() -> store.paymentBinding.couponResultLayout.getVisibility() == View.VISIBLE);
        assertEquals("₹2700", store.paymentBinding.totalPriceText.getText().toString());
        // Counts leads before paying, so the lead this payment adds is the one at that index, for
        // item 301.
        int leads = StubBackend.leads.size();
        store.paymentBinding.payButton.performClick();
        assertTrue(logged("\"amount\":270000"));
        AppTestSupport.waitFor(() -> StubBackend.leads.size() > leads);
        assertEquals("301", StubBackend.leads.get(leads).get("item_id"));
        // In this test the checkout ends in a PaymentFailedDialog, so success is then reported by
        // calling onPaymentSuccess directly.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaymentFailedDialog);
        int purchases = StubBackend.purchases.size();
        store.onPaymentSuccess("pay_store");
        AppTestSupport.waitFor(() -> store.getString(R.string.transaction_successful).equals(ShadowToast.getTextOfLatestToast()));
        // The purchase record stores the amount in rupees, 2700, not the logged 270000.
        assertEquals("2700", StubBackend.purchases.get(purchases).get("amount"));
    }

    @Test
    public void instalmentSheetPaysTheDueInstalment() {
        // start writes USER_ID only after setup, and the course is awaited before its buttons are
        // used.
        SliderCourseActivity slider = start(SliderCourseActivity.class, new Intent().putExtra("id", "102"));
        AppTestSupport.waitFor(() -> slider.courseModel != null);
        slider.findViewById(R.id.installments_button).performClick();
        Intent next = shadowOf(slider).getNextStartedActivity();
        assertEquals(CourseInstallmentActivity.class.getName(), next.getComponent().getClassName());

        // The intent that the slider screen started is replayed to build the instalment screen for
        // course 102.
        CourseInstallmentActivity installments = start(CourseInstallmentActivity.class, next);
        assertEquals("Instalment 1: ₹500, paid", ((ListView) installments.findViewById(R.id.list)).getAdapter().getItem(0));
        installments.findViewById(R.id.action_button).performClick();
        assertEquals("₹500", installments.paymentDialogBinding.priceText.getText().toString());
        // The coupon field stays hidden until the toggle is tapped.
        assertEquals(View.GONE, installments.paymentDialogBinding.couponInputLayout.getVisibility());
        installments.paymentDialogBinding.couponToggle.performClick();
        assertEquals(View.VISIBLE, installments.paymentDialogBinding.couponInputLayout.getVisibility());
        installments.paymentDialogBinding.applyCouponButton.performClick();
        assertEquals(installments.getString(R.string.coupon_alert), ShadowToast.getTextOfLatestToast());
        installments.paymentDialogBinding.couponInput.setText("FLAT100");
        installments.paymentDialogBinding.applyCouponButton.performClick();
        AppTestSupport.waitFor(() -> installments.paymentDialogBinding.couponResultLayout.getVisibility() == View.VISIBLE);
        installments.paymentDialogBinding.payButton.performClick();
        assertFalse(installments.bottomSheetDialog.isShowing());
        // The ₹500 instalment due, less FLAT100, is logged as 40000, which is ₹400, together with
        // the instalment numbers sent.
        assertTrue(logged("\"amount\":40000") && logged("\"installment_no\":\"1,2,3\""));

        // Nothing due: only a toast
        installments.sharedPrefs.edit().putString("COURSE_INSTALLMENT_MODEL",
                "{\"id\":\"102\",\"courseName\":\"Railway\",\"installationModels\":[{\"insNo\":1,\"insPrice\":500,\"paid\":true}]}").commit();
        // The model committed above has one instalment, already paid; commit() writes it before
        // this screen, started with an empty intent, is built, so nothing is due.
        CourseInstallmentActivity paid = start(CourseInstallmentActivity.class, new Intent());
        paid.findViewById(R.id.action_button).performClick();
        // The expected text is a literal here, not a string resource as in the coupon checks.
        assertEquals("Your installments are up to date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sliderCourseBuysNowOrPaysAnInstalmentWithItsAddOns() {
        SliderCourseActivity slider = start(SliderCourseActivity.class, new Intent().putExtra("id", "101"));
        AppTestSupport.waitFor(() -> slider.courseModel != null);
        slider.findViewById(R.id.buy_now_button).performClick();
        // Buy now logs 49900, the ₹499 course price, and stores a purchase notification that names
        // the course.
        AppTestSupport.waitFor(() -> logged("\"amount\":49900"));
        assertTrue(slider.sharedPrefs.getString("PURCHASE_NOTIFICATION", "").contains("Banking Exams Foundation"));

        slider.findViewById(R.id.add_ons_button).performClick();
        slider.upSellBinding.proceedButton.performClick();
        assertFalse(slider.upSellDialog.isShowing());
        // Proceeding from the add-ons dialog closes it and opens the payment sheet at the same
        // ₹499.
        assertEquals("₹499", slider.paymentBinding.priceText.getText().toString());
        slider.paymentBinding.couponInput.setText("SAVE10");
        slider.paymentBinding.emiButton.performClick();
        assertFalse(slider.paymentDialog.isShowing());
        // SAVE10 is only typed and never applied, yet the EMI request carries it in its coupon
        // parameter; the instalment amount logged is 25000.
        assertTrue(logged("\"amount\":25000") && logged("Installment&&coupon=SAVE10"));
    }

    @Test
    public void offlineCentreSellsTheCourseAloneOrWithItsBook() {
        OfflineCenterCoursesActivity centre = open(R.id.nav_offline_courses, OfflineCenterCoursesActivity.class);
        tapFirst(centre);
        // Tapping a course shows an options sheet: the primary button sells the course alone at
        // ₹4999, and the secondary button leads to the book order form.
        BottomSheetDialog options = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        options.findViewById(R.id.primary_button).performClick();
        assertFalse(options.isShowing());
        assertEquals("₹4999", centre.paymentBinding.priceText.getText().toString());
        centre.paymentBinding.applyCouponButton.performClick();
        assertEquals(centre.getString(R.string.coupon_alert), ShadowToast.getTextOfLatestToast());
        // Closes the payment sheet so the second round starts from the list.
        centre.paymentDialog.dismiss();

        tapFirst(centre);
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.secondary_button).performClick();
        AppTestSupport.waitFor(() -> centre.getSupportFragmentManager().findFragmentByTag("BOOK_ORDER_DETAIL") != null);
        // Choosing the book sets isBookSelected to 1 before the order form is filled.
        assertEquals(1, centre.isBookSelected);
        View form = centre.getSupportFragmentManager().findFragmentByTag("BOOK_ORDER_DETAIL").requireView();
        assertTrue(form.isShown());
        ((EditText) form.findViewById(R.id.phone)).setText("9876543210");
        ((EditText) form.findViewById(R.id.address)).setText("12 MG Road");
        ((EditText) form.findViewById(R.id.pin_code)).setText("110001");
        // Placing the order with a phone, address and pin code fills the payment sheet with the
        // course.
        form.findViewById(R.id.place_order).performClick();
        // With the book, the price becomes ₹5498, which is ₹499 more than the course alone.
        assertEquals("Delhi centre: SSC classroom", centre.paymentBinding.itemName.getText().toString());
        // The course with its book
        assertEquals("₹5498", centre.paymentBinding.priceText.getText().toString());
    }

    @Test
    public void counsellingAndComboSheetsPayAtTheCouponPrice() {
        CounsellingActivity counselling = open(R.id.nav_counselling, CounsellingActivity.class);
        RecyclerView plans = counselling.findViewById(R.id.recycler);
        firstRowAction(plans).performClick();
        // The first plan's sheet hides the instalment option, and the second plan's sheet, reached
        // through the already laid-out list, shows it.
        assertEquals(View.GONE, counselling.paymentsBinding.installmentOption.getVisibility());
        plans.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.action_button).performClick();
        assertEquals(View.VISIBLE, counselling.paymentsBinding.installmentOption.getVisibility());
        counselling.paymentsBinding.applyCouponButton.performClick();
        assertEquals(counselling.getString(R.string.coupon_alert), ShadowToast.getTextOfLatestToast());
        counselling.paymentsBinding.couponInput.setText("FLAT100");
        counselling.paymentsBinding.applyCouponButton.performClick();
        AppTestSupport.waitFor(() -> counselling.paymentsBinding.couponResultLayout.getVisibility() == View.VISIBLE);
        counselling.paymentsBinding.upiOption.performClick();
        assertTrue(logged("\"amount\":289900"));
        // Shows the sheet again before the instalment option is tapped; the UPI payment logged
        // 289900, and the instalment one logs 100000.
        counselling.paymentSheet.show();
        counselling.paymentsBinding.installmentOption.performClick();
        assertTrue(logged("\"amount\":100000"));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the home list's eight rows, then lays it out 2000 tall so that row 3, the
        // combo, has a view holder.
        AppTestSupport.waitFor(() -> home.homeList.getAdapter().getItemCount() == 8);
        home.homeList.measure(0, 0);
        home.homeList.layout(0, 0, 500, 2000);
        home.homeList.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.action_button).performClick();
        // The combo row sets paymentType to 4 and opens the razorpay dialog at ₹999.
        assertEquals(4, home.paymentType);
        assertTrue(home.razorpayDialog.isShowing());
        assertEquals("₹999", home.paymentBinding.priceText.getText().toString());
        assertTrue(home.paymentBinding.couponInput.isShown());
        home.paymentBinding.applyCouponButton.performClick();
        assertEquals(home.getString(R.string.coupon_alert), ShadowToast.getTextOfLatestToast());
        home.paymentBinding.couponInput.setText("FLAT100");
        home.paymentBinding.applyCouponButton.performClick();
        AppTestSupport.waitFor(() -> home.paymentBinding.couponResultLayout.getVisibility() == View.VISIBLE);
        // ₹999 less FLAT100 gives ₹899, which is logged as 89900 with item id 701 once the
        // razorpay layout is tapped.
        assertEquals("₹899", home.paymentBinding.totalPriceText.getText().toString());
        home.razorpayDialog.findViewById(R.id.razorpay_layout).performClick();
        assertFalse(home.razorpayDialog.isShowing());
        assertTrue(logged("\"amount\":89900") && logged("\"item_id\":701"));

        // From the course store, a combo goes straight to the checkout
        CourseActivity store = Robolectric.buildActivity(CourseActivity.class).setup().get();
        // The adapter is built outside any list from combo 701 as the backend stores it; a holder
        // is created and bound by hand so that its button can be clicked.
        ComboAdapter combos = new ComboAdapter(store, List.of(new Gson().fromJson(StubBackend.find("combos", "id", "701"), ComboModel.class)));
        RecyclerView.ViewHolder combo = combos.createViewHolder(new FrameLayout(store), 0);
        combos.bindViewHolder(combo, 0);
        combo.itemView.findViewById(R.id.action_button).performClick();
        // Only the log line that names combo 701 is checked.
        assertTrue(logged("Combo 701"));
    }
}
