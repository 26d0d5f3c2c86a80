/*
 * Routes the clicks of many course, payment, doubt, feed and player views through one
 * View.OnClickListener. Each constructor fixes a type code and stores a target, such as an
 * activity, adapter, view holder or binding, and a payload, such as a model, an EditText or an
 * activity. onClick switches on that code and casts both back to the types the constructor took.
 * Instances share nothing: each action works on fields of its target or of objects reached from
 * it, then opens a payment sheet, starts a screen, replaces a fragment or calls a listener.
 */
package com.amplifyframework.devmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.CategorizedCourseActivity;
import com.tornevo.core.activity.CounsellingActivity;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.CourseLiveDoubtsActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.FacultyActivity;
import com.tornevo.core.activity.FitAppSliderCourseActivity;
import com.tornevo.core.activity.FreeCourseTopicActivity;
import com.tornevo.core.activity.FullImageViewActivity;
import com.tornevo.core.activity.GoogleDriveCourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.activity.SliderCourseActivity;
import com.tornevo.core.activity.SliderTestSeriesActivity;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.activity.StudyMaterialActivity;
import com.tornevo.core.activity.TeacherDetailsActivity;
import com.tornevo.core.activity.UpTeacherDetailsActivity;
import com.tornevo.core.activity.WebViewActivity;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.AllRecordYoutubeClassModel;
import com.tornevo.core.model.AskCourseLiveDoubtModel;
import com.tornevo.core.model.AudioModel;
import com.tornevo.core.model.ComboModel;
import com.tornevo.core.model.CounsellingDataModel;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CoursePricingPlansModel;
import com.tornevo.core.model.DoubtCommentDataModel;
import com.tornevo.core.model.FacultyDataModel;
import com.tornevo.core.model.FeedDataModel;
import com.tornevo.core.model.FirebaseLiveDoubtModel;
import com.tornevo.core.model.HlsQualityModel;
import com.tornevo.core.model.NavigationLiveClassDataModel;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.PopUpModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.model.StudyModel;
import com.tornevo.core.model.YoutubeClassStudyModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.cart.CounsellingClickHandler;
import app.cart.DialogActionListener;
import app.cart.RazorpayClickHandler;

import app.fragments.CourseCategoryFragment;
import app.fragments.CourseCategoryListFragment;
import app.fragments.CourseCategoryPagerFragment;
import fragments.CourseCategoryTabsFragment;
import app.fragments.GoogleDriveCourseCategoryFragment;
import app.fragments.GoogleDriveCourseCategoryPage;

import app.layouts.CouponBinding;
import app.layouts.CourseLiveDoubtsBinding;
import app.layouts.DoubtCommentBinding;

import app.ui.adapters.AudioListAdapter;
import app.ui.adapters.CategorizedCourseAdapter;
import app.ui.adapters.ComboAdapter;
import app.ui.adapters.CounsellingAdapter;
import app.ui.adapters.CourseCategoryAdapter;
import app.ui.adapters.CourseCategoryFragmentAdapter;
import app.ui.adapters.CourseCategoryPagerAdapter;
import app.ui.adapters.CoursePricingAdapter;
import app.ui.adapters.DoubtCommentAdapter;
import app.ui.adapters.HlsQualityAdapter;
import app.ui.adapters.NavigationLiveClassAdapter;
import app.ui.adapters.StudyMaterialAdapter;
import adapters.VideoPlayerScreen;
import app.ui.adapters.YoutubeClassAdapter;
import app.ui.adapters.YoutubeClassStudyAdapter;

import viewmodels.FirebaseLiveDoubtViewModel;
import viewmodels.LiveDoubtSubmitCallback;
import viewmodels.LiveDoubtViewModel;

import holders.FacultyViewHolder;

import api.ApiService;

import utils.AppUtils;

import feed.FeedAdapter;

import com.google.gson.internal.bind.JsonTreeWriter;

import java.util.Objects;

import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/**
 * Click listener shared by many screens; {@code type} selects which action runs
 * on {@code target} with {@code payload}.
 */
public final class SharedClickListener implements View.OnClickListener {

    /**
     * Fixed per constructor and read only by onClick; see the matching constructor for each value.
     */
    public final int type;
    /**
     * Typed as Object, so the compiler cannot check it against type. Only the constructor that set
     * type decides which cast in onClick matches.
     */
    public final Object target;
    /**
     * The second half of each pairing. It is usually the clicked model or an EditText, but for
     * type 3 it is the activity, while target holds the binding.
     */
    public final Object payload;

