/*
 * Drives the screens and list rows that build a SharedClickListener, one test per group of click
 * cases, and checks what each click leads to. Each test starts the stub backend and records the
 * app's log, then opens a screen under Robolectric. It waits on the main looper for network
 * answers, lays out lists so their rows exist, and taps. It then checks the next started intent, a
 * dialog's state, a toast, the shared preferences, the stub backend's stored requests or the log.
 * The two helpers, laidOut and started, are shared by all the tests.
 */
package com.amplifyframework.devmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.activity.AudioListActivity;
import com.tornevo.core.activity.CategorizedCourseActivity;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.CourseLiveDoubtsActivity;
import com.tornevo.core.activity.FeedActivity;
import com.tornevo.core.activity.FitAppSliderCourseActivity;
import com.tornevo.core.activity.FullImageViewActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.NavigationLiveClassActivity;
import com.tornevo.core.activity.SliderCourseActivity;
import com.tornevo.core.activity.SliderTestSeriesActivity;
import com.tornevo.core.activity.StoreScreensTest;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.activity.TeacherDetailsActivity;
import com.tornevo.core.activity.WebViewActivity;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.model.DoubtCommentDataModel;
import com.tornevo.core.model.PopUpModel;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.fragments.CourseCategoryFragment;
import app.fragments.CourseCategoryListFragment;
import app.fragments.CourseCategoryPagerFragment;
import app.ui.adapters.DoubtCommentAdapter;
import backend.StubBackend;

/** SharedClickListener, one test per group of its cases, through the screens and rows that build it. */
@RunWith(RobolectricTestRunner.class)
public class SharedClickListenerTest {

    /**
     * Runs before every test so that each one starts with an empty purchase list and an empty LOG.
     */
    @Before
    public void setUp() throws Exception {
        // Starting the backend also clears the purchases that an earlier test left.
        AppTestSupport.startBackend();
        // Replaces any logging tree from an earlier test, so LOG holds only this test's messages.
        AppTestSupport.recordLog();
    }

