package viewmodel;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

/** Course lists, the course being bought and the messages of its purchase. */
public class CourseViewModel extends ViewModel {

    public void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
