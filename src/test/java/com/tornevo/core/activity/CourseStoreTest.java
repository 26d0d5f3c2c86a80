/*
 * Runs the app's course stores end to end under Robolectric against the backend that setUp starts.
 * Each test builds a store activity or reaches one from the home drawer, a link or another screen,
 * then finds fragments by tag. It clicks through the plan, add-on, payment, coupon and order steps
 * and checks the results in shared preferences, toasts, logged request bodies and the lists of
 * leads and purchases that StubBackend keeps. Those lists keep growing, so each test first counts
 * an entry list and then looks for entries past that count. laidOut, storePage and detailOf are
 * the helpers the tests use to reach list rows and course details once they have loaded.
 */
package com.tornevo.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.utils.PaymentFailedDialog;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.fragments.CourseCategoryFragment;
import app.fragments.CourseDetailFragment;
import app.fragments.CourseListFragment;
import app.fragments.GoogleDriveCourseCategoryPage;
import app.fragments.GoogleDriveCourseFragment;
import b3.AppPreferences;
import backend.StubBackend;
import utils.AppUtils;

/** The three course stores: plan, add-ons and coupon carried into the checkout, and its result recorded. */
@RunWith(RobolectricTestRunner.class)
public class CourseStoreTest {

    /**
     * Starts the backend and the log capture before every test; the request-body assertions search
     * AppTestSupport.LOG, so capture must be running before any store is opened.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.recordLog();
    }

    // Lays a list out so that its rows exist
    static RecyclerView laidOut(View list) {
        // measure(0, 0) gives both sides an UNSPECIFIED spec, and layout then places the list in a
        // 500 by 1000 box; until a layout pass runs, a RecyclerView has bound no rows and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        // Callers pass only views that are RecyclerViews; any other view fails here with
        // ClassCastException.
        return (RecyclerView) list;
    }

    @Test
    public void courseStoreCarriesPlanAddOnsAndCouponIntoTheCheckout() {
        // setup() runs create, start and resume, so the course fragment is attached and its list
        // is loading when the test goes on.
        CourseActivity store = Robolectric.buildActivity(CourseActivity.class).setup().get();
        // Signs the store in as user 7 by writing the id straight into its session preferences.
        store.session.preferences.edit().putString("USER_ID", "7").apply();
        ListView courses = store.courseFragment.requireView().findViewById(R.id.list);
        // The list fills asynchronously from the backend, so the test waits for an adapter holding
        // all four courses before it clicks.
        AppTestSupport.waitFor(() -> courses.getAdapter() != null && courses.getCount() == 4);
        // Clicks the first course with a real row view so the list's item listener runs as it
        // would for a tap; the detail then appears under the tag COURSE_DETAIL.
        courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
        AppTestSupport.waitFor(() -> store.getSupportFragmentManager().findFragmentByTag("COURSE_DETAIL") != null);
        CourseDetailFragment detail = (CourseDetailFragment) store.getSupportFragmentManager().findFragmentByTag("COURSE_DETAIL");
        // Buy opens the pricing-plan bottom sheet, and the first child of that sheet's
        // design_bottom_sheet container is the plan list.
        detail.requireView().findViewById(R.id.buy_button).performClick();
        RecyclerView plans = laidOut(((ViewGroup) detail.pricingPlanDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0));
        // Position 1 is the second plan, whose id is 2; choosing it stores that id in shared
        // preferences, and the add-on sheet then opens, as the next wait shows.
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2", store.sharedPrefs.getString("COURSE_SELECTED_PRICE_PLAN_ID", ""));

        // The add-ons sheet: a tick adds to the total, Proceed opens the payment sheet with it
        AppTestSupport.waitFor(() -> store.upSellDialog != null && store.upSellDialog.isShowing());
        // The add-on list is laid out once so that it has a size while its items load.
        RecyclerView upSells = laidOut(store.upSellBinding.upSellList);
        AppTestSupport.waitFor(() -> upSells.getAdapter().getItemCount() == 2);
        // A second layout pass binds the two rows that arrived after the first pass; without it
        // findViewHolderForAdapterPosition(0) returns null.
        laidOut(upSells);
        ((CheckBox) upSells.findViewHolderForAdapterPosition(0).itemView).setChecked(true);
        // Ticking the first add-on, priced 99, adds it to the plan price: 499 + 99 = 598.
        assertEquals("Total Price : ₹ 598", store.upSellBinding.totalPriceText.getText().toString());
        store.upSellBinding.proceedButton.performClick();
        assertFalse(store.upSellDialog.isShowing());
        // Proceed closes the add-on sheet, saves the ticked add-ons as JSON that maps each add-on
        // id to its price (here id 7 at 99) and shows the payment sheet at 598.
        assertEquals("{\"7\":\"99\"}", store.sharedPrefs.getString("COURSE_UPSELL_ITEMS", ""));
        assertEquals("₹598", store.paymentBinding.priceText.getText().toString());

        // An empty code is refused; a known one lowers the total
        assertTrue(store.sharedPrefs.getString("PURCHASE_NOTIFICATION", "").contains("Banking Exams Foundation"));
        // With the coupon field empty, Apply shows only the coupon_alert toast.
        store.paymentBinding.applyCoupon.performClick();
        assertEquals(store.getString(R.string.coupon_alert), ShadowToast.getTextOfLatestToast());
        store.paymentBinding.couponInput.setText("FLAT100");
        store.paymentBinding.applyCoupon.performClick();
        // The coupon check completes asynchronously; once its result row is visible the discounted
        // total is set: 598 − 100 = 498.
        AppTestSupport.waitFor(() -> store.paymentBinding.couponResultLayout.getVisibility() == View.VISIBLE);
        assertEquals("₹498", store.paymentBinding.totalPriceText.getText().toString());

        // Opened again, the sheet shows the applied coupon; remove takes it off
        store.upSellBinding.proceedButton.performClick();
        assertEquals("₹498", store.paymentBinding.totalPriceText.getText().toString());
        assertEquals(View.GONE, store.paymentBinding.couponInputLayout.getVisibility());
        // Removing the coupon restores the undiscounted 598 and clears couponViewModel's applied
        // flag.
        store.paymentBinding.removeCoupon.performClick();
        assertEquals("₹598", store.paymentBinding.totalPriceText.getText().toString());
        assertFalse(store.couponViewModel.isCouponApplied());
        // The coupon is applied again so that the checkout below carries it.
        store.paymentBinding.couponInput.setText("FLAT100");
        store.paymentBinding.applyCoupon.performClick();
        AppTestSupport.waitFor(() -> store.paymentBinding.couponResultLayout.getVisibility() == View.VISIBLE);

        // The checkout (the stand-in refuses it) leaves a lead and the failed-payment dialog
        int leads = StubBackend.leads.size();
        store.paymentBinding.payButton.performClick();
        AppTestSupport.waitFor(() -> StubBackend.leads.size() > leads);
        // The checkout request is found in the log. Its amount is the total in hundredths of a
        // rupee (₹498 × 100 = 49800), upsell_items lists the ticked add-on's id 7, and coupon_code
        // names the applied coupon.
        assertTrue(AppTestSupport.LOG.stream().anyMatch(l -> l.contains("\"amount\":49800") && l.contains("\"upsell_items\":\"7\"")
                && l.contains("\"coupon_code\":\"FLAT100\"")));
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaymentFailedDialog);

        // A payment that went through is recorded with its plan, and the plan is cleared
        int purchases = StubBackend.purchases.size();
        // Calls the success callback directly with a payment id; the store records the purchase
        // and then finishes, which the wait on isFinishing detects.
        store.onPaymentSuccess("pay_1");
        AppTestSupport.waitFor(store::isFinishing);
        // The new purchase sits at the index counted just before. It records course 101 and the
        // plan id 2 chosen above, and the stored plan id is reset to -1 afterwards.
        assertEquals("101", StubBackend.purchases.get(purchases).get("item_id"));
        assertEquals("2", StubBackend.purchases.get(purchases).get("pricing_plan_id"));
        assertEquals("-1", store.sharedPrefs.getString("COURSE_SELECTED_PRICE_PLAN_ID", ""));
    }

    @Test
    public void studyMaterialAndBookOffersLeadToThePaymentSheetOrTheOrderForm() {
        CourseActivity store = Robolectric.buildActivity(CourseActivity.class).setup().get();
        store.session.preferences.edit().putString("USER_ID", "7").apply();
        // The course fragment's shown list holds the four loaded courses in display order; indices
        // 2 and 3 are used below.
        AppTestSupport.waitFor(() -> store.courseFragment.shown.size() == 4);
        CourseModel material = store.courseFragment.shown.get(2);
        // Calls onPricingPlanSelected directly with the study-material course and its first plan
        // instead of tapping through the detail.
        store.onPricingPlanSelected(material, material.getPricingPlans().get(0));
        // The latest dialog is the confirmation; its primary button leads to the payment sheet at
        // ₹999 and sets studyMaterialSelected to 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_button).performClick();
        assertEquals("₹999", store.paymentBinding.priceText.getText().toString());
        assertEquals(1, store.studyMaterialSelected);

        CourseModel book = store.courseFragment.shown.get(3);
        // The book is made courseViewModel's selected course before its first plan is picked.
        store.courseViewModel.setSelectedCourse(book);
        store.onPricingPlanSelected(book, book.getPricingPlans().get(0));
        // Confirming a book's plan opens the BOOK_ORDER_DETAIL form rather than the payment sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_button).performClick();
        AppTestSupport.waitFor(() -> store.getSupportFragmentManager().findFragmentByTag("BOOK_ORDER_DETAIL") != null);
        View form = store.getSupportFragmentManager().findFragmentByTag("BOOK_ORDER_DETAIL").requireView();
        // Placing the order while phone, address and pin code are empty is refused with the
        // fill_address toast.
        form.findViewById(R.id.place_order).performClick();
        assertEquals(store.getString(R.string.fill_address), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.phone)).setText("9876543210");
        ((EditText) form.findViewById(R.id.address)).setText("12 MG Road");
        ((EditText) form.findViewById(R.id.pin_code)).setText("560001");
        form.findViewById(R.id.place_order).performClick();
        // Once the form is filled, the order request in the log carries the pin code and an amount
        // of 35000, which is ₹350 in hundredths.
        AppTestSupport.waitFor(() -> AppTestSupport.LOG.stream().anyMatch(l -> l.contains("\"pincode\":\"560001\"") && l.contains("\"amount\":35000")));
    }

    @Test
    public void tabbedStoreRequestsADemoAndSellsThroughTheAddOns() {
        ExampurStyleCourseActivity store = StoreScreensTest.open(R.id.nav_course_categories, ExampurStyleCourseActivity.class);
        // Waits until the content fragment's pager has an adapter before using the fragment's
        // request-demo button.
        AppTestSupport.waitFor(() -> store.contentFragment.viewPager != null && store.contentFragment.viewPager.getAdapter() != null);
        store.contentFragment.requireView().findViewById(R.id.request_demo).performClick();
        EditText number = store.requestDemoDialog.findViewById(R.id.number);
        View submit = store.requestDemoDialog.findViewById(R.id.submit_request);
        // The demo number is checked in order: empty gives enter_phone_number, five digits give
        // enter_10_digits, and ten digits succeed and close the dialog.
        submit.performClick();
        assertEquals(store.getString(R.string.enter_phone_number), ShadowToast.getTextOfLatestToast());
        number.setText("12345");
        submit.performClick();
        assertEquals(store.getString(R.string.enter_10_digits), ShadowToast.getTextOfLatestToast());
        number.setText("9876543210");
        submit.performClick();
        assertEquals(store.getString(R.string.request_success), ShadowToast.getTextOfLatestToast());
        assertFalse(store.requestDemoDialog.isShowing());

        // Course 101 is built by Gson from the backend's own course record and is selected in
        // cartViewModel2 before its first plan is chosen.
        CourseModel course = new Gson().fromJson(StubBackend.find("courses", "id", "101"), CourseModel.class);
        store.cartViewModel2.setSelectedCourse(course);
        store.onPricingPlanSelected(course, course.getPricingPlans().get(0));
        AppTestSupport.waitFor(() -> store.upSellSheet.isShowing());
        // Proceeding with no add-on ticked leaves the plan price alone, so the EMI payment sheet
        // shows ₹499.
        store.upSellBinding.proceedButton.performClick();
        assertEquals("₹499", store.emiBinding.priceText.getText().toString());
        assertTrue(store.sharedPrefs.getString("PURCHASE_NOTIFICATION", "").contains("Banking Exams Foundation"));
        // The coupon input starts hidden and the toggle reveals it; applying with the field empty
        // gives the coupon_alert toast.
        assertEquals(View.GONE, store.emiBinding.couponInputLayout.getVisibility());
        store.emiBinding.couponToggle.performClick();
        store.emiBinding.applyCouponLayout.performClick();
        assertEquals(store.getString(R.string.coupon_alert), ShadowToast.getTextOfLatestToast());
        int leads = StubBackend.leads.size();
        // Pay records a lead, which the wait detects as growth past the count taken just before.
        store.emiBinding.payButton.performClick();
        AppTestSupport.waitFor(() -> StubBackend.leads.size() > leads);
        int purchases = StubBackend.purchases.size();
        // The success callback adds a purchase of course 101 at the index counted just before.
        store.onPaymentSuccess("pay_es");
        AppTestSupport.waitFor(() -> StubBackend.purchases.size() > purchases);
        assertEquals("101", StubBackend.purchases.get(purchases).get("item_id"));
    }

    // The store's page in place of the course list, and the courses it shows once loaded
    private static ListView storePage(CourseActivity store, String tag) {
        // The page is added asynchronously, so the first wait needs both the tagged fragment and a
        // list inside its view, and the second needs the list's adapter to hold at least one
        // course.
        AppTestSupport.waitFor(() -> store.getSupportFragmentManager().findFragmentByTag(tag) != null
                && store.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.list) != null);
        ListView list = store.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.list);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        return list;
    }

    private static View detailOf(CourseActivity store, int position) {
        // Opens the COURSE page, clicks the course at the given position and returns the view of
        // the COURSE_DETAIL fragment that the click opens.
        ListView courses = storePage(store, "COURSE");
        // No row view is passed; the click reaches the list's item listener with only the
        // position.
        courses.performItemClick(null, position, 0);
        AppTestSupport.waitFor(() -> store.getSupportFragmentManager().findFragmentByTag("COURSE_DETAIL") != null);
        return store.getSupportFragmentManager().findFragmentByTag("COURSE_DETAIL").requireView();
    }

    @Test
    public void storeOpensOnFreeCoursesACategoryOrAClass() {
        // setupActivity gives a resumed home screen, and each store below is reached from its
        // drawer.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        CourseActivity free = AppTestSupport.fromDrawer(home, R.id.nav_free_courses, CourseActivity.class);
        // The free-courses entry opens the store on the COURSE_FREE_PAID_FRAGMENT page; the
        // expected text is the string form of the adapter's first item.
        assertEquals("Class 10 Science  0", storePage(free, "COURSE_FREE_PAID_FRAGMENT").getAdapter().getItem(0));

        // The detail's links: the course's category by its sub-categories, and its school class
        CourseActivity store = AppTestSupport.fromDrawer(home, R.id.nav_course_store, CourseActivity.class);
        // The detail's category link starts a new CourseActivity whose COURSE_CATEGORY page holds
        // a ViewPager with one tab per sub-category, three here.
        detailOf(store, 0).findViewById(R.id.category_courses).performClick();
        CourseActivity banking = AppTestSupport.next(store, CourseActivity.class);
        AppTestSupport.waitFor(() -> ((CourseCategoryFragment) banking.getSupportFragmentManager().findFragmentByTag("COURSE_CATEGORY")).getView() != null);
        ViewPager tabs = banking.getSupportFragmentManager().findFragmentByTag("COURSE_CATEGORY").requireView().findViewById(R.id.subcategory_viewpager);
        AppTestSupport.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        // Popping the back stack returns the first store from the detail to its list, so detailOf
        // can open another course in it.
        store.getSupportFragmentManager().popBackStackImmediate();
        View school = detailOf(store, 3);
        // The course at position 3 has a class link, which opens a CourseActivity on the
        // CLASS_COURSE page with the class as its title.
        school.findViewById(R.id.class_courses).performClick();
        CourseActivity classTen = AppTestSupport.next(store, CourseActivity.class);
        assertEquals("Class 10 Science  0", storePage(classTen, "CLASS_COURSE").getAdapter().getItem(0));
        AppTestSupport.waitFor(() -> "Class 10".contentEquals(classTen.getTitle()));

        // A home category tile's page opens the store on that tile
        AppTestSupport.waitFor(() -> home.homeList.getAdapter().getItemCount() == 8);
        // The home list has eight entries. The action button of the tile at position 1 opens
        // CategorizedCourseActivity, and that screen's own action button opens the store on the
        // tile.
        laidOut(home.homeList).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.action_button).performClick();
        CategorizedCourseActivity railway = AppTestSupport.next(home, CategorizedCourseActivity.class);
        railway.findViewById(R.id.action_button).performClick();
        CourseActivity tile = AppTestSupport.next(railway, CourseActivity.class);
        // The tile's store nests a CourseListFragment under the same tag, COURSE_CATEGORY, in the
        // outer fragment's child manager; storePage finds its list through the outer fragment's
        // view.
        AppTestSupport.waitFor(() -> tile.getSupportFragmentManager().findFragmentByTag("COURSE_CATEGORY").getChildFragmentManager().findFragmentByTag("COURSE_CATEGORY") instanceof CourseListFragment);
        assertEquals("Railway Exams Complete  EMI - 1500", storePage(tile, "COURSE_CATEGORY").getAdapter().getItem(0));
    }

    @Test
    public void storeOpensOnStackedCoursesForAUserWhoseSettingSaysSo() {
        // A fresh phone sign-in goes through the OTP screens, and the code is read from
        // StubBackend.otps for that number.
        VerifyPhoneNumberActivity verify = Robolectric.setupActivity(VerifyPhoneNumberActivity.class);
        verify.phoneInput.setText("9876500001");
        verify.findViewById(R.id.send_otp_button).performClick();
        AppTestSupport.waitFor(() -> verify.findViewById(R.id.otp_layout).isShown());
        verify.otpInput.setText(StubBackend.otps.get("9876500001"));
        verify.findViewById(R.id.verify_button).performClick();
        // The wait ends once the sign-in has turned on AppUtils.usesStackCourses for this user.
        AppTestSupport.waitFor(AppUtils::usesStackCourses);
        CourseActivity store = AppTestSupport.fromDrawer(Robolectric.setupActivity(MainActivity.class), R.id.nav_course_store, CourseActivity.class);
        // With that setting on, the store opens on the StackCoursesFragment page, which shows all
        // four courses.
        assertEquals(4, storePage(store, "StackCoursesFragment").getCount());
    }

    @Test
    public void courseLinkOpensTheStoreOnTheCourseAndBackGoesToTheStart() {
        // Stores user id 7 through AppPreferences before the splash screen is launched.
        new AppPreferences(RuntimeEnvironment.getApplication()).setUserId("7");
        // A VIEW intent whose data names course 103 starts the splash screen, which passes it on
        // to a CourseActivity showing that course's detail.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("academy://course/103"))).setup().get();
        CourseActivity store = AppTestSupport.next(splash, CourseActivity.class);
        AppTestSupport.waitFor(() -> store.getSupportFragmentManager().findFragmentByTag("COURSE_DETAIL") != null);
        View detail = store.getSupportFragmentManager().findFragmentByTag("COURSE_DETAIL").requireView();
        assertEquals("Banking Mains Maths", ((TextView) detail.findViewById(R.id.course_name)).getText().toString());
        // Back from a detail opened by a link starts the splash screen again instead of showing a
        // course list.
        store.onBackPressed();
        AppTestSupport.next(store, SplashActivity.class);
    }

    @Test
    public void ownedCourseOpensAsTheUsersCourse() {
        // A purchase of course 101 with item type 1 by user 77 is added to the backend's records
        // before the store opens.
        StubBackend.purchases.add(Map.of("user_id", "77", "item_id", "101", "item_type", "1", "payment_id", "pay_owned"));
        CourseActivity store = StoreScreensTest.open(R.id.nav_course_store, CourseActivity.class);
        View detail = detailOf(store, 0);
        TextView buy = detail.findViewById(R.id.buy_button);
        // The buy button's text changes to view_course once the store finds the course owned; the
        // wait covers that asynchronous check.
        AppTestSupport.waitFor(() -> store.getString(R.string.view_course).contentEquals(buy.getText()));
        buy.performClick();
        // Robolectric records the started activity: it is MyCourseActivity, with the course id and
        // isPurchased "1" passed as string extras.
        Intent mine = shadowOf(store).getNextStartedActivity();
        assertEquals(MyCourseActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("101", mine.getStringExtra("courseid"));
        assertEquals("1", mine.getStringExtra("isPurchased"));
    }

    @Test
    public void driveStoreAppliesACouponAndRecordsThePurchase() {
        GoogleDriveCourseActivity store = Robolectric.buildActivity(GoogleDriveCourseActivity.class).setup().get();
        // Signs the Drive store in as user 7 through its session preferences, as the first test
        // does.
        store.session.preferences.edit().putString("USER_ID", "7").apply();
        AppTestSupport.waitFor(() -> store.driveFragment.recyclerView.getAdapter() != null);
        // The first category's action button opens GOOGLE_DRIVE_COURSE_CATEGORY, a pager page
        // whose first child fragment lists that category's two courses.
        laidOut(store.driveFragment.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_button).performClick();
        AppTestSupport.waitFor(() -> store.getSupportFragmentManager().findFragmentByTag("GOOGLE_DRIVE_COURSE_CATEGORY") != null);
        GoogleDriveCourseCategoryPage page = (GoogleDriveCourseCategoryPage) store.getSupportFragmentManager().findFragmentByTag("GOOGLE_DRIVE_COURSE_CATEGORY");
        AppTestSupport.waitFor(() -> page.getView() != null && ((ViewPager) page.requireView().findViewById(R.id.pager)).getAdapter() != null);
        GoogleDriveCourseFragment all = (GoogleDriveCourseFragment) page.getChildFragmentManager().getFragments().get(0);
        AppTestSupport.waitFor(() -> all.recyclerView.getAdapter() != null && all.recyclerView.getChildCount() == 2);
        // Clicking the first course row opens the activity's course detail fragment.
        all.recyclerView.getChildAt(0).performClick();
        AppTestSupport.waitFor(() -> store.courseDetailFragment.getView() != null);
        View detail = store.courseDetailFragment.requireView();
        assertEquals("SSC Maths Notes", ((TextView) detail.findViewById(R.id.course_name)).getText().toString());

        // The detail's coupon row
        detail.findViewById(R.id.apply_coupon).performClick();
        // An empty code gives coupon_alert, an unknown code shows invalid_coupon in the result
        // row, and FLAT100 yields a result ending in "Rs 100 off".
        assertEquals(store.getString(R.string.coupon_alert), ShadowToast.getTextOfLatestToast());
        store.couponLayoutInput.setText("NOSUCH");
        detail.findViewById(R.id.apply_coupon).performClick();
        AppTestSupport.waitFor(() -> store.couponLayoutCouponResult.getVisibility() == View.VISIBLE);
        assertEquals(store.getString(R.string.invalid_coupon), store.couponLayoutCouponResultTxt.getText().toString());
        store.couponLayoutInput.setText("FLAT100");
        detail.findViewById(R.id.apply_coupon).performClick();
        AppTestSupport.waitFor(() -> store.couponLayoutCouponResultTxt.getText().toString().endsWith("Rs 100 off"));

        // The call-back request
        detail.findViewById(R.id.request_demo).performClick();
        // The call-back dialog refuses an empty number with a literal toast text, and a ten-digit
        // number is submitted and closes it.
        store.requestDialog.findViewById(R.id.submit_request).performClick();
        assertEquals("Please Enter your phone number to continue", ShadowToast.getTextOfLatestToast());
        ((EditText) store.requestDialog.findViewById(R.id.number)).setText("9876543210");
        store.requestDialog.findViewById(R.id.submit_request).performClick();
        assertFalse(store.requestDialog.isShowing());

        // Buy checks out at the coupon's price
        int leads = StubBackend.leads.size();
        // Buy goes straight to checkout here; the logged amount 19900 is ₹199 in hundredths, the
        // price after the coupon.
        detail.findViewById(R.id.buy_button).performClick();
        AppTestSupport.waitFor(() -> StubBackend.leads.size() > leads);
        assertTrue(AppTestSupport.LOG.stream().anyMatch(l -> l.contains("\"amount\":19900")));
        assertTrue(store.sharedPrefs.getString("PURCHASE_NOTIFICATION", "").contains("SSC Maths Notes"));
        int purchases = StubBackend.purchases.size();
        // The success callback shows the "Transaction Successful" toast and records a purchase of
        // course 201.
        store.onPaymentSuccess("pay_gd");
        AppTestSupport.waitFor(() -> "Transaction Successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("201", StubBackend.purchases.get(purchases).get("item_id"));
    }
}
