/*
 * Fetches the notes of one subject and lists them in a RecyclerView. onCreateView sends the
 * request as soon as the view is inflated, and NoteCallback delivers the result to showNotes
 * through this fragment as its NoteListener.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.NoteModel;

import java.util.List;

import viewmodel.NoteCallback;
import viewmodel.NoteViewModel;
import app.ui.adapters.NoteAdapter;
import listener.NoteListener;

public class NoteFragment extends BaseFragment implements NoteListener {
    /**
     * Stays empty for instances built with the no-arg constructor, and that empty value is what
     * the request sends.
     */
    public String subject = "";

    public NoteFragment(String subject) {
        this.subject = subject;
    }

    public NoteFragment() {

    }

    public RecyclerView recyclerView;
    public NoteViewModel noteViewModel;
    public NoteListener noteListener;
    public NoteAdapter noteAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_note, container, false);
        noteListener = this;
        noteViewModel = new ViewModelProvider(this).get(NoteViewModel.class);

        recyclerView = view.findViewById(R.id.list);

        // The request is asynchronous; recyclerView is assigned above, so it is ready when
        // showNotes runs.
        noteViewModel.noteApi.getNotes(-1, subject).enqueue(new NoteCallback(noteViewModel, noteListener));

        return view;
    }

    @Override
    public void showNotes(List<NoteModel> notes) {
        // Each delivery builds a new adapter and layout manager rather than updating the existing
        // list.
        noteAdapter = new NoteAdapter(this, notes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(noteAdapter);
    }
}
