/*
 * Runs the course storefront screen: it hosts the course pager fragment, walks a buyer from a
 * chosen pricing plan through optional up-sell, study-material or book add-ons to a payment sheet,
 * and then records the payment. startPurchase, or a delegated checkout, starts the gateway; its
 * callbacks onPaymentSuccess and onPaymentError then decide between callPurchaseApi and
 * insertLead. itemId, itemType, purchaseAmount and the two add-on flags are shared between these
 * steps, so they must be set before the gateway reports back. The selected price plan travels
 * through sharedPrefs under "COURSE_SELECTED_PRICE_PLAN_ID" and is reset to "-1" once the purchase
 * is stored. Deep links arrive through onCreate or onNewIntent and load one course by the id kept
 * in the "IS_DEEP_LINK" preferences.
 */
package com.tornevo.core.activity;

import api.ApiClient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import b3.AppPreferences;
import utils.AppUtils;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CoursePricingPlansModel;
import com.tornevo.core.model.CourseUpSellModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.PaymentResponse;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.model.StoreOrderModel;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;

import viewmodel.CourseViewModel;
import viewmodel.PaymentViewModel;
import viewmodel.UiViewModel;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.cart.BottomSheetHelper;
import app.cart.CouponApplyListener;
import app.cart.DelayedRunnable;
import app.cart.DialogClickListener;
import app.cart.EmiInfoListener;
import app.cart.PaymentSubmitListener;
import app.cart.PreferenceHelper;
import app.cart.ProductClickListener;
import app.cart.PurchaseActivity;
import app.cart.PurchaseRequestHelper;
import app.cart.RecyclerHelper;

import app.ui.adapters.CoursePricingAdapter;
import app.ui.adapters.UpSellAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.layouts.CourseCategoryBinding;
import app.layouts.CouponBinding;
import app.layouts.ItemSheetBinding;

import app.fragments.BookOrderDetailFragment;
import app.fragments.CourseCategoryPagerBinding;
import app.fragments.SearchFragment;

import listeners.CourseAccessListener;
import listeners.DiscountListener;
import listeners.TestSeriesCallback;

@SuppressLint("LongLogTag")
public class ExampurStyleCourseActivity extends PurchaseActivity implements CourseAccessListener, PaymentResultListener, DiscountListener, TestSeriesCallback, CoursePricingAdapter.ItemListener, UpSellAdapter.UpSellCheckListener {

    /**
     * Id of the item being bought; startPurchase sets it, and onPaymentSuccess, callPurchaseApi
     * and insertLead read it.
     */
    public int itemId;
    public AppPreferences userData;
    public CourseViewModel cartViewModel2;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;

    /**
     * Price times 100 as set in startPurchase; callPurchaseApi and PurchaseModel send it truncated
     * to an int string.
     */
    public double purchaseAmount;
    public String purchaseTitle;
    public int itemType;
    /**
     * 0/1 flag for whether study material is bought with the course; sent to the server as a
     * string.
     */
    public int studyMaterialSelected = 0;
    /**
     * 0/1 flag for whether a book is bought; 1 sends startPurchase down the shipping checkout when
     * a book order exists.
     */
    public int bookSelected = 0;

    /**
     * The current payment sheet; each showEmiSheet call replaces it, and dismissDialogs closes it.
     */
    public BottomSheetDialog bottomSheet;
    /**
     * Binding of the latest payment sheet; onDiscountApplied writes the coupon result into it.
     */
    public CouponBinding emiBinding;
    public ExampurStyleCourseActivity activityContext;
    public PaymentFailedDialog paymentFailedDialog2;
    public boolean isDeepLink;
    public SharedPreferences deepLinkPrefs;
    public PaymentViewModel couponViewModel;
    public CourseCategoryBinding upSellBinding;
    public static final int defaultValue = 0;
    public BottomSheetDialog upSellSheet;
    /**
     * Up-sell item id mapped to its discount price string; a new empty map is created each time
     * the up-sell sheet opens.
     */
    public Map<String, String> upSellSelections;
    public BottomSheetDialog pricingPlanDialog;

    public ProgressDialog progressDialog3;
    public Dialog requestDemoDialog;
    public CourseCategoryPagerBinding contentFragment;

