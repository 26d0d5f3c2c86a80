/*
 * Holds the course store's state and talks to the backend through ApiService. List loads land in
 * LiveData fields or a CourseListener, while the selected course is stored as JSON in shared
 * preferences so any screen can read it back with getCourse. openCourse and fetchDeepLink select a
 * course and then push CourseDetailFragment onto the host, which for deep links must be a
 * PurchaseActivity. The store order is kept in memory, and the pending purchase and payment order
 * id in preferences until cleared. The trailing one-line methods forward to these.
 */
package viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CourseSubCategoryResponse;
import com.tornevo.core.model.GoogleDriveCourseModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.StoreOrderModel;

import java.util.List;
import java.util.Map;

import api.ApiService;
import app.cart.PurchaseActivity;
import app.fragments.CourseDetailFragment;
import listener.CourseListener;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/** Course lists, the course being bought and the messages of its purchase. */
public class CourseViewModel extends ViewModel {

    /**
     * Taken from the ApiClient singleton when the view model is built, so every call of this class
     * uses the same service.
     */
    public ApiService api = ApiClient.getInstance().getApiService();
    public SharedPreferences preferences = AppUtils.getSharedPreferences(Appx.context);
    /**
     * One editor shared by every write of setSelectedCourse; its changes reach preferences only
     * when it commits.
     */
    public SharedPreferences.Editor courseEditor = preferences.edit();
    /**
     * Posted from CategoryCourseSource on a background thread; the other lists are set on the main
     * thread from Retrofit callbacks.
     */
    public final MutableLiveData<List<GoogleDriveCourseModel>> googleDriveCourses = new MutableLiveData<>();
    public final MutableLiveData<List<CourseModel>> courseList = new MutableLiveData<>();
    public final MutableLiveData<List<CourseModel>> freeCourses = new MutableLiveData<>();
    public final MutableLiveData<List<CourseModel>> classCourses = new MutableLiveData<>();
    /**
     * Set from the name entry of the class-details map; a missing key gives null.
     */
    public final MutableLiveData<String> className = new MutableLiveData<>();
    // The Drive store's category; null until one is chosen
    public Object selectedCategory;
    // The store's courses once loaded
    private List<CourseModel> courses;
    // Where the book of a course order is shipped
    private StoreOrderModel storeOrder;

    public void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Null until fetchCourses has succeeded once; each later success replaces it.
     */
    public List<CourseModel> getCourses() {
        return courses;
    }