    /**
     * A RecyclerView binds no view holders until it is measured and laid out. Without this,
     * findViewHolderForAdapterPosition returns null and the taps below would fail. The 500 by 2000
     * pixel box binds only the rows that fit inside it.
     */
    static RecyclerView laidOut(RecyclerView list) {
        // Waits for at least one item, because the adapter is set and filled after a network
        // answer.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 500, 2000);
        return list;
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each started intent
     * can be checked only once. A later call sees the next one or null. When nothing was started,
     * reading the component throws.
     */
    static Intent started(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void upSellProceedOpensEachHostsPaymentSheet() {
        CategorizedCourseActivity category = Robolectric.buildActivity(CategorizedCourseActivity.class,
                new Intent().putExtra("category", "Banking")).setup().get();
        android.widget.ListView courses = category.findViewById(R.id.list);
        // The category screen lists its two courses once the backend answers.
        AppTestSupport.waitFor(() -> courses.getAdapter() != null && courses.getCount() == 2);
        // Clicks the first course with no row view, which opens the add-on dialog read next.
        courses.performItemClick(null, 0, 0);
        RecyclerView upSells = laidOut(category.upSellBinding.upSellList);
        ((CheckBox) upSells.findViewHolderForAdapterPosition(1).itemView).setChecked(true);
        // Checking the add-on at position 1 updates the running total before Proceed is pressed.
        assertEquals("Total Price : ₹ 698", category.upSellBinding.totalPriceText.getText().toString());
        category.upSellBinding.proceedButton.performClick();
        // Proceed closes the add-on dialog and opens the payment sheet.
        assertFalse(category.upSellDialog.isShowing());
        // The chosen add-ons are saved as JSON that maps the add-on id to its price, here id 8 at
        // 199.
        assertEquals("{\"8\":\"199\"}", category.sharedPrefs.getString("COURSE_UPSELL_ITEMS", ""));
        // The payment sheet shows the same ₹698 that the add-on dialog totalled.
        assertEquals("₹698", category.paymentBinding.priceText.getText().toString());

        // The sales page, as the slider course answer fills it
        FitAppSliderCourseActivity page = StoreScreensTest.salesPage();
        // The sale page's labels and feature rows come from the course answer. A missing third
        // feature hides its row.
        assertEquals("Banking Exams Foundation", page.courseNameText.getText().toString());
        assertEquals("50% off", page.discountText.getText().toString());
        assertEquals(View.VISIBLE, page.feature2Text.getVisibility());
        assertEquals(View.GONE, page.feature3Text.getVisibility());
        page.buyButton.performClick();
        ((CheckBox) laidOut(page.upSellBinding.upSellList).findViewHolderForAdapterPosition(0).itemView).setChecked(true);
        page.upSellBinding.proceedButton.performClick();
        // Here the add-on at position 0 is chosen, and the sheet shows ₹598.
        assertEquals("₹598", page.paymentBinding.priceText.getText().toString());
        // Every course has its page; the MRP is struck through only above a whole-number price
        for (String id : List.of("102", "103", "104")) {
            // Each course id gets its own sales page, built straight from an intent extra.
            FitAppSliderCourseActivity other = Robolectric.buildActivity(FitAppSliderCourseActivity.class, new Intent().putExtra("id", id)).setup().get();
            // courseModel is set only once the course answer arrives, so the MRP visibility is
            // read after that.
            AppTestSupport.waitFor(() -> other.courseModel != null);
            // The id is the failure message, so a failing loop turn names its course.
            assertEquals(id, id.equals("103") ? View.VISIBLE : View.GONE, other.mrpText.getVisibility());
        }

        // Home: a course row's add-ons, then Proceed opens the sheet whose Pay checks out at once
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home list has 8 rows once loaded, and row 4 is a course row with an action button.
        AppTestSupport.waitFor(() -> home.homeList.getAdapter().getItemCount() == 8);
        laidOut(home.homeList).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.action_button).performClick();
        home.upSellBinding.proceedButton.performClick();
        home.paymentBinding.payButton.performClick();
        assertFalse(home.paymentDialog.isShowing());
        // The checkout request is logged. With no add-on chosen, the amount is ₹499 in hundredths
        // of a rupee, 49900, for item 101.
        assertTrue(AppTestSupport.LOG.stream().anyMatch(l -> l.contains("\"amount\":49900") && l.contains("\"item_id\":101")));
    }

    @Test
    public void homeSheetRecordsTheAmountCharged() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> home.homeList.getAdapter().getItemCount() == 8);
        // Same course row as above: its button opens the add-on dialog.
        laidOut(home.homeList).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.action_button).performClick();
        RecyclerView upSells = laidOut(home.upSellBinding.upSellList);
        ((CheckBox) upSells.findViewHolderForAdapterPosition(0).itemView).setChecked(true);
        ((CheckBox) upSells.findViewHolderForAdapterPosition(1).itemView).setChecked(true);
        home.upSellBinding.proceedButton.performClick();
        // The toggle shows the coupon input and apply button.
        home.paymentBinding.couponToggle.performClick();
        home.paymentBinding.couponInput.setText("FLAT100");
        home.paymentBinding.applyCouponButton.performClick();
        // The coupon is checked with the backend, so the result layout appears only after the
        // answer.
        AppTestSupport.waitFor(() -> home.paymentBinding.couponResultLayout.getVisibility() == View.VISIBLE);
        // The asserted ₹697 is what remains after the coupon is taken off the course and both
        // add-ons.
        assertEquals("₹697", home.paymentBinding.totalPriceText.getText().toString());
        home.paymentBinding.payButton.performClick();
        // The charge is logged in hundredths of a rupee, so ₹697 becomes 69700.
        assertTrue(AppTestSupport.LOG.stream().anyMatch(l -> l.contains("\"amount\":69700")));
        // Calls the success callback directly with a payment id, which makes the screen record the
        // purchase with the backend.
        home.onPaymentSuccess("pay_home");
        AppTestSupport.waitFor(() -> !StubBackend.purchases.isEmpty());
        // The backend gets the amount in whole rupees as a string, "697", not the 69700 that was
        // charged.
        assertEquals("697", StubBackend.purchases.get(0).get("amount"));
    }

    @Test
    public void callBackRequestsCheckTheNumber() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The same request popup is checked on two teacher pages: one opened from the drawer and
        // one opened from a course's sales page.
        for (TeacherDetailsActivity teacher : List.of(AppTestSupport.fromDrawer(home, R.id.nav_teachers, TeacherDetailsActivity.class),
                StoreScreensTest.teacherPage(StoreScreensTest.salesPage()))) {
            teacher.findViewById(R.id.action_button).performClick();
            EditText number = teacher.popupDialog.findViewById(R.id.number);
            View submit = teacher.popupDialog.findViewById(R.id.submit_request);
            // An empty number is refused first.
            submit.performClick();
            assertEquals("Please Enter your phone number to continue", ShadowToast.getTextOfLatestToast());
            // Nine digits are refused; only a length of exactly 10 passes.
            number.setText("987654321");
            submit.performClick();
            assertEquals("Please Enter 10 digit number", ShadowToast.getTextOfLatestToast());
            number.setText("9876543210");
            submit.performClick();
            // A valid number sends the request and closes the popup.
            assertEquals("Your Request is successfully Submitted", ShadowToast.getTextOfLatestToast());
            assertFalse(teacher.popupDialog.isShowing());
        }
    }

    @Test
    public void liveDoubtGoesToTheDatabaseAndTheBackend() {
        CourseLiveDoubtsActivity doubts = AppTestSupport.fromDrawer(Robolectric.setupActivity(MainActivity.class), R.id.nav_ask_doubt,
                CourseLiveDoubtsActivity.class);
        // Sets a signed-in user, whose id and name go into the submitted doubt.
        doubts.session.preferences.edit().putString("USER_ID", "7").putString("NAME", "Asha").apply();
        // Spinner position 1 is the subject that arrives as "Science".
        doubts.binding.subjectSpinner.setSelection(1);
        Uri photo = Uri.parse("content://photos/1");
        // Registers three bytes for the photo's URI, so the screen's content resolver can read the
        // picked image.
        shadowOf(doubts.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        doubts.binding.chooseImageButton.performClick();
        // Returns the picker's result as RESULT_OK with the photo URI, as a chosen image would.
        shadowOf(doubts).receiveResult(shadowOf(doubts).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        // Remembers the count, so the new doubt is found at that index whatever earlier tests
        // stored.
        int posted = StubBackend.doubts.size();
        doubts.binding.submitButton.performClick();
        AppTestSupport.waitFor(() -> StubBackend.doubts.size() > posted);
        Map<String, String> doubt = StubBackend.doubts.get(posted);
        // The image field carries the photo's three bytes as the fixed string the stub receives.
        assertEquals("AQID", doubt.get("image"));
        assertEquals("Science", doubt.get("subject"));
        // The backend request names the same database node that the screen writes the doubt to.
        assertEquals(doubt.get("firebaseNode"), doubts.firebaseNode);
        List<Map<String, Object>> stored = new ArrayList<>();
        ValueEventListener read = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                stored.add(snapshot.getValue(Map.class));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        // Reads the doubt back from that node.
        doubts.firebaseViewModel.database.child(doubts.firebaseNode).addValueEventListener(read);
        // Runs the pending main-looper work so the listener's callback fires before stored is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Asha", stored.get(0).get("name"));
        // The confirmation toast comes after the write, so the test waits for it instead of
        // reading it at once.
        AppTestSupport.waitFor(() -> doubts.getString(R.string.doubt_submitted).equals(ShadowToast.getTextOfLatestToast()));
        // The asked doubt is listed when the screen opens again
        CourseLiveDoubtsActivity again = AppTestSupport.fromDrawer(Robolectric.setupActivity(MainActivity.class), R.id.nav_ask_doubt,
                CourseLiveDoubtsActivity.class);
        // A fresh screen loads the doubts from the backend, and the adapter is set only after the
        // answer.
        AppTestSupport.waitFor(() -> again.binding.doubtList.getAdapter() != null);
        List<DoubtCommentDataModel> listed = ((DoubtCommentAdapter) again.binding.doubtList.getAdapter()).items;
        // The newest doubt is the last item in the list.
        assertEquals(doubt.get("id"), listed.get(listed.size() - 1).getId());

        // Signed out: the doubt is written, then the sign-in screen opens
        doubts.session.preferences.edit().putString("USER_ID", "0").apply();
        // With user id "0", the submit still writes the doubt but then starts the sign-in screen.
        doubts.binding.submitButton.performClick();
        assertEquals("com.tornevo.core.activity.SignInActivity", shadowOf(doubts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homePopupOpensThePromotedScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popup is built only after the home screen's popup answer arrives.
        AppTestSupport.waitFor(() -> home.popUpDialog != null);
        home.popUpDialog.findViewById(R.id.popup_title).performClick();
        assertFalse(home.popUpDialog.isShowing());
        // The backend's popup opens the slider course screen for course 101, and the click closes
        // the dialog.
        assertEquals("101", started(home, SliderCourseActivity.class).getStringExtra("id"));
        Class<?>[] screens = {SliderTestSeriesActivity.class, YoutubePlayerActivity.class, CourseActivity.class, WebViewActivity.class};
        // Flags 2 to 5 map to screens[flag - 2]; for example, flag 3 opens screens[1], the YouTube
        // player.
        for (int flag = 2; flag <= 5; flag++) {
            // typeFlag is a JSON string, as the backend sends it.
            PopUpModel popUp = new Gson().fromJson("{\"typeFlag\":\"" + flag + "\",\"itemId\":\"201\",\"url\":\"u\",\"title\":\"t\"}", PopUpModel.class);
            // Builds the listener on its own with the parsed popup and clicks it with no view.
            new SharedClickListener(home, popUp).onClick(null);
            started(home, screens[flag - 2]);
        }
        // Any other flag only closes the popup
        new SharedClickListener(home, new Gson().fromJson("{\"typeFlag\":\"9\"}", PopUpModel.class)).onClick(null);
        // Earlier started() calls emptied the queue, so null here means the unknown flag started
        // nothing.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void categoryTilesAndChipsOpenTheirCategory() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> home.homeList.getAdapter().getItemCount() == 8);
        // Home row 0 is a category tile; its button opens the category screen for "Banking".
        laidOut(home.homeList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_button).performClick();
        assertEquals("Banking", started(home, CategorizedCourseActivity.class).getStringExtra("category"));

        // The drawer's category tiles: a tile shows its category's page over them
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_category_tiles, 0);
        // Builds the store screen from the intent the drawer started, not from a fresh one.
        CourseActivity store = Robolectric.buildActivity(CourseActivity.class, started(home, CourseActivity.class)).setup().get();
        // The tile list is the fragment hosted in the layout container.
        CourseCategoryListFragment tiles = (CourseCategoryListFragment) store.getSupportFragmentManager().findFragmentById(R.id.layout);
        laidOut(tiles.recyclerView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.action_button).performClick();
        // The category page is added by a fragment transaction, so the test waits for its tag to
        // appear.
        AppTestSupport.waitFor(() -> store.getSupportFragmentManager().findFragmentByTag("COURSE_CATEGORY2") != null);
        assertTrue(store.getSupportFragmentManager().findFragmentByTag("COURSE_CATEGORY2") instanceof CourseCategoryFragment);

        // The drawer's category chips over the category tabs: a chip switches to its tab
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_category_tabs, 0);
        CourseActivity tabbed = Robolectric.buildActivity(CourseActivity.class, started(home, CourseActivity.class)).setup().get();
        CourseCategoryPagerFragment chips = (CourseCategoryPagerFragment) tabbed.getSupportFragmentManager().findFragmentById(R.id.layout);
        // The pager and its adapter are set after the categories load.
        AppTestSupport.waitFor(() -> chips.tabsFragment.viewPager != null && chips.tabsFragment.viewPager.getAdapter() != null);
        RecyclerView chipList = laidOut(chips.requireView().findViewById(R.id.category_list));
        // Scrolls and lays out again so that the row at position 1 is bound before it is tapped.
        chipList.scrollToPosition(1);
        laidOut(chipList).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.action_button).performClick();
        // The pager moves to the tab with the same index as the chip, here 1.
        assertEquals(1, chips.tabsFragment.viewPager.getCurrentItem());
    }

    // The first row of the list of a screen opened from the home screen's drawer item
    static View firstRow(MainActivity home, int item, Class<? extends Activity> screen) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Creates the screen from the intent the drawer item started.
        Activity list = Robolectric.buildActivity(screen, started(home, screen)).setup().get();
        // Each of these screens keeps its rows in the view with id recycler.
        return laidOut(list.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void audioLiveClassAndFeedRowsOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View audio = firstRow(home, R.id.nav_audio_lectures, AudioListActivity.class);
        audio.findViewById(R.id.action_button).performClick();
        // The row belongs to the lecture screen, so that screen's started intent is the one to
        // check.
        Activity lectures = (Activity) audio.getContext();
        StreamingActivity player = Robolectric.buildActivity(StreamingActivity.class, started(lectures, StreamingActivity.class)).setup().get();
        assertEquals("Polity: Fundamental Rights", player.titleView.getText().toString());
        // Only the end of the URL is checked, since its start is the stub backend's address.
        assertTrue(player.url.endsWith("media/lecture.wav"));

        View live = firstRow(home, R.id.nav_youtube_live, NavigationLiveClassActivity.class);
        live.findViewById(R.id.action_button).performClick();
        // The live class opens the player with the class title as an extra.
        Intent liveClass = started((Activity) live.getContext(), YoutubePlayerActivity.class);
        assertEquals("GK live: Indian rivers", liveClass.getStringExtra("title"));
        // The player reads its video id from the intent.
        assertEquals("yt-live-gk-01", Robolectric.buildActivity(YoutubePlayerActivity.class, liveClass).setup().get().videoUrl);

        View post = firstRow(home, R.id.nav_feed, FeedActivity.class);
        post.findViewById(R.id.action_button).performClick();
        // A feed post opens the web view with the post's link as the url extra.
        assertEquals("https://news.example/ssc-cgl-dates", started((Activity) post.getContext(), WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void doubtRowsShowTheirCommentsAndPhotos() {
        // Signed in as the stub backend's user, whose doubts it keeps
        new b3.AppPreferences(RuntimeEnvironment.getApplication()).preferences.edit().putString("USER_ID", "501").apply();
        // The screen loads this user's two doubts from the stub backend.
        CourseLiveDoubtsActivity doubts = AppTestSupport.fromDrawer(Robolectric.setupActivity(MainActivity.class),
                R.id.nav_ask_doubt, CourseLiveDoubtsActivity.class);
        AppTestSupport.waitFor(() -> doubts.binding.doubtList.getAdapter() != null && doubts.binding.doubtList.getAdapter().getItemCount() == 2);
        View doubt = laidOut(doubts.binding.doubtList).findViewHolderForAdapterPosition(0).itemView;
        // Tapping a doubt's photo opens the full image screen with the doubt's image as an extra.
        doubt.findViewById(R.id.doubt_image).performClick();
        assertEquals("", started(doubts, FullImageViewActivity.class).getStringExtra("image"));
        // Tapping the row itself replaces the list with that doubt's comments, here exactly one.
        doubt.performClick();
        AppTestSupport.waitFor(() -> doubts.binding.doubtList.getAdapter().getItemCount() == 1);
        View comment = laidOut(doubts.binding.doubtList).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Halve the rate and double the periods.", ((TextView) comment.findViewById(R.id.comment_text)).getText().toString());
    }
}