    /**
     * Set after a back press that did not leave the screen; a second press while it is still true
     * exits.
     */
    public boolean exitPending = false;

    /**
     * Shows the request-demo dialog; the submit listener gets the number field so it can read the
     * typed number when tapped.
     */
    public void OpenPopup(View v) {
        requestDemoDialog = new Dialog(activityContext);
        requestDemoDialog.setContentView(R.layout.dialog_request_demo);

        final EditText number = requestDemoDialog.findViewById(R.id.number);
        final Button submit = requestDemoDialog.findViewById(R.id.submit_request);
        final Button cancel = requestDemoDialog.findViewById(R.id.cancel_request);

        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        requestDemoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestDemoDialog.show();

        cancel.setOnClickListener(new DialogClickListener(this, 0));

        submit.setOnClickListener(new com.amplifyframework.devmenu.SharedClickListener(this, number));
    }

    /**
     * Stores the purchase details for the gateway callbacks, then picks one of two checkouts.
     */
    @Override
    public void startPurchase(int id, int type, String name, String price, Activity activity, int studyMaterialSelected, int bookSelected) {
        itemId = id;
        itemType = type;
        purchaseTitle = "Buying a Course : " + name;
        // "499" becomes 49900.0; a non-numeric price throws NumberFormatException here, before any
        // checkout opens.
        purchaseAmount = Double.parseDouble(price) * 100;
        logging.DebugLogger.log(cartViewModel2.getBookOrderDetails().toString());

        // Book orders go through the checkout that carries the shipping details
        if (cartViewModel2.getBookOrderDetails().getBookId() != null && Integer.parseInt(cartViewModel2.getBookOrderDetails().getBookId()) > 0) {
            // The shipping payload applies only when bookSelected is 1; any other value falls
            // through to the plain course checkout.
            cartViewModel2.getStoreOrderModel();
            if (bookSelected == 1) {
                JSONObject custom_data = new JSONObject();
                StoreOrderModel dataModel = cartViewModel2.getStoreOrderModel();
                try {
                    custom_data.put("base_url", "https://courseapi.example/");
                    custom_data.put("user_id", userData.getUserId());
                    custom_data.put("item_type", type);
                    custom_data.put("item_id", id);
                    custom_data.put("amount", purchaseAmount);
                    custom_data.put("email", dataModel.getEmail());
                    custom_data.put("phone", dataModel.getPhone());
                    custom_data.put("city", dataModel.getCity());
                    custom_data.put("state", dataModel.getState());
                    // Address and landmark are joined by ";;", and quantity and the book flag by
                    // "&&", so several values travel in one field.
                    custom_data.put("address", dataModel.getAddress() + ";;" + dataModel.getLandmark());
                    custom_data.put("pincode", dataModel.getPinCode());
                    custom_data.put("quantity", dataModel.getQuantity() + "&&" +  bookSelected);
                    custom_data.put("phone_number_2", dataModel.getPhone2());
                    custom_data.put("post_office", dataModel.getPost());

                    // With coupon "SAVE10" and care-of "C" this sends "C&&SAVE10"; without a
                    // coupon it sends "C&&", which keeps the separator in place.
                    if (couponViewModel.getAppliedDiscount() == null) {
                        custom_data.put("care_of", dataModel.getCareOf() + "&&");
                    } else {
                        custom_data.put("care_of", dataModel.getCareOf() + "&&" + couponViewModel.getAppliedDiscount().getCouponCode());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                logging.DebugLogger.log(custom_data.toString());
                // The early return keeps the plain course checkout below from also opening.
                openRazorpayCheckout(activityContext, id, type, purchaseTitle, purchaseAmount, custom_data, dataModel.getEmail(), dataModel.getPhone(), studyMaterialSelected, bookSelected);
                return;
            }
        }

        openCourseCheckout(activityContext ,id, type, purchaseTitle, purchaseAmount, studyMaterialSelected, bookSelected);
    }

    /**
     * Builds a failure dialog that cannot be dismissed by back or by an outside touch; it is not
     * shown here, and a DelayedRunnable with mode 1 is posted 200 ms later.
     */
    @Override
    public void showPaymentFailed() {
        paymentFailedDialog2 = new PaymentFailedDialog(this, this);
        paymentFailedDialog2.setCancelable(false);
        paymentFailedDialog2.setCanceledOnTouchOutside(false);

        new Handler().postDelayed(new DelayedRunnable(this, 1), 200);
    }

    /**
     * Keeps the up-sell sheet's total in step with the checked items by recomputing from the
     * course price each time.
     */
    @Override
    public void onUpSellItemChecked(CourseUpSellModel currentItem, boolean isChecked, CourseModel course) {
        if (isChecked) {
            // Keying by item id means checking the same item twice replaces its price instead of
            // adding it again.
            upSellSelections.put(currentItem.getId(), currentItem.getDiscountPrice());
            // Course 1000 with checked items 200 and 300 gives 1500; unchecking the 200 item gives
            // 1300. Prices must be whole numbers or parseInt throws.
            int totalPrice = Integer.parseInt(course.getPrice());
            for (String upSellPrice : upSellSelections.values()) {
                totalPrice += Integer.parseInt(upSellPrice);
            }
            upSellBinding.totalPrice.setText("Total Price : ₹ " + totalPrice);
        } else {
            upSellSelections.remove(currentItem.getId());
            int totalPrice = Integer.parseInt(course.getPrice());
            for (String upSellPrice : upSellSelections.values()) {
                totalPrice += Integer.parseInt(upSellPrice);
            }
            upSellBinding.totalPrice.setText("Total Price : ₹ " + totalPrice);
        }
    }

    /**
     * Reports a completed payment to the server with the item, amount, add-on flags and selected
     * plan id.
     */
    public void callPurchaseApi(String transactionId) {
        showProgress();
        logging.DebugLogger.log("callPurchaseApi : " + transactionId + " " + this.itemType + " " + this.purchaseAmount);

        // The plan id defaults to "-1" when no plan was stored.
        ApiClient.getInstance().getApi().postPurchase(
                PurchaseRequestHelper.getUserId(this.userData), this.itemId, transactionId, this.itemType,
                String.valueOf((int) this.purchaseAmount), String.valueOf(this.studyMaterialSelected), String.valueOf(this.bookSelected),
                this.sharedPrefs.getString("COURSE_SELECTED_PRICE_PLAN_ID", "-1")
        ).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> paymentResponseResponse) {
                ExampurStyleCourseActivity.this.dismissDialogs();
                logging.DebugLogger.log("postPurchase");

                if (paymentResponseResponse.isSuccessful()) {
                    // Resetting the plan id and up-sell items keeps a later purchase from reusing
                    // this one's selections.
                    PreferenceHelper.putString(ExampurStyleCourseActivity.this.sharedPrefs, "COURSE_SELECTED_PRICE_PLAN_ID", "-1");
                    PreferenceHelper.putString(ExampurStyleCourseActivity.this.sharedPrefs, "COURSE_UPSELL_ITEMS", "{}");
                    ExampurStyleCourseActivity.this.cartViewModel2.clearStoreOrder();
                    ExampurStyleCourseActivity.this.cartViewModel2.resetPurchaseState();
                    Toast.makeText(
                            ExampurStyleCourseActivity.this,
                            "Transaction Successful",
                            Toast.LENGTH_LONG
                    ).show();
                    ExampurStyleCourseActivity.this.showPurchaseNotification(AppUtils.getSuccessMessage(ExampurStyleCourseActivity.this));
                } else {
                    // A server rejection becomes a lead with a remark, and insertLead also shows
                    // the payment-failed dialog.
                    ExampurStyleCourseActivity.this.insertLead("Purchase Table not Updated");
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                logging.DebugLogger.log("onFailure : onPaymentSuccess");
                // Retry until the purchase is recorded
                ExampurStyleCourseActivity.this.callPurchaseApi(transactionId);
            }
        });
    }

