/*
 * Collects every callback the test-series page receives: a request's start and finish, the access
 * and purchase outcomes for one test, coupon results, a refresh flag, and the series data its host
 * loads. checkAccess receives the paid state, so the implementer chooses between the test and the
 * purchase offer. onSeriesLoaded and onSeriesDetails each carry their own model of the series.
 */
package listener;

import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.model.TestTitleModel;

/** The test-series page: answers of access checks and coupons, and the series its host loads. */
public interface TestSeriesCallback {

    void onRequestStart();

    void onRequestFinished();

    // Opens the test when isPaid, else asks the user to buy the series
    void checkAccess(TestTitleModel test, boolean isPaid);

    void openTestActivity(TestTitleModel test);

    // 1 not purchased, 2 purchased, 3 completed
    void updateSelection(int selection);

    void showPromoDialog(TestTitleModel test);

    // null when the coupon was rejected
    void showCouponStatus(DiscountModel discount);

    // The tests are loaded again on the next resume
    void markNeedsRefresh();

    void onSeriesLoaded(QuizTestSeriesDataModel series);

    void onSeriesDetails(TestSeriesModel series);
}
