/*
 * The home screen, built on PaymentSheetActivity. onCreate points couponViewModel at
 * paymentViewModel and sharedPreferences at sharedPrefs, wires the drawer, builds the home list
 * and asks for the promo popup. The home list is one ConcatAdapter filled by three requests.
 * Categories are inserted at index 0, combos are appended, and courses are requested only after
 * the combos arrive, so they come last. Drawer items either start an activity or replace
 * R.id.container with a page on the back stack. A back stack listener hides the home list while
 * any page is stacked. launchPaymentSheet opens the inherited sheet and then takes over its pay
 * button, and couponListener supplies the coupon button's listener.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;

import com.amplifyframework.devmenu.SharedClickListener;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.ComboModel;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.PopUpModel;

import java.util.List;

import app.cart.CouponApplyListener;
import app.cart.DialogActionListener;
import app.cart.MainDrawerToggle;
import app.cart.PaymentSheetActivity;
import app.fragments.CurrentAffairBytesFragment;
import app.fragments.NoteFragment;
import app.fragments.JobsCategoryFragment;
import app.fragments.SearchFragment;
import app.fragments.TimeTableVideoFragment;
import app.ui.adapters.CategorizedCourseAdapter;
import app.ui.adapters.ComboAdapter;
import app.ui.adapters.HomeCourseAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The home screen: the course categories and combos, the promo popup, and the drawer of top-level screens. */
public class MainActivity extends PaymentSheetActivity implements NavigationView.OnNavigationItemSelectedListener {

