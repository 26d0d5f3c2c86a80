/*
 * Checks the list adapters of several screens reached from the home drawer, with stub backend
 * data. Each screen is built from the intent the previous click started. A row's bound text is
 * asserted, and a click on one of its views must start the next screen with the expected extras.
 * row waits for the holder at a position in the screen's R.id.recycler list, since adapters fill
 * after the backend answers. opened removes and returns the next started intent. The last test
 * checks that the current-affairs pager asks for a further page when its last card is
 * instantiated.
 */
package app.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.activity.CategorizedBookActivity;
import com.tornevo.core.activity.ChannelVideoActivity;
import com.tornevo.core.activity.FreeCourseTopicActivity;
import com.tornevo.core.activity.ExamListActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.activity.NewTestTitleActivity;
import com.tornevo.core.activity.StudyMaterialActivity;
import com.tornevo.core.activity.TelegramGroupActivity;
import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.model.QuizTestSeriesDataModel;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fragments.CurrentAffairBytesFragment;
import app.layouts.ElementTestSeriesBinding;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    // The row at position once the screen's list has it
    private static RecyclerView.ViewHolder row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static Intent opened(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void testSeriesAndTelegramRowsReachTheirListeners() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_test_series, 0);
        // This drawer entry starts an activity, so the screen is built from the intent main
        // started.
        TestSeriesActivity series = Robolectric.buildActivity(TestSeriesActivity.class, opened(main)).setup().get();
        ElementTestSeriesBinding first = ((TestSeriesAdapter.TestSeriesViewHolder) row(series, 0)).binding;
        // 12 free tests and a free PDF; 2 paid tests and a paid PDF
        assertEquals("13 free tests + 2 premium tests", first.countView.getText().toString());
        assertEquals(View.GONE, first.infoLayout.getVisibility());
        // A series without premium items shows only the free part of the text.
        assertEquals("1 free tests", ((TestSeriesAdapter.TestSeriesViewHolder) row(series, 1)).binding.countView.getText().toString());
        first.rootLayout.performClick();
        Intent open = opened(series);
        assertEquals(NewTestTitleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(201, open.getIntExtra("testid", -1));
        // performClick calls the listener even though the view is GONE, so the click can still be
        // checked.
        first.infoLayout.performClick();
        // The info click starts a chooser that carries the share intent in EXTRA_INTENT.
        assertTrue(opened(series).getParcelableExtra(Intent.EXTRA_INTENT) != null);
        // The first row bound again to a series without counts shows none
        TestSeriesAdapter adapter = (TestSeriesAdapter) ((RecyclerView) series.findViewById(R.id.recycler)).getAdapter();
        // The item is replaced and the same holder rebound by hand. An empty model must reset the
        // count text rather than keep the old one.
        adapter.items.set(0, new QuizTestSeriesDataModel());
        adapter.onBindViewHolder(row(series, 0), 0);
        assertEquals("", first.countView.getText().toString());

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_telegram, 0);
        TelegramGroupActivity groups = Robolectric.buildActivity(TelegramGroupActivity.class, opened(main)).setup().get();
        TelegramGroupAdapter.TelegramViewHolder group = (TelegramGroupAdapter.TelegramViewHolder) row(groups, 1);
        assertEquals("Banking daily quiz", group.nameView.getText().toString());
        assertEquals("View", group.actionView.getText().toString());
        // The info button opens the group's link as the intent's data.
        group.infoButton.performClick();
        assertEquals("https://t.me/example_banking", opened(groups).getDataString());
    }

    @Test
    public void examVideoFreeCourseAndBookCategoryRowsReachTheirListeners() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_video_lessons, 0);
        ExamListActivity exams = Robolectric.buildActivity(ExamListActivity.class, opened(main)).setup().get();
        ExamListAdapter.ExamViewHolder exam = (ExamListAdapter.ExamViewHolder) row(exams, 0);
        assertEquals("SSC CGL", exam.labelView.getText().toString());
        // The lesson count of the exam is bound as "<n> lessons".
        assertEquals("2 lessons", exam.videoCountView.getText().toString());
        exam.cardView.performClick();
        Intent videosOfExam = opened(exams);
        assertEquals(ChannelVideoActivity.class.getName(), videosOfExam.getComponent().getClassName());

        ChannelVideoActivity videos = Robolectric.buildActivity(ChannelVideoActivity.class, videosOfExam).setup().get();
        // Both answers come in either order; the videos are inserted above the subjects
        RecyclerView videoList = videos.findViewById(R.id.recycler);
        // Four items means both answers are in. Positions 0 and 1 are videos, and from 2 on come
        // the subjects.
        AppTestSupport.waitFor(() -> videoList.getAdapter().getItemCount() == 4);
        YoutubeVideoAdapter.VideoViewHolder video = (YoutubeVideoAdapter.VideoViewHolder) row(videos, 1);
        assertEquals("Syllogism basics", video.titleView.getText().toString());
        assertEquals(View.VISIBLE, video.playButton.getVisibility());
        // A thumbnail click opens the watch address built from the video's id.
        video.thumbnailView.performClick();
        assertEquals("https://www.youtube.com/watch?v=cgl0002", opened(videos).getDataString());
        // After the videos, the subjects of the exam's free course; a subject's topics, a topic's notes
        videoList.scrollToPosition(2);
        ItemAdapter.ItemViewHolder subject = (ItemAdapter.ItemViewHolder) row(videos, 2);
        assertEquals("Algebra", subject.titleView.getText().toString());
        subject.actionView.performClick();
        Intent topicsOfSubject = opened(videos);
        // The topics intent carries the exam label as "examid".
        assertEquals("SSC CGL", topicsOfSubject.getStringExtra("examid"));
        FreeCourseTopicActivity topics = Robolectric.buildActivity(FreeCourseTopicActivity.class, topicsOfSubject).setup().get();
        ((ItemAdapter.ItemViewHolder) row(topics, 0)).actionView.performClick();
        Intent notes = opened(topics);
        // The notes link is base_url plus "media/notes.pdf". The viewer is then waited on until
        // pdfFile is loaded.
        assertEquals(main.getString(R.string.base_url) + "media/notes.pdf", notes.getStringExtra("url"));
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, notes).setup().get();
        AppTestSupport.waitFor(() -> viewer.pdfFile != null);

        // Book categories: a category's books are sold as study materials
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_books, 0);
        CategorizedBookActivity categories = Robolectric.buildActivity(CategorizedBookActivity.class, opened(main)).setup().get();
        CategorizedBookAdapter.BookViewHolder book = (CategorizedBookAdapter.BookViewHolder) row(categories, 1);
        assertEquals("SSC", book.titleView.getText().toString());
        ((CategorizedBookAdapter.BookViewHolder) row(categories, 0)).cardView.performClick();
        // Row 0 is the "Banking" category, and its books screen takes the category name as its
        // title.
        StudyMaterialActivity books = Robolectric.buildActivity(StudyMaterialActivity.class, opened(categories)).setup().get();
        assertEquals("Banking", books.getSupportActionBar().getTitle());
        ((ItemAdapter.ItemViewHolder) row(books, 1)).actionView.performClick();
        // Clicking a book's action opens the payment sheet with that book's price.
        assertEquals("₹199", books.paymentBinding.priceText.getText().toString());
    }

    @Test
    public void currentAffairsAskForTheNextPageOnTheirLastCard() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_current_affairs, 0);
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CurrentAffairBytesFragment);
        CurrentAffairBytesFragment bytes = (CurrentAffairBytesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        AppTestSupport.waitFor(() -> bytes.items.size() == 5);
        ViewPager pager = bytes.getView().findViewById(R.id.pager);
        // Instantiating card 4, the last of 5, must start the next page's request. Loading stays
        // on until the items grow to 7.
        View card = (View) bytes.adapter.instantiateItem(pager, 4);
        assertTrue(card.findViewById(R.id.image) != null);
        assertEquals(3, bytes.lastPosition);
        assertTrue(bytes.isLoading);
        AppTestSupport.waitFor(() -> bytes.items.size() == 7);
        assertFalse(bytes.isLoading);
    }
}
