/*
 * Applies a typed coupon code for whichever screen built the listener. Each constructor stores its
 * host activity as an untyped target together with a numeric tag, and onClick switches on that tag
 * to cast the target back and reach that host's coupon input and couponViewModel. The item id and
 * item type given at construction travel as text inside a DiscountRequestModel. The
 * SliderCourseActivity branch instead closes the payment dialog and starts an installment payment
 * that carries the code. InstallmentClickListener and DialogActionListener create instances for
 * their sheets.
 */
package app.cart;

import android.view.View;
import android.widget.Toast;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.CourseInstallmentActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.GoogleDriveCourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.MyPurchaseActivity;
import com.tornevo.core.activity.OfflineCenterCoursesActivity;
import com.tornevo.core.activity.PDFDynamicCategoryActivity;
import com.tornevo.core.activity.PDFNotesDynamicActivity;
import com.tornevo.core.activity.SliderCourseActivity;
import com.tornevo.core.activity.StoreActivity;
import com.tornevo.core.activity.StudyMaterialActivity;
import com.tornevo.core.activity.TeacherDetailsActivity;
import com.tornevo.core.activity.UpTeacherDetailsActivity;
import com.tornevo.core.model.DiscountRequestModel;

import app.layouts.CouponBinding;
import kotlin.jvm.internal.Intrinsics;

public final class CouponApplyListener implements View.OnClickListener {

    /**
     * Tag fixed by the constructor that was called, from 0 for CourseActivity up to 13 for
     * UpTeacherDetailsActivity. onClick switches on it to know which class to cast target to.
     */
    public final int type;

    /**
     * Held as Object so one listener class serves every host. The cast in onClick only works
     * because the same constructor sets type and target together, so the two always agree.
     */
    public final Object target;
    /**
     * Sent as text in the third slot of the DiscountRequestModel, or as the second number given to
     * payInstallment in the slider case.
     */
    public final int itemId;
    /**
     * Sent as text in the fourth slot of the DiscountRequestModel, or as the third number given to
     * payInstallment in the slider case.
     */
    public final int itemType;