    /**
     * Keeps a successful body in courses before telling the listener, so getCourses returns the
     * same list the listener received; an empty body or error code is reported as a failure.
     */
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
        // A refused answer, an empty body and a network failure all set null, so an observer
        // cannot tell them apart.
        api.getSubCategories(category, 1).enqueue(new Callback<CourseSubCategoryResponse>() {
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

    // The course looked at and bought; kept in preferences, so that each screen finds it
    public void setSelectedCourse(CourseModel course) {
        if (course == null) {
            courseEditor.remove("SELECTED_COURSE");
        } else {
            courseEditor.putString("SELECTED_COURSE", new Gson().toJson(course));
        }
        // commit writes synchronously, so the fragment that openCourse opens right after already
        // finds the new value; a null course removes the key instead of storing JSON.
        courseEditor.commit();
    }

    public CourseModel getCourse() {
        // Gson gives null for a missing key, so callers get null when no course has been selected.
        return new Gson().fromJson(preferences.getString("SELECTED_COURSE", null), CourseModel.class);
    }

    public void setSelectedCategory(Object category) {
        selectedCategory = category;
    }

    public StoreOrderModel getStoreOrder() {
        return storeOrder;
    }

    public void setStoreOrder(StoreOrderModel storeOrder) {
        this.storeOrder = storeOrder;
    }

    /**
     * Drops only the in-memory order; the saved purchase and the payment order id in preferences
     * stay.
     */
    public void clearPurchaseState() {
        storeOrder = null;
    }

    // The order a checkout paid, or failed to pay, is not paid again
    public void resetPayment() {
        // Uses a fresh editor with apply, so the removal is written in the background.
        preferences.edit().remove("RAZORPAY_ORDER_ID").apply();
    }

    // Kept until the backend has it, so a paid purchase is not lost while it is unreachable
    public void savePurchase(PurchaseModel purchaseModel) {
        // The whole model is stored as one JSON string; a later save overwrites the earlier one.
        preferences.edit().putString("SAVED_PURCHASE", new Gson().toJson(purchaseModel)).apply();
    }

    public void clearPurchaseCache() {
        preferences.edit().remove("SAVED_PURCHASE").apply();
    }

    // The backend has the purchase: it is among the user's courses now
    public void refreshPurchasedCourses() {
        // Only clears the saved purchase; no request is made here.
        clearPurchaseCache();
    }

    /** Selects the course and shows its detail over the host's course page (R.id.layout). */
    public void openCourse(FragmentActivity activity, CourseModel course) {
        setSelectedCourse(course);
        // add rather than replace keeps the course page beneath, and the back stack entry lets
        // Back remove the detail again; the host needs a container with the id layout.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.layout, new CourseDetailFragment(), "COURSE_DETAIL").addToBackStack("COURSE_DETAIL").commit();
    }

    /** Opens the linked course's detail on the host's course page (host: a course store screen). */
    public void fetchDeepLink(CourseListener listener, String courseId, Activity activity) {
        api.getCourse(courseId).enqueue(new Callback<CourseModel>() {
            @Override
            public void onResponse(Call<CourseModel> call, Response<CourseModel> response) {
                ((PurchaseActivity) activity).dismissProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    // Goes through openCourse, so the linked course also becomes the selected
                    // course in preferences.
                    openCourse((FragmentActivity) activity, response.body());
                } else {
                    showMessage(activity, activity.getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Call<CourseModel> call, Throwable t) {
                ((PurchaseActivity) activity).dismissProgressDialog();
                showMessage(activity, activity.getString(R.string.server_response_failed));
            }
        });
    }

    // The names the course store screens call the methods above by
    public CourseModel getBookOrderDetails() { return getCourse(); }
    public StoreOrderModel getStoreOrderModel() { return getStoreOrder(); }
    public void clearStoreOrder() { clearPurchaseState(); }
    public void resetPurchaseState() { resetPayment(); }
    public void setCurrentCourse(CourseModel course) { setSelectedCourse(course); }
    public void fetchCourseById(CourseListener listener, String courseId, Activity activity) { fetchDeepLink(listener, courseId, activity); }
    public void storePurchase(PurchaseModel purchaseModel) { savePurchase(purchaseModel); }

    public void loadCourses(CourseListener listener) {
        load(api.getCourses(), courseList, listener);
    }

    public void loadFreeCourses(CourseListener listener) {
        load(api.getFreeCourses(1), freeCourses, listener);
    }

    public void loadClassCourses(int classId, CourseListener listener) {
        load(api.getClassCourses(classId), classCourses, listener);
    }

    public void loadClassDetails(int classId, CourseListener listener) {
        // Only className is updated. A refused answer leaves its old value, and the listener is
        // told only when the request fails outright.
        api.getClassDetails(classId).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    className.setValue(response.body().get("name"));
                }
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        });
    }

    // A course list into its LiveData; the listener, when there is one, hears of it too
    private void load(Call<List<CourseModel>> call, MutableLiveData<List<CourseModel>> into, CourseListener listener) {
        // Empty bodies are treated like error codes and leave the LiveData unchanged; with a null
        // listener, failures go unreported.
        call.enqueue(new Callback<List<CourseModel>>() {
            @Override
            public void onResponse(Call<List<CourseModel>> call, Response<List<CourseModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    into.setValue(response.body());
                    if (listener != null) {
                        listener.onCoursesLoaded(response.body());
                    }
                } else if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<List<CourseModel>> call, Throwable t) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        });
    }
}
