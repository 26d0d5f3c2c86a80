/*
 * Lists courses with name and price through the inherited showItems and opens a tapped course's
 * payment sheet. The action button opens a call-back request dialog, whose submit button gets a
 * SharedClickListener holding the number field. couponListener gives payment sheets a
 * CouponApplyListener.
 */
package com.tornevo.core.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.amplifyframework.devmenu.SharedClickListener;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.PurchaseType;

import app.cart.CouponApplyListener;
import app.cart.PaymentSheetActivity;
import network.ApiClient;

/** A teacher's page: the courses to buy, and a call-back request with the student's number. */
public class TeacherDetailsActivity extends PaymentSheetActivity {

    public static int requestCode;
    /**
     * Kept in a field so the cancel button's listener can dismiss the dialog it belongs to; each
     * opening replaces it with a new dialog.
     */
    public Dialog popupDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_action);
        Button request = findViewById(R.id.action_button);
        request.setText(R.string.request_call_back);
        request.setOnClickListener(v -> openRequestDialog());
        // Course ids arrive as strings and are parsed for the sheet, so a non-numeric id throws
        // when that course is tapped; the price kicker and thumbnail travel in
        // PaymentDetailsModel.
        showItems(getString(R.string.teacher_courses), ApiClient.getInstance().getApiService().getCourses(),
                course -> course.getCourseName() + "  ₹" + course.getPrice(),
                course -> openPaymentSheet(Integer.parseInt(course.getId()), PurchaseType.Course.getKey(), course.getCourseName(),
                        course.getPrice(), this, 0, 0, new PaymentDetailsModel(course.getPriceKicker(), course.getCourseThumbnail())));
    }

    public void openRequestDialog() {
        popupDialog = new Dialog(this);
        popupDialog.setContentView(R.layout.dialog_request_demo);
        EditText number = popupDialog.findViewById(R.id.number);
        popupDialog.findViewById(R.id.cancel_request).setOnClickListener(v -> popupDialog.dismiss());
        popupDialog.findViewById(R.id.submit_request).setOnClickListener(requestListener(number));
        popupDialog.show();
    }

    public View.OnClickListener requestListener(EditText number) {
        // The field itself is handed over, not its current text, so what is typed before submit is
        // tapped is still there to read.
        return new SharedClickListener(this, number);
    }

    @Override
    public View.OnClickListener couponListener(int itemType, int itemId) {
        return new CouponApplyListener(this, itemType, itemId);
    }
}
