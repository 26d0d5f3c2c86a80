/*
 * Static helpers shared by the screens, grouped by task. They cover null and empty checks, rupee
 * price text and sums of string prices, access to the two preferences files, the saved purchase
 * notification, chat sorting and an emoji input filter. Alias methods give several of them other
 * names. The class keeps no state of its own. Helpers without a Context go through Appx.context,
 * so initialize must run before them. Flags stored by PostLoginTask are read back here from
 * APP_PREFS.
 */
package utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tornevo.core.Appx;
import com.tornevo.core.model.CourseInstallationModel;
import com.tornevo.core.model.LiveChatModel;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.layouts.CouponBinding;
import b3.AppPreferences;

public class AppUtils {

    /**
     * Text made only of whitespace counts as blank, the same as null.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    // "₹499" for 499.0 and "₹449.10" for 449.1
    public static String formatPrice(double price) {
        // Math.rint equals the price only for a whole number; the long cast then drops the ".0"
        // that concatenating a double would print.
        if (price == Math.rint(price)) {
            return "₹" + (long) price;
        }
        // Locale.US keeps the decimal separator a dot whatever the device language.
        return String.format(Locale.US, "₹%.2f", price);
    }

    // The amount that percent per cent of base comes to
    public static double calculateDiscount(double percent, double base) {
        // Example: 10 per cent of 499 is 10 * 499 / 100 = 49.9; nothing is rounded here.
        return percent * base / 100;
    }

    /**
     * Keys follow the map's own iteration order, joined by commas without spaces.
     */
    public static String joinKeys(Map<String, String> map) {
        return String.join(",", map.keySet());
    }

    /**
     * A null list is treated as empty; otherwise the numbers keep list order, so instalments 1, 2
     * and 3 give "1,2,3".
     */
    public static String joinInstallmentNumbers(List<CourseInstallationModel> installments) {
        List<String> numbers = new ArrayList<>();
        if (installments != null) {
            for (CourseInstallationModel installment : installments) {
                numbers.add(String.valueOf(installment.getInsNo()));
            }
        }
        return String.join(",", numbers);
    }

    /** Fills the payment sheet's item rows. amount is in rupees; no tax is added. */
    public static void bindPaymentDetails(CouponBinding binding, PaymentDetailsModel details, String name, double amount) {
        binding.itemName.setText(name);
        binding.priceKickerText.setText(details.getPriceKicker());
        // Price and total get the same text because no tax is added, which is also why the tax row
        // is hidden.
        binding.priceText.setText(formatPrice(amount));
        binding.totalPriceText.setText(formatPrice(amount));
        binding.taxLayout.setVisibility(View.GONE);
        // Glide.with on the view ties the load to the screen that holds the view.
        Glide.with(binding.itemImage).load(details.getThumbnailUrl()).into(binding.itemImage);
    }

    // The course price with the chosen add-ons (id to price), in whole rupees
    public static String formatUpSellPrice(CourseModel course, Map<String, String> upSells) {
        // Every price must be a whole-number string, or parseInt throws NumberFormatException. A
        // course at "499" with add-ons "100" and "50" gives "649"; the map's keys are not used.
        int total = Integer.parseInt(course.getPrice());
        for (String price : upSells.values()) {
            total += Integer.parseInt(price);
        }
        return String.valueOf(total);
    }

    public static boolean hasStudyMaterial(CourseModel course) {
        return course.getStudyMaterial() != null;
    }

    public static boolean hasBook(CourseModel course) {
        return course.getBookModel() != null;
    }

    // The course with its book, in whole rupees
    public static String getBookAmount(CourseModel course) {
        // Call only when hasBook is true, because the book's price is read directly. A course at
        // "499" with a book at "150" gives "649".
        return String.valueOf(Integer.parseInt(course.getPrice()) + Integer.parseInt(course.getBookModel().getPrice()));
    }

    // The course store opens on the stacked courses when the backend's app setting stackCourses,
    // kept at sign-in, is on
    public static boolean usesStackCourses() {
        // Stays false until a settings answer has been stored.
        return getSharedPreferences(Appx.context).getBoolean("STACK_COURSES", false);
    }

    // The purchase the next success notification tells of
    public static void setPurchaseNotification(Context context, PurchaseNotificationModel model) {
        // The JSON replaces any purchase saved earlier, so only the latest one is told of.
        getSharedPreferences(context).edit().putString("PURCHASE_NOTIFICATION", new Gson().toJson(model)).apply();
    }

    // The course about to be bought, for the success notification
    public static void setPurchaseNotification(Context context, CourseModel course) {
        // Packs the course's name, id, thumbnail and test series id with type Course, then saves
        // them through the overload above.
        setPurchaseNotification(context, new PurchaseNotificationModel(course.getCourseName(), course.getId(),
                course.getCourseThumbnail(), course.getTest_series_id(), PurchaseType.Course));
    }

    // The number of the first instalment not yet paid; "" when all are
    public static String getCurrentInstallmentId(List<CourseInstallationModel> installments) {
        // Returns the first unpaid instalment in list order, not the lowest number: paid 1, unpaid
        // 3 and unpaid 2, in that order, give "3".
        for (CourseInstallationModel installment : installments) {
            if (!installment.isPaid()) {
                return String.valueOf(installment.getInsNo());
            }
        }
        return "";
    }

