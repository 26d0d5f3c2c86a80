package viewmodel;

import androidx.lifecycle.ViewModel;

/** LivePlayer2Activity's view model of the live class; the screen only obtains it. */
public class LiveViewModel extends ViewModel {
}
