/*
 * Retrofit callback that stores the backend's note list in a NoteViewModel and shows it through a
 * NoteListener. Every outcome leaves notes non-null and calls showNotes exactly once.
 */
package viewmodel;

import com.tornevo.core.model.NoteModel;

import java.util.ArrayList;
import java.util.List;

import listener.NoteListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Keeps the notes the backend answers in the view model and shows them; none when the call fails. */
public class NoteCallback implements Callback<List<NoteModel>> {

    private final NoteViewModel viewModel;
    private final NoteListener listener;

    public NoteCallback(NoteViewModel viewModel, NoteListener listener) {
        this.viewModel = viewModel;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<List<NoteModel>> call, Response<List<NoteModel>> response) {
        // An error code such as 404, or an empty body, gives an empty list, the same as a failed
        // call, so the listener cannot tell these cases apart.
        viewModel.notes = response.isSuccessful() && response.body() != null ? response.body() : new ArrayList<>();
        listener.showNotes(viewModel.notes);
    }

    @Override
    public void onFailure(Call<List<NoteModel>> call, Throwable t) {
        viewModel.notes = new ArrayList<>();
        listener.showNotes(viewModel.notes);
    }
}
