/*
 * Lists notes through ItemAdapter, with the subject as the second line. The fragment is kept only
 * to start the viewer.
 */
package app.ui.adapters;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.tornevo.core.model.NoteModel;

import java.util.List;

/** Notes with their subject; a tap opens the note's PDF in the viewer the device has. */
public class NoteAdapter extends ItemAdapter<NoteModel> {

    public final Fragment fragment;

    public NoteAdapter(Fragment fragment, List<NoteModel> notes) {
        this.fragment = fragment;
        // The caller's list is kept by reference, so changes to it show once the adapter is
        // notified.
        this.items = notes;
    }

    @Override
    public String getTitle(NoteModel note) {
        return note.getTitle();
    }

    @Override
    public String getSubtitle(NoteModel note) {
        return note.getSubject();
    }

    @Override
    public void open(NoteModel note) {
        // With no app able to view the link, startActivity throws ActivityNotFoundException.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(note.getUrl())));
    }
}
