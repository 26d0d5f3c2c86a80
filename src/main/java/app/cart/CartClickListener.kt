/*
 * Handles the clicks on a course cart's payment bottom sheet. Each button gets its own listener
 * instance, and the integer action chooses the branch. Action 0 saves the upsell items and
 * inflates the sheet into the activity's paymentBinding and paymentDialog fields. It then attaches
 * new listeners with actions 1 to 4 to the sheet's views. Those later branches read the same
 * activity fields, so they rely on action 0 having run first. Branches 0 to 2 cast orderModel.item
 * to CourseModel, so any other item type throws ClassCastException.
 */
package app.cart

import android.view.View
import android.widget.Toast
import com.tornevo.achievers_academy.R
import com.tornevo.core.activity.CartActivity
import com.tornevo.core.model.CourseModel
import com.tornevo.core.model.DiscountRequestModel
import com.tornevo.core.model.PaymentDetailsModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import app.layouts.CouponBinding
import utils.AppUtils
import viewmodel.PaymentCallback

/**
 * The action code is fixed when the listener is built, and any code other than 0 to 3 takes the
 * final branch.
 */
class CartClickListener(@JvmField val activity: CartActivity, @JvmField val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The upsell list is stored as JSON under COURSE_UPSELL_ITEMS before the sheet is
                // built, and apply() writes it asynchronously.
                activity.sharedPrefs.edit().putString("COURSE_UPSELL_ITEMS", Gson().toJson(activity.upsellItems)).apply()
                activity.paymentBinding = CouponBinding.inflate(activity.layoutInflater)
                activity.paymentDialog = BottomSheetDialog(activity, 0).apply {
                    setContentView(activity.paymentBinding.root)
                    setCanceledOnTouchOutside(true)
                }
                // The EMI option shows only when the price text contains "EMI - ". For example, a
                // price of "EMI - 1500" shows it and "1500" hides it.
                activity.paymentBinding.emiLayout.visibility = if ((activity.orderModel.item as CourseModel).price.contains("EMI - ")) View.VISIBLE else View.GONE
                activity.paymentBinding.payLayout.visibility = View.VISIBLE
                AppUtils.setPaymentDetails(activity.paymentBinding, PaymentDetailsModel((activity.orderModel.item as CourseModel).priceKicker, (activity.orderModel.item as CourseModel).courseThumbnail), (activity.orderModel.item as CourseModel).courseName, activity.getPaymentSheetOption())
                activity.paymentBinding.payLayout.setOnClickListener(CartClickListener(activity, 1))
                activity.paymentBinding.emiLayout.setOnClickListener(CartClickListener(activity, 2))
                // When a coupon is already applied, the coupon text fields are cleared and the
                // input is hidden behind the toggle. Otherwise the toggle itself is hidden.
                if (activity.paymentViewModel.isCouponApplied()) {
                    activity.paymentBinding.emiCodeText.text = ""
                    activity.paymentBinding.couponInput.setText("")
                    activity.paymentBinding.couponInputLayout.visibility = View.GONE
                    activity.paymentBinding.couponToggle.visibility = View.VISIBLE
                } else {
                    activity.paymentBinding.couponToggle.visibility = View.GONE
                }
                activity.paymentBinding.couponToggle.setOnClickListener(CartClickListener(activity, 3))
                activity.paymentBinding.cancelLayout.setOnClickListener(CartClickListener(activity, 4))
                if (!activity.paymentDialog.isShowing) {
                    activity.paymentDialog.show()
                }
            }
            1 -> {
                // The sheet closes first, and when the device is offline the branch does nothing
                // more, so no purchase request is sent.
                activity.paymentDialog.dismiss()
                val viewModel = activity.viewModel
                val orderModel = activity.orderModel
                if (viewModel.isOnline()) {
                    // The purchase request is queued asynchronously, with PaymentCallback handling
                    // the response. The selected price plan id falls back to "-1" when none is
                    // stored.
                    viewModel.api.purchaseCourse(
                        viewModel.loginManager.userId.toInt(),
                        orderModel.itemId,
                        orderModel.transactionId,
                        orderModel.itemType,
                        (orderModel.item as CourseModel).price,
                        orderModel.isStudyMaterialSelected,
                        orderModel.isBookSelected,
                        viewModel.sharedPreferences.getString("COURSE_SELECTED_PRICE_PLAN_ID", "-1")
                    ).enqueue(PaymentCallback(viewModel, 0, activity, orderModel))
                }
            }
            2 -> {
                activity.paymentDialog.dismiss()
                // The "EMI - " prefix is removed before the price goes to getTransactionId, so
                // "EMI - 1500" becomes "1500". The result is turned into the Long passed to
                // startPayment together with the coupon text as typed.
                val sdk = activity.paymentViewModel.getTransactionId((activity.orderModel.item as CourseModel).price.replace("EMI - ", "")).toLong()

                activity.bharatXViewModel.startPayment(activity, sdk, activity.orderModel.itemType, activity.orderModel.itemId, activity.paymentBinding.couponInput.text.toString())
            }
            3 -> {
                // This branch only makes the progress bar visible, and nothing in this class hides
                // it again.
                activity.paymentBinding.progressBar.visibility = View.VISIBLE
            }
            else -> {
                // An empty coupon field shows the coupon_alert toast and sends no request.
                // Otherwise the typed code, with the item type and id as strings, goes to
                // applyCoupon.
                if (activity.paymentBinding.couponInput.text.toString().isEmpty()) {
                    Toast.makeText(activity, activity.resources.getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show()
                } else {
                    activity.paymentViewModel.applyCoupon(activity, DiscountRequestModel(activity.paymentBinding.couponInput.text.toString(), "", activity.orderModel.itemType.toString(), activity.orderModel.itemId.toString()))
                }
            }
        }
    }
}
