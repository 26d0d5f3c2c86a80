/*
 * Hosts the course store screen. onCreate picks one listing fragment from the launch intent, and
 * the activity then drives the purchase of a chosen course. A choice flows from
 * onPricingPlanSelected into handleCourseSelection, which offers up-sell, study-material or book
 * add-ons in bottom sheets. showPaymentSheet then collects coupon, pay and EMI actions.
 * onPurchaseRequested receives the pay request and opens checkout, and the Razorpay callbacks
 * onPaymentSuccess and onPaymentError lead to callPurchaseApi or insertLead. Fields such as
 * itemId, itemType, amount, studyMaterialSelected and bookSelected carry the current purchase
 * between these steps, while shared-preference keys hold the chosen price plan and up-sell items
 * until a purchase succeeds.
 */
package com.tornevo.core.activity;

import network.ApiClient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.cart.BottomSheetHelper;
import app.cart.CouponApplyListener;
import cart.EmiClickListener;
import app.cart.PaymentSubmitListener;
import app.cart.PurchaseActivity;
import cart.PurchaseRequestBuilder;
import cart.RecyclerHelper;
import cart.SharedPrefsHelper;
import cart.SheetButtonListener;
import cart.TitleBuilder;

import app.fragments.BookOrderDetailFragment;
import app.fragments.ClassCourseFragment;
import app.fragments.CourseCategoryListFragment;
import app.fragments.CourseCategoryPagerFragment;
import app.fragments.CourseCategoryFragment;
import app.fragments.CourseDetailFragment;
import app.fragments.CourseFragment;
import app.fragments.CourseFreePaidFragment;
import app.fragments.StackCoursesFragment;

import layouts.BottomSheetBinding;
import app.layouts.CouponBinding;
import app.layouts.CourseCategoryBinding;

import adapters.CourseUpSellAdapter;
import app.ui.adapters.CoursePricingAdapter;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.BharatXDataModel;
import com.tornevo.core.model.CourseCategoryItem;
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
import com.google.gson.reflect.TypeToken;
import com.razorpay.PaymentResultListener;

import viewmodel.CourseViewModel;
import viewmodel.PaymentViewModel;
import viewmodel.PurchaseViewModel;

import config.ViewBindings;
import utils.AppUtils;
import logging.DebugLogger;

import listeners.DiscountListener;
import listeners.PurchaseRequestListener;
import listeners.TestSeriesCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements several listener interfaces so that fragments, adapters, sheet listeners and the
 * Razorpay checkout all call back into this one activity, and each callback reads or writes the
 * shared purchase fields below.
 */
public class CourseActivity extends PurchaseActivity implements PurchaseRequestListener, PaymentResultListener, DiscountListener, TestSeriesCallback, CoursePricingAdapter.UpSellListener, CourseUpSellAdapter.ItemSelectionListener {

    /**
     * Set in onCreate to the support fragment manager. onBackPressed reads its back stack, so it
     * must be assigned before any back press.
     */
    public FragmentManager fragmentManager;
    /**
     * Reused for each transaction this activity starts, and each one is committed right after it
     * is built, so the field holds only the most recent transaction.
     */
    public FragmentTransaction fragmentTransaction;

    // Fragments
    public CourseFragment courseFragment;
    /**
     * Replaced by a new instance in showCourseDetailFragment, so it points at the most recently
     * added detail fragment.
     */
    public CourseDetailFragment courseDetailFragment;

    /**
     * Id of the item being bought. It is set by onPurchaseRequested and sent with the purchase,
     * lead and log calls.
     */
    public int itemId;
    /**
     * Purchase type key sent to the backend. showPaymentSheet sets it to 1, and
     * onPurchaseRequested then overwrites it with the caller's value.
     */
    public int itemType;
    /**
     * Price in hundredths of the currency unit, set by onPurchaseRequested. For "499" it holds
     * 49900.0, and callPurchaseApi sends it as the string "49900.0".
     */
    public Double amount;
    public CourseViewModel courseViewModel;
    /**
     * Created once in onCreate. showProgress uses it without a null check, so showProgress must
     * not run before onCreate.
     */
    public ProgressDialog progressDialog2;
    /**
     * Always this activity. It serves as the context for checkout calls and for toasts raised
     * inside network callbacks.
     */
    public CourseActivity currentActivity;
    /**
     * The current payment sheet. It is replaced on each showPaymentSheet call and closed by
     * dismissDialogs.
     */
    public BottomSheetDialog paymentDialog;
    public BottomSheetDialog pricingPlanDialog;
    public BottomSheetDialog upSellDialog;
    /**
     * Holds the coupon state: whether a coupon is applied, its code, and its discount.
     */
    public PaymentViewModel couponViewModel;
    public PurchaseViewModel purchaseViewModel;
    public PaymentFailedDialog paymentFailedDialog;
    /**
     * The IS_DEEP_LINK preferences file. Its "course" key gives the id to fetch when the screen is
     * opened from a deep link.
     */
    public SharedPreferences deepLinkPrefs;
    /**
     * True when the launch or newest intent carries isdeeplink. It changes what back does, and it
     * makes openMyCourse forward the flag.
     */
    public boolean isDeepLink;
    public String category;
    public CourseCategoryItem categoryItem;
    public int classId;
    /**
     * Binding of the up-sell sheet. updateUpSellTotal writes its total, so it must point at the
     * sheet that is open.
     */
    public CourseCategoryBinding upSellBinding;
    /**
     * Maps each up-sell id to its discount price as a numeric string. A fresh map is made each
     * time the up-sell sheet opens, and ticking the same id twice keeps a single entry.
     */
    public Map<String, String> selectedUpSellItems;
    /**
     * Binding of the open payment sheet, into which onDiscountApplied writes the coupon result.
     */
    public CouponBinding paymentBinding;
    public boolean isPaidFreeCourse = false;
    /**
     * Flag, 0 or 1, for whether study material is included. It is sent as a string with the
     * purchase.
     */
    public int studyMaterialSelected = 0;
    /**
     * Flag, 0 or 1, for whether a printed book is included. It is sent as a string with the
     * purchase.
     */
    public int bookSelected = 0;

