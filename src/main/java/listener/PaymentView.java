/*
 * Callbacks a payment flow makes on its screen, from opening the BharatX checkout, through status
 * and error texts, to success or a change of course access.
 */
package listener;

import com.tornevo.core.model.BharatXDataModel;

/** A screen that takes payments and shows their outcome. */
public interface PaymentView {

    void openBharatXPayment(BharatXDataModel bharatXDataModel);

    void signOut();

    void showPaymentSuccess();

    void openCheckActivity(String title, String message, int type);

    void onStatusUpdate(String message);

    void onErrorMessage(String message);

    void onCourseAccessChanged(int courseId, String message, int paymentType, int packageId, int paymentFor);
}
