/*
 * Shows one test series in three tabs and sells it through Razorpay. onCreate builds the tabs and
 * calls loadSeries, which fills series either locally for id -1 or from the API; showTab then
 * swaps in the fragment for the selected tab and does nothing until series is set. startPayment
 * keeps the price in amount and opens checkout, and Razorpay then calls onPaymentSuccess or
 * onPaymentError. A recorded purchase reloads the series, and discount results go to the tests
 * fragment through onDiscountApplied.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.razorpay.PaymentResultListener;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.PaymentResponse;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.model.QuizTestSeriesDataModel;

import app.cart.PurchaseActivity;
import app.fragments.QuizTestTitleFragment;
import app.fragments.TestPdfFragment;
import app.fragments.TestSubjectiveFragment;
import listeners.DiscountListener;
import listeners.TestSeriesListener;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A test series (extra "testid", -1 for all): its tests, PDFs and subjective tests in tabs. The
 * tests' page sells the series; a payment made is recorded as the user's purchase.
 */
public class NewTestTitleActivity extends PurchaseActivity implements TestSeriesListener, DiscountListener, PaymentResultListener {

    /**
     * Null until loadSeries sets it; showTab waits for it, and the payment methods read its id.
     */
    public QuizTestSeriesDataModel series;
    /**
     * The tests fragment last created by showTab; onDiscountApplied forwards to it, so it refers
     * to a fragment only after the tests tab has been shown once.
     */
    public QuizTestTitleFragment testTitleFragment;
    public TabLayout tabs;
    // The price paid, in rupees
    public int amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_title);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.test_series);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabs = findViewById(R.id.tabs);
        // showTab relies on this order: position 0 is tests, 1 PDFs, 2 subjective.
        for (int title : new int[]{R.string.tests, R.string.pdfs, R.string.subjective}) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // Only a change of tab rebuilds the page; tapping the tab already shown does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadSeries();
    }

    public void loadSeries() {
        // Without the extra the id falls back to -1, so the screen shows the tests of every
        // series.
        int testId = getIntent().getIntExtra("testid", -1);
        // -1 is the tests of every series: all open, or only the free ones, as the caller's purchase
        // (extra "isPurchased") says
        if (testId == -1) {
            // Built as JSON and turned into the model with Gson, so the tests fragment gets the
            // same type the backend sends; isPaid is "1" only when isPurchased is "1", and a
            // missing extra gives "0".
            JsonObject every = new JsonObject();
            every.addProperty("id", "-1");
            every.addProperty("title", getString(R.string.test_series));
            every.addProperty("isPaid", "1".equals(getIntent().getStringExtra("isPurchased")) ? "1" : "0");
            series = new Gson().fromJson(every, QuizTestSeriesDataModel.class);
            // Shown once the screen is up, as a series from the backend is
            tabs.post(() -> showTab(tabs.getSelectedTabPosition()));
            return;
        }
        ApiClient.getInstance().getApiService().getTestSeriesById(testId, session.getUserId())
                .enqueue(new Callback<QuizTestSeriesDataModel>() {
                    @Override
                    public void onResponse(Call<QuizTestSeriesDataModel> call, Response<QuizTestSeriesDataModel> response) {
                        // On a non-2xx status or an empty body, series keeps its old value, so
                        // after a failed reload the previous page stays.
                        if (response.isSuccessful() && response.body() != null) {
                            series = response.body();
                            getSupportActionBar().setTitle(series.getTitle());
                            // Rebuilds whichever tab the user is on, so a reload after payment
                            // refreshes that tab.
                            showTab(tabs.getSelectedTabPosition());
                        } else {
                            Toast.makeText(NewTestTitleActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<QuizTestSeriesDataModel> call, Throwable t) {
                        Toast.makeText(NewTestTitleActivity.this, R.string.server_response_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void showTab(int position) {
        if (series == null) {
            return;
        }
        // The bundle stays empty for the tests tab, which gets the series through its field
        // instead.
        Bundle arguments = new Bundle();
        Fragment page;
        if (position == 0) {
            testTitleFragment = new QuizTestTitleFragment();
            testTitleFragment.testSeriesModel = series;
            page = testTitleFragment;
        } else {
            arguments.putString("seriesId", series.getId());
            page = position == 1 ? new TestPdfFragment() : new TestSubjectiveFragment();
        }
        page.setArguments(arguments);
        // commitNow attaches the fragment at once, so onSeriesLoaded below reaches a fragment that
        // is already added; a plain commit would leave it pending.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commitNow();
        if (position == 0) {
            testTitleFragment.onSeriesLoaded(series);
        }
    }

    @Override
    public void openTestTitle(String isPurchased) {
        // isPurchased is not read; this only returns to the tests tab, and if that tab is already
        // selected only onTabReselected fires, so nothing reloads.
        tabs.selectTab(tabs.getTabAt(0));
    }

    @Override
    public void startPayment(int price, String name) {
        // amount keeps the whole-rupee price for the purchase record, while checkout gets it times
        // 100: 499 is sent as 49900.0.
        amount = price;
        openCourseCheckout(this, Integer.parseInt(series.getId()), PurchaseType.TestSeries.getKey(), name, price * 100.0, 0, 0);
    }

    @Override
    public void startCoursePayment(int courseId, int validity, String note, String price, int timeStampType) {
        // The price arrives as text, so "499" becomes 49900.0, and a non-numeric price throws
        // NumberFormatException; amount is not updated here.
        openCourseCheckout(this, courseId, PurchaseType.Course.getKey(), note, Double.parseDouble(price) * 100, 0, 0);
    }

    @Override
    public void startPurchase(int productId, int batchId, String productName, String price) {
        // Same text-to-amount conversion as startCoursePayment.
        openCourseCheckout(this, productId, batchId, productName, Double.parseDouble(price) * 100, 0, 0);
    }

    @Override
    public void onDiscountApplied(DiscountModel discount) {
        // Works only after the tests tab has been shown, since testTitleFragment is set nowhere
        // else.
        testTitleFragment.showCouponStatus(discount);
    }

    // The series becomes the user's, and its page shows all its tests
    @Override
    public void onPaymentSuccess(String paymentId) {
        // The user id and series id are parsed to int, so both must be numeric strings; the price
        // goes as text, for example "499".
        ApiClient.getInstance().getApiService().purchaseCourse(Integer.parseInt(session.getUserId()), Integer.parseInt(series.getId()),
                paymentId, PurchaseType.TestSeries.getKey(), String.valueOf(amount), "0", "0", "-1").enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                if (response.isSuccessful()) {
                    showPaymentSuccess();
                    // Fetches again by the intent's id, so for id -1 the local series is rebuilt
                    // from the same extras.
                    loadSeries();
                } else {
                    Toast.makeText(NewTestTitleActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Toast.makeText(NewTestTitleActivity.this, R.string.server_response_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPaymentError(int code, String response) {
        // Every error code shows the same failure message, and no purchase is recorded.
        showPaymentFailed();
    }
}