    /**
     * Stores the purchase in the fields, then picks a checkout. If the course has a book id above
     * zero and the buyer chose the book (bookStatus 1), a JSON of delivery details from the store
     * order goes with the Razorpay checkout. Otherwise the plain course checkout opens. bookStatus
     * only chooses the branch here and is not stored in bookSelected.
     */
    @Override
    public void onPurchaseRequested(int courseId, int itemType, String titleStr, String amountStr, Activity activityRef, int materialStatus, int bookStatus) {
        itemId = courseId;
        this.itemType = itemType;
        studyMaterialSelected = materialStatus;

        // Checkout title, built from the course title behind the fixed "Buying a Course : "
        // prefix.
        String value = TitleBuilder.build(titleStr, new StringBuilder("Buying a Course : "));
        // Throws NumberFormatException if amountStr is not a plain number. For example, "1198"
        // becomes 119800.0.
        amount = Double.parseDouble(amountStr) * 100;

        // Integer.parseInt throws on a non-numeric book id. A null id, or one of zero or below,
        // skips the delivery branch.
        if (courseViewModel.getCourse().getBookId() != null && Integer.parseInt(courseViewModel.getCourse().getBookId()) > 0) {
            courseViewModel.getStoreOrder();
            if (bookStatus == 1) {
                JSONObject bharatInput = new JSONObject();
                StoreOrderModel store = courseViewModel.getStoreOrder();

                try {
                    // The keys below and the packed separators make up the shape of this payload,
                    // so renaming them changes what checkout receives.
                    bharatInput.put("base_url", "https://courseapi.example/");
                    bharatInput.put("user_id", session.getUserId());
                    bharatInput.put("item_type", itemType);
                    bharatInput.put("item_id", itemId);
                    bharatInput.put("amount", amount);
                    bharatInput.put("email", store.getEmail());
                    bharatInput.put("phone", store.getPhone());
                    bharatInput.put("city", store.getCity());
                    bharatInput.put("state", store.getState());
                    // Address and landmark are packed into one value split by ";;", for example
                    // "12 Main Rd;;Near Park".
                    bharatInput.put("address", store.getAddress() + ";;" + store.getLandmark());
                    bharatInput.put("pincode", store.getPinCode());
                    // Quantity and book status are packed with "&&", so quantity 2 with status 1
                    // gives "2&&1".
                    bharatInput.put("quantity", store.getQuantity() + "&&" + bookStatus);
                    bharatInput.put("phone_number_2", store.getPhone2());
                    bharatInput.put("post_office", store.getPost());

                    // care_of always carries the "&&" separator, and the coupon code follows it
                    // only when a coupon is applied, giving "X&&" or "X&&SAVE10".
                    if (couponViewModel.getCoupon() == null) {
                        bharatInput.put("care_of", store.getCareOf() + "&&");
                    } else {
                        bharatInput.put("care_of", store.getCareOf() + "&&" + couponViewModel.getCoupon().getCouponCode());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DebugLogger.log(bharatInput.toString());
                openRazorpayCheckout(
                        currentActivity, itemId, itemType, value, amount,
                        bharatInput, store.getEmail(), store.getPhone(),
                        materialStatus, bookStatus
                );
                // Returning here keeps the plain checkout below from opening as well.
                return;
            }
        }
        openCourseCheckout(currentActivity, itemId, itemType, value, amount, materialStatus, bookStatus);
    }

    /**
     * Builds a failure dialog that cannot be cancelled and shows it after a 200 ms delay, but only
     * if it is not already on screen. insertLead calls this after every failed payment or purchase
     * update.
     */
    @Override
    public void showPaymentFailed() {
        paymentFailedDialog = new PaymentFailedDialog(this, this);
        paymentFailedDialog.setCancelable(false);
        paymentFailedDialog.setCanceledOnTouchOutside(false);
        // Handler() binds to the calling thread's looper, so this must run on the main thread.
        new Handler().postDelayed(() -> {
            if (paymentFailedDialog != null && !paymentFailedDialog.isShowing())
                paymentFailedDialog.show();
        }, 200);
    }


    /**
     * Recomputes the whole total each time instead of adding or subtracting one price. The item is
     * put into or removed from selectedUpSellItems, and then the course price plus every stored
     * price is shown. For example, a course at "999" with add-ons "199" and "99" shows 1297. Every
     * price must be an integer string, or parseInt throws.
     */
    @Override
    public void updateUpSellTotal(CourseUpSellModel upSell, boolean isSelected, CourseModel parentCourse) {
        if (isSelected) {
            selectedUpSellItems.put(upSell.getId(), upSell.getDiscountPrice());
            int totalPrice = Integer.parseInt(parentCourse.getPrice());

            for (String price : selectedUpSellItems.values()) {
                totalPrice += Integer.parseInt(price);
            }

            upSellBinding.totalPriceText.setText("Total Price : ₹ " + totalPrice);

        } else {
            // Removing an id that is not in the map does nothing, so an untick without an earlier
            // tick leaves the total unchanged.
            selectedUpSellItems.remove(upSell.getId());
            int totalPrice = Integer.parseInt(parentCourse.getPrice());

            for (String price : selectedUpSellItems.values()) {
                totalPrice += Integer.parseInt(price);
            }

            upSellBinding.totalPriceText.setText("Total Price : ₹ " + totalPrice);
        }
    }


    /**
     * Records a completed payment with the backend, using the Razorpay id, the stored purchase
     * fields and the chosen price plan. On success it clears the stored plan and up-sell keys,
     * resets the purchase state, shows a notification and closes the screen. A non-success reply
     * goes to insertLead, and a network failure calls this method again with the same id.
     */
    public void callPurchaseApi(String razorpayID) {
        showProgress();
        DebugLogger.log("callPurchaseApi : " + razorpayID + " " + itemType + " " + amount);
        // The plan saved by handleCourseSelection, or "-1" when none was chosen.
        String priceId = sharedPrefs.getString("COURSE_SELECTED_PRICE_PLAN_ID", "-1");

        ApiClient
                .getInstance()
                .getApi()
                .postPurchase(
                        PurchaseRequestBuilder.build(this.session),
                        itemId,
                        razorpayID,
                        itemType,
                        String.valueOf(amount),
                        String.valueOf(studyMaterialSelected),
                        String.valueOf(bookSelected),
                        priceId
                )
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        // Closes both the progress dialog and any payment sheet before the reply
                        // is handled.
                        dismissDialogs();
                        DebugLogger.log("postPurchase");

                        if (response.isSuccessful()) {
                            // Success clean up
                            SharedPrefsHelper.put(sharedPrefs, "COURSE_SELECTED_PRICE_PLAN_ID", "-1");
                            SharedPrefsHelper.put(sharedPrefs, "COURSE_UPSELL_ITEMS", "{}");

                            courseViewModel.clearPurchaseState();
                            courseViewModel.resetPayment();

                            Toast.makeText(CourseActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                            showPurchaseNotification(AppUtils.buildPurchaseNotification(CourseActivity.this));
                            finish();
                        } else {
                            // The payment went through but the backend did not accept it.
                            // insertLead logs a lead and shows the failure dialog.
                            insertLead("Purchase Table not Updated");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        DebugLogger.log("onFailure : onPaymentSuccess");
                        // Each failure repeats the request with the same payment id, and
                        // showProgress runs again on each attempt.
                        callPurchaseApi(razorpayID);
                    }
                });
    }

    /**
     * Adds a detail fragment over the current one instead of replacing it, and puts it on the back
     * stack so that back returns to the listing.
     */
    public void showCourseDetailFragment() {
        courseDetailFragment = new CourseDetailFragment();
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.layout, courseDetailFragment, "COURSE_DETAIL");
        fragmentTransaction.addToBackStack("COURSE_DETAIL");
        fragmentTransaction.commit();
    }