    /**
     * Every case ends in break, so exactly one action runs per click. An exception from a cast,
     * parseInt or an Intrinsics check leaves onClick at that point, and the steps before it stay
     * done.
     */
    @Override
    public final void onClick(View view) {
        // The target and payload casts below hold only because each constructor pairs one target
        // type and one payload type with one fixed type value. A new action needs a new
        // constructor and a new case, or the casts throw ClassCastException.
        switch (type) {
            // Checkout after the up-sell dialog on the categorized course screen. Id, name, kicker
            // and thumbnail come from the payload course, and the amount comes from
            // AppUtils.formatUpSellPrice over that course and the chosen up-sell items.
            case 1: {
                CategorizedCourseActivity activity = (CategorizedCourseActivity) target;
                CourseModel model = (CourseModel) payload;
                // The up-sell dialog is closed and the selection saved before the payment sheet
                // opens. apply() writes to disk in the background, but the new value is readable
                // from these preferences at once.
                if (activity.upSellDialog.isShowing()) activity.upSellDialog.dismiss();
                // Cases 1, 2, 5, 6, 9 and 10 all write COURSE_UPSELL_ITEMS with their own screen's
                // selection, so whichever ran last holds the stored value.
                activity.sharedPrefs.edit().putString("COURSE_UPSELL_ITEMS", new Gson().toJson(activity.selectedUpSellItems)).apply();
                // Integer.parseInt on the course id throws for a blank or non-numeric id, after
                // the selection has already been saved.
                activity.openPaymentSheet(
                    Integer.parseInt(model.getId()),
                    PurchaseType.Course.getKey(),
                    model.getCourseName(),
                    AppUtils.formatUpSellPrice(model, activity.selectedUpSellItems),
                    activity, 0, 0,
                    new PaymentDetailsModel(model.getPriceKicker(), model.getCourseThumbnail()));
                break;
            }
            // Same steps as case 1 for CourseActivity; only the method that opens the sheet
            // differs.
            case 2: {
                CourseActivity activity = (CourseActivity) target;
                CourseModel model = (CourseModel) payload;
                // Same order as the other up-sell handlers: close the dialog, save the selection,
                // then open payment.
                if (activity.upSellDialog.isShowing()) activity.upSellDialog.dismiss();
                activity.sharedPrefs.edit().putString("COURSE_UPSELL_ITEMS", new Gson().toJson(activity.selectedUpSellItems)).apply();
                // The two zero arguments are the same fixed values every formatUpSellPrice-based
                // case passes here. The activity is passed as an argument as well as being the
                // receiver.
                activity.showPaymentSheet(
                    Integer.parseInt(model.getId()),
                    PurchaseType.Course.getKey(),
                    model.getCourseName(),
                    AppUtils.formatUpSellPrice(model, activity.selectedUpSellItems),
                    activity, 0, 0,
                    new PaymentDetailsModel(model.getPriceKicker(), model.getCourseThumbnail()));
                break;
            }
            // Live doubt submission. One record goes to a new child of the view model's database
            // reference, and a second record, with the image and that child's key, is posted to
            // the API.
            case 3: {
                CourseLiveDoubtsBinding doubtsBinding = (CourseLiveDoubtsBinding) target;
                CourseLiveDoubtsActivity activity = (CourseLiveDoubtsActivity) payload;
                int nodeDoubt = CourseLiveDoubtsActivity.defaultFlag;
                // These checks throw NullPointerException naming the argument if the binding or
                // the activity is null, before any spinner or field is read.
                Intrinsics.checkNotNullParameter(doubtsBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(activity, "activity");
                // getSelectedItem returns null on an empty spinner, so each of class, subject and
                // chapter needs at least one entry, or toString throws here.
                FirebaseLiveDoubtModel model = new FirebaseLiveDoubtModel(
                    doubtsBinding.classSpinner.getSelectedItem().toString(),
                    doubtsBinding.subjectSpinner.getSelectedItem().toString(),
                    doubtsBinding.chapterSpinner.getSelectedItem().toString(),
                    activity.loginManager.getUserId(),
                    activity.loginManager.getName(), "", 1L);
                // firebaseViewModel must already be set on the activity. If it is null, the click
                // ends here before anything is written.
                FirebaseLiveDoubtViewModel firebaseViewModel = activity.firebaseViewModel;
                if (firebaseViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseViewModel");
                    throw null;
                }
                // The doubt is written under this reference first. The node name read back is then
                // carried in the API request, so the two records share that name.
                DatabaseReference reference = firebaseViewModel.database.push();
                // The write is started but not waited on. The key is taken from the pushed
                // reference straight after, without waiting for the server.
                reference.setValue(model);
                // The key is also kept on the activity. Each tap pushes a new child, so a second
                // tap replaces the stored key with a new one.
                activity.firebaseNode = reference.getKey();
                String firebaseNode = activity.firebaseNode;
                // A null node name ends the click with nothing posted. The write above has already
                // happened by then.
                if (firebaseNode != null) {
                    Timber.d("Firebase Node - %s", firebaseNode);
                    // Only reached when a key exists. The image is read only for the API record;
                    // the database record is built without it.
                    String image = activity.imageBase64;
                    // imageBase64 must be set before this button is tapped. If it is null, the
                    // branch throws, and throw null raises NullPointerException even if the call
                    // before it returns.
                    if (image == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageBase64");
                        throw null;
                    }
                    // The spinners are read again for the API record. Within one click on the main
                    // thread they give the same values as the database record above.
                    String className = doubtsBinding.classSpinner.getSelectedItem().toString();
                    String subject = doubtsBinding.subjectSpinner.getSelectedItem().toString();
                    String chapter = doubtsBinding.chapterSpinner.getSelectedItem().toString();
                    String userId = activity.loginManager.getUserId();
                    // The database record took the user id and name without a check. The API
                    // record instead throws NullPointerException with these labels if either one
                    // is null.
                    Intrinsics.checkNotNullExpressionValue(userId, "loginManager.userId");
                    String name = activity.loginManager.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "loginManager.name");
                    AskCourseLiveDoubtModel liveDoubtModel = new AskCourseLiveDoubtModel(
                        image, className, subject, chapter,
                        userId, "https://coaching-api.example/", name, firebaseNode);
                    LiveDoubtViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The write above and the node lookup run whether or not the user is logged
                    // in. Only the API post waits on the login check.
                    if (viewModel.isLoggedIn()) {
                        // The progress indicator shows only on the logged-in path, just before the
                        // call is queued.
                        activity.showProgress();
                        ApiService apiService = viewModel.apiService;
                        Gson serializer = new Gson();
                        Class<AskCourseLiveDoubtModel> type = AskCourseLiveDoubtModel.class;
                        // Gson writes the model into a JsonTreeWriter, so the result is a
                        // JsonElement tree rather than text. get() then hands it on as the
                        // JsonObject body.
                        JsonTreeWriter dataWriter = new JsonTreeWriter();
                        serializer.toJson(liveDoubtModel, type, dataWriter);
                        // The call is sent in the background, and its outcome is handled by
                        // LiveDoubtSubmitCallback with the same activity and view model. onClick
                        // returns at once, with the progress still showing.
                        apiService.postLiveDoubt(dataWriter.get().getAsJsonObject()).enqueue(new LiveDoubtSubmitCallback(activity, viewModel));
                    } else viewModel.openLogin(activity, 1001);
                }
                break;
            }
            // Request-demo phone check on one course layout, with messages taken from string
            // resources. Cases 7, 11 and 12 apply the same rule with fixed English text.
            case 4: {
                ExampurStyleCourseActivity activity = (ExampurStyleCourseActivity) target;
                EditText editText = (EditText) payload;
                int defaultValue = ExampurStyleCourseActivity.defaultValue;
                Objects.requireNonNull(activity);
                // Empty input gets its own message before the length check.
                if (editText.getText().toString().isEmpty()) {
                    Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.enter_phone_number), Toast.LENGTH_LONG).show();
                } else {
                    // The check counts characters, not digits, so any 10-character text passes. On
                    // success the click only shows a toast and closes the dialog.
                    if (editText.getText().toString().length() == 10) {
                        Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.request_success), Toast.LENGTH_LONG).show();
                        // Only the success path closes the dialog. Empty or wrong-length input
                        // leaves it open so the user can try again.
                        activity.requestDemoDialog.dismiss();
                        break;
                    }
                    // Example: "98765" is not empty and has length 5, so it gets the 10-digit
                    // message. Input of exactly 10 characters never reaches this line, because the
                    // inner break skips it.
                    Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.enter_10_digits), Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Up-sell checkout for the same screen type as case 4. It closes upSellSheet and saves
            // upSellSelections, where the other screens use upSellDialog and selectedUpSellItems.
            case 5: {
                ExampurStyleCourseActivity activity = (ExampurStyleCourseActivity) target;
                CourseModel model = (CourseModel) payload;
                // Same order as the other up-sell handlers: close the dialog, save the selection,
                // then open payment.
                if (activity.upSellSheet.isShowing()) activity.upSellSheet.dismiss();
                activity.sharedPrefs.edit().putString("COURSE_UPSELL_ITEMS", new Gson().toJson(activity.upSellSelections)).apply();
                activity.showPaymentSheet(
                    Integer.parseInt(model.getId()),
                    PurchaseType.Course.getKey(),
                    model.getCourseName(),
                    AppUtils.formatUpSellPrice(model, activity.upSellSelections),
                    activity, 0, 0,
                    new PaymentDetailsModel(model.getPriceKicker(), model.getCourseThumbnail()));
                break;
            }
            // This up-sell checkout adds up the prices itself instead of using formatUpSellPrice,
            // and sends an amount multiplied by 100 to openUpSellPaymentSheet.
            case 6: {
                FitAppSliderCourseActivity fitAppSliderCourseActivity = (FitAppSliderCourseActivity) target;
                CourseModel model = (CourseModel) payload;
                // The same selectedUpSellItems that is saved here is summed below, so the stored
                // selection matches what is charged.
                if (fitAppSliderCourseActivity.upSellDialog.isShowing()) fitAppSliderCourseActivity.upSellDialog.dismiss();
                fitAppSliderCourseActivity.sharedPrefs.edit().putString("COURSE_UPSELL_ITEMS", new Gson().toJson(fitAppSliderCourseActivity.selectedUpSellItems)).apply();
                // Id, name and price come from the activity's course field; the payload supplies
                // only the price kicker and thumbnail below.
                int id = Integer.parseInt(fitAppSliderCourseActivity.course.getId());
                int type = PurchaseType.Course.getKey();
                String name = fitAppSliderCourseActivity.course.getCourseName();
                // activeCourse is the same object as the course field read for id and name. Id,
                // name and price therefore all describe the screen's course, which may differ from
                // the payload course.
                CourseModel activeCourse = fitAppSliderCourseActivity.course;
                // course price plus every selected up-sell item, charged in the smallest currency unit
                int value = 0;
                // Every up-sell value and the course price go through Integer.parseInt, so a blank
                // or non-numeric string throws NumberFormatException before the sheet opens.
                for (String itemPrice : fitAppSliderCourseActivity.selectedUpSellItems.values()) {
                    // Example: selected up-sell prices "199" and "99" make value 298. A course
                    // price of "999" then gives 1297, which is sent as 129700. With nothing
                    // selected the loop does not run and only the course price counts.
                    value = Integer.parseInt(itemPrice) + value;
                }
                // The sum is plain int arithmetic, so a total above 21474836 overflows when
                // multiplied by 100 below, and no error is raised.
                Integer finalAmount = Integer.valueOf(Integer.parseInt(activeCourse.getPrice()) + value);
                // The amount goes out already multiplied by 100, unlike cases 1, 2, 5 and 9, which
                // pass formatUpSellPrice's result as it is.
                fitAppSliderCourseActivity.openUpSellPaymentSheet(
                    id, type, name, finalAmount * 100, 0, 0,
                    new PaymentDetailsModel(model.getPriceKicker(), model.getCourseThumbnail()));
                break;
            }
            // Same phone check as case 4 with fixed text; success closes popupDialog.
            case 7: {
                GoogleDriveCourseActivity activity = (GoogleDriveCourseActivity) target;
                EditText editText = (EditText) payload;
                int defaultFlag = GoogleDriveCourseActivity.defaultFlag;
                Objects.requireNonNull(activity);
                if (editText.getText().toString().isEmpty()) {
                    Toast.makeText(activity.getApplicationContext(), "Please Enter your phone number to continue", Toast.LENGTH_LONG).show();
                } else {
                    // Same rule as the other request dialogs: exactly 10 characters, checked after
                    // the empty case.
                    if (editText.getText().toString().length() == 10) {
                        Toast.makeText(activity.getApplicationContext(), "Your Request is successfully Submitted", Toast.LENGTH_LONG).show();
                        activity.popupDialog.dismiss();
                        break;
                    }
                    Toast.makeText(activity.getApplicationContext(), "Please Enter 10 digit number", Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Home popup tap: the dialog closes first, then the popup's type flag decides which
            // screen, if any, opens.
            case 8: {
                MainActivity activity = (MainActivity) target;
                PopUpModel popUpModel = (PopUpModel) payload;
                // The popup is dismissed before the flag is parsed, so a non-numeric flag throws
                // with the dialog already gone.
                activity.popUpDialog.dismiss();
                // Flags 1 to 5 each open one screen. Any other number only closes the popup. The
                // "type" extra carries the flag as its original string.
                if (Integer.parseInt(popUpModel.getTypeFlag()) == 1) {
                    // Each else-if parses the flag again. A non-numeric flag already throws at the
                    // first parse, so the later tests only ever see numbers.
                    Intent intent = new Intent(activity, SliderCourseActivity.class);
                    intent.putExtra("type", popUpModel.getTypeFlag());
                    intent.putExtra("id", popUpModel.getItemId());
                    intent.putExtra("url", popUpModel.getUrl());
                    intent.putExtra("is_notification", false);
                    // Started from MainActivity with no intent flags, so the new screen stacks on
                    // top of it and Back returns to the home screen.
                    activity.startActivity(intent);
                    break;
                } else if (Integer.parseInt(popUpModel.getTypeFlag()) == 2) {
                    // Flag 2 sends the type and item id but no URL, unlike flags 1, 3 and 5.
                    Intent intent = new Intent(activity, SliderTestSeriesActivity.class);
                    intent.putExtra("type", popUpModel.getTypeFlag());
                    intent.putExtra("id", popUpModel.getItemId());
                    intent.putExtra("is_notification", false);
                    activity.startActivity(intent);
                    break;
                } else if (Integer.parseInt(popUpModel.getTypeFlag()) == 3) {
                    // Flag 3 sends the title and URL with is_slider true, and no item id or type.
                    Intent intent = new Intent(activity, YoutubePlayerActivity.class);
                    intent.putExtra("title", popUpModel.getTitle());
                    intent.putExtra("url", popUpModel.getUrl());
                    intent.putExtra("is_notification", false);
                    intent.putExtra("is_slider", true);
                    activity.startActivity(intent);
                    break;
                } else if (Integer.parseInt(popUpModel.getTypeFlag()) == 4) {
                    // Flag 4 opens the course list without any extras from the popup.
                    Intent intent = new Intent(activity, CourseActivity.class);
                    activity.startActivity(intent);
                    break;
                } else if (Integer.parseInt(popUpModel.getTypeFlag()) == 5) {
                    // Flag 5 passes only the URL and is_notification false to the web view screen.
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", popUpModel.getUrl());
                    intent.putExtra("is_notification", false);
                    activity.startActivity(intent);
                    break;
                }
                break;
            }
            // MainActivity up-sell checkout with the same steps as case 2, going through the
            // sharedPreferences field and launchPaymentSheet.
            case 9: {
                MainActivity activity = (MainActivity) target;
                CourseModel courseModel = (CourseModel) payload;
                // Same order as the other up-sell handlers: close the dialog, save the selection,
                // then open payment.
                if (activity.upSellDialog.isShowing()) {
                    activity.upSellDialog.dismiss();
                }
                activity.sharedPreferences.edit().putString("COURSE_UPSELL_ITEMS", new Gson().toJson(activity.selectedUpSellItems)).apply();
                activity.launchPaymentSheet(
                    Integer.parseInt(courseModel.getId()),
                    PurchaseType.Course.getKey(),
                    courseModel.getCourseName(),
                    AppUtils.formatUpSellPrice(courseModel, activity.selectedUpSellItems),
                    activity, 0, 0,
                    new PaymentDetailsModel(courseModel.getPriceKicker(), courseModel.getCourseThumbnail()));
                break;
            }
            // Slider course up-sell. The payload course gives only the id, and startPurchase gets
            // no name or amount from this branch.
            case 10: {
                SliderCourseActivity sliderCourseActivity = (SliderCourseActivity) target;
                CourseModel model = (CourseModel) payload;
                if (sliderCourseActivity.upSellDialog.isShowing()) sliderCourseActivity.upSellDialog.dismiss();
                sliderCourseActivity.sharedPrefs.edit().putString("COURSE_UPSELL_ITEMS", new Gson().toJson(sliderCourseActivity.selectedUpSellItems)).apply();
                // Only the id comes from the payload. The price kicker and thumbnail come from the
                // activity's course field.
                sliderCourseActivity.startPurchase(
                    Integer.parseInt(model.getId()), PurchaseType.Course.getKey(), 0, 0,
                    new PaymentDetailsModel(sliderCourseActivity.course.getPriceKicker(), sliderCourseActivity.course.getCourseThumbnail()));
                break;
            }
            // Same phone check as case 4, with fixed text, on the teacher details dialog; success
            // closes popupDialog.
            case 11: {
                TeacherDetailsActivity activity = (TeacherDetailsActivity) target;
                EditText editText = (EditText) payload;
                int requestCode = TeacherDetailsActivity.requestCode;
                Objects.requireNonNull(activity);
                if (editText.getText().toString().isEmpty()) {
                    Toast.makeText(activity.getApplicationContext(), "Please Enter your phone number to continue", Toast.LENGTH_LONG).show();
                } else {
                    // Same rule as the other request dialogs: exactly 10 characters, checked after
                    // the empty case.
                    if (editText.getText().toString().length() == 10) {
                        Toast.makeText(activity.getApplicationContext(), "Your Request is successfully Submitted", Toast.LENGTH_LONG).show();
                        activity.popupDialog.dismiss();
                        break;
                    }
                    Toast.makeText(activity.getApplicationContext(), "Please Enter 10 digit number", Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Copy of case 11 for UpTeacherDetailsActivity.
            case 12: {
                UpTeacherDetailsActivity activity = (UpTeacherDetailsActivity) target;
                EditText editText = (EditText) payload;
                int defaultValue = UpTeacherDetailsActivity.defaultValue;
                Objects.requireNonNull(activity);
                if (editText.getText().toString().isEmpty()) {
                    Toast.makeText(activity.getApplicationContext(), "Please Enter your phone number to continue", Toast.LENGTH_LONG).show();
                } else {
                    // Same rule as the other request dialogs: exactly 10 characters, checked after
                    // the empty case.
                    if (editText.getText().toString().length() == 10) {
                        Toast.makeText(activity.getApplicationContext(), "Your Request is successfully Submitted", Toast.LENGTH_LONG).show();
                        activity.popupDialog.dismiss();
                        break;
                    }
                    Toast.makeText(activity.getApplicationContext(), "Please Enter 10 digit number", Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Plays an audio row. The adapter's callback gets an id, a title and the decrypted
            // link, and StreamingActivity is started with an intent that carries no extras.
            case 13: {
                AudioListAdapter adapter = (AudioListAdapter) target;
                AudioModel audioModel = (AudioModel) payload;
                Objects.requireNonNull(adapter);
                // The record uses the decrypted download link, not the raw one.
                AllRecordModel allRecordModel = new AllRecordModel(audioModel.getId(), audioModel.getTitle(), audioModel.getDecryptedDownloadLink());
                // The callback gets the record before StreamingActivity starts, so the selection
                // is in place when the new screen opens.
                adapter.callback.onAudioSelected(allRecordModel);
                // The intent is built from the adapter's activity field, so the screen opens above
                // that activity.
                Intent intent = new Intent(adapter.activity, StreamingActivity.class);
                adapter.activity.startActivity(intent);
                break;
            }
            case 14: {
                StudyMaterialAdapter adapter = (StudyMaterialAdapter) target;
                StudyModel studyModel = (StudyModel) payload;
                Objects.requireNonNull(adapter);
                // Only items whose free status is not 1 open here, and only inside
                // StudyMaterialActivity. Any other case ignores the click.
                if (Integer.parseInt(studyModel.getFreeStatus()) != 1) {
                    // The activity comes from the adapter, so an adapter used in any other screen
                    // never opens anything here.
                    Activity activity = adapter.activity;
                    if (activity instanceof StudyMaterialActivity) {
                        // Example: free status "0" and id "12" in StudyMaterialActivity call
                        // openStudyMaterial with 12, the constant 2, the title and the model. Both
                        // the status and the id go through parseInt and throw on non-numeric text.
                        int studyId = Integer.parseInt(studyModel.getId());
                        ((StudyMaterialActivity) activity).openStudyMaterial(studyId, 2, studyModel.getTitle(), studyModel);
                        break;
                    }
                }
                break;
            }
            // Opens an exam category. A new CourseCategoryFragment for that category replaces the
            // content of R.id.layout, and the swap goes on the back stack so Back returns to the
            // list.
            case 15: {
                CourseCategoryFragmentAdapter adapter = (CourseCategoryFragmentAdapter) target;
                CourseCategoryItem model = (CourseCategoryItem) payload;
                CourseCategoryFragmentAdapter.Listener host = adapter.host;
                String examCategory = model.getExamCategory();
                // The host must be a CourseCategoryListFragment, or this cast throws.
                Fragment fragment = (CourseCategoryListFragment) host;
                Objects.requireNonNull(fragment);
                // The category name is passed through the fragment's constructor rather than an
                // arguments bundle.
                CourseCategoryFragment categoryFragment = new CourseCategoryFragment(examCategory);
                // getFragmentManager returns null once the fragment is detached; the check below
                // then throws NullPointerException instead of committing.
                FragmentManager fragmentManager = fragment.getFragmentManager();
                Objects.requireNonNull(fragmentManager);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The same tag string is passed to both calls, so the entry can be looked up by
                // the name it was added under.
                transaction.addToBackStack("COURSE_CATEGORY2");
                transaction.replace(R.id.layout, categoryFragment, "COURSE_CATEGORY2");
                // commit schedules the swap instead of running it at once. It throws
                // IllegalStateException if the host's state has already been saved.
                transaction.commit();
                break;
            }
            // Starts a combo purchase. On CourseActivity it hands off to the purchase view model;
            // on MainActivity it builds the payment sheet itself.
            case 16: {
                ComboAdapter adapter = (ComboAdapter) target;
                ComboModel model = (ComboModel) payload;
                // Only CourseActivity and MainActivity hosts react. A combo clicked anywhere else
                // does nothing.
                if (adapter.context instanceof CourseActivity) {
                    CourseActivity activity = (CourseActivity) adapter.context;
                    // The combo id is parsed first in both paths, so a non-numeric id throws
                    // before any purchase or sheet work.
                    int comboId = Integer.parseInt(model.getId());
                    String amount = model.getPrice();
                    Activity comboContext = adapter.context;
                    // In this path the amount goes through the coupon view model before purchase.
                    // The MainActivity path below hands the raw price to its handler.
                    activity.purchaseViewModel.startComboPurchase(activity.currentActivity, comboId, activity.couponViewModel.getFinalPrice(amount), comboContext, 0, 0, 0);
                } else {
                    if (adapter.context instanceof MainActivity) {
                        MainActivity activity = (MainActivity) adapter.context;
                        // Example: combo id "42" with price "1499" sets paymentType 4 and itemId
                        // 42, and the sheet shows 1499.0.
                        int comboId = Integer.parseInt(model.getId());
                        String amount = model.getPrice();
                        Activity comboContext = adapter.context;
                        // paymentType is set before the sheet is built, so the handlers wired
                        // below see the combo purchase type.
                        activity.paymentType = 4;
                        // A new sheet and binding replace the activity's earlier ones on every
                        // tap, so listeners wired for a previous combo do not carry over.
                        activity.razorpayDialog = new BottomSheetDialog(activity, 0);
                        activity.paymentBinding = CouponBinding.inflate(activity.getLayoutInflater());
                        activity.razorpayDialog.setContentView(activity.paymentBinding.getRoot());
                        activity.razorpayDialog.setCanceledOnTouchOutside(true);
                        // The sheet shows the combo's price, which a coupon checked for this combo comes off
                        activity.itemId = comboId;
                        // The details model is built with two empty strings, and the price string
                        // is parsed as a double for display. "1499" gives 1499.0, while a blank
                        // price throws NumberFormatException before the sheet shows.
                        AppUtils.bindPaymentDetails(activity.paymentBinding, new PaymentDetailsModel("", ""), model.getTitle(), Double.parseDouble(amount));
                        ((LinearLayout) activity.razorpayDialog.findViewById(R.id.razorpay_layout)).setOnClickListener(new RazorpayClickHandler(activity, comboId, amount, comboContext, 0, 0));
                        // The apply button shows only when coupons are enabled. Its click handler
                        // is attached either way.
                        if (activity.loginManager.isCouponEnabled()) {
                            // Only VISIBLE and GONE are ever set, so the row's visibility from the
                            // layout file never shows through.
                            activity.paymentBinding.applyButton.setVisibility(View.VISIBLE);
                        } else {
                            activity.paymentBinding.applyButton.setVisibility(View.GONE);
                        }
                        // The apply and wallet rows get separate DialogActionListener instances.
                        // Codes 3 and 4 tell them apart, and both are bound to this activity.
                        activity.paymentBinding.applyButton.setOnClickListener(new DialogActionListener(activity, 3));
                        activity.paymentBinding.walletOption.setOnClickListener(new DialogActionListener(activity, 4));
                        // The show() call is guarded by isShowing(), so a second tap while the
                        // sheet is open does not call show() again.
                        if (!activity.razorpayDialog.isShowing()) {
                            activity.razorpayDialog.show();
                        }
                    }
                }
                break;
            }
            // Opens the payment sheet for a counselling plan. It rebuilds the sheet and binding
            // each time and wires four row handlers to the activity.
            case 17: {
                CounsellingAdapter adapter = (CounsellingAdapter) target;
                CounsellingDataModel model = (CounsellingDataModel) payload;
                Intrinsics.checkNotNullParameter(adapter, "adapter");
                Intrinsics.checkNotNullParameter(model, "$model");
                // The activity is taken from the adapter. If it is null, requireNonNull stops the
                // branch before any activity state changes.
                CounsellingActivity activity = adapter.activity;
                Objects.requireNonNull(activity);
                // The selected model and id are stored on the activity before any handler is
                // attached, so handlers added below run against this click's plan.
                activity.selectedModel = model;
                // Example: cId "7" sets counsellingId to 7. A non-numeric cId throws after
                // selectedModel has already been replaced with this plan.
                activity.counsellingId = Integer.parseInt(model.getCId());
                // A fresh sheet and binding are made on every click, replacing the activity's
                // earlier references.
                activity.paymentSheet = new BottomSheetDialog(activity, 0);
                // Inflated with the activity's own layout inflater; the root then becomes the
                // sheet's content.
                activity.paymentsBinding = CouponBinding.inflate(activity.getLayoutInflater());
                BottomSheetDialog sheet = activity.paymentSheet;
                Intrinsics.checkNotNull(sheet);
                sheet.setContentView(activity.paymentsBinding.getRoot());
                BottomSheetDialog cancelableSheet = activity.paymentSheet;
                Intrinsics.checkNotNull(cancelableSheet);
                cancelableSheet.setCanceledOnTouchOutside(true);
                if (activity.loginManager.isCouponEnabled()) {
                    // When coupons are on, the code field, input and status from an earlier
                    // opening are cleared, so each new sheet starts empty.
                    activity.paymentsBinding.couponCodeText.setText("");
                    activity.paymentsBinding.couponInput.setText("");
                    activity.paymentsBinding.couponStatusView.setVisibility(View.GONE);
                    activity.paymentsBinding.applyButton.setVisibility(View.VISIBLE);
                } else {
                    activity.paymentsBinding.applyButton.setVisibility(View.GONE);
                }
                // The four handlers get codes 0 to 3 for the apply, wallet, UPI and instalment
                // rows. Each one holds the activity rather than the plan.
                activity.paymentsBinding.applyButton.setOnClickListener(new CounsellingClickHandler(activity, 0));
                activity.paymentsBinding.walletOption.setOnClickListener(new CounsellingClickHandler(activity, 1));
                activity.paymentsBinding.upiOption.setOnClickListener(new CounsellingClickHandler(activity, 2));
                // The UPI row is always made visible here, whatever the coupon setting.
                activity.paymentsBinding.upiOption.setVisibility(View.VISIBLE);
                // Only the wallet, UPI and instalment rows pay for a plan
                activity.paymentsBinding.payButton.setVisibility(View.GONE);
                LinearLayout installmentOption = activity.paymentsBinding.installmentOption;
                CounsellingDataModel counsellingDataModel = activity.selectedModel;
                if (counsellingDataModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedModel");
                    throw null;
                }
                // Read back from selectedModel, which this click set above, so the row reflects
                // the plan just tapped.
                String installmentAmount = counsellingDataModel.getInstallmentAmount();
                // Blank, "-1" or "0" hides the instalment row; any other value shows it. Example:
                // "-1" gives GONE, "250" gives VISIBLE.
                installmentOption.setVisibility((AppUtils.isBlankAmount(installmentAmount) || Intrinsics.areEqual(installmentAmount, "-1") || Intrinsics.areEqual(installmentAmount, "0") ? 0 : 1) == 0 ? View.GONE : View.VISIBLE);
                activity.paymentsBinding.installmentOption.setOnClickListener(new CounsellingClickHandler(activity, 3));
                Dialog currentSheet = activity.paymentSheet;
                Intrinsics.checkNotNull(currentSheet);
                // The sheet was created in this same click, so this test normally passes and the
                // sheet is shown.
                if (!currentSheet.isShowing()) {
                    Dialog sheetToShow = activity.paymentSheet;
                    Intrinsics.checkNotNull(sheetToShow);
                    sheetToShow.show();
                }
                break;
            }
            // Same drill-down as case 15, for a different host fragment and page class, under its
            // own back-stack name.
            case 18: {
                CourseCategoryAdapter adapter = (CourseCategoryAdapter) target;
                CourseCategoryItem model = (CourseCategoryItem) payload;
                CourseCategoryAdapter.Listener host = adapter.host;
                String examCategory = model.getExamCategory();
                // The host must be a GoogleDriveCourseCategoryFragment, or this cast throws.
                Fragment fragment = (GoogleDriveCourseCategoryFragment) host;
                Objects.requireNonNull(fragment);
                GoogleDriveCourseCategoryPage categoryPage = new GoogleDriveCourseCategoryPage(examCategory);
                // requireFragmentManager throws IllegalStateException when the fragment is not
                // attached.
                FragmentManager fragmentManager = fragment.requireFragmentManager();
                // The page replaces the content of R.id.layout in the manager the host fragment is
                // attached to.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack("GOOGLE_DRIVE_COURSE_CATEGORY");
                transaction.replace(R.id.layout, categoryPage, "GOOGLE_DRIVE_COURSE_CATEGORY");
                transaction.commit();
                break;
            }
            // Pager version of the category click. Instead of opening a fragment, it turns the
            // host's tab pager to the clicked category. The host must be a
            // CourseCategoryPagerFragment, or the cast throws.
            case 19: {
                CourseCategoryPagerAdapter adapter = (CourseCategoryPagerAdapter) target;
                CourseCategoryItem model = (CourseCategoryItem) payload;
                CourseCategoryPagerAdapter.Listener host = adapter.host;
                String examCategory = model.getExamCategory();
                // Example: with categories A, B and C, a click on C selects page 2. List.indexOf
                // compares with equals, so the name must match exactly, case included.
                CourseCategoryTabsFragment tabsFragment = ((CourseCategoryPagerFragment) host).tabsFragment;
                // indexOf returns -1 when the category is not in the tab list. That -1 is passed
                // on unchanged.
                tabsFragment.viewPager.setCurrentItem(tabsFragment.categories.indexOf(examCategory));
                break;
            }
            // All the handling is in the adapter's listener; this branch only checks and forwards.
            case 20: {
                CoursePricingAdapter coursePricingAdapter = (CoursePricingAdapter) target;
                CoursePricingPlansModel pricingPlansModel = (CoursePricingPlansModel) payload;
                Intrinsics.checkNotNullParameter(coursePricingAdapter, "coursePricingAdapter");
                CoursePricingAdapter.Listener listener = coursePricingAdapter.listener;
                // The course comes from the adapter, not the click; only the plan comes from the
                // payload.
                CourseModel courseModel = coursePricingAdapter.course;
                Intrinsics.checkNotNullExpressionValue(pricingPlansModel, "item");
                listener.onPricingPlanSelected(courseModel, pricingPlansModel);
                break;
            }
            // Passes the clicked comment's id to the adapter's listener. Case 22 shares this
            // payload type but takes a binding as its target.
            case 21: {
                DoubtCommentAdapter adapter = (DoubtCommentAdapter) target;
                DoubtCommentDataModel item = (DoubtCommentDataModel) payload;
                Intrinsics.checkNotNullParameter(adapter, "adapter");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Only the item's id is passed on, not the whole model.
                adapter.listener.onDoubtClick(item.getId());
                break;
            }
            // Opens the comment's image full screen from its row. Here the row binding, not the
            // adapter, is the target.
            case 22: {
                DoubtCommentBinding binding = (DoubtCommentBinding) target;
                DoubtCommentDataModel fullScreenModel = (DoubtCommentDataModel) payload;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                Intrinsics.checkNotNullParameter(fullScreenModel, "$item");
                Context context = binding.getRoot().getContext();
                Intent intent = new Intent(context, FullImageViewActivity.class);
                intent.putExtra("image", fullScreenModel.getImage());
                // The viewer is started from the row's own context, so it opens over whatever
                // activity holds the list.
                binding.getRoot().getContext().startActivity(intent);
                break;
            }
            // Opens the faculty profile screen from the context of the view holder's own item
            // view.
            case 23: {
                FacultyViewHolder facultyViewHolder = (FacultyViewHolder) target;
                FacultyDataModel facultyModel = (FacultyDataModel) payload;
                Intrinsics.checkNotNullParameter(facultyViewHolder, "$this_apply");
                Intrinsics.checkNotNullParameter(facultyModel, "$model");
                Context context = facultyViewHolder.getItemView().getContext();
                Intent intent = new Intent(context, FacultyActivity.class);
                // The whole model goes into the extra, so FacultyDataModel must be storable in an
                // Intent.
                intent.putExtra("faculty", facultyModel);
                facultyViewHolder.getItemView().getContext().startActivity(intent);
                break;
            }
            // All feed handling lives in FeedAdapter.onItemClick; this case only forwards the
            // clicked item.
            case 24: {
                FeedAdapter adapter = (FeedAdapter) target;
                FeedDataModel feedModel = (FeedDataModel) payload;
                int itemType = FeedAdapter.ItemViewHolder.itemType;
                adapter.onItemClick(feedModel);
                break;
            }
            // Opens a live class from the navigation list through the adapter's shared intent.
            case 25: {
                NavigationLiveClassAdapter navigationLiveClassAdapter = (NavigationLiveClassAdapter) target;
                NavigationLiveClassDataModel item = (NavigationLiveClassDataModel) payload;
                Objects.requireNonNull(navigationLiveClassAdapter);
                Timber.d(item.toString());
                // The extra key is the literal text "model.getVideoId()", not a method call. The
                // receiving screen has to read that exact string.
                navigationLiveClassAdapter.intent.putExtra("model.getVideoId()", item.getVideoId());
                // Both extras are overwritten on each tap; any other extras already on the intent
                // stay as they were.
                navigationLiveClassAdapter.intent.putExtra("title", item.getTitle());
                // The adapter's one Intent is reused across clicks, so each tap overwrites the
                // previous item's id and title before launching.
                navigationLiveClassAdapter.activity.startActivity(navigationLiveClassAdapter.intent);
                break;
            }
            // Opens the record's file in PdfViewerActivity, started from the outer adapter's
            // activity rather than from the view's context.
            case 26: {
                YoutubeClassAdapter.ViewHolder viewHolder = (YoutubeClassAdapter.ViewHolder) target;
                AllRecordYoutubeClassModel model = (AllRecordYoutubeClassModel) payload;
                int itemType = YoutubeClassAdapter.ViewHolder.itemType;
                Objects.requireNonNull(viewHolder);
                Intent intent = new Intent(viewHolder.outer.activity, PdfViewerActivity.class);
                intent.putExtra("url", model.getFile_link());
                intent.putExtra("title", model.getTitle());
                // The save flag is passed through as given; this screen makes no decision on it.
                intent.putExtra("save_flag", model.getSave_flag());
                viewHolder.outer.activity.startActivity(intent);
                break;
            }
            // Opens the free course topics for one subject of the adapter's exam.
            case 27: {
                YoutubeClassStudyAdapter youtubeClassStudyAdapter = (YoutubeClassStudyAdapter) target;
                YoutubeClassStudyModel model = (YoutubeClassStudyModel) payload;
                Objects.requireNonNull(youtubeClassStudyAdapter);
                Intent intent = new Intent(youtubeClassStudyAdapter.context, FreeCourseTopicActivity.class);
                // The exam id comes from the adapter; only the subject id comes from the clicked
                // item.
                intent.putExtra("examid", youtubeClassStudyAdapter.examId);
                intent.putExtra("subjectid", model.getSubjectid());
                youtubeClassStudyAdapter.context.startActivity(intent);
                break;
            }
            // Switches the player to the chosen stream quality. The row gives only the URL; the
            // player view and binding come from the host screen.
            case 28: {
                HlsQualityAdapter hlsQualityAdapter = (HlsQualityAdapter) target;
                HlsQualityModel item = (HlsQualityModel) payload;
                Intrinsics.checkNotNullParameter(hlsQualityAdapter, "hlsQualityAdapter");
                Intrinsics.checkNotNullParameter(item, "$item");
                // The adapter's host must be a VideoPlayerScreen, or this cast throws.
                VideoPlayerScreen playerScreen = (VideoPlayerScreen) hlsQualityAdapter.host;
                // The stream switches first. The simulated tap on the quality button runs after
                // the new URL is already playing.
                playerScreen.playUrl(playerScreen.playerView, item.getUrl(), "", false);
                playerScreen.binding.qualityButton.callOnClick();
                break;
            }
            // Only the CategorizedCourseAdapter constructor sets type 29, so it lands here. Every
            // other value from 0 to 28 has its own case, and no constructor sets anything else.
            default: {
                CategorizedCourseAdapter adapter = (CategorizedCourseAdapter) target;
                CourseCategoryItem model = (CourseCategoryItem) payload;
                Intrinsics.checkNotNullParameter(adapter, "hlsQualityAdapter");
                Intrinsics.checkNotNullParameter(model, "$model");
                Intent intent = new Intent(adapter.activity, CategorizedCourseActivity.class);
                // Only the exam category name travels to the next screen.
                intent.putExtra("category", model.getExamCategory());
                adapter.activity.startActivity(intent);
                break;
            }
        }
    }

    /**
     * The constructors are not in type order, and none checks for null. A null target or payload
     * passes the casts in onClick and fails later, at a dereference or an Intrinsics check.
     */
    public SharedClickListener(CategorizedCourseActivity target, CourseModel payload) {
        type = 1;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 2; the course reference is fixed here, and its id, name, kicker and thumbnail are read
     * at click time.
     */
    public SharedClickListener(CourseActivity target, CourseModel payload) {
        type = 2;
        this.target = target;
        this.payload = payload;
    }

    /**
     * This overload and the CourseModel one share ExampurStyleCourseActivity as target. The static
     * type of the payload picks 4 or 5.
     */
    public SharedClickListener(ExampurStyleCourseActivity target, EditText payload) {
        type = 4;
        this.target = target;
        this.payload = payload;
    }

    public SharedClickListener(ExampurStyleCourseActivity target, CourseModel payload) {
        type = 5;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 6: the payload course gives only the kicker and thumbnail. Id, name and price are read
     * from the screen's course field at click time.
     */
    public SharedClickListener(FitAppSliderCourseActivity target, CourseModel payload) {
        type = 6;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 7: phone check on this screen's popupDialog.
     */
    public SharedClickListener(GoogleDriveCourseActivity target, EditText payload) {
        type = 7;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 9: up-sell checkout on MainActivity.
     */
    public SharedClickListener(MainActivity target, CourseModel payload) {
        type = 9;
        this.target = target;
        this.payload = payload;
    }

    /**
     * This overload and the CourseModel one share MainActivity as target. The static type of the
     * payload decides which action, 8 or 9, the listener gets.
     */
    public SharedClickListener(MainActivity target, PopUpModel payload) {
        type = 8;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 10: only the id is taken from this course at click time.
     */
    public SharedClickListener(SliderCourseActivity target, CourseModel payload) {
        type = 10;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 11; case 12 is the same action for UpTeacherDetailsActivity.
     */
    public SharedClickListener(TeacherDetailsActivity target, EditText payload) {
        type = 11;
        this.target = target;
        this.payload = payload;
    }

    public SharedClickListener(UpTeacherDetailsActivity target, EditText payload) {
        type = 12;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 23: the whole faculty model is later put into the intent extra.
     */
    public SharedClickListener(FacultyViewHolder target, FacultyDataModel payload) {
        type = 23;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 20: only the plan is held here; the course comes from the adapter when the row is
     * clicked.
     */
    public SharedClickListener(CoursePricingAdapter target, CoursePricingPlansModel payload) {
        type = 20;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 25: the item's video id and title go into the adapter's reused intent.
     */
    public SharedClickListener(NavigationLiveClassAdapter target, NavigationLiveClassDataModel payload) {
        type = 25;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 13: the item's decrypted link, not its raw link, reaches the callback.
     */
    public SharedClickListener(AudioListAdapter target, AudioModel payload) {
        type = 13;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 14; whether anything opens depends on the host activity and the item's free status.
     */
    public SharedClickListener(StudyMaterialAdapter target, StudyModel payload) {
        type = 14;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 26: the target is a view holder, so the launch goes through its outer adapter's
     * activity.
     */
    public SharedClickListener(YoutubeClassAdapter.ViewHolder target, AllRecordYoutubeClassModel payload) {
        type = 26;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 27: the exam id is read from the adapter at click time, not captured here.
     */
    public SharedClickListener(YoutubeClassStudyAdapter target, YoutubeClassStudyModel payload) {
        type = 27;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Four constructors take a CourseCategoryItem, and the static type of the target alone picks
     * 15, 18, 19 or 29. Passing the adapter as a wider type would pick another overload or fail to
     * compile.
     */
    public SharedClickListener(CourseCategoryFragmentAdapter target, CourseCategoryItem payload) {
        type = 15;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 16: the class of adapter.context, read at click time, picks which purchase path runs.
     */
    public SharedClickListener(ComboAdapter target, ComboModel payload) {
        type = 16;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 17: payment sheet for a counselling plan.
     */
    public SharedClickListener(CounsellingAdapter target, CounsellingDataModel payload) {
        type = 17;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 28: the adapter's host must be a VideoPlayerScreen when the click happens.
     */
    public SharedClickListener(HlsQualityAdapter target, HlsQualityModel payload) {
        type = 28;
        this.target = target;
        this.payload = payload;
    }

    /**
     * DoubtCommentAdapter gives type 21 and DoubtCommentBinding gives type 22 for the same payload
     * type. The target's static type therefore picks between passing the id on and opening the
     * image.
     */
    public SharedClickListener(DoubtCommentAdapter target, DoubtCommentDataModel payload) {
        type = 21;
        this.target = target;
        this.payload = payload;
    }

    /**
     * 29 has no case of its own. It reaches the default branch, which is written for this pairing
     * only.
     */
    public SharedClickListener(CategorizedCourseAdapter target, CourseCategoryItem payload) {
        type = 29;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 18: see the CourseCategoryFragmentAdapter overload for how these four are told apart.
     */
    public SharedClickListener(CourseCategoryAdapter target, CourseCategoryItem payload) {
        type = 18;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 19: switches tabs rather than opening a fragment.
     */
    public SharedClickListener(CourseCategoryPagerAdapter target, CourseCategoryItem payload) {
        type = 19;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 3 reverses the usual order: the binding is the target and the activity is the payload,
     * and case 3 casts them that way.
     */
    public SharedClickListener(CourseLiveDoubtsBinding target, CourseLiveDoubtsActivity payload) {
        type = 3;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 22; see the DoubtCommentAdapter overload.
     */
    public SharedClickListener(DoubtCommentBinding target, DoubtCommentDataModel payload) {
        type = 22;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 24: forwards the click to the feed adapter.
     */
    public SharedClickListener(FeedAdapter target, FeedDataModel payload) {
        type = 24;
        this.target = target;
        this.payload = payload;
    }
}
