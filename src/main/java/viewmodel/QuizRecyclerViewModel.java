package viewmodel;

import androidx.lifecycle.ViewModel;

/** LivePlayer1Activity's view model of quiz lists; the screen only obtains it. */
public class QuizRecyclerViewModel extends ViewModel {
}