    /**
     * Closes any progress dialog first, then adds the given book-order fragment on the back stack
     * under the BOOK_ORDER_DETAIL tag.
     */
    public void showBookOrderFragment(Fragment fragment) {
        prepareFragmentChange();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.layout, fragment, "BOOK_ORDER_DETAIL");
        fragmentTransaction.addToBackStack("BOOK_ORDER_DETAIL");
        fragmentTransaction.commit();
    }

    /**
     * Opens MyCourseActivity with the three values as string extras. The deep-link extra is added
     * only when the flag is true, so otherwise the receiver finds it absent.
     */
    public void openMyCourse(String str, String str2, String str3) {
        Intent intent = new Intent(this, MyCourseActivity.class);
        intent.putExtra("courseid", str);
        intent.putExtra("testid", str2);
        intent.putExtra("isPurchased", str3);

        if (isDeepLink) {
            intent.putExtra("isdeeplink", isDeepLink);
        }
        startActivity(intent);
    }

    /**
     * Stores the model as JSON in shared preferences under BHARATX_TRANSACTION_MODEL, then opens
     * the web view activity on the model's redirect URL.
     */
    @Override
    public void openBharatXPayment(BharatXDataModel model) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("BHARATX_TRANSACTION_MODEL", new Gson().toJson(model));
        editor.apply();

        Intent intent = new Intent(this, BharatXWebViewActivity.class);
        intent.putExtra("url", model.getRedirectUrl());
        startActivity(intent);
    }

    // Payment
    public void handleCourseSelection(CourseModel courseModel, String pricePlanId) {
        // Saves the chosen price plan, then picks the next step by priority: the up-sell sheet if
        // the course has up-sell items, else the study-material flow, else the book flow, else the
        // payment sheet directly. Only the first matching case runs, so a course with up-sells
        // never reaches the material or book prompts here.
        sharedPrefs
                .edit()
                .putString("COURSE_SELECTED_PRICE_PLAN_ID", pricePlanId)
                .apply();

        if (!AppUtils.isEmpty(courseModel.getUpSellModelList())) {
            // A new binding and a new map on every call keep ticks from an earlier sheet out of
            // this total.
            upSellBinding = CourseCategoryBinding.inflate(getLayoutInflater());
            CourseUpSellAdapter adapter = new CourseUpSellAdapter(
                    this, courseModel, new ArrayMap<>()
            );

            upSellDialog = new BottomSheetDialog(this, R.style.SheetDialog);
            upSellDialog.setContentView(upSellBinding.getRoot());
            upSellDialog.setCanceledOnTouchOutside(true);

            selectedUpSellItems = new ArrayMap<>();
            RecyclerHelper.setup(1, false, upSellBinding.upSellList);
            upSellBinding.upSellList.setAdapter(adapter);
            adapter.differ.submitList(courseModel.getUpSellModelList());

            // Starts at the bare course price, which updateUpSellTotal replaces as items are
            // ticked.
            upSellBinding.totalPriceText.setText("Total Price : ₹ " + courseModel.getPrice());
            // Saves the chosen add-ons and continues to payment with the combined price
            upSellBinding.proceedButton.setOnClickListener(v -> {
                upSellDialog.dismiss();
                // The selection is saved as JSON, for example {"12":"199"}, and the total is then
                // summed the same way updateUpSellTotal does it.
                sharedPrefs.edit().putString("COURSE_UPSELL_ITEMS", new Gson().toJson(selectedUpSellItems)).apply();
                int totalPrice = Integer.parseInt(courseModel.getPrice());
                for (String price : selectedUpSellItems.values()) {
                    totalPrice += Integer.parseInt(price);
                }
                // Both flags are passed as 0, so add-ons chosen here do not set the study-material
                // or book flags.
                showPaymentSheet(
                        Integer.parseInt(courseModel.getId()), PurchaseType.Course.getKey(),
                        courseModel.getCourseName(), String.valueOf(totalPrice), this, 0, 0,
                        new PaymentDetailsModel(courseModel.getPriceKicker(), courseModel.getCourseThumbnail())
                );
            });

            if (!upSellDialog.isShowing()) {
                upSellDialog.show();
            }
        } else if (AppUtils.hasStudyMaterial(courseModel)) {
            // Compulsory study material ("1") skips the prompt and goes straight to payment with
            // the material's discount price added.
            if (courseModel.getStudyMaterialCompulsory() != null &&
                    courseModel.getStudyMaterialCompulsory().equals("1")) {

                studyMaterialSelected = 1;
                int courseId = Integer.parseInt(courseModel.getId());
                int typeKey = PurchaseType.Course.getKey();
                String name = courseModel.getCourseName();

                // For example, a course at "999" plus a material discount of "199" gives a
                // priceSum of "1198".
                int price1 = Integer.parseInt(courseModel.getPrice());
                int price2 = Integer.parseInt(courseModel.getStudyMaterial().getDiscountPrice());

                String priceSum = String.valueOf(price2 + price1);
                PaymentDetailsModel details = new PaymentDetailsModel(
                        courseModel.getPriceKicker(),
                        courseModel.getCourseThumbnail()
                );

                showPaymentSheet(
                        courseId, typeKey, name, priceSum,
                        this, 1, 0, details
                );
            } else {
                // Optional material gets a sheet whose buttons pass modes 2 and 3 to
                // SheetButtonListener. These are the codes onAddOnChoice reads as with and without
                // material.
                BottomSheetBinding studyMaterialBinding = BottomSheetBinding.inflate(getLayoutInflater());
                BottomSheetDialog studyMaterialDialog = new BottomSheetDialog(this, R.style.SheetDialog);
                BottomSheetHelper.setupBottomSheet(studyMaterialBinding, studyMaterialDialog, true);


                studyMaterialBinding.titleText.setText(courseModel.getStudyMaterial().getTitle());
                studyMaterialBinding.priceText.setText(courseModel.getStudyMaterial().getPrice());
                TextView priceText = studyMaterialBinding.priceText;
                // Strikes through the full price so that it reads as the crossed-out price beside
                // the discount price.
                priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                studyMaterialBinding.discountPriceText.setText(courseModel.getStudyMaterial().getDiscountPrice());

                // Glide shows the placeholder while the image loads and again if loading fails.
                Glide.with(this)
                        .load(courseModel.getStudyMaterial().getImage())
                        .placeholder(getResources().getDrawable(R.drawable.sample_image_placeholder, getTheme()))
                        .error(getResources().getDrawable(R.drawable.sample_image_placeholder, getTheme()))
                        .into(studyMaterialBinding.itemImage);

                studyMaterialBinding.primaryButton.setOnClickListener(
                        new SheetButtonListener(
                                this, studyMaterialDialog,
                                courseModel, 2
                        )
                );
                studyMaterialBinding.secondaryButton.setOnClickListener(
                        new SheetButtonListener(
                                this, studyMaterialDialog,
                                courseModel, 3
                        )
                );


                if (!studyMaterialDialog.isShowing()) {
                    studyMaterialDialog.show();
                }
            }

        } else if (AppUtils.hasBook(courseModel)) {
            // A compulsory book sets bookSelected and opens the order form directly instead of
            // asking.
            if (courseModel.getBookCompulsory() != null &&
                    courseModel.getBookCompulsory().equals("1")) {
                bookSelected = 1;

                // These arguments match those in onAddOnChoice's book branch, so both routes open
                // the same form.
                Bundle args = new Bundle();
                args.putInt("id", Integer.parseInt(courseModel.getId()));
                args.putInt("itemType", PurchaseType.Course.getKey());
                args.putString("courseName", courseModel.getCourseName());
                args.putString("amount", AppUtils.getBookAmount(courseModel));
                args.putInt("isBookSelected", 1);
                args.putString("activity", "CourseActivity");


                Fragment bookOrder = new BookOrderDetailFragment();
                bookOrder.setArguments(args);
                showBookOrderFragment(bookOrder);

            } else {
                // Optional book: only the list price shows because the discount views are hidden,
                // and the buttons pass modes 0 and 1.
                BottomSheetBinding bookBinding = BottomSheetBinding.inflate(getLayoutInflater());
                BottomSheetDialog bookDialog = new BottomSheetDialog(this, R.style.SheetDialog);
                BottomSheetHelper.setupBottomSheet(bookBinding, bookDialog, true);


                bookBinding.titleText.setText(courseModel.getBookModel().getTitle());
                bookBinding.priceText.setText(courseModel.getBookModel().getPrice());

                bookBinding.discountPriceText.setVisibility(View.GONE);
                bookBinding.discountIcon.setVisibility(View.GONE);

                Glide.with(this)
                        .load(courseModel.getBookModel().getImage())
                        .placeholder(getResources().getDrawable(R.drawable.sample_image_placeholder, getTheme()))
                        .error(getResources().getDrawable(R.drawable.sample_image_placeholder, getTheme()))
                        .into(bookBinding.itemImage);


                bookBinding.primaryButton.setOnClickListener(
                        new SheetButtonListener(
                                this, bookDialog,
                                courseModel, 0
                        )
                );
                bookBinding.secondaryButton.setOnClickListener(
                        new SheetButtonListener(
                                this, bookDialog,
                                courseModel, 1
                        )
                );


                if (!bookDialog.isShowing()) {
                    bookDialog.show();
                }

            }
        } else {

            // No add-ons. The course is paid in full, or it is labelled as EMI when an installment
            // amount is set.
            int courseId = Integer.parseInt(courseModel.getId());
            int typeKey = PurchaseType.Course.getKey();
            String name = courseModel.getCourseName();
            String amountStr;

            String emiDetail = courseModel.getInstallmentAmount();

            int type;
            // type becomes 1 only for a non-blank installment other than "-1" or "0". So "1500"
            // gives "EMI - 1500", while "0" or a blank value gives the plain price.
            if (!AppUtils.isBlank(emiDetail)) {
                if (!emiDetail.equals("-1") && !emiDetail.equals("0")) {
                    type = 1;
                } else {
                    type = 0;
                }
            } else {
                type = 0;
            }

            if (type != 0) {
                amountStr = "EMI - " + courseModel.getInstallmentAmount();
            } else {
                amountStr = courseModel.getPrice();
            }

            PaymentDetailsModel emiDetails = new PaymentDetailsModel(
                    courseModel.getPriceKicker(),
                    courseModel.getCourseThumbnail()
            );

            showPaymentSheet(
                    courseId, typeKey, name, amountStr,
                    this, 0, 0, emiDetails
            );
        }
    }

    /**
     * The add-on sheets' buttons (mode 0/1: book yes/no, 2/3: study material yes/no): the book goes
     * to its order form, anything else to the payment sheet with the flags chosen.
     */
    public void onAddOnChoice(BottomSheetDialog sheet, CourseModel courseModel, int mode) {
        sheet.dismiss();
        int courseId = Integer.parseInt(courseModel.getId());
        // Book accepted: the order form takes over, so no payment sheet opens on this path.
        if (mode == 0) {
            bookSelected = 1;
            Bundle args = new Bundle();
            args.putInt("id", courseId);
            args.putInt("itemType", PurchaseType.Course.getKey());
            args.putString("courseName", courseModel.getCourseName());
            args.putString("amount", AppUtils.getBookAmount(courseModel));
            args.putInt("isBookSelected", 1);
            args.putString("activity", "CourseActivity");
            Fragment bookOrder = new BookOrderDetailFragment();
            bookOrder.setArguments(args);
            showBookOrderFragment(bookOrder);
            return;
        }
        // Every other mode clears the book flag. Only mode 2 adds the material and its discount
        // price, so 999 + 199 gives "1198", while modes 1 and 3 pay the course price alone.
        bookSelected = 0;
        studyMaterialSelected = mode == 2 ? 1 : 0;
        String amountStr = mode == 2
                ? String.valueOf(Integer.parseInt(courseModel.getPrice()) + Integer.parseInt(courseModel.getStudyMaterial().getDiscountPrice()))
                : courseModel.getPrice();
        showPaymentSheet(courseId, PurchaseType.Course.getKey(), courseModel.getCourseName(), amountStr, this,
                studyMaterialSelected, 0, new PaymentDetailsModel(courseModel.getPriceKicker(), courseModel.getCourseThumbnail()));
    }

    /**
     * Builds a new payment sheet on each call. The amount may be a number or an "EMI - " label.
     * The label shows the EMI button and is stripped before parsing, so "EMI - 1500" displays
     * 1500.0. The pay, EMI and coupon buttons get listeners holding this call's values.
     */
    public void showPaymentSheet(int courseId, int typeKey, String title, String amountStr, Activity activity,
                                 int materialFlag, int bookFlag, PaymentDetailsModel paymentDetails) {
        itemType = 1;
        paymentBinding = CouponBinding.inflate(getLayoutInflater());
        // Theme 0 gives the default bottom-sheet style, unlike the SheetDialog style used by the
        // add-on sheets.
        paymentDialog = new BottomSheetDialog(this, 0);
        paymentDialog.setContentView(paymentBinding.getRoot());
        paymentDialog.setCanceledOnTouchOutside(true);

        boolean isEmi = amountStr.contains("EMI - ");
        paymentBinding.emiButton.setVisibility(isEmi ? View.VISIBLE : View.GONE);
        paymentBinding.payButton.setVisibility(View.VISIBLE);

        // Any other non-numeric text throws NumberFormatException.
        double finalAmount = Double.parseDouble(amountStr.replace("EMI - ", ""));
        AppUtils.bindPaymentDetails(paymentBinding, paymentDetails, title, finalAmount);

        paymentBinding.payButton.setOnClickListener(
                new PaymentSubmitListener(
                        this, courseId, typeKey, title, amountStr,
                        activity, materialFlag, bookFlag
                )
        );
        paymentBinding.emiButton.setOnClickListener(
                new EmiClickListener(
                        this, amountStr, typeKey, courseId
                )
        );

        // A coupon already applied in couponViewModel is shown straight away, with the code input
        // hidden and the remove button shown.
        if (couponViewModel.isCouponApplied()) {
            paymentBinding.couponMessage.setText("");
            paymentBinding.couponCode.setText("");
            paymentBinding.couponInputLayout.setVisibility(View.GONE);
            paymentBinding.removeCoupon.setVisibility(View.VISIBLE);
            showCouponResult(paymentBinding, couponViewModel.getAppliedDiscount());
        } else {
            paymentBinding.removeCoupon.setVisibility(View.GONE);
        }

        // Clears the coupon fields and shows the coupon input again
        paymentBinding.removeCoupon.setOnClickListener(v -> {
            paymentBinding.couponMessage.setText("");
            paymentBinding.couponCode.setText("");
            paymentBinding.couponInputLayout.setVisibility(View.VISIBLE);
            paymentBinding.removeCoupon.setVisibility(View.GONE);
            removeCouponResult(paymentBinding);
        });

        paymentBinding.applyCoupon.setOnClickListener(
                new CouponApplyListener(
                        this, typeKey, courseId
                )
        );

        // The showing check keeps show from being called twice on the same dialog.
        if (!paymentDialog.isShowing()) {
            paymentDialog.show();
        }
    }

    /**
     * Receives the coupon result, closes the progress dialog, and writes the result into the
     * binding of the last payment sheet opened.
     */
    @Override
    public void onDiscountApplied(DiscountModel discountModel) {
        dismissProgress();
        showCouponResult(paymentBinding, discountModel);
    }

    /**
     * The dialog cannot be cancelled, so back cannot close it while a request runs. Only
     * dismissDialogs or dismissProgress closes it.
     */
    @Override
    public void showProgress() {
        progressDialog2.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog2.setCancelable(false);
        progressDialog2.show();
    }

    /**
     * The null and showing checks let this run from any lifecycle step, including before any
     * payment sheet exists.
     */
    @Override
    public void dismissDialogs() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
        if (paymentDialog != null && paymentDialog.isShowing()) {
            paymentDialog.dismiss();
        }
    }


    @Override
    public void dismissProgress() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
    }

    // This screen's names for PurchaseActivity's progress dialog calls
    public void prepareFragmentChange() { dismissProgressDialog(); }
    /**
     * Shown while a deep-linked course is being fetched.
     */
    public void showDeepLinkProgress() { showProgressDialog(); }

    /**
     * Back first undoes the landscape full-screen state. A deep-linked screen then clears the
     * whole task and restarts at SplashActivity instead of going back. Otherwise a back-stack
     * entry is popped, and the activity closes only when the stack is empty.
     */
    @Override
    public void onBackPressed() {
        // Leaving landscape restores the action bar and system UI and lets the
        // orientation follow the device again.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.show();
            }
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        if (isDeepLink) {
            finishAffinity();
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);

        } else if (fragmentManager.getBackStackEntryCount() >= 1)
            getSupportFragmentManager().popBackStack();
        else
            super.onBackPressed();
    }

    /**
     * Chooses one starting fragment from the intent, checked in this order: stack-courses setting,
     * paid-free flag, category string, category item JSON, category_tabs extra, class id, then the
     * plain course list. The class and plain cases start their view-model loads before the
     * fragment is shown. A search launch adds the detail fragment on top, and a deep link starts
     * fetching the stored course id.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE blocks screenshots and screen recording of this window when the build
        // setting turns it on.
        if (ViewBindings.secureFlag) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_course);
        try {
            isDeepLink = getIntent().getBooleanExtra("isdeeplink", false);
            // Defaults to -1, the value that skips the class-course branch below.
            classId = getIntent().getIntExtra("class", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created before anything can call showProgress or dismissDialogs.
        progressDialog2 = new ProgressDialog(this);
        currentActivity = this;
        deepLinkPrefs = getSharedPreferences("IS_DEEP_LINK", MODE_PRIVATE);

        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else
            Log.e("TOOLBAR", "NULL");

        couponViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        courseViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        purchaseViewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);

        isPaidFreeCourse = getIntent().getBooleanExtra("is_paid_free_course", false);

        try {
            category = getIntent().getStringExtra("category");
            String json = getIntent().getStringExtra("categoryItem");
            // A missing categoryItem extra gives null JSON, which Gson turns into null, so the
            // category-item branch is skipped.
            categoryItem = new Gson().fromJson(json, new TypeToken<CourseCategoryItem>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragmentManager = getSupportFragmentManager();
        courseFragment = new CourseFragment();
        courseDetailFragment = new CourseDetailFragment();

        // The full intent extras go to the course list fragment, which is used only in the final
        // branch.
        courseFragment.setArguments(getIntent().getExtras());

        if (AppUtils.usesStackCourses()) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout, new StackCoursesFragment(), "StackCoursesFragment");
            fragmentTransaction.commit();
        } else if (isPaidFreeCourse) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout, new CourseFreePaidFragment(), "COURSE_FREE_PAID_FRAGMENT");
            fragmentTransaction.commit();
        } else if (category != null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout, new CourseCategoryFragment(category), "COURSE_CATEGORY");
            fragmentTransaction.commit();
        } else if (categoryItem != null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout, new CourseCategoryFragment(categoryItem), "COURSE_CATEGORY");
            fragmentTransaction.commit();
        } else if (getIntent().hasExtra("category_tabs")) {
            // The category tiles, or with category_tabs true the category chips over their tabs
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout, getIntent().getBooleanExtra("category_tabs", false)
                    ? new CourseCategoryPagerFragment() : new CourseCategoryListFragment(), "COURSE_CATEGORIES");
            fragmentTransaction.commit();
        } else if (classId != -1) {
            courseViewModel.loadClassDetails(classId, null);
            courseViewModel.loadClassCourses(classId, null);
            DebugLogger.log("Class %s", classId);

            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout, new ClassCourseFragment(classId), "CLASS_COURSE");
            fragmentTransaction.commit();
        } else {
            courseViewModel.loadCourses(null);
            courseViewModel.loadFreeCourses(null);

            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout, courseFragment, "COURSE");
            fragmentTransaction.commit();
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only a screenName of exactly SEARCH opens the detail fragment. Calling equals on the
            // constant also handles a missing value.
            boolean fromSearch = "SEARCH".equals(extras.getString("screenName"));
            if (fromSearch) {
                showCourseDetailFragment();
            }
        }

        if (isDeepLink) {
            showDeepLinkProgress();
            // The course id comes from preferences, not from the intent.
            String id = deepLinkPrefs.getString("course", "");
            Log.d("Id", id);
            courseViewModel.fetchDeepLink(null, id, this);
        }
    }

    /**
     * Closes the progress dialog and payment sheet so neither stays attached once the activity is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    /**
     * Handles a new intent delivered to the running activity. Only the deep-link flag is read
     * again, so the fragment chosen in onCreate stays.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            isDeepLink = intent.getBooleanExtra("isdeeplink", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isDeepLink) {
            showDeepLinkProgress();
            String id = deepLinkPrefs.getString("course", "");
            Log.d("Id", id);
            courseViewModel.fetchDeepLink(null, id, this);
        }
    }

    /**
     * The home arrow acts like back, and the method returns false in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    /**
     * Closes the dialogs whenever the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissDialogs();
    }

    /**
     * On a checkout failure, clears the payment state, shows a toast and records a lead, which
     * also shows the failure dialog. Any exception is only logged, so this callback does not
     * throw.
     */
    @Override
    public void onPaymentError(int code, String description) {
        try {
            DebugLogger.log("onPaymentError : " + description + " - i " + code);

            courseViewModel.resetPayment();
            Toast.makeText(currentActivity, getResources().getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
            insertLead("Payment Gateway Error");

        } catch (Exception e) {
            DebugLogger.log("onPaymentError : " + e.getMessage());
        }
    }

    /**
     * Logs the ids, saves a PurchaseModel through the view model, then records the purchase with
     * the backend. parseInt on the user id throws if the session id is not numeric.
     */
    @Override
    public void onPaymentSuccess(String razorpayID) {
        StringBuilder sb = new StringBuilder();
        sb.append(Integer.parseInt(session.getUserId()));
        sb.append(" ");
        sb.append(itemId);
        sb.append(" ");
        sb.append(razorpayID);
        sb.append(" ");
        sb.append(itemType);
        DebugLogger.log(sb.toString());

        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(session.getUserId()), itemId, razorpayID, itemType, String.valueOf(amount));

        DebugLogger.log(purchaseModel.toString());
        courseViewModel.savePurchase(purchaseModel);

        callPurchaseApi(razorpayID);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the coupon state each time the screen comes back into view.
        couponViewModel.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the dialogs once the activity is no longer visible.
        dismissDialogs();
    }

    /**
     * Closes the plan chooser if it is open, saves the chosen plan as JSON, sets the purchase
     * notification for the course, then continues into handleCourseSelection with the plan id.
     */
    @Override
    public void onPricingPlanSelected(CourseModel course, CoursePricingPlansModel selectedPlan) {
        if (pricingPlanDialog != null && pricingPlanDialog.isShowing()) {
            pricingPlanDialog.dismiss();
        }

        sharedPrefs
                .edit()
                .putString("COURSE_SELECTED_PRICE_PLAN_MODEL", new Gson().toJson(selectedPlan))
                .apply();
        AppUtils.setPurchaseNotification(this, course);

        handleCourseSelection(course, selectedPlan.getId());
    }

    @Override
    public void onCourseAccessChanged(int itemId, String title, int what, int period, int itemType) {
        // Forwards to the coupon view model, passing the field this.itemType and also the itemType
        // argument, in that order.
        couponViewModel.updateCourseAccess(
                this,
                this,
                title,
                itemId,
                this.itemType,
                what,
                period,
                itemType
        );
    }

    /**
     * Logs the failure reason, shows the failure dialog at once, then sends a lead with the user,
     * item, type and message. A reply is only logged, and a network failure shows its message in a
     * toast.
     */
    public void insertLead(String message) {
        DebugLogger.log("insertLead : " + session.getUserId() + " " + itemId + " " + itemType + " " + message);

        showPaymentFailed();
        ApiClient
                .getInstance()
                .getApi()
                .insertLead(session.getUserId(), itemId, itemType, message)
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        DebugLogger.log("insertLead onResponse " + response.raw().message());
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        DebugLogger.log("insertLead onFailure " + t.toString());
                        Toast.makeText(currentActivity, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Status messages are ignored on this screen.
     */
    @Override
    public void onStatusUpdate(String message) {
    }
}
