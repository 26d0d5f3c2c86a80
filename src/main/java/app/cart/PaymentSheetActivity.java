/*
 * A base screen for selling: subclasses list their items with showItems, may offer add-ons through
 * showUpSell, and open the payment sheet with openPaymentSheet, whose pay button calls
 * startCheckout. startCheckout keeps the item in fields that the Razorpay callbacks
 * onPaymentSuccess and onPaymentError later read, and openCourseCheckout stores the charged amount
 * in rupees, so these steps must run before a result arrives. A recorded purchase shows success; a
 * gateway error or an unrecorded purchase shows failure and inserts a lead.
 */
package app.cart;

import android.app.Activity;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.PaymentResultListener;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CourseUpSellModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.PaymentResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import app.layouts.CouponBinding;
import app.layouts.CourseCategoryBinding;
import app.ui.adapters.UpSellAdapter;
import listeners.DiscountListener;
import logging.DebugLogger;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;
import viewmodel.PaymentViewModel;

/**
 * A screen that sells items through the payment sheet: the add-ons sheet of a course, the sheet
 * with its coupon row, the checkout, and the purchase or lead recorded from its result. Each
 * screen hands its own coupon listener to the sheet.
 */
public class PaymentSheetActivity extends PurchaseActivity implements DiscountListener, PaymentResultListener,
        UpSellAdapter.UpSellCheckListener {

    /**
     * Set to this screen in onCreate.
     */
    public Activity activityContext;
    /**
     * The same object as the parent's paymentViewModel, assigned in onCreate; the sheet's coupon
     * switch and final price are read from it.
     */
    public PaymentViewModel couponViewModel;
    public BottomSheetDialog paymentDialog;
    /**
     * Replaced by each openPaymentSheet; onDiscountApplied writes the coupon result into whichever
     * binding is latest.
     */
    public CouponBinding paymentBinding;
    /**
     * Points at the coupon field of the latest sheet.
     */
    public EditText couponInput;
    public BottomSheetDialog upSellDialog;
    public CourseCategoryBinding upSellBinding;
    /**
     * Add-on id to its discount price for the ticked add-ons; the running total is computed from
     * it.
     */
    public Map<String, String> selectedUpSellItems = new ArrayMap<>();
    // The item of the last checkout, for recording its result; amount in rupees
    public int itemId, itemType, studyMaterialSelected, bookSelected;
    public String amount;

    // The apply button's listener of this screen's sheet for the item (type, id); none hides the coupon row
    public View.OnClickListener couponListener(int itemType, int itemId) {
        // The base screen has no coupon support; an overriding screen returns a listener, and
        // openPaymentSheet also requires the view model's coupon switch before showing the row.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        couponViewModel = paymentViewModel;
    }

    /**
     * The list screen: a toolbar with the title and one row per item the call fetches; a tap hands
     * the row's item on. A screen with a layout of its own sets it first.
     */
    public <T> void showItems(String title, Call<List<T>> call, Function<T, String> label, Consumer<T> onTap) {
        // A layout that already holds R.id.list is kept, otherwise the generic list layout is set;
        // either way it must contain maintoolbar, list and empty_text.
        if (findViewById(R.id.list) == null) {
            setContentView(R.layout.activity_list);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));
        // getSupportActionBar returns the toolbar only because it was set as the action bar on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        call.enqueue(new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call, Response<List<T>> response) {
                // An error status or a missing body is shown as an empty list rather than an
                // error, so only a failed call reaches the toast.
                List<T> items = response.isSuccessful() && response.body() != null ? response.body() : new ArrayList<>();
                List<String> rows = new ArrayList<>();
                for (T item : items) {
                    rows.add(label.apply(item));
                }
                ListView list = findViewById(R.id.list);
                list.setAdapter(new ArrayAdapter<>(PaymentSheetActivity.this, android.R.layout.simple_list_item_1, rows));
                // The tapped position indexes the same items list the rows were built from, so row
                // n always hands on items.get(n).
                list.setOnItemClickListener((parent, row, position, id) -> onTap.accept(items.get(position)));
                TextView empty = findViewById(R.id.empty_text);
                empty.setText(R.string.no_items);
                // The empty text shows only when no rows came back; a 404 reply, for instance, is
                // unsuccessful, yields zero rows and shows no_items.
                empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<T>> call, Throwable t) {
                // On a failed call the list keeps whatever it showed before and the empty text is
                // left untouched.
                Toast.makeText(PaymentSheetActivity.this, getString(R.string.server_response_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // The add-ons sheet of the course with its running total; proceed carries the ticks on
    public void showUpSell(CourseModel course, View.OnClickListener proceed) {
        // A new map each time the sheet opens, so ticks from an earlier course never carry over.
        selectedUpSellItems = new ArrayMap<>();
        upSellBinding = CourseCategoryBinding.inflate(getLayoutInflater());
        UpSellAdapter adapter = new UpSellAdapter(this, course, new ArrayMap<>());
        upSellBinding.upSellList.setLayoutManager(new LinearLayoutManager(this));
        upSellBinding.upSellList.setAdapter(adapter);
        adapter.differ.submitList(course.getUpSellModelList());
        // The starting total is the course price alone; each tick updates it through
        // onUpSellItemChecked.
        upSellBinding.totalPriceText.setText("Total Price : ₹ " + course.getPrice());
        upSellBinding.proceedButton.setOnClickListener(proceed);
        upSellDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        upSellDialog.setContentView(upSellBinding.getRoot());
        upSellDialog.show();
    }

    @Override
    public void onUpSellItemChecked(CourseUpSellModel item, boolean checked, CourseModel course) {
        if (checked) {
            // Keyed by id, so ticking the same add-on twice keeps a single entry and unticking
            // removes it.
            selectedUpSellItems.put(item.getId(), item.getDiscountPrice());
        } else {
            selectedUpSellItems.remove(item.getId());
        }
        // The total is recomputed from the course and the whole map on every change, not adjusted
        // by the one item's price.
        upSellBinding.totalPriceText.setText("Total Price : ₹ " + AppUtils.formatUpSellPrice(course, selectedUpSellItems));
    }

    /** The payment sheet of an item; amount in whole rupees. Pay opens the checkout at the coupon's price. */
    public void openPaymentSheet(int id, int type, String name, String amount, Activity activity, int studyMaterial, int book,
                                 PaymentDetailsModel details) {
        // Each call builds a new binding and dialog, replacing the fields that onDiscountApplied
        // and couponInput refer to.
        paymentBinding = CouponBinding.inflate(getLayoutInflater());
        couponInput = paymentBinding.couponInput;
        paymentDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        paymentDialog.setContentView(paymentBinding.getRoot());
        // The amount must parse as a double; a label such as "EMI - 499" would throw
        // NumberFormatException here.
        AppUtils.bindPaymentDetails(paymentBinding, details, name, Double.parseDouble(amount));
        View.OnClickListener apply = couponListener(type, id);
        // The coupon row shows only when this screen supplies a listener and the view model has
        // coupons enabled; the input itself starts hidden until the toggle is tapped.
        paymentBinding.couponToggle.setVisibility(apply != null && couponViewModel.isCouponEnabled() ? View.VISIBLE : View.GONE);
        paymentBinding.couponInputLayout.setVisibility(View.GONE);
        paymentBinding.couponToggle.setOnClickListener(v -> {
            paymentBinding.couponInputLayout.setVisibility(View.VISIBLE);
            paymentBinding.couponToggle.setVisibility(View.GONE);
        });
        paymentBinding.applyCouponButton.setOnClickListener(apply);
        paymentBinding.payButton.setOnClickListener(v -> {
            // The sheet closes first, and the price is taken at tap time, so a coupon applied
            // while the sheet was open is counted.
            paymentDialog.dismiss();
            startCheckout(id, type, couponViewModel.getFinalPrice(amount), activity, studyMaterial, book);
        });
        paymentDialog.show();
    }

    public void startCheckout(int id, int type, String price, Activity activity, int studyMaterial, int book) {
        // Kept in fields because the Razorpay callbacks carry only a payment id or an error, not
        // the item.
        itemId = id;
        itemType = type;
        studyMaterialSelected = studyMaterial;
        bookSelected = book;
        paymentViewModel.startPurchase(this, id, price, activity, type, studyMaterial, book);
    }

    // The purchase is recorded at the amount the checkout charges (paise), in rupees
    @Override
    public void openCourseCheckout(Activity activity, int resourceId, int itemType, String resourceDescription, double amount,
                                   int isStudyMaterialSelected, int isBookSelected) {
        // The checkout amount is in paise: 49900.0 gives "499", 49950.0 gives "499.5", and 50000.0
        // gives "500", because toPlainString undoes the 5E+2 form that stripTrailingZeros
        // produces.
        this.amount = new BigDecimal(amount).movePointLeft(2).stripTrailingZeros().toPlainString();
        super.openCourseCheckout(activity, resourceId, itemType, resourceDescription, amount, isStudyMaterialSelected, isBookSelected);
    }

    @Override
    public void onDiscountApplied(DiscountModel discountModel) {
        // Written into the latest sheet's binding.
        showCouponResult(paymentBinding, discountModel);
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        // The user id must be numeric for parseInt; the price plan id falls back to "-1" when none
        // was stored.
        ApiClient.getInstance().getApiService().purchaseCourse(Integer.parseInt(session.getUserId()), itemId, paymentId, itemType,
                amount, String.valueOf(studyMaterialSelected), String.valueOf(bookSelected),
                sharedPrefs.getString("COURSE_SELECTED_PRICE_PLAN_ID", "-1")).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // Any non-2xx reply is treated like a network failure: the purchase counts as
                // unrecorded and becomes a lead.
                if (response.isSuccessful()) {
                    showPaymentSuccess();
                } else {
                    recordLead("Purchase Table not Updated");
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                recordLead("Purchase Table not Updated");
            }
        });
    }

    @Override
    public void onPaymentError(int code, String response) {
        Toast.makeText(this, getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
        // The gateway's code and message are not passed on; the lead carries only a fixed status.
        recordLead("Payment Gateway Error");
    }

    // A payment that did not go through is kept by the backend for follow-up
    public void recordLead(String status) {
        // Failure is shown at once, before the lead call, and the lead's own outcome is only
        // logged, so it never changes what the user sees.
        showPaymentFailed();
        ApiClient.getInstance().getApiService().insertLead(session.getUserId(), itemId, itemType, status).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                DebugLogger.log("insertLead onResponse " + response.code());
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                DebugLogger.log("insertLead onFailure " + t);
            }
        });
    }
}
