package app.fragments;

import androidx.fragment.app.Fragment;

/** The course search page. */
public class SearchFragment extends Fragment {
}
