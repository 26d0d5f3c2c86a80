package listeners;

/** A store screen that buys what its pages offer: test titles, pen drives, courses. */
public interface TestSeriesListener {

    void openTestTitle(String isPurchased);

    // price in rupees
    void startPayment(int price, String name);

    void startCoursePayment(int courseId, int validity, String note, String price, int tsType);

    void startPurchase(int productId, int batchId, String name, String price);
}