    public void openCourseDetail(){
        dismissProgressDialog();
        Intent intent = new Intent(this, CourseDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Adds the fragment on top of the course pager rather than replacing it, and puts it on the
     * back stack so onBackPressed pops it first.
     */
    public void showBookOrderDetail(Fragment fragment) {
        dismissProgressDialog();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.layout, fragment, "BOOK_ORDER_DETAIL");
        fragmentTransaction.addToBackStack("BOOK_ORDER_DETAIL");
        fragmentTransaction.commit();
    }

    /**
     * The course name goes under the "testid" key; the deep-link flag is added only when it is
     * true.
     */
    public void openMyCourse(String course_id, String course_name, String is_purchased){
        Intent intent = new Intent(this, MyCourseActivity.class);
        intent.putExtra("courseid",course_id);
        intent.putExtra("testid",course_name);
        intent.putExtra("isPurchased",is_purchased);
        if(isDeepLink)
            intent.putExtra("isdeeplink", isDeepLink);
        startActivity(intent);
    }

    /**
     * Routes a chosen course to the right add-on step in a fixed order: up-sells first, then study
     * material, then a book, else straight to payment.
     */
    public void showPurchaseOptions(CourseModel item, String id) {
        // Stored before any branch, because callPurchaseApi later reads this id from the
        // preferences.
        sharedPrefs.edit().putString("COURSE_SELECTED_PRICE_PLAN_ID", id).apply();
        BottomSheetDialog buySheetDialog;
        // A course with up-sell items always gets the up-sell sheet, even if it also has study
        // material or a book.
        if (!AppUtils.isListEmpty(item.getUpSellModelList())) {
            upSellBinding = CourseCategoryBinding.inflate(getLayoutInflater());
            UpSellAdapter upSellAdapter = new UpSellAdapter(this, item, new ArrayMap<>());
            upSellSheet = new BottomSheetDialog(activityContext, R.style.SheetDialog);
            upSellSheet.setContentView(upSellBinding.getRoot());
            upSellSheet.setCanceledOnTouchOutside(true);
            upSellSelections = new ArrayMap<>();

            RecyclerHelper.setLinearLayoutManager(1, false, upSellBinding.upSellList);
            upSellBinding.upSellList.setAdapter(upSellAdapter);
            upSellAdapter.differ.submitList(item.getUpSellModelList());

            upSellBinding.totalPrice.setText("Total Price : ₹ " + item.getPrice());
            upSellBinding.proceedButton.setOnClickListener(new com.amplifyframework.devmenu.SharedClickListener(this, item));

            if (!upSellSheet.isShowing()) {
                upSellSheet.show();
            }

        } else if (AppUtils.hasStudyMaterial(item)) {
            // Compulsory study material skips the choice sheet: the price is course plus material
            // discount price, so 999 + 199 is sent as "1198".
            if (item.getStudyMaterialCompulsory() != null && item.getStudyMaterialCompulsory().equals("1")) {
                this.studyMaterialSelected = 1;
                showEmiSheet(
                        Integer.parseInt(item.getId()),
                        PurchaseType.Course.getKey(),
                        item.getCourseName(),
                        String.valueOf(
                                Integer.parseInt(item.getPrice()) + Integer.parseInt(item.getStudyMaterial().getDiscountPrice())),
                        this,
                        1,
                        0,
                        new PaymentDetailsModel(item.getPriceKicker(), item.getCourseThumbnail())
                );
                return;
            }
            // Optional study material gets a yes/no sheet; ProductClickListener modes 2 and 3 lead
            // to onAddOnChoice.
            ItemSheetBinding binding = ItemSheetBinding.inflate(getLayoutInflater());
            buySheetDialog = new BottomSheetDialog(this, R.style.SheetDialog);
            BottomSheetHelper.setupBottomSheet(binding, buySheetDialog, true);

            binding.title.setText(item.getStudyMaterial().getTitle());
            binding.price.setText(item.getStudyMaterial().getPrice());

            TextView textView = binding.price;
            // The list price is struck through so the discount price next to it reads as the
            // offer.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.discountPrice.setText(item.getStudyMaterial().getDiscountPrice());

            Glide.with(this)
                    .load(item.getStudyMaterial().getImage())
                    .placeholder(getResources().getDrawable(R.drawable.sample_image_placeholder, getTheme()))
                    .error(getResources().getDrawable(R.drawable.sample_image_placeholder, getTheme()))
                    .into(binding.image);

            binding.yesButton.setOnClickListener(new ProductClickListener(
                    this,
                    buySheetDialog,
                    item,
                    2
            ));

            binding.noButton.setOnClickListener(new ProductClickListener(
                    this,
                    buySheetDialog,
                    item,
                    3
            ));

            if (!buySheetDialog.isShowing()) {
                buySheetDialog.show();
            }

            return;
        } else if (AppUtils.hasBook(item)) {
            // A compulsory book goes straight to the order form with the book flag set, with no
            // choice sheet.
            if (item.getBookCompulsory() != null && item.getBookCompulsory().equals("1")) {
                this.bookSelected = 1;
                Bundle bookOrderBundle = new Bundle();
                bookOrderBundle.putInt("id", Integer.parseInt(item.getId()));
                bookOrderBundle.putInt("itemType", PurchaseType.Course.getKey());
                bookOrderBundle.putInt("isBookSelected", 1);
                bookOrderBundle.putString("courseName", item.getCourseName());
                bookOrderBundle.putString("amount", AppUtils.getBookAmount(item));
                bookOrderBundle.putString("activity", "ExampurStyleCourseActivity");
                Fragment fragment = new BookOrderDetailFragment();
                fragment.setArguments(bookOrderBundle);
                showBookOrderDetail(fragment);
                return;
            }
            // Optional book gets a yes/no sheet using ProductClickListener modes 0 and 1; the book
            // has no discount price, so that view and its icon are hidden.
            ItemSheetBinding bookBinding = ItemSheetBinding.inflate(getLayoutInflater());
            buySheetDialog = new BottomSheetDialog(this, R.style.SheetDialog);
            BottomSheetHelper.setupBottomSheet(bookBinding, buySheetDialog, true);

            bookBinding.title.setText(item.getBookModel().getTitle());
            bookBinding.price.setText(item.getBookModel().getPrice());
            bookBinding.discountPrice.setVisibility(View.GONE);
            bookBinding.discountIcon.setVisibility(View.GONE);

            Glide.with(this)
                    .load(item.getBookModel().getImage())
                    .placeholder(getResources().getDrawable(R.drawable.sample_image_placeholder, getTheme()))
                    .error(getResources().getDrawable(R.drawable.sample_image_placeholder, getTheme()))
                    .into(bookBinding.image);

            bookBinding.yesButton.setOnClickListener(new ProductClickListener(
                    this,
                    buySheetDialog,
                    item,
                    0
            ));

            bookBinding.noButton.setOnClickListener(new ProductClickListener(
                    this,
                    buySheetDialog,
                    item,
                    1
            ));

            if (!buySheetDialog.isShowing()) {
                buySheetDialog.show();
            }

            return;
        } else{
            // An installment amount that is not blank, "-1" or "0" is passed as "EMI - 1500";
            // showEmiSheet uses that prefix to show the EMI button.
            showEmiSheet(
                    Integer.parseInt(item.getId()),
                    PurchaseType.Course.getKey(),
                    item.getCourseName(),
                    AppUtils.isBlank(item.getInstallmentAmount()) || Objects.equals(item.getInstallmentAmount(), "-1") || Objects.equals(item.getInstallmentAmount(), "0")
                            ? item.getPrice() : "EMI - " + item.getInstallmentAmount(),
                    this,
                    0,
                    0,
                    new PaymentDetailsModel(item.getPriceKicker(), item.getCourseThumbnail())
            );
        }
    }

    /**
     * The add-on sheets' buttons (mode 0/1: book yes/no, 2/3: study material yes/no): the book goes
     * to its order form, anything else to the payment sheet with the flags chosen.
     */
    public void onAddOnChoice(BottomSheetDialog sheet, CourseModel item, int mode) {
        // The add-on sheet is closed before either path opens its next screen.
        sheet.dismiss();
        if (mode == 0) {
            bookSelected = 1;
            Bundle bookOrderBundle = new Bundle();
            bookOrderBundle.putInt("id", Integer.parseInt(item.getId()));
            bookOrderBundle.putInt("itemType", PurchaseType.Course.getKey());
            bookOrderBundle.putInt("isBookSelected", 1);
            bookOrderBundle.putString("courseName", item.getCourseName());
            bookOrderBundle.putString("amount", AppUtils.getBookAmount(item));
            bookOrderBundle.putString("activity", "ExampurStyleCourseActivity");
            Fragment fragment = new BookOrderDetailFragment();
            fragment.setArguments(bookOrderBundle);
            showBookOrderDetail(fragment);
            return;
        }
        // Both "no" answers and a study-material "yes" clear the book flag, so a book choice made
        // earlier does not carry over.
        bookSelected = 0;
        studyMaterialSelected = mode == 2 ? 1 : 0;
        // Mode 2 adds the material's discount price to the course price, for example 999 + 199 =
        // "1198"; modes 1 and 3 use the course price alone.
        String price = mode == 2
                ? String.valueOf(Integer.parseInt(item.getPrice()) + Integer.parseInt(item.getStudyMaterial().getDiscountPrice()))
                : item.getPrice();
        showEmiSheet(Integer.parseInt(item.getId()), PurchaseType.Course.getKey(), item.getCourseName(), price, this,
                studyMaterialSelected, 0, new PaymentDetailsModel(item.getPriceKicker(), item.getCourseThumbnail()));
    }

    // The name the up-sell sheet's Proceed calls the payment sheet by
    public void showPaymentSheet(int id, int type, String name, String price, Activity activity, int isStudyMaterialSelected, int isBookSelected, PaymentDetailsModel paymentDetails) {
        showEmiSheet(id, type, name, price, activity, isStudyMaterialSelected, isBookSelected, paymentDetails);
    }

    /**
     * Builds a new payment sheet for one item and wires pay, EMI info and coupon entry to
     * listeners that hold these arguments.
     */
    public void showEmiSheet(int id, int type, String name, String price, Activity activity, int isStudyMaterialSelected, int isBookSelected, PaymentDetailsModel paymentDetails) {
        // A new sheet and binding on every call mean onDiscountApplied and dismissDialogs always
        // act on the most recent sheet.
        bottomSheet = new BottomSheetDialog(this, 0);
        emiBinding = CouponBinding.inflate(getLayoutInflater());
        bottomSheet.setContentView(emiBinding.getRoot());
        bottomSheet.setCanceledOnTouchOutside(true);
        itemType = 1;

        emiBinding.emiButton.setVisibility(price.contains("EMI - ") ? View.VISIBLE : View.GONE);
        emiBinding.payLayout.setVisibility(View.VISIBLE);

        // The "EMI - " prefix is stripped only for the displayed amount, so "EMI - 1500" shows
        // 1500.0; the pay and EMI listeners still get the prefixed string.
        AppUtils.bindPaymentDetails(
                emiBinding,
                paymentDetails,
                name,
                Double.parseDouble(price.replace("EMI - ", ""))
        );

        emiBinding.payLayout.setOnClickListener(new PaymentSubmitListener(
                this,
                id,
                type,
                name,
                price,
                activity,
                isStudyMaterialSelected,
                isBookSelected
        ));

        emiBinding.emiButton.setOnClickListener(new EmiInfoListener(
                this,
                price,
                type,
                id
        ));

        // The applied-coupon row starts hidden, and the coupon fields are emptied so an earlier
        // sheet's text does not show.
        emiBinding.couponAppliedLayout.setVisibility(View.GONE);
        if (couponViewModel.isCouponEnabled()) {
            emiBinding.couponMessage.setText("");
            emiBinding.couponInput.setText("");
            emiBinding.couponToggle.setVisibility(View.VISIBLE);
        } else {
            emiBinding.couponToggle.setVisibility(View.GONE);
        }

        emiBinding.couponToggle.setOnClickListener(new DialogClickListener(this, 1));

        emiBinding.applyCouponLayout.setOnClickListener(new CouponApplyListener(
                this,
                type,
                id
        ));

        if (!bottomSheet.isShowing()) {
            bottomSheet.show();
        }
    }

    /**
     * Closes only the progress dialog, so the payment sheet stays open while the coupon result is
     * written into it.
     */
    @Override
    public void onDiscountApplied(DiscountModel discount) {
        dismissProgress();
        showCouponResult(emiBinding, discount);
    }

    /**
     * progressDialog3 is created in onCreate; calling this first would throw NullPointerException,
     * which is why onCreate creates it before its own call.
     */
    @Override
    public void showProgress() {
        progressDialog3.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog3.setCancelable(false);
        progressDialog3.show();
    }

    /**
     * Closes the progress dialog and the payment sheet, each only when it exists and is showing.
     */
    @Override
    public void dismissDialogs() {
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismiss();
        }
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }

