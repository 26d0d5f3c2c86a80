package viewmodel;

import androidx.lifecycle.ViewModel;

/** Screen state of the course stores; they hold it but keep nothing in it yet. */
public class UiViewModel extends ViewModel {
}
