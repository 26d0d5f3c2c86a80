/*
 * Wraps an already inflated live quiz panel. It has a question header, text and image, an options
 * container, a response text and five option rows, each with a layout, a text and an image. Every
 * view is found once from the given root and then copied into a second set of names used by the
 * live players, so both sets refer to the same objects. Options are numbered 1 to 5 in both sets;
 * only the position of the number in the name differs, so optionLayout1 is option1Layout.
 */
package app.layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/live_quiz: a live quiz's question and its five options. */
public final class LiveQuizBinding {

    public final View quizLayout;
    public final View questionHeader;
    public final TextView questionText;
    public final ImageView questionImage;
    public final View optionsLayout;
    public final TextView responseText;
    public final LinearLayout optionLayout1, optionLayout2, optionLayout3, optionLayout4, optionLayout5;
    public final TextView optionText1, optionText2, optionText3, optionText4, optionText5;
    public final ImageView optionImage1, optionImage2, optionImage3, optionImage4, optionImage5;
    // The names the live players use for the same views
    public final View liveQuizContainer, questionContainer, questionLabel, optionsContainer, questionLayout;
    public final TextView waitingText;
    public final LinearLayout option1Layout, option2Layout, option3Layout, option4Layout, option5Layout;
    public final TextView option1Text, option2Text, option3Text, option4Text, option5Text;
    public final ImageView option1Image, option2Image, option3Image, option4Image, option5Image;

    /**
     * The root is kept as a plain View, so any container type works. A null view throws
     * NullPointerException at the first findViewById.
     */
    private LiveQuizBinding(View root) {
        quizLayout = root;
        questionHeader = root.findViewById(R.id.question_header);
        questionText = root.findViewById(R.id.question_text);
        questionImage = root.findViewById(R.id.question_image);
        optionsLayout = root.findViewById(R.id.options_layout);
        responseText = root.findViewById(R.id.response_text);
        optionLayout1 = root.findViewById(R.id.option_layout_1);
        optionLayout2 = root.findViewById(R.id.option_layout_2);
        optionLayout3 = root.findViewById(R.id.option_layout_3);
        optionLayout4 = root.findViewById(R.id.option_layout_4);
        optionLayout5 = root.findViewById(R.id.option_layout_5);
        optionText1 = root.findViewById(R.id.option_text_1);
        optionText2 = root.findViewById(R.id.option_text_2);
        optionText3 = root.findViewById(R.id.option_text_3);
        optionText4 = root.findViewById(R.id.option_text_4);
        optionText5 = root.findViewById(R.id.option_text_5);
        optionImage1 = root.findViewById(R.id.option_image_1);
        optionImage2 = root.findViewById(R.id.option_image_2);
        optionImage3 = root.findViewById(R.id.option_image_3);
        optionImage4 = root.findViewById(R.id.option_image_4);
        optionImage5 = root.findViewById(R.id.option_image_5);
        // liveQuizContainer is the root itself, so hiding it hides the whole quiz panel.
        liveQuizContainer = quizLayout;
        // questionContainer and questionLabel both name the header, while optionsContainer and
        // questionLayout both name the options layout.
        questionContainer = questionLabel = questionHeader;
        optionsContainer = questionLayout = optionsLayout;
        // waitingText is the response text view. A waiting message and a response therefore share
        // one TextView, and the later write wins.
        waitingText = responseText;
        // Each line pairs one option's layout, text and image. For example, option3Text and
        // optionText3 are the same TextView, found by id option_text_3.
        option1Layout = optionLayout1; option1Text = optionText1; option1Image = optionImage1;
        option2Layout = optionLayout2; option2Text = optionText2; option2Image = optionImage2;
        option3Layout = optionLayout3; option3Text = optionText3; option3Image = optionImage3;
        option4Layout = optionLayout4; option4Text = optionText4; option4Image = optionImage4;
        option5Layout = optionLayout5; option5Text = optionText5; option5Image = optionImage5;
    }

    public static LiveQuizBinding bind(View view) {
        // Unlike the other bind methods here, no cast is made, so the root may be any View
        // subclass.
        return new LiveQuizBinding(view);
    }
}