    public DrawerLayout drawerLayout;
    public MainDrawerToggle drawerToggle;
    /**
     * The same object as the inherited sharedPrefs, under a second name.
     */
    public SharedPreferences sharedPreferences;
    public Dialog popUpDialog;
    // The combos' payment sheet; paymentType 4 while it sells a combo
    public BottomSheetDialog razorpayDialog;
    public int paymentType;
    /**
     * Set in showHome and read by the back stack listener, so showHome must run before that
     * listener is added, as it does in onCreate.
     */
    public RecyclerView homeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are inherited; from here on they refer to the same view model, so code that
        // uses either name works on one object.
        couponViewModel = paymentViewModel;
        sharedPreferences = sharedPrefs;
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle is registered as a drawer listener, so it follows the drawer's opening and
        // closing.
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // Runs before the back stack listener is added, so homeList is set when that listener
        // first fires.
        showHome();
        // The popup request runs separately from the home list; either may answer first.
        showPopUp();
        // The home lists show while no page is over them
        getSupportFragmentManager().addOnBackStackChangedListener(() -> homeList.setVisibility(
                getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));
    }

    // The categories, each opening its courses, then the combos with their Buy
    public void showHome() {
        homeList = findViewById(R.id.home_list);
        homeList.setLayoutManager(new LinearLayoutManager(this));
        ConcatAdapter home = new ConcatAdapter();
        homeList.setAdapter(home);
        // All three home requests fail silently: a failure or an error status only leaves that
        // part of the list out.
        ApiClient.getInstance().getApiService().getCategories(1).enqueue(new Callback<List<CourseCategoryItem>>() {
            @Override
            public void onResponse(Call<List<CourseCategoryItem>> call, Response<List<CourseCategoryItem>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Index 0 keeps the categories first even when the combos, or the combos and
                    // courses, were added before this answer.
                    home.addAdapter(0, new CategorizedCourseAdapter(MainActivity.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<CourseCategoryItem>> call, Throwable t) {
            }
        });
        ApiClient.getInstance().getApiService().getCombos().enqueue(new Callback<List<ComboModel>>() {
            @Override
            public void onResponse(Call<List<ComboModel>> call, Response<List<ComboModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    home.addAdapter(new ComboAdapter(MainActivity.this, response.body()));
                    // Courses are requested only after a successful combos answer, so they follow
                    // the combos; if the combos fail or come back empty, the courses are never
                    // shown.
                    showCourses(home);
                }
            }

            @Override
            public void onFailure(Call<List<ComboModel>> call, Throwable t) {
            }
        });
    }

    // The courses, after the combos
    public void showCourses(ConcatAdapter home) {
        ApiClient.getInstance().getApiService().getCourses().enqueue(new Callback<List<CourseModel>>() {
            @Override
            public void onResponse(Call<List<CourseModel>> call, Response<List<CourseModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Appended, and so placed after the combos; categories that arrive later still
                    // go in front.
                    home.addAdapter(new HomeCourseAdapter(MainActivity.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<CourseModel>> call, Throwable t) {
            }
        });
    }

    // The backend's promo, if it has one; a tap opens the screen it promotes
    public void showPopUp() {
        ApiClient.getInstance().getApiService().getPopUp().enqueue(new Callback<PopUpModel>() {
            @Override
            public void onResponse(Call<PopUpModel> call, Response<PopUpModel> response) {
                // Showing a dialog on an activity that is finishing throws
                // WindowManager.BadTokenException, so a late answer is dropped.
                if (!response.isSuccessful() || response.body() == null || isFinishing()) {
                    return;
                }
                // The dialog is kept in popUpDialog, and a new one is built each time this answer
                // arrives.
                popUpDialog = new Dialog(MainActivity.this);
                popUpDialog.setContentView(R.layout.popup_dialog);
                ((TextView) popUpDialog.findViewById(R.id.popup_title)).setText(response.body().getTitle());
                // Only the title takes taps; the listener gets the whole popup model.
                popUpDialog.findViewById(R.id.popup_title).setOnClickListener(new SharedClickListener(MainActivity.this, response.body()));
                popUpDialog.show();
            }

            @Override
            public void onFailure(Call<PopUpModel> call, Throwable t) {
            }
        });
    }

    /** The payment sheet after the add-ons sheet; Pay checks out at the coupon's price. */
    public void launchPaymentSheet(int id, int itemType, String name, String amount, Activity activity, int studyMaterial, int book,
                                   PaymentDetailsModel details) {
        // The sheet opens first and only then gets a new pay listener, so this listener replaces
        // any set while opening.
        openPaymentSheet(id, itemType, name, amount, activity, studyMaterial, book, details);
        // The item is recorded in the inherited itemId and itemType fields, next to the open
        // sheet.
        itemId = id;
        this.itemType = itemType;
        // Pay carries the same id, amount text, study material and book values the sheet was
        // opened with.
        paymentBinding.payButton.setOnClickListener(new DialogActionListener(this, id, amount, activity, studyMaterial, book));
    }

    @Override
    public View.OnClickListener couponListener(int itemType, int itemId) {
        // The coupon button gets a listener tied to this activity and to this item's type and id.
        return new CouponApplyListener(this, itemType, itemId);
    }

    /** The drawer's top-level screens: activities, or pages shown in place of the home content. */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes for every item, including those this method then rejects.
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_course_store) {
            startActivity(new Intent(this, CourseActivity.class));
        } else if (id == R.id.nav_course_categories) {
            startActivity(new Intent(this, ExampurStyleCourseActivity.class));
        } else if (id == R.id.nav_free_courses) {
            // The same CourseActivity serves the store and the free courses; only the
            // "is_paid_free_course" extra tells them apart.
            startActivity(new Intent(this, CourseActivity.class).putExtra("is_paid_free_course", true));
        } else if (id == R.id.nav_offline_courses) {
            startActivity(new Intent(this, OfflineCenterCoursesActivity.class));
        } else if (id == R.id.nav_counselling) {
            startActivity(new Intent(this, CounsellingActivity.class));
        } else if (id == R.id.nav_ask_doubt) {
            startActivity(new Intent(this, CourseLiveDoubtsActivity.class));
        } else if (id == R.id.nav_study_material) {
            startActivity(new Intent(this, StudyMaterialActivity.class));
        } else if (id == R.id.nav_teachers) {
            startActivity(new Intent(this, TeacherDetailsActivity.class));
        } else if (id == R.id.nav_my_purchases) {
            startActivity(new Intent(this, MyPurchaseActivity.class));
        } else if (id == R.id.nav_store) {
            startActivity(new Intent(this, StoreActivity.class));
        } else if (id == R.id.nav_pdfs) {
            startActivity(new Intent(this, PDFDynamicCategoryActivity.class));
        } else if (id == R.id.nav_pdf_notes) {
            startActivity(new Intent(this, PDFNotesDynamicActivity.class));
        } else if (id == R.id.nav_drive_courses) {
            startActivity(new Intent(this, GoogleDriveCourseActivity.class));
        } else if (id == R.id.nav_my_courses) {
            startActivity(new Intent(this, MyCourseActivity.class));
        } else if (id == R.id.nav_test_series) {
            startActivity(new Intent(this, TestSeriesActivity.class));
        } else if (id == R.id.nav_notes) {
            // Every subject's notes
            showPage(new NoteFragment(""));
        } else if (id == R.id.nav_current_affairs) {
            // Pages shown with showPage cover the home list instead of opening a new activity.
            showPage(new CurrentAffairBytesFragment());
        } else if (id == R.id.nav_video_lessons) {
            startActivity(new Intent(this, ExamListActivity.class));
        } else if (id == R.id.nav_telegram) {
            startActivity(new Intent(this, TelegramGroupActivity.class));
        } else if (id == R.id.nav_pen_drive_store) {
            startActivity(new Intent(this, HomeStoreActivity.class));
        } else if (id == R.id.nav_job_alerts) {
            showPage(new JobsCategoryFragment());
        } else if (id == R.id.nav_help) {
            startActivity(new Intent(this, HelpActivity.class));
        } else if (id == R.id.nav_timetable) {
            showPage(new TimeTableVideoFragment());
        } else if (id == R.id.nav_search) {
            showPage(new SearchFragment());
        } else if (id == R.id.nav_instructors) {
            startActivity(new Intent(this, InstructorSearchActivity.class));
        } else if (id == R.id.nav_store_search) {
            startActivity(new Intent(this, StoreSearchActivity.class));
        } else if (id == R.id.nav_category_tiles || id == R.id.nav_category_tabs) {
            // One branch serves both items; the extra is true for the tabs item and false for the
            // tiles item.
            startActivity(new Intent(this, CourseActivity.class).putExtra("category_tabs", id == R.id.nav_category_tabs));
        } else if (id == R.id.nav_books) {
            startActivity(new Intent(this, CategorizedBookActivity.class));
        } else if (id == R.id.nav_audio_lectures) {
            startActivity(new Intent(this, AudioListActivity.class));
        } else if (id == R.id.nav_youtube_live) {
            startActivity(new Intent(this, NavigationLiveClassActivity.class));
        } else if (id == R.id.nav_feed) {
            startActivity(new Intent(this, FeedActivity.class));
        } else {
            // Returning false leaves an unknown item unselected in the NavigationView; returning
            // true marks the item as selected.
            return false;
        }
        return true;
    }

    public void showPage(Fragment page) {
        // Each page adds a back stack entry: one page makes the count 1 and hides the home list,
        // and Back pops it to 0 and shows the list again. Two pages opened in turn need two Backs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page, null).addToBackStack(null).commit();
    }
}
