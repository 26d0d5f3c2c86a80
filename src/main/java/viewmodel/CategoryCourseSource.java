/*
 * Performs a blocking course fetch when subscribed, so it belongs on a background scheduler; the
 * result goes both to the view model's googleDriveCourses LiveData and to the subscriber.
 */
package viewmodel;

import com.tornevo.core.model.GoogleDriveCourseModel;

import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import retrofit2.Response;

/**
 * Loads a category's courses of one kind (2: Google Drive) on the thread it is subscribed on and
 * posts them to the view model; null when the backend could not be reached.
 */
public class CategoryCourseSource implements ObservableOnSubscribe<List<GoogleDriveCourseModel>> {

    private final CourseViewModel viewModel;
    private final String category;
    private final int type;

    public CategoryCourseSource(CourseViewModel viewModel, String category, int type) {
        this.viewModel = viewModel;
        this.category = category;
        this.type = type;
    }

    @Override
    public void subscribe(ObservableEmitter<List<GoogleDriveCourseModel>> emitter) {
        List<GoogleDriveCourseModel> courses = null;
        try {
            // execute() blocks this thread until the backend answers or throws.
            Response<List<GoogleDriveCourseModel>> response = viewModel.api.getCategoryCourses(category, type).execute();
            if (response.isSuccessful()) {
                courses = response.body();
            }
        } catch (Exception e) {
            logging.DebugLogger.log("Category courses", e);
        }
        // postValue rather than setValue, because this runs off the main thread; observers see
        // null after any failure.
        viewModel.googleDriveCourses.postValue(courses);
        if (courses != null) {
            emitter.onNext(courses);
        }
        // Completes in every case, so a failed load ends the stream without an error signal.
        emitter.onComplete();
    }
}
