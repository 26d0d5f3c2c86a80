/*
 * The default onPurchaseRequested passes all seven arguments, unchanged and in the same order, to
 * startPurchase. An implementer writes only startPurchase, and a call under either name reaches
 * the same code.
 */
package listeners;

import android.app.Activity;

// PurchaseRequestListener under the name ExampurStyleCourseActivity implements it by, with its startPurchase
public interface CourseAccessListener extends PurchaseRequestListener {

    void startPurchase(int id, int itemType, String title, String amount, Activity activity, int studyMaterial, int book);

    @Override
    default void onPurchaseRequested(int id, int itemType, String title, String amount, Activity activity, int studyMaterial, int book) {
        startPurchase(id, itemType, title, amount, activity, studyMaterial, book);
    }
}
