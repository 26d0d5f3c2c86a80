/*
 * Holds one ApiService for note requests and the last note list, which starts empty and is
 * replaced whole by NoteCallback.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.tornevo.core.model.NoteModel;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import network.ApiClient;

/** The notes API and the notes it answered last. */
public class NoteViewModel extends ViewModel {

    public ApiService noteApi = ApiClient.getInstance().getApiService();
    public List<NoteModel> notes = new ArrayList<>();
}
