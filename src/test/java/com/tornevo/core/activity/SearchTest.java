/*
 * Drives three search screens against the backend: instructor search, store search and the course
 * search page that the home drawer opens. Each query is typed into the input and then run either
 * by the search button or by the keyboard's search action. Results are read straight from the
 * SearchResultAdapter's items list. Results arrive after the click returns, so every check on them
 * first waits for a shown list, a shown placeholder or an item count.
 */
package com.tornevo.core.activity;

import static com.tornevo.core.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.FacultyDataModel;
import com.tornevo.core.model.StoreProductModel;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.adapters.SearchResultAdapter;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws IOException {
        // Runs before each test so that the activities in it reach a running backend; the call can
        // throw IOException, hence the throws clause.
        AppTestSupport.startBackend();
    }

    @Test
    public void instructorSearchFindsByNameOrSubjectClearsAndCloses() {
        InstructorSearchActivity search = Robolectric.setupActivity(InstructorSearchActivity.class);
        // The adapter is fetched once and its items are read after every search, so these checks
        // rely on the screen refilling this same adapter instead of setting a new one.
        SearchResultAdapter<?> results = (SearchResultAdapter<?>) search.binding.resultsList.getAdapter();
        // The query matches by subject: the one teacher found lists Reasoning first on the profile
        // that is opened below.
        search.binding.searchInput.setText("reason");
        search.binding.searchButton.performClick();
        waitFor(() -> search.binding.resultsList.isShown());
        assertEquals(1, results.items.size());
        assertEquals("Neha Singh", ((FacultyDataModel) results.items.get(0)).getName());
        assertFalse(search.binding.placeholderLayout.isShown());
        // A found teacher's row opens the profile
        search.binding.resultsList.measure(0, 0);
        // RecyclerView creates no view holders until it is measured and laid out, so without this
        // step the holder lookup below returns null.
        search.binding.resultsList.layout(0, 0, 500, 1000);
        search.binding.resultsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The profile is built from the very intent the row started, so its subject list shows
        // only what the row put into that intent.
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(FacultyActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Reasoning", Robolectric.buildActivity(FacultyActivity.class, profile).setup().get()
                .<ListView>findViewById(R.id.list).getAdapter().getItem(0));

        // The keyboard's search key; no one found shows the placeholder
        search.binding.searchInput.setText("nobody");
        // Imitates the keyboard's search key, so the input's editor-action listener starts this
        // query instead of the button.
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.binding.placeholderLayout.isShown());
        assertFalse(search.binding.resultsList.isShown());

        // This query has results, so clearing is checked from a shown list and not from the empty
        // state.
        search.binding.searchInput.setText("rao");
        search.binding.searchButton.performClick();
        waitFor(() -> search.binding.resultsList.isShown());
        search.binding.clearButton.performClick();
        // Clearing needs no wait: the input is emptied and the placeholder is swapped back in
        // before performClick returns.
        assertEquals("", search.binding.searchInput.getText().toString());
        assertTrue(search.binding.placeholderLayout.isShown());
        assertFalse(search.binding.resultsList.isShown());

        search.binding.closeButton.performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void storeAndCourseSearchPagesSearchFromTheKeyboard() {
        StoreSearchActivity store = Robolectric.setupActivity(StoreSearchActivity.class);
        SearchResultAdapter<?> products = (SearchResultAdapter<?>) ((RecyclerView) store.findViewById(R.id.results_list)).getAdapter();
        EditText storeInput = store.findViewById(R.id.search_input);
        storeInput.setText("ssc");
        storeInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Store results are awaited by their count, because this test never checks whether the
        // list is visible.
        waitFor(() -> products.items.size() == 1);
        assertEquals("SSC Pen Drive Course", ((StoreProductModel) products.items.get(0)).getName());

        // The course search page, as the drawer shows it
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_search, 0);
        // Runs the work that the drawer action posted to the main looper, so the search page is in
        // place before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SearchResultAdapter<?> courses = (SearchResultAdapter<?>) ((RecyclerView) main.findViewById(R.id.results_list)).getAdapter();
        EditText courseInput = main.findViewById(R.id.search_input);
        courseInput.setText("banking");
        courseInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> courses.items.size() == 2);
        assertEquals("Banking", ((CourseModel) courses.items.get(1)).getCategory());
    }
}
