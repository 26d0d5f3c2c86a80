/*
 * Calls a test-series page makes on its host: open the test titles for a purchase state, and start
 * one of three kinds of payment.
 */
package listeners;

/** The host of a test-series page: opens its tests and takes its payments. */
public interface TestSeriesListener {

    void openTestTitle(String isPurchased);

    // price in rupees
    void startPayment(int price, String name);

    void startCoursePayment(int courseId, int validity, String note, String price, int timeStampType);

    void startPurchase(int productId, int batchId, String productName, String price);
}
