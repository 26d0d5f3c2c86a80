package listeners;

import android.app.Activity;

/** A course screen that opens the checkout of a course. */
public interface PurchaseRequestListener {

    // amount in whole rupees
    void onPurchaseRequested(int id, int itemType, String title, String amount, Activity activity, int studyMaterial, int book);
}
