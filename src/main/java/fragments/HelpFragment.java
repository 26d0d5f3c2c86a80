package fragments;

// app.fragments.HelpFragment under the name HelpActivity imports it by
public class HelpFragment extends app.fragments.HelpFragment {
}
