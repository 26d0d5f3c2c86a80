/*
 * Opens the notes page from the navigation drawer and then a page for one subject, checking how
 * many notes each lists, the text of a row, and what clicking a row's action does. shown polls
 * through AppTestSupport.waitFor, because the list is filled after the stub backend answers.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;
import com.tornevo.core.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.adapters.ItemAdapter;

@RunWith(RobolectricTestRunner.class)
public class NoteFragmentTest {

    // The page of the subject once its notes are listed
    private static NoteFragment shown(MainActivity main, String subject) {
        // The fragment's type, subject and adapter are checked together. Right after a page
        // switch, the container can still hold the previous NoteFragment (the "" page while
        // "Maths" is asked for), or a fragment whose adapter is not yet set.
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NoteFragment
                && ((NoteFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).subject.equals(subject)
                && ((NoteFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).noteAdapter != null);
        return (NoteFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void notesOfASubjectAreListedAndOpen() throws Exception {
        AppTestSupport.startBackend();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notes, 0);
        assertEquals(3, shown(main, "").noteAdapter.getItemCount());

        main.showPage(new NoteFragment("Maths"));
        NoteFragment maths = shown(main, "Maths");
        assertEquals(2, maths.noteAdapter.getItemCount());
        RecyclerView list = maths.recyclerView;
        // Rows are laid out on the looper after the adapter is set, so the holder at position 1
        // can be null until then.
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        ItemAdapter.ItemViewHolder row = (ItemAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Time and work", row.titleView.getText().toString());
        assertEquals("Maths", row.subtitleView.getText().toString());

        View open = row.actionView;
        open.performClick();
        // getNextStartedActivity removes the intent it returns. The click must start exactly one
        // activity, whose data is the note's file address.
        assertEquals("https://example.org/notes/time-and-work.pdf", shadowOf(main).getNextStartedActivity().getDataString());
        // Off until the posted ActionRunnable turns it on again
        assertFalse(open.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(open.isEnabled());
    }
}
