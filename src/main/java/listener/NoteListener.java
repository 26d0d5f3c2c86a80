/*
 * One callback that takes the NoteModel list to display.
 */
package listener;

import com.tornevo.core.model.NoteModel;

import java.util.List;

/** Shows the notes the backend answers. */
public interface NoteListener {

    void showNotes(List<NoteModel> notes);
}
