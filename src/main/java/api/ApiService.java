package api;

import com.tornevo.core.model.BharatXDataModel;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.PaymentResponse;
import com.tornevo.core.model.QuizTitleModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The app's REST backend. */
public interface ApiService {

    // Records a purchase; answers with the order its checkout pays
    @FormUrlEncoded
    @POST("purchases")
    Call<PaymentResponse> purchaseCourse(@Field("user_id") int userId, @Field("item_id") int itemId,
                                         @Field("payment_id") String paymentId, @Field("item_type") int itemType,
                                         @Field("amount") String amount, @Field("is_studymaterial_selected") String isStudyMaterialSelected,
                                         @Field("is_book_selected") String isBookSelected, @Field("pricing_plan_id") String pricingPlanId);

    // The courses the user has bought
    @GET("purchases/courses")
    Call<List<CourseModel>> getPurchasedCourses(@Query("user_id") String userId);

    // A payment that did not go through, kept for follow-up
    @FormUrlEncoded
    @POST("leads")
    Call<PaymentResponse> insertLead(@Field("user_id") String userId, @Field("item_id") int itemId,
                                     @Field("item_type") int itemType, @Field("status") String status);

    // Answers 404 when the code is unknown or not valid for the item
    @FormUrlEncoded
    @POST("coupons/apply")
    Call<DiscountModel> getCouponDiscount(@Field("user_id") String userId, @Field("item_type") int itemType,
                                          @Field("item_id") int itemId, @Field("coupon_code") String couponCode);

    @FormUrlEncoded
    @POST("paylater")
    Call<BharatXDataModel> startPayLater(@Field("user_id") String userId, @Field("amount") long amount,
                                         @Field("item_type") int itemType, @Field("item_id") int itemId,
                                         @Field("coupon_code") String couponCode);

    // The quiz of a recorded lecture; 404 when there is none under the id
    @GET("quizzes/{id}")
    Call<QuizTitleModel> getQuiz(@Path("id") String quizTitleId);
}
