/*
 * Inflates the live-doubts screen with no parent and finds its three spinners, the image and
 * submit buttons, and the doubt list once, exposing them as final fields. There are no alias
 * names, so each view has exactly one field. Filling the spinners, wiring the buttons and giving
 * the list an adapter are left to whoever holds the binding.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/activity_course_live_doubts: the doubt's class, subject and chapter, its photo and Submit, and the doubts asked. */
public final class CourseLiveDoubtsBinding {

    private final LinearLayout rootView;
    public final Spinner classSpinner;
    public final Spinner subjectSpinner;
    public final Spinner chapterSpinner;
    public final Button chooseImageButton;
    public final Button submitButton;
    public final RecyclerView doubtList;

    /**
     * Every field is final and assigned only here, so a view that is replaced in the hierarchy
     * later needs a new binding.
     */
    private CourseLiveDoubtsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        classSpinner = rootView.findViewById(R.id.class_spinner);
        subjectSpinner = rootView.findViewById(R.id.subject_spinner);
        chapterSpinner = rootView.findViewById(R.id.chapter_spinner);
        chooseImageButton = rootView.findViewById(R.id.choose_image_button);
        submitButton = rootView.findViewById(R.id.submit_button);
        doubtList = rootView.findViewById(R.id.doubt_list);
    }

    public static CourseLiveDoubtsBinding inflate(LayoutInflater inflater) {
        // The returned root has no parent yet. It must be attached, for example with
        // setContentView(getRoot()), before it appears.
        return new CourseLiveDoubtsBinding((LinearLayout) inflater.inflate(R.layout.activity_course_live_doubts, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
