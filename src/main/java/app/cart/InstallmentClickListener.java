/*
 * Drives the installment payment sheet of CourseInstallmentActivity. Type 0 finds which
 * installments are due, totals their prices into the activity's purchaseAmount, and builds a fresh
 * CouponBinding bottom sheet showing the course and that total. It wires the pay button to
 * PurchaseClickListener, the coupon toggle to a type-1 instance of this class and the apply button
 * to CouponApplyListener, then shows the sheet. Any other type only reveals the coupon layout of
 * the sheet stored in paymentDialogBinding, so it depends on a type-0 click having run first.
 */
package app.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tornevo.core.activity.CourseInstallmentActivity;
import com.tornevo.core.model.CourseInstallationModel;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.PurchaseType;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.layouts.CouponBinding;
import utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InstallmentClickListener implements View.OnClickListener {
    /**
     * 0 builds and shows the sheet. Every other value falls to default and reveals the coupon row.
     */
    public final int type;
    public final CourseInstallmentActivity activity;

    // Constructor
    public InstallmentClickListener(CourseInstallmentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                CourseInstallmentActivity activity = this.activity;

                // Throws at once if the listener was built with a null activity.
                Intrinsics.checkNotNullParameter(
                        activity, "activity"
                );

                CourseModel courseModel = activity.courseModel;

                // courseModel is a property that throws UninitializedPropertyAccessException when
                // read before the activity assigns it. The throw null never runs and only closes
                // the branch. The same guard repeats before every later read of courseModel,
                // purchaseAmount, paymentDialogBinding and bottomSheetDialog.
                if (courseModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("courseModel");
                    throw null;
                }

                // The due installments are encoded as one id string. An empty string means nothing
                // is due.
                String currentInstallmentId = AppUtils.getCurrentInstallmentId(
                        courseModel.getInstallationModels()
                );
                Intrinsics.checkNotNullExpressionValue(
                        currentInstallmentId,
                        "getCurrentInstallmentId(\u2026Model.installationModels)"
                );

                // When nothing is due, the user sees a toast and no sheet is opened.
                if (currentInstallmentId.length() == 0) {
                    Toast.makeText(
                            activity, "Your installments are up to date", Toast.LENGTH_SHORT
                    ).show();
                } else {
                    CourseModel courseModel2 = activity.courseModel;

                    if (courseModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("courseModel");
                        throw null;
                    }

                    String courseId = courseModel2.getId();

                    Intrinsics.checkNotNullExpressionValue(
                            courseId, "courseModel.id"
                    );

                    // The course id arrives as text. A non-numeric id makes Integer.parseInt throw
                    // NumberFormatException, and then no sheet opens.
                    activity.courseId = Integer.parseInt(courseId);
                    // The loop below adds onto this field, so it must start at "0". Without this
                    // reset, a second tap would add the due prices on top of the previous tap's
                    // total.
                    activity.purchaseAmount = "0";

                    CourseModel courseModel3 = activity.courseModel;

                    if (courseModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("courseModel");
                        throw null;
                    }

                    // Sum the prices of the installments that are currently due
                    for (CourseInstallationModel model : courseModel3.getInstallationModels()) {
                        // The due-installment id is worked out again on every pass, from the same
                        // installment list.
                        CourseModel courseModel4 = activity.courseModel;

                        if (courseModel4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("courseModel");
                            throw null;
                        }

                        String currentId = AppUtils.getCurrentInstallmentId(
                                courseModel4.getInstallationModels()
                        );

                        Intrinsics.checkNotNullExpressionValue(
                                currentId,
                                "getCurrentInstallmentId(\u2026Model.installationModels)"
                        );

                        // Matching is by substring of the id text, not by whole number. With an id
                        // text of 12, installments numbered 1, 2 and 12 all match.
                        if (StringsKt.contains(
                                currentId, String.valueOf(model.getInsNo()), false
                        )) {
                            String amount = activity.purchaseAmount;

                            if (amount == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("purchaseAmount");
                                throw null;
                            }

                            // The running total is stored as text, so each match parses it back to
                            // a double, adds the installment price and stores the sum as text
                            // again.
                            double amt = Double.parseDouble(amount);

                            activity.purchaseAmount = String.valueOf(
                                    model.getInsPrice() + amt
                            );
                        }
                    }

                    // The Course purchase-type key goes to both the pay listener and the coupon
                    // listener.
                    int itemIdVal = activity.courseId;
                    int courseType = PurchaseType.Course.
                            getKey();

                    CourseModel courseModel5 = activity.courseModel;

                    if (courseModel5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("courseModel");
                        throw null;
                    }

                    String courseName = courseModel5.getCourseName();

                    Intrinsics.checkNotNullExpressionValue(
                            courseName, "courseModel.courseName"
                    );

                    // This is read after the loop, so it holds the summed total that both the
                    // sheet display and the purchase use.
                    String amount = activity.purchaseAmount;

                    if (amount == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("purchaseAmount");
                        throw null;
                    }

                    CourseModel courseModel6 = activity.courseModel;

                    if (courseModel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("courseModel");
                        throw null;
                    }

                    // Unlike the course name and thumbnail, the price kicker gets no null check
                    // before it goes into PaymentDetailsModel.
                    String priceKicker = courseModel6.getPriceKicker();
                    CourseModel courseModel7 = activity.courseModel;

                    if (courseModel7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("courseModel");
                        throw null;
                    }

                    String thumb = courseModel7.getCourseThumbnail();

                    Intrinsics.checkNotNullExpressionValue(
                            thumb, "courseModel.courseThumbnail"
                    );

                    // Bundles the kicker text and thumbnail that bindPaymentDetails places on the
                    // sheet.
                    PaymentDetailsModel paymentDetails =
                            new PaymentDetailsModel(
                                    priceKicker, thumb
                            );

                    LayoutInflater inflater = activity.getLayoutInflater();
                    // A new binding is inflated on every tap and stored on the activity.
                    // CouponApplyListener case 1 and the type-1 listener both reach the sheet's
                    // views through this field, so they act on the newest sheet.
                    activity.paymentDialogBinding =
                            CouponBinding.inflate(
                                    inflater
                            );

                    // Theme id 0 lets BottomSheetDialog fall back to its default bottom-sheet
                    // theme. The dialog is stored on the activity for the visibility and show
                    // steps below.
                    BottomSheetDialog bottomSheet = new BottomSheetDialog(
                            activity, 0
                    );
                    activity.bottomSheetDialog = bottomSheet;

                    CouponBinding rootBinding = activity.paymentDialogBinding;

                    if (rootBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("paymentDialogBinding");
                        throw null;
                    }

                    View sheetRoot = rootBinding.getRoot();
                    bottomSheet.setContentView(
                            sheetRoot
                    );

                    BottomSheetDialog cancelableSheet = activity.bottomSheetDialog;

                    if (cancelableSheet == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                        throw null;
                    }

                    // Tapping outside the sheet cancels it.
                    cancelableSheet.setCanceledOnTouchOutside(
                            true
                    );

                    CouponBinding payBind = activity.paymentDialogBinding;

                    if (payBind == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("paymentDialogBinding");
                        throw null;
                    }

                    // Fills the sheet with the course details, the name and the due total, parsed
                    // back from its text form.
                    AppUtils.bindPaymentDetails(
                            payBind,
                            paymentDetails,
                            courseName,
                            Double.parseDouble(amount)
                    );

                    CouponBinding payButtonBinding = activity.paymentDialogBinding;

                    if (payButtonBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("paymentDialogBinding");
                        throw null;
                    }

                    LinearLayout btnLayout = payButtonBinding.payButton;
                    // The pay button gets the course id, the Course type key, the course name and
                    // the total as text. The activity goes into two argument slots and the last
                    // two arguments are 0.
                    btnLayout.setOnClickListener(new PurchaseClickListener(
                            activity,
                            itemIdVal,
                            courseType,
                            courseName,
                            amount,
                            activity,
                            0,
                            0
                    ));

                    // With coupons enabled, the discount text and coupon input are cleared and the
                    // discount row is hidden, so the new sheet shows no earlier
                    // discount. Without coupons, the toggle itself is hidden.
                    // The code row shows once the toggle is tapped
                    activity.paymentDialogBinding.couponInputLayout.setVisibility(View.GONE);
                    if (activity.couponViewModel.isCouponEnabled()) {
                        CouponBinding discountTextBinding = activity.paymentDialogBinding;

                        if (discountTextBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("paymentDialogBinding");
                            throw null;
                        }

                        discountTextBinding.discountText.setText("");

                        CouponBinding couponInputBinding = activity.paymentDialogBinding;

                        if (couponInputBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("paymentDialogBinding");
                            throw null;
                        }

                        couponInputBinding.couponInput.setText("");

                        CouponBinding discountLayoutBinding = activity.paymentDialogBinding;

                        if (discountLayoutBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("paymentDialogBinding");
                            throw null;
                        }

                        discountLayoutBinding.discountLayout.setVisibility(View.GONE);

                        CouponBinding couponToggleBinding = activity.paymentDialogBinding;

                        if (couponToggleBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("paymentDialogBinding");
                            throw null;
                        }

                        couponToggleBinding.couponToggle.setVisibility(View.VISIBLE);
                    } else {
                        CouponBinding toggleBinding = activity.paymentDialogBinding;

                        if (toggleBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("paymentDialogBinding");
                            throw null;
                        }

                        toggleBinding.couponToggle.setVisibility(View.GONE);
                    }

                    CouponBinding toggleListenerBinding = activity.paymentDialogBinding;

                    if (toggleListenerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("paymentDialogBinding");
                        throw null;
                    }

                    // Tapping the toggle runs the default branch of this class on the same
                    // activity, which makes couponLayout visible.
                    toggleListenerBinding.couponToggle.setOnClickListener(new InstallmentClickListener(
                            activity,
                            1
                    ));

                    CouponBinding applyButtonBinding = activity.paymentDialogBinding;

                    if (applyButtonBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("paymentDialogBinding");
                        throw null;
                    }

                    LinearLayout couponLayout = applyButtonBinding.applyCouponButton;
                    // The apply button runs CouponApplyListener case 1, which reads the code from
                    // this sheet's couponInput through paymentDialogBinding.
                    couponLayout.setOnClickListener(new CouponApplyListener(
                            activity,
                            courseType,
                            itemIdVal
                    ));

                    BottomSheetDialog shownSheet =
                            activity.bottomSheetDialog;

                    if (shownSheet == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                        throw null;
                    }

                    // The sheet is shown only if it is not already on screen.
                    if (
                            !shownSheet.isShowing()
                    ) {
                        BottomSheetDialog sheetToShow = activity.bottomSheetDialog;

                        if (sheetToShow == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                            throw null;
                        }

                        sheetToShow.show();
                    }
                }

                break;
            }


            default: {
                CourseInstallmentActivity activity = this.activity;

                // Nothing is rebuilt here. This branch relies on paymentDialogBinding already
                // having been assigned by a type-0 click; otherwise the read throws.
                Intrinsics.checkNotNullParameter(activity, "activity");

                CouponBinding binding = activity.paymentDialogBinding;

                if (binding != null) {
                    // Reveals the coupon row of the sheet that the field currently holds.
                    binding.couponLayout.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("paymentDialogBinding");
                    throw null;
                }

                break;
            }


        }
    }
}
