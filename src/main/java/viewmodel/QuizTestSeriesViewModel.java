/*
 * Loads a series' test titles for a TestTitleView, asks the backend whether the user owns a test,
 * and chooses how a test opens. Answers always go to the view attached last, not the one passed
 * in, so a page recreated while a request runs still receives the result. The chosen test, the
 * chosen subjective and saved test papers live in the user preferences as JSON, where the test
 * screens read them.
 */
package viewmodel;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.tornevo.core.Appx;
import com.tornevo.core.model.TestPaperModel;
import com.tornevo.core.model.TestSubjectiveModel;
import com.tornevo.core.model.TestTitleModel;
import com.tornevo.core.model.TestTitlesResponse;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import app.cart.TestPaperStorage;
import b3.AppPreferences;
import listener.TestSeriesCallback;
import listener.TestTitleView;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/** The tests of a series, the access to each, and the test the user opens on the test screens. */
public class QuizTestSeriesViewModel extends ViewModel {

    public ApiService api;
    public AppPreferences loginManager;
    // The user's test papers and the chosen tests, which the test screens read
    public SharedPreferences preferences;
    // The tests last loaded; they outlive the page's view
    public final List<TestTitleModel> testTitles = new ArrayList<>();
    // How the chosen test opens: 1 not purchased, 2 purchased, 3 completed
    public int selection;
    private TestTitleView view;

    public QuizTestSeriesViewModel() {
        api = ApiClient.getInstance().getApiService();
        loginManager = new AppPreferences(Appx.context);
        preferences = AppUtils.getUserPreferences(Appx.context);
    }

    // Answers still on their way go to the view attached last
    public void attach(TestTitleView view) {
        this.view = view;
    }

    public void loadTestTitles(TestTitleView view, String seriesId, String subjectId) {
        attach(view);
        view.setLoading(true);
        api.getTestTitles(loginManager.getUserId(), seriesId, subjectId).enqueue(new Callback<TestTitlesResponse>() {
            @Override
            public void onResponse(Call<TestTitlesResponse> call, Response<TestTitlesResponse> response) {
                // This reads the field, not the parameter, so a view attached by a later attach
                // call gets this answer.
                QuizTestSeriesViewModel.this.view.setLoading(false);
                TestTitlesResponse series = response.body();
                // On an error the list keeps the tests loaded before, so a page reading testTitles
                // still sees them.
                if (!response.isSuccessful() || series == null) {
                    QuizTestSeriesViewModel.this.view.showError();
                    return;
                }
                // The list is cleared and refilled in place, so the same instance is handed to
                // every showTestTitles call.
                testTitles.clear();
                testTitles.addAll(series.getTitles());
                QuizTestSeriesViewModel.this.view.showTestTitles(testTitles, series.getPdfs(), series.getSubjectives());
            }

            @Override
            public void onFailure(Call<TestTitlesResponse> call, Throwable t) {
                QuizTestSeriesViewModel.this.view.setLoading(false);
                QuizTestSeriesViewModel.this.view.showError();
            }
        });
    }

    // The backend tells whether the user has bought the test's series
    public void requestAccess(TestTitleModel test, TestSeriesCallback callback) {
        api.requestTestAccess(loginManager.getUserId(), test.getId()).enqueue(new Callback<TestTitleModel>() {
            @Override
            public void onResponse(Call<TestTitleModel> call, Response<TestTitleModel> response) {
                // onRequestFinished runs first on every outcome. An error code or empty body then
                // stops here, with no access decision.
                callback.onRequestFinished();
                if (response.isSuccessful() && response.body() != null) {
                    // Whether the user owns the test is taken from the backend's copy, while the
                    // test passed on to checkAccess is the caller's own.
                    callback.checkAccess(test, isPurchased(response.body()));
                }
            }

            @Override
            public void onFailure(Call<TestTitleModel> call, Throwable t) {
                callback.onRequestFinished();
            }
        });
    }

    public void checkAccess(TestSeriesCallback callback, TestTitleModel test, boolean isPaid) {
        if (isPaid) {
            // A paper saved as completed opens the test as 3, and any other paper as 2; this
            // method never picks 1.
            callback.updateSelection(getTestPaper(test).isCompleted ? 3 : 2);
            callback.openTestActivity(test);
        } else {
            callback.showPromoDialog(test);
        }
    }

    public boolean isPurchased(TestTitleModel test) {
        // Only the text "1" counts as purchased; null, "0" or "true" do not. A null cannot throw,
        // since equals is called on the literal.
        return "1".equals(test.getIsPurchased());
    }

    // The paper TestActivity saved for the test; a new one when the test was never taken
    public TestPaperModel getTestPaper(TestTitleModel test) {
        // For test id 42 the key is "TEST_PAPER_42". With no saved value, Gson receives null and
        // returns null, so a blank paper is returned.
        TestPaperModel paper = new Gson().fromJson(preferences.getString("TEST_PAPER_" + test.getId(), null), TestPaperModel.class);
        return paper == null ? new TestPaperModel() : paper;
    }

    public TestTitleModel getSelectedTest() {
        // Returns null when no test was ever selected.
        return new Gson().fromJson(preferences.getString("SELECTED_TEST", null), TestTitleModel.class);
    }

    public void setSelectedTest(TestTitleModel test) {
        save(test, "SELECTED_TEST");
    }

    public TestSubjectiveModel getSelectedSubjective() {
        return new Gson().fromJson(preferences.getString("SELECTED_SUBJECTIVE", null), TestSubjectiveModel.class);
    }

    public void setSelectedSubjective(TestSubjectiveModel subjective) {
        save(subjective, "SELECTED_SUBJECTIVE");
    }

    public void save(Object value, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        TestPaperStorage.saveTestPaper(value, editor, key);
        // commit writes before returning, so a screen opened next reads the new selection.
        editor.commit();
    }
}
