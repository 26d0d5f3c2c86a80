package viewmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tornevo.core.Appx;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CourseSubCategoryResponse;
import com.tornevo.core.model.GoogleDriveCourseModel;

import java.util.List;

import api.ApiService;
import listener.CourseListener;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/** Course lists, the course being bought and the messages of its purchase. */
public class CourseViewModel extends ViewModel {

    public ApiService api = ApiClient.getInstance().getApiService();
    public SharedPreferences preferences = AppUtils.getSharedPreferences(Appx.context);
    public SharedPreferences.Editor courseEditor = preferences.edit();
    public final MutableLiveData<List<GoogleDriveCourseModel>> googleDriveCourses = new MutableLiveData<>();
    // The store's courses once loaded
    private List<CourseModel> courses;

    public void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public List<CourseModel> getCourses() {
        return courses;
    }

    public void fetchCourses(CourseListener listener) {
        api.getCourses().enqueue(new Callback<List<CourseModel>>() {
            @Override
            public void onResponse(Call<List<CourseModel>> call, Response<List<CourseModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    courses = response.body();
                    listener.onCoursesLoaded(courses);
                } else {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<List<CourseModel>> call, Throwable t) {
                listener.onLoadFailed();
            }
        });
    }

    // Each call asks the backend again and answers on its own LiveData
    public LiveData<CourseSubCategoryResponse> getSubCategories(String category) {
        MutableLiveData<CourseSubCategoryResponse> subCategories = new MutableLiveData<>();
        api.getSubCategories(category).enqueue(new Callback<CourseSubCategoryResponse>() {
            @Override
            public void onResponse(Call<CourseSubCategoryResponse> call, Response<CourseSubCategoryResponse> response) {
                subCategories.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<CourseSubCategoryResponse> call, Throwable t) {
                subCategories.setValue(null);
            }
        });
        return subCategories;
    }
}
