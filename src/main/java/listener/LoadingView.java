/*
 * Three calls: show one text message, and show or dismiss the dialog.
 */
package listener;

/** A screen that shows messages and the please-wait dialog. */
public interface LoadingView {

    void showMessage(String message);

    void showProgressDialog();

    void dismissProgressDialog();
}