    // Constructors, one per host activity
    public CouponApplyListener(CourseActivity target, int itemId, int itemType) {
        // Tag 0 leads to the case that reads paymentBinding.couponInput and uses the activity's
        // currentActivity as the Context.
        this.type = 0;
        this.target = target;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public CouponApplyListener(CourseInstallmentActivity target, int itemId, int itemType) {
        this.type = 1;
        this.target = target;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public CouponApplyListener(ExampurStyleCourseActivity target, int itemId, int itemType) {
        this.type = 2;
        this.target = target;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public CouponApplyListener(GoogleDriveCourseActivity target, int itemId, int itemType) {
        this.type = 3;
        this.target = target;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public CouponApplyListener(MainActivity target, int itemId, int itemType) {
        this.type = 4;
        this.target = target;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public CouponApplyListener(MyPurchaseActivity target, int itemId, int itemType) {
        this.type = 5;
        this.target = target;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public CouponApplyListener(OfflineCenterCoursesActivity target, int itemId, int itemType) {
        this.type = 6;
        this.target = target;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public CouponApplyListener(PDFDynamicCategoryActivity target, int itemId, int itemType) {
        this.type = 7;
        this.target = target;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public CouponApplyListener(PDFNotesDynamicActivity target, int itemId, int itemType) {
        this.type = 8;
        this.target = target;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public CouponApplyListener(SliderCourseActivity target, int itemId, int itemType) {
        this.type = 9;
        this.target = target;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public CouponApplyListener(StoreActivity target, int itemId, int itemType) {
        this.type = 10;
        this.target = target;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public CouponApplyListener(StudyMaterialActivity target, int itemId, int itemType) {
        this.type = 11;
        this.target = target;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public CouponApplyListener(TeacherDetailsActivity target, int itemId, int itemType) {
        this.type = 12;
        this.target = target;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public CouponApplyListener(UpTeacherDetailsActivity target, int itemId, int itemType) {
        this.type = 13;
        this.target = target;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    /**
     * Runs when the apply control is tapped. Every case except 9 follows one pattern: read the
     * typed code, stop with the coupon_alert toast if it is empty, and otherwise hand the code
     * plus item id and type to the host's couponViewModel.applyCoupon. The cases differ only in
     * where the input view lives and which Context goes to the toast and the request. Nothing here
     * reads a result from applyCoupon.
     */
    @Override
    public void onClick(View view) {
        // A target whose class did not match its tag would throw ClassCastException at the cast.
        // Tag 13, and any value outside 0 to 12, falls to default, which casts to
        // UpTeacherDetailsActivity.
        switch (type) {
            case 0: {
                final CourseActivity activity = (CourseActivity) target;
                final int itemIdVal = itemId;
                final int itemTypeVal = itemType;

                // Empty means zero characters. A code made only of spaces passes this check and is
                // sent exactly as typed.
                if (activity.paymentBinding.couponInput.getText().toString().isEmpty()) {
                    // The toast and the request both use currentActivity as their Context in this
                    // case, not the activity object itself.
                    Toast.makeText(activity.currentActivity, activity.getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Example: with code SAVE10, itemId 42 and itemType 1, this builds
                // DiscountRequestModel("SAVE10", "", "42", "1"). Every request this class builds
                // leaves the second slot empty.
                activity.couponViewModel.applyCoupon(activity.currentActivity, new DiscountRequestModel(
                        activity.paymentBinding.couponInput.getText().toString(), "",
                        String.valueOf(itemIdVal), String.valueOf(itemTypeVal)
                ));
                break;
            }

            case 1: {

                final CourseInstallmentActivity activity = (CourseInstallmentActivity) target;
                final int itemIdVal = itemId;
                final int itemTypeVal = itemType;

                // The cast turns a null target into null, and this Kotlin check then throws before
                // any field is read.
                Intrinsics.checkNotNullParameter(activity, "activity");

                // InstallmentClickListener assigns paymentDialogBinding when it builds the
                // installment sheet. A read made before that throws
                // UninitializedPropertyAccessException. The throw null after it never runs; it
                // only ends the branch for Java.
                CouponBinding binding = activity.paymentDialogBinding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("paymentDialogBinding");
                    throw null;
                }

                if (binding.couponInput.getText().toString().isEmpty()) {
                    // This case passes the activity itself as the Context, for the toast and for
                    // the request below.
                    Toast.makeText(activity, activity.getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The field is read again with the same check rather than reusing binding. Within
                // one click this yields the same sheet binding as above.
                CouponBinding bindVal = activity.paymentDialogBinding;
                if (bindVal == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("paymentDialogBinding");
                    throw null;
                }

                activity.couponViewModel.applyCoupon(
                        activity,
                        new DiscountRequestModel(
                            bindVal.couponInput.getText().toString(), "",
                            String.valueOf(itemIdVal), String.valueOf(itemTypeVal)
                        )
                );
                break;
            }

            case 2: {

                final ExampurStyleCourseActivity activity = (ExampurStyleCourseActivity) target;
                final int itemIdVal = itemId;
                final int itemTypeVal = itemType;

                // This host keeps the coupon field in emiBinding rather than in a payment binding.
                // Its activityContext is used for both the toast and the request.
                if (activity.emiBinding.couponInput.getText().toString().isEmpty()) {
                    Toast.makeText(activity.activityContext, activity.getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                    return;
                }

                activity.couponViewModel.applyCoupon(activity.activityContext, new DiscountRequestModel(
                        activity.emiBinding.couponInput.getText().toString(), "",
                        String.valueOf(itemIdVal), String.valueOf(itemTypeVal)
                ));
                break;
            }

            case 3: {

                final GoogleDriveCourseActivity activity = (GoogleDriveCourseActivity) target;
                final int itemIdVal = itemId;
                final int itemTypeVal = itemType;

                // The code comes from inputField, a view the activity holds directly rather than
                // through a binding.
                if (activity.inputField.getText().toString().isEmpty()) {
                    Toast.makeText(activity.activityContext, activity.getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                    return;
                }

                activity.couponViewModel.applyCoupon(activity.activityContext, new DiscountRequestModel(
                        activity.inputField.getText().toString(), "",
                        String.valueOf(itemIdVal), String.valueOf(itemTypeVal)
                ));
                break;
            }

            case 4: {

                final MainActivity activity = (MainActivity) target;
                final int itemIdVal = itemId;
                final int itemTypeVal = itemType;

                // DialogActionListener's mode 3 also reaches this case: it builds this listener
                // around MainActivity and calls onClick on it directly.
                if (activity.paymentBinding.couponInput.getText().toString().isEmpty()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                    return;
                }

                activity.couponViewModel.applyCoupon(activity, new DiscountRequestModel(
                        activity.paymentBinding.couponInput.getText().toString(), "",
                        String.valueOf(itemIdVal), String.valueOf(itemTypeVal)
                ));
                break;
            }

            case 5: {

                final MyPurchaseActivity activity = (MyPurchaseActivity) target;
                final int itemIdVal = itemId;
                final int itemTypeVal = itemType;

                // The same pattern as the MainActivity case: the input is in paymentBinding and
                // the activity is the Context.
                if (activity.paymentBinding.couponInput.getText().toString().isEmpty()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                    return;
                }

                activity.couponViewModel.applyCoupon(activity, new DiscountRequestModel(
                        activity.paymentBinding.couponInput.getText().toString(), "",
                        String.valueOf(itemIdVal), String.valueOf(itemTypeVal)
                ));
                break;
            }

            case 6: {

                final OfflineCenterCoursesActivity activity = (OfflineCenterCoursesActivity) target;
                final int itemIdVal = itemId;
                final int itemTypeVal = itemType;

                // The offline-centre host holds couponInput directly and passes itself as the
                // Context. The two PDF cases below work the same way.
                if (activity.couponInput.getText().toString().isEmpty()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                    return;
                }

                activity.couponViewModel.applyCoupon(activity, new DiscountRequestModel(
                        activity.couponInput.getText().toString(), "",
                        String.valueOf(itemIdVal), String.valueOf(itemTypeVal)
                ));
                break;
            }

            case 7: {

                final PDFDynamicCategoryActivity activity = (PDFDynamicCategoryActivity) target;
                final int itemIdVal = itemId;
                final int itemTypeVal = itemType;

                if (activity.couponInput.getText().toString().isEmpty()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                    return;
                }

                activity.couponViewModel.applyCoupon(activity, new DiscountRequestModel(
                        activity.couponInput.getText().toString(), "",
                        String.valueOf(itemIdVal), String.valueOf(itemTypeVal)
                ));
                break;
            }

            case 8: {

                final PDFNotesDynamicActivity activity = (PDFNotesDynamicActivity) target;
                final int itemIdVal = itemId;
                final int itemTypeVal = itemType;

                if (activity.couponInput.getText().toString().isEmpty()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                    return;
                }

                activity.couponViewModel.applyCoupon(activity, new DiscountRequestModel(
                        activity.couponInput.getText().toString(), "",
                        String.valueOf(itemIdVal), String.valueOf(itemTypeVal)
                ));
                break;
            }

            case 9: {

                final SliderCourseActivity activity = (SliderCourseActivity) target;
                final int itemIdVal = itemId;
                final int itemTypeVal = itemType;

                // Unlike every other case, no empty-code check runs. The payment dialog is
                // dismissed first, and the installment payment then starts with whatever text the
                // coupon input holds, including an empty string.
                activity.paymentDialog.dismiss();

                // Long.parseLong needs the installment amount to be whole-number text. A value
                // such as 499.5 throws NumberFormatException before payInstallment runs, after the
                // dialog has already been dismissed. Here itemId and itemType are passed as ints,
                // not as strings.
                activity.paymentViewModel.payInstallment(
                        activity,
                        Long.parseLong(activity.courseModel.getInstallmentAmount()),
                        itemIdVal,
                        itemTypeVal,
                        activity.paymentBinding.couponInput.getText().toString()
                );
                break;
            }

            case 10: {

                final StoreActivity activity = (StoreActivity) target;
                final int itemIdVal = itemId;
                final int itemTypeVal = itemType;

                // The store, study-material and both teacher-details hosts share one form: a
                // couponInput field held on the activity, with activityContext as the Context.
                if (activity.couponInput.getText().toString().isEmpty()) {
                    Toast.makeText(activity.activityContext, activity.getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                    return;
                }

                activity.couponViewModel.applyCoupon(activity.activityContext, new DiscountRequestModel(
                        activity.couponInput.getText().toString(), "",
                        String.valueOf(itemIdVal), String.valueOf(itemTypeVal)
                ));
                break;
            }

            case 11: {

                final StudyMaterialActivity activity = (StudyMaterialActivity) target;
                final int itemIdVal = itemId;
                final int itemTypeVal = itemType;

                // The study-material host follows the same steps as the store case above.
                if (activity.couponInput.getText().toString().isEmpty()) {
                    Toast.makeText(activity.activityContext, activity.getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                    return;
                }

                activity.couponViewModel.applyCoupon(activity.activityContext, new DiscountRequestModel(
                        activity.couponInput.getText().toString(), "",
                        String.valueOf(itemIdVal), String.valueOf(itemTypeVal)
                ));
                break;
            }

            case 12: {

                final TeacherDetailsActivity activity = (TeacherDetailsActivity) target;
                final int itemIdVal = itemId;
                final int itemTypeVal = itemType;

                // The teacher-details host follows the same steps, with its own couponInput and
                // couponViewModel.
                if (activity.couponInput.getText().toString().isEmpty()) {
                    Toast.makeText(activity.activityContext, activity.getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                    return;
                }

                activity.couponViewModel.applyCoupon(activity.activityContext, new DiscountRequestModel(
                        activity.couponInput.getText().toString(), "",
                        String.valueOf(itemIdVal), String.valueOf(itemTypeVal)
                ));
                break;
            }

            default: {

                // This branch also catches any tag outside 0 to 12. A target of a different class
                // would fail at this cast.
                final UpTeacherDetailsActivity activity = (UpTeacherDetailsActivity) target;
                final int itemIdVal = itemId;
                final int itemTypeVal = itemType;

                // An empty code stops here with the alert, exactly as in the other non-slider
                // cases.
                if (activity.couponInput.getText().toString().isEmpty()) {
                    Toast.makeText(activity.activityContext, activity.getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                    return;
                }

                activity.couponViewModel.applyCoupon(activity.activityContext, new DiscountRequestModel(
                        activity.couponInput.getText().toString(), "",
                        String.valueOf(itemIdVal), String.valueOf(itemTypeVal)
                ));
                break;
            }
        }
    }
}
