package fragments;

// app.fragments.HomeStoreFragment under the name HomeStoreActivity imports it by
public class HomeStoreFragment extends app.fragments.HomeStoreFragment {
}
