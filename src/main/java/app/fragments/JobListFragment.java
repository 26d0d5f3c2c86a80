/*
 * Shows one category of job listings as plain text rows, fetched from the server when the view is
 * created. The category comes from the "category" argument and is passed unchanged to the jobs
 * request. Each returned job becomes a row with its title on one line and its last date on the
 * next.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.JobModel;

import java.util.ArrayList;
import java.util.List;

import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The job alerts of one tab: category 1 vacancies, 2 results, 3 admit cards. */
public class JobListFragment extends Fragment {

    /**
     * Set from the arguments in onViewCreated; it holds the int default of zero until then.
     */
    public int category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if the fragment was created without arguments, so callers must
        // always supply "category".
        category = requireArguments().getInt("category");
        ApiClient.getInstance().getApiService().getJobs(category).enqueue(new Callback<List<JobModel>>() {
            @Override
            public void onResponse(Call<List<JobModel>> call, Response<List<JobModel>> response) {
                // Nothing is drawn once the fragment is detached, or when the response failed or
                // has no body.
                if (!isAdded() || !response.isSuccessful() || response.body() == null) {
                    return;
                }
                List<String> rows = new ArrayList<>();
                for (JobModel job : response.body()) {
                    rows.add(job.getTitle() + "\n" + job.getLastDate());
                }
                ((ListView) view.findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
                view.findViewById(R.id.empty_text).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<JobModel>> call, Throwable t) {
                // The failure toast is skipped once the fragment is no longer attached, since
                // requireContext would throw.
                if (isAdded()) {
                    Toast.makeText(requireContext(), getString(R.string.server_response_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