    @Override
    public void dismissProgress() {
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismiss();
        }
    }

    /**
     * Back steps out one layer at a time: fragment back stack, then deep-link restart, then the
     * pager's first page, then a two-press exit.
     */
    @Override
    public void onBackPressed() {
        // Leaving landscape restores the action bar and system UI and releases the orientation
        // lock before any navigation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // An open fragment such as the book order form is popped and nothing else happens.
        if (backStackEntryCount > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        } else if (isDeepLink) {
            // A deep-linked screen clears the whole task and restarts at the splash screen;
            // execution then falls through to set exitPending.
            finishAffinity();
            startActivity(new Intent(ExampurStyleCourseActivity.this, SplashActivity.class));
        } else if (contentFragment.viewPager.getCurrentItem() == 0) {
            // On the pager's first page back leaves at once.
            super.onBackPressed();
            return;
        } else if(exitPending){
            super.onBackPressed();
            return;
        } else{
            // From any other page, the first press goes back to the first page instead of leaving.
            this.contentFragment.viewPager.setCurrentItem(0);
        }
        exitPending = true;
        // A DelayedRunnable with mode 0 is posted to run 2000 ms later.
        new Handler().postDelayed(new DelayedRunnable(this, defaultValue), 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the build flag is on, FLAG_SECURE keeps the window out of screenshots and the
        // recents thumbnail.
        if (config.ViewBindings.secureScreen)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_course);
        try {
            isDeepLink = getIntent().getBooleanExtra("isdeeplink",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created before showProgress below, because showProgress uses it without a null check.
        progressDialog3 = new ProgressDialog(this);
        activityContext = this;
        bottomSheet = new BottomSheetDialog(this, 0);
        deepLinkPrefs = getSharedPreferences("IS_DEEP_LINK", MODE_PRIVATE);

        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            android.util.Log.e("TOOLBAR", "NULL");
        }

        // ViewModelProvider scoped to this activity returns the same instances to fragments that
        // ask for the activity's ViewModels.
        couponViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        cartViewModel2 = new ViewModelProvider(this).get(CourseViewModel.class);
        UiViewModel uiViewModel = new ViewModelProvider(this).get(UiViewModel.class);

        // The progress dialog shows now; a DelayedRunnable with mode 2 is posted for 2000 ms
        // later.
        showProgress();
        new Handler().postDelayed(new DelayedRunnable(this, 2), 2000);

        // Clears any course left selected in the shared CourseViewModel before the pager loads.
        cartViewModel2.setCurrentCourse(null);
        fragmentManager = getSupportFragmentManager();
        contentFragment = new CourseCategoryPagerBinding();
        new SearchFragment();

        fragmentTransaction = fragmentManager.beginTransaction();
        // The pager gets the launching intent's extras, so its arguments match what started this
        // screen.
        contentFragment.setArguments(getIntent().getExtras());
        fragmentTransaction.replace(R.id.layout, contentFragment, "COURSE");
        fragmentTransaction.commit();

        // A launch from search, or any "detail" extra, also opens the course detail screen on top.
        Bundle extras = getIntent().getExtras();
        if (extras != null && "SEARCH".equals(extras.getString("screenName"))) {
            openCourseDetail();
        }

        // The deep-linked course id comes from preferences, not the intent; an empty default is
        // passed on if nothing was stored.
        if (isDeepLink) {
            String course = deepLinkPrefs.getString("course", "");
            Log.d("Id", course);
            showProgressDialog();
            cartViewModel2.fetchCourseById(null, course, this);
        }

        userData = new AppPreferences(activityContext);

        if (getIntent().getStringExtra("detail") != null) {
            openCourseDetail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    /**
     * A deep link to an already-running screen re-reads the flag and fetches the new course
     * without recreating the pager.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            isDeepLink = intent.getBooleanExtra("isdeeplink",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isDeepLink) {
            showProgressDialog();
            String course = deepLinkPrefs.getString("course", "");
            android.util.Log.d("Id", course);
            cartViewModel2.fetchCourseById(null, course, this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than this one id is left unhandled by returning false; the matching one
        // runs the same back logic as the back key.
        if (item.getItemId() != 16908332) {
            return false;
        }
        onBackPressed();
        return true;
    }

    /**
     * Pausing closes the progress dialog and payment sheet.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissDialogs();
    }

    /**
     * A gateway failure resets the purchase state, tells the user, and records a lead; any
     * exception inside is only logged.
     */
    @Override
    public void onPaymentError(int code, String description) {
        try {
            logging.DebugLogger.log("onPaymentError : " + description + " - i " + code);
            cartViewModel2.resetPurchaseState();
            Toast.makeText(
                    activityContext,
                    getResources().getString(R.string.transaction_failed),
                    Toast.LENGTH_LONG
            ).show();
            insertLead("Payment Gateway Error");
        } catch (Exception e) {
            logging.DebugLogger.log(
                    new StringBuilder("onPaymentError : ").append(e.getMessage()).toString()
            );
        }
    }

    /**
     * Records a gateway success locally and on the server with the same transaction id.
     */
    @Override
    public void onPaymentSuccess(String str) {
        StringBuilder sb2 = new StringBuilder();
        sb2.append(Integer.parseInt(userData.getUserId()));
        sb2.append(" ");
        sb2.append(this.itemId);
        sb2.append(" ");
        sb2.append(str);
        sb2.append(" ");
        sb2.append(this.itemType);
        logging.DebugLogger.log(sb2.toString());
        // With a coupon, "pay_X" becomes "pay_X_SAVE10", so the server sees which coupon was used.
        if (couponViewModel.getAppliedDiscount() != null) {
            str = new StringBuilder(str).append("_").append(couponViewModel.getAppliedDiscount().getCouponCode()).toString();
        }
        // userData.getUserId() must be numeric; parseInt throws otherwise.
        PurchaseModel model = new PurchaseModel(Integer.parseInt(this.userData.getUserId()), this.itemId, str, this.itemType, String.valueOf((int) this.purchaseAmount));
        logging.DebugLogger.log(model.toString());
        this.cartViewModel2.savePurchase(model);
        callPurchaseApi(str);
        // The cache is cleared right after the request is queued, not when its response arrives.
        this.cartViewModel2.clearPurchaseCache();
    }

    /**
     * Any applied coupon is dropped on each resume, so getAppliedDiscount returns null until a
     * coupon is applied again.
     */
    @Override
    public void onResume() {
        super.onResume();
        couponViewModel.clearDiscount();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissDialogs();
    }

    /**
     * Closes the plan picker, stores the chosen plan as JSON, sets the purchase notification, then
     * runs the add-on routing with the plan's id.
     */
    @Override
    public void onPricingPlanSelected(CourseModel item, CoursePricingPlansModel pricingPlan) {
        if (pricingPlanDialog != null && pricingPlanDialog.isShowing())
            pricingPlanDialog.dismiss();

        sharedPrefs.edit().putString("COURSE_SELECTED_PRICE_PLAN_MODEL", new Gson().toJson(pricingPlan)).apply();
        AppUtils.setPurchaseNotification(this, item);
        showPurchaseOptions(item, pricingPlan.getId());
    }

    /**
     * Logs an unfinished purchase on the server under a remark and shows the payment-failed dialog
     * first, without waiting for the call.
     */
    public void insertLead(String remark) {
        logging.DebugLogger.log("insertLead : " + userData.getUserId() + " " + itemId + " " + itemType + " " + remark);
        showPaymentFailed();
        ApiClient.getInstance().getApiService().insertLead(userData.getUserId(), itemId, itemType, remark).enqueue(new Callback<PaymentResponse>(){
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                logging.DebugLogger.log("insertLead onResponse " + response.raw().message());
            }
            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                logging.DebugLogger.log(new StringBuilder("insertLead onFailure ")
                        .append(t.toString()).toString());
                // Only a network failure is shown to the user; a completed lead call is just
                // logged.
                Toast.makeText(activityContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Forwards a coupon request to the payment ViewModel, passing this activity as both context
     * and listener and adding the stored itemType.
     */
    @Override
    public void onCourseAccessChanged(int i, String str, int i2, int i3, int i4) {
        couponViewModel.applyCoupon(this, this, str, i, itemType, i2, i3, i4);
    }
}
