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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.activity.CategorizedCourseActivity;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.CourseLiveDoubtsActivity;
import com.tornevo.core.activity.FacultyActivity;
import com.tornevo.core.activity.FitAppSliderCourseActivity;
import com.tornevo.core.activity.FreeCourseTopicActivity;
import com.tornevo.core.activity.FullImageViewActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.MyCourseActivity;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.activity.SliderCourseActivity;
import com.tornevo.core.activity.SliderTestSeriesActivity;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.activity.TeacherDetailsActivity;
import com.tornevo.core.activity.UpTeacherDetailsActivity;
import com.tornevo.core.activity.WebViewActivity;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.FacultyDataModel;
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
import org.robolectric.shadows.ShadowToast;

import adapters.VideoPlayerScreen;
import app.fragments.CourseCategoryFragment;
import app.fragments.CourseCategoryListFragment;
import app.fragments.CourseCategoryPagerFragment;
import app.ui.adapters.AudioListAdapter;
import app.ui.adapters.DoubtCommentAdapter;
import app.ui.adapters.NavigationLiveClassAdapter;
import app.ui.adapters.YoutubeClassStudyAdapter;
import backend.StubBackend;
import feed.FeedAdapter;
import holders.FacultyViewHolder;

/** The shared click listener b_2, one test per group of its cases, through the screens and rows that build it. */
@RunWith(RobolectricTestRunner.class)
public class SharedClickListenerTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.recordLog();
    }

    static RecyclerView laidOut(RecyclerView list) {
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 500, 2000);
        return list;
    }

    // A row of an adapter, bound at position, in a parent of host
    static View row(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, Activity host, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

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
        AppTestSupport.waitFor(() -> courses.getAdapter() != null && courses.getCount() == 2);
        courses.performItemClick(null, 0, 0);
        RecyclerView upSells = laidOut(category.upSellBinding.upSellList);
        ((CheckBox) upSells.findViewHolderForAdapterPosition(1).itemView).setChecked(true);
        assertEquals("Total Price : ₹ 698", category.upSellBinding.totalPriceText.getText().toString());
        category.upSellBinding.proceedButton.performClick();
        assertFalse(category.upSellDialog.isShowing());
        assertEquals("{\"8\":\"199\"}", category.sharedPrefs.getString("COURSE_UPSELL_ITEMS", ""));
        assertEquals("₹698", category.paymentBinding.priceText.getText().toString());

        // The sales page, as the slider course answer fills it
        FitAppSliderCourseActivity page = Robolectric.buildActivity(FitAppSliderCourseActivity.class,
                new Intent().putExtra("id", "101")).setup().get();
        AppTestSupport.waitFor(() -> page.courseModel != null);
        assertEquals("Banking Exams Foundation", page.courseNameText.getText().toString());
        assertEquals("50% off", page.discountText.getText().toString());
        assertEquals(View.VISIBLE, page.feature2Text.getVisibility());
        assertEquals(View.GONE, page.feature3Text.getVisibility());
        page.buyButton.performClick();
        ((CheckBox) laidOut(page.upSellBinding.upSellList).findViewHolderForAdapterPosition(0).itemView).setChecked(true);
        page.upSellBinding.proceedButton.performClick();
        assertEquals("₹598", page.paymentBinding.priceText.getText().toString());
        // Every course has its page; the MRP is struck through only above a whole-number price
        for (String id : List.of("102", "103", "104")) {
            FitAppSliderCourseActivity other = Robolectric.buildActivity(FitAppSliderCourseActivity.class, new Intent().putExtra("id", id)).setup().get();
            AppTestSupport.waitFor(() -> other.courseModel != null);
            assertEquals(id, id.equals("103") ? View.VISIBLE : View.GONE, other.mrpText.getVisibility());
        }

        // Home: Proceed opens the sheet whose Pay checks out at once
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        CourseModel course = new Gson().fromJson(StubBackend.find("courses", "id", "101"), CourseModel.class);
        home.showUpSell(course, new b_2(home, course));
        home.upSellBinding.proceedButton.performClick();
        home.paymentBinding.payButton.performClick();
        assertFalse(home.paymentDialog.isShowing());
        assertTrue(AppTestSupport.LOG.stream().anyMatch(l -> l.contains("\"amount\":49900") && l.contains("\"item_id\":101")));
    }

    @Test
    public void callBackRequestsCheckTheNumber() {
        for (Class<? extends TeacherDetailsActivity> screen : List.of(TeacherDetailsActivity.class, UpTeacherDetailsActivity.class)) {
            TeacherDetailsActivity teacher = Robolectric.buildActivity(screen).setup().get();
            teacher.findViewById(R.id.action_button).performClick();
            EditText number = teacher.popupDialog.findViewById(R.id.number);
            View submit = teacher.popupDialog.findViewById(R.id.submit_request);
            submit.performClick();
            assertEquals("Please Enter your phone number to continue", ShadowToast.getTextOfLatestToast());
            number.setText("987654321");
            submit.performClick();
            assertEquals("Please Enter 10 digit number", ShadowToast.getTextOfLatestToast());
            number.setText("9876543210");
            submit.performClick();
            assertEquals("Your Request is successfully Submitted", ShadowToast.getTextOfLatestToast());
            assertFalse(teacher.popupDialog.isShowing());
        }
    }

    @Test
    public void liveDoubtGoesToTheDatabaseAndTheBackend() {
        CourseLiveDoubtsActivity doubts = Robolectric.buildActivity(CourseLiveDoubtsActivity.class).setup().get();
        doubts.session.preferences.edit().putString("USER_ID", "7").putString("NAME", "Asha").apply();
        doubts.binding.subjectSpinner.setSelection(1);
        Uri photo = Uri.parse("content://photos/1");
        shadowOf(doubts.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        doubts.binding.chooseImageButton.performClick();
        shadowOf(doubts).receiveResult(shadowOf(doubts).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        int posted = StubBackend.doubts.size();
        doubts.binding.submitButton.performClick();
        AppTestSupport.waitFor(() -> StubBackend.doubts.size() > posted);
        Map<String, String> doubt = StubBackend.doubts.get(posted);
        assertEquals("AQID", doubt.get("image"));
        assertEquals("Science", doubt.get("subject"));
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
        doubts.firebaseViewModel.database.child(doubts.firebaseNode).addValueEventListener(read);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Asha", stored.get(0).get("name"));
        AppTestSupport.waitFor(() -> doubts.getString(R.string.doubt_submitted).equals(ShadowToast.getTextOfLatestToast()));

        // Signed out: the doubt is written, then the sign-in screen opens
        doubts.session.preferences.edit().putString("USER_ID", "0").apply();
        doubts.binding.submitButton.performClick();
        assertEquals("com.tornevo.core.activity.SignInActivity", shadowOf(doubts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homePopupOpensThePromotedScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> home.popUpDialog != null);
        home.popUpDialog.findViewById(R.id.popup_title).performClick();
        assertFalse(home.popUpDialog.isShowing());
        assertEquals("101", started(home, SliderCourseActivity.class).getStringExtra("id"));
        Class<?>[] screens = {SliderTestSeriesActivity.class, YoutubePlayerActivity.class, CourseActivity.class, WebViewActivity.class};
        for (int flag = 2; flag <= 5; flag++) {
            PopUpModel popUp = new Gson().fromJson("{\"typeFlag\":\"" + flag + "\",\"itemId\":\"201\",\"url\":\"u\",\"title\":\"t\"}", PopUpModel.class);
            new b_2(home, popUp).onClick(null);
            started(home, screens[flag - 2]);
        }
        // Any other flag only closes the popup
        new b_2(home, new Gson().fromJson("{\"typeFlag\":\"9\"}", PopUpModel.class)).onClick(null);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void categoryTilesAndChipsOpenTheirCategory() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> home.homeList.getAdapter().getItemCount() == 4);
        laidOut(home.homeList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_button).performClick();
        assertEquals("Banking", started(home, CategorizedCourseActivity.class).getStringExtra("category"));

        CourseActivity store = Robolectric.buildActivity(CourseActivity.class).setup().get();
        CourseCategoryListFragment tiles = new CourseCategoryListFragment();
        store.getSupportFragmentManager().beginTransaction().replace(R.id.layout, tiles).commitNow();
        laidOut(tiles.recyclerView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.action_button).performClick();
        AppTestSupport.waitFor(() -> store.getSupportFragmentManager().findFragmentByTag("COURSE_CATEGORY2") != null);
        assertTrue(store.getSupportFragmentManager().findFragmentByTag("COURSE_CATEGORY2") instanceof CourseCategoryFragment);

        CourseCategoryPagerFragment chips = new CourseCategoryPagerFragment();
        store.getSupportFragmentManager().beginTransaction().replace(R.id.layout, chips).commitNow();
        AppTestSupport.waitFor(() -> chips.tabsFragment.viewPager != null && chips.tabsFragment.viewPager.getAdapter() != null);
        RecyclerView chipList = laidOut(chips.requireView().findViewById(R.id.category_list));
        chipList.scrollToPosition(1);
        laidOut(chipList).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.action_button).performClick();
        assertEquals(1, chips.tabsFragment.viewPager.getCurrentItem());
    }

    @Test
    public void rowsOpenTheirScreens() {
        MyCourseActivity host = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        Gson gson = new Gson();
        List<Object> selected = new ArrayList<>();
        AudioListAdapter audio = new AudioListAdapter(host, selected::add, List.of(gson.fromJson(
                "{\"id\":\"3\",\"title\":\"Polity\",\"downloadLink\":\"media/polity.mp3\"}", com.tornevo.core.model.AudioModel.class)));
        row((RecyclerView.Adapter) audio, host, 0).findViewById(R.id.action_button).performClick();
        assertEquals("media/polity.mp3", ((com.tornevo.core.model.AllRecordModel) selected.get(0)).getFileLink());
        started(host, StreamingActivity.class);

        List<String> doubtsOpened = new ArrayList<>();
        DoubtCommentAdapter doubts = new DoubtCommentAdapter(doubtsOpened::add, List.of(gson.fromJson(
                "{\"id\":\"12\",\"comment\":\"Why?\",\"image\":\"http://img/1.png\"}", com.tornevo.core.model.DoubtCommentDataModel.class)));
        View doubtRow = row((RecyclerView.Adapter) doubts, host, 0);
        doubtRow.performClick();
        assertEquals(List.of("12"), doubtsOpened);
        doubtRow.findViewById(R.id.doubt_image).performClick();
        assertEquals("http://img/1.png", started(host, FullImageViewActivity.class).getStringExtra("image"));

        FacultyViewHolder faculty = new FacultyViewHolder(View.inflate(host, R.layout.item_row, null));
        faculty.bind(gson.fromJson("{\"name\":\"R. Sharma\",\"subject\":\"Maths\"}", FacultyDataModel.class));
        faculty.getItemView().performClick();
        assertEquals("R. Sharma", ((FacultyDataModel) started(host, FacultyActivity.class).getSerializableExtra("faculty")).getName());

        FeedAdapter feed = new FeedAdapter(host, List.of(gson.fromJson("{\"title\":\"Exam dates\",\"url\":\"http://news/1\"}",
                com.tornevo.core.model.FeedDataModel.class)));
        row((RecyclerView.Adapter) feed, host, 0).findViewById(R.id.action_button).performClick();
        assertEquals("http://news/1", started(host, WebViewActivity.class).getStringExtra("url"));

        NavigationLiveClassAdapter live = new NavigationLiveClassAdapter(host, new Intent(host, YoutubePlayerActivity.class),
                List.of(gson.fromJson("{\"videoId\":\"v9\",\"title\":\"Live maths\"}", com.tornevo.core.model.NavigationLiveClassDataModel.class)));
        row((RecyclerView.Adapter) live, host, 0).findViewById(R.id.action_button).performClick();
        assertEquals("v9", started(host, YoutubePlayerActivity.class).getStringExtra("model.getVideoId()"));

        YoutubeClassStudyAdapter subjects = new YoutubeClassStudyAdapter(host, "1", List.of(gson.fromJson(
                "{\"subjectid\":\"11\",\"subjectName\":\"Algebra\"}", com.tornevo.core.model.YoutubeClassStudyModel.class)));
        row((RecyclerView.Adapter) subjects, host, 0).findViewById(R.id.action_button).performClick();
        Intent topicsIntent = started(host, FreeCourseTopicActivity.class);
        assertEquals("11", topicsIntent.getStringExtra("subjectid"));
        FreeCourseTopicActivity topics = Robolectric.buildActivity(FreeCourseTopicActivity.class, topicsIntent).setup().get();
        laidOut(topics.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_button).performClick();
        Intent notes = started(topics, PdfViewerActivity.class);
        assertEquals(host.getString(R.string.base_url) + "media/notes.pdf", notes.getStringExtra("url"));
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, notes).setup().get();
        AppTestSupport.waitFor(() -> viewer.pdfFile != null);
    }

    @Test
    public void qualityRowSwitchesTheStream() {
        VideoPlayerScreen player = Robolectric.buildActivity(VideoPlayerScreen.class,
                new Intent().putExtra("url", "media/reasoning.m3u8")).setup().get();
        player.binding.qualityButton.performClick();
        assertEquals(View.VISIBLE, player.binding.qualityList.getVisibility());
        View row = laidOut(player.binding.qualityList).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("720p", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.action_button).performClick();
        assertTrue(player.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("media/reasoning-720.m3u8"));
        assertEquals(View.GONE, player.binding.qualityList.getVisibility());
    }
}