    // The saving of price against mrp (whole rupees), as "50% off"
    public static String getDiscountPercentage(String mrp, String price) {
        // The 100.0 makes the division floating-point, so the share rounds instead of truncating.
        // mrp "1000" and price "499" give 501 * 100.0 / 1000 = 50.1, which rounds to "50% off".
        int mrpValue = Integer.parseInt(mrp);
        return Math.round((mrpValue - Integer.parseInt(price)) * 100.0 / mrpValue) + "% off";
    }

    public static boolean isBlankAmount(String amount) {
        return isBlank(amount);
    }

    // What setPurchaseNotification saved; type None when nothing was saved
    public static PurchaseNotificationModel getPurchaseNotificationModel(Context context) {
        String json = getSharedPreferences(context).getString("PURCHASE_NOTIFICATION", null);
        if (json == null) {
            // With nothing saved, callers still get an object of type None with id "0", not null.
            return new PurchaseNotificationModel("", "0", "", "", PurchaseType.None);
        }
        return new Gson().fromJson(json, PurchaseNotificationModel.class);
    }

    // The app's settings: language, payment state, cached lists. Read through the application,
    // so that every screen and view model shares one instance.
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getUserPreferences(Context context) {
        // A second file, USER_PREFS, kept apart from APP_PREFS though opened the same way.
        return context.getApplicationContext().getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
    }

    // The folder downloads are saved in; emptied on sign-out
    public static String getDownloadPath(Context context) {
        return new File(context.getFilesDir(), "downloads").getPath();
    }

    // The account's own folder in the download folder
    public static String getUserKey(String accountId, Context context) {
        // Account "42" gives the path downloads/42 under the app's files directory.
        return new File(getDownloadPath(context), accountId).getPath();
    }

    // The choices of a stream's quality picker: "Low Quality" plays its first link, "High Quality"
    // its second
    public static List<String> getQualityList() {
        // Arrays.asList gives a fixed-size list: adding or removing entries throws, but replacing
        // one does not.
        return Arrays.asList("Low Quality", "High Quality");
    }

    // Makes the application the context of the helpers that have no screen at hand
    public static void initialize(Application application) {
        // Must run before isGuestUser, getString, usesStackCourses and ApiClient.getInstance,
        // which all read Appx.context.
        Appx.context = Appx.context = Appx.context = application;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as offline.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    // Oldest first by postedAt; a message the server has not timed yet (no number) goes last
    public static void sortChatList(List<LiveChatModel> chats) {
        // Sorts in place. Collections.sort is stable, so messages with equal times keep their
        // order, and untimed ones stay in arrival order at the end.
        Collections.sort(chats, (a, b) -> Long.compare(postedTime(a), postedTime(b)));
    }

    private static long postedTime(LiveChatModel chat) {
        // Any value that is not a Number, null included, sorts as Long.MAX_VALUE.
        return chat.getPostedAt() instanceof Number ? ((Number) chat.getPostedAt()).longValue() : Long.MAX_VALUE;
    }

    // Chat inputs take no emoji: characters outside the basic plane and other symbols are dropped
    public static InputFilter[] getInputFilters() {
        // The text view calls the filter on each edit with the incoming range source[start, end).
        // Returning null accepts the input as it is, and returned text replaces it.
        return new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) {
                    kept.append(c);
                }
            }
            // Returning null when nothing was dropped keeps the input and its spans; "hi😀" becomes
            // "hi".
            return kept.length() == end - start ? null : kept;
        }};
    }

    // A guest has not signed in; the live classes give a guest no chat
    public static boolean isGuestUser() {
        // Any id other than "0", null included, counts as signed in.
        return "0".equals(new AppPreferences(Appx.context).getUserId());
    }

    public static String getString(int resId) {
        return Appx.context.getString(resId);
    }

    // The names some callers use for the helpers above
    public static boolean isNullOrEmpty(String text) { return isBlank(text); }
    public static boolean isEmptyText(String text) { return isBlank(text); }
    /**
     * Overloads isEmpty(List): an argument whose static type is List gets the List check, and any
     * other object only the null check.
     */
    public static boolean isEmpty(Object object) { return isNull(object); }
    public static boolean isEmptyList(List<?> list) { return isEmpty(list); }
    public static void prepareList(List<LiveChatModel> chats) { sortChatList(chats); }
    public static void sortChats(List<LiveChatModel> chats) { sortChatList(chats); }
    public static void sortMessages(List<LiveChatModel> chats) { sortChatList(chats); }
    public static InputFilter[] getEmojiFilters() { return getInputFilters(); }
    public static void setPaymentDetails(CouponBinding binding, PaymentDetailsModel details, String name, double amount) { bindPaymentDetails(binding, details, name, amount); }
    public static double percentOf(double percent, double base) { return calculateDiscount(percent, base); }
    public static SharedPreferences getPreferences(Context context) { return getSharedPreferences(context); }
    /**
     * Opens USER_PREFS, unlike getPreferences, which opens APP_PREFS.
     */
    public static SharedPreferences getCachePreferences(Context context) { return getUserPreferences(context); }
    public static PurchaseNotificationModel getPurchaseNotification(Context context) { return getPurchaseNotificationModel(context); }
    /**
     * All three names run the same read with the same fallback.
     */
    public static PurchaseNotificationModel buildPurchaseNotification(Context context) { return getPurchaseNotificationModel(context); }
    public static PurchaseNotificationModel getSuccessMessage(Context context) { return getPurchaseNotificationModel(context); }
    public static boolean isListEmpty(List<?> list) { return isEmpty(list); }
}
