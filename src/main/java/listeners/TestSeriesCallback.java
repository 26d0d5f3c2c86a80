/*
 * Three dialog calls: show progress, dismiss progress alone, or dismiss both dialogs.
 */
package listeners;

/** A purchase screen's please-wait dialog and payment sheet. */
public interface TestSeriesCallback {

    void showProgress();

    // Closes the please-wait dialog and the payment sheet
    void dismissDialogs();

    void dismissProgress();
}
