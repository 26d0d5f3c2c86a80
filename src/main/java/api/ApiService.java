/*
 * Retrofit declaration of the backend's endpoints. Each method maps to a path relative to the
 * client's base URL. @Query and @Path arguments go into the URL, @Field arguments into a
 * form-encoded body, and postLiveDoubt's JsonObject into a JSON body. The methods only build Call
 * objects: nothing is sent until the caller runs execute or enqueue, and each Call can run once.
 * Some paths sit behind two methods that differ in parameters or in the type the answer is parsed
 * into.
 */
package api;

import com.google.gson.JsonObject;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.AllRecordYoutubeClassModel;
import com.tornevo.core.model.AudioModel;
import com.tornevo.core.model.CategorizedBookDataModel;
import com.tornevo.core.model.DoubtCommentDataModel;
import com.tornevo.core.model.FeedDataModel;
import com.tornevo.core.model.NavigationLiveClassDataModel;
import com.tornevo.core.model.YoutubeClassStudyModel;
import com.tornevo.core.model.ComboModel;
import com.tornevo.core.model.CounsellingDataModel;
import com.tornevo.core.model.HlsQualityModel;
import com.tornevo.core.model.OfflineCenterCourseModel;
import com.tornevo.core.model.PopUpModel;
import com.tornevo.core.model.SliderCourseResponse;
import com.tornevo.core.model.StudyModel;
import com.tornevo.core.model.BharatXDataModel;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CurrentAffairBytesModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.FacultyDataModel;
import com.tornevo.core.model.NoteModel;
import com.tornevo.core.model.PaymentResponse;
import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.model.TelegramModel;
import com.tornevo.core.model.TestQuestionModel;
import com.tornevo.core.model.TestTitleModel;
import com.tornevo.core.model.TestTitlesResponse;
import com.tornevo.core.model.YoutubeChannelVideoItemModel;
import com.tornevo.core.model.YoutubeClassExamListModel;
import com.tornevo.core.model.QuizTitleModel;

import java.util.ArrayList;
import com.tornevo.core.model.CourseSubCategoryResponse;
import com.tornevo.core.model.GoogleDriveCourseModel;
import com.tornevo.core.model.JobModel;
import com.tornevo.core.model.StoreProductModel;
import com.tornevo.core.model.LiveVideoModel;
import com.tornevo.core.model.QualityResponseDataItem;
import com.tornevo.core.model.SignUpResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The app's REST backend. */
public interface ApiService {

    // Records a purchase; answers with the order its checkout pays
    @FormUrlEncoded
    @POST("purchases")
    Call<PaymentResponse> purchaseCourse(@Field("user_id") int userId, @Field("item_id") int itemId,
                                         @Field("payment_id") String paymentId, @Field("item_type") int itemType,
                                         @Field("amount") String amount, @Field("is_studymaterial_selected") String isStudyMaterialSelected,
                                         @Field("is_book_selected") String isBookSelected, @Field("pricing_plan_id") String pricingPlanId);

    // The name some course screens record a purchase by
    default Call<PaymentResponse> postPurchase(int userId, int itemId, String paymentId, int itemType, String amount,
                                               String isStudyMaterialSelected, String isBookSelected, String pricingPlanId) {
        // Has no HTTP annotation of its own; it returns purchaseCourse's Call with the eight
        // arguments in the same order, so the request sent is identical.
        return purchaseCourse(userId, itemId, paymentId, itemType, amount, isStudyMaterialSelected, isBookSelected, pricingPlanId);
    }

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

    // The same check with the item's id before its type
    @FormUrlEncoded
    @POST("coupons/apply")
    Call<DiscountModel> applyCoupon(@Field("user_id") String userId, @Field("item_id") int itemId,
                                    @Field("item_type") int itemType, @Field("coupon_code") String couponCode);

    /**
     * Same form-post pattern as the purchase: user, amount, item type and id, plus the coupon
     * code. Here the amount is a long, not a String, and the answer is parsed into
     * BharatXDataModel.
     */
    @FormUrlEncoded
    @POST("paylater")
    Call<BharatXDataModel> startPayLater(@Field("user_id") String userId, @Field("amount") long amount,
                                         @Field("item_type") int itemType, @Field("item_id") int itemId,
                                         @Field("coupon_code") String couponCode);

    // The test series, each with the user's purchase state (isPaid)
    @GET("test-series")
    Call<List<QuizTestSeriesDataModel>> getTestSeries(@Query("user_id") String userId);

    /**
     * The id fills the path segment, so id 7 requests test-series/7 with user_id as a query. It
     * answers one series object rather than getTestSeries' list.
     */
    @GET("test-series/{id}")
    Call<QuizTestSeriesDataModel> getTestSeriesById(@Path("id") int id, @Query("user_id") String userId);

    // The tests, PDFs and subjective tests of a series; subject "-1" for all subjects
    @GET("test-titles")
    Call<TestTitlesResponse> getTestTitles(@Query("user_id") String userId, @Query("series_id") String seriesId,
                                           @Query("subject_id") String subjectId);

    // Asks to take a test: answers the test with the user's purchase state
    @FormUrlEncoded
    @POST("test-titles/access")
    Call<TestTitleModel> requestTestAccess(@Field("user_id") String userId, @Field("test_id") String testId);

    // Answers 404 when the user may not take the test
    @GET("test-titles/questions")
    Call<List<TestQuestionModel>> getTestQuestions(@Query("user_id") String userId, @Query("test_id") String testId);

    // Notes of a subject ("" for every subject); courseId -1 for all courses
    @GET("notes")
    Call<List<NoteModel>> getNotes(@Query("course_id") int courseId, @Query("subject") String subject);

    // The next page of current affairs after the first offset ones
    @GET("current-affairs")
    Call<List<CurrentAffairBytesModel>> getCurrentAffairs(@Query("offset") int offset);

    /**
     * Declared as an ArrayList, so callers get a list they can modify without copying it.
     */
    @GET("exams")
    Call<ArrayList<YoutubeClassExamListModel>> getExams();

    /**
     * Takes no parameters, so every user gets the same list.
     */
    @GET("telegram-groups")
    Call<List<TelegramModel>> getTelegramGroups();

    // The channel's videos of one exam
    @GET("channel-videos")
    Call<List<YoutubeChannelVideoItemModel>> getChannelVideos(@Query("exam") String exam);
    // The course store
    @GET("courses")
    Call<List<CourseModel>> getCourses();

    // Courses with a price of "0"
    @GET("courses")
    Call<List<CourseModel>> getFreeCourses(@Query("free") int free);

    // The courses of a school class
    @GET("courses")
    Call<List<CourseModel>> getClassCourses(@Query("class") int classId);

    // A school class: its id and name
    @GET("classes/{id}")
    Call<Map<String, String>> getClassDetails(@Path("id") int classId);

    // One course, as a link names it
    @GET("courses/{id}")
    Call<CourseModel> getCourse(@Path("id") String courseId);

    // The categories of courses of one kind (2: Google Drive)
    @GET("courses/categories")
    Call<List<CourseCategoryItem>> getCategories(@Query("type") int type);

    // The sub-categories of a category, "All" first
    @GET("courses/subcategories")
    Call<CourseSubCategoryResponse> getSubCategories(@Query("category") String category, @Query("type") int type);

    // A category's courses of one kind (2: Google Drive)
    @GET("courses/category")
    Call<List<GoogleDriveCourseModel>> getCategoryCourses(@Query("category") String category, @Query("type") int type);

    // Job alerts: 1 vacancies, 2 results, 3 admit cards
    @GET("jobs")
    Call<List<JobModel>> getJobs(@Query("category") int category);

    // The pen-drive store
    @GET("store/products")
    Call<List<StoreProductModel>> getStoreProducts();

    // A change of the user's access to a course (package, period), as a screen reports it
    @FormUrlEncoded
    @POST("courses/access")
    Call<PaymentResponse> updateCourseAccess(@Field("user_id") String userId, @Field("item_id") int itemId,
                                             @Field("item_type") int itemType, @Field("package_id") int packageId,
                                             @Field("period") int period);
    // The recorded classes of the timetable (params userid, type)
    @GET("timetable")
    Call<List<AllRecordModel>> getTimeTable(@QueryMap HashMap<String, String> params);

    /**
     * The query key is "userid" with no underscore, unlike most endpoints here; it goes on the
     * wire as written.
     */
    @GET("live/videos")
    Call<List<LiveVideoModel>> getLiveVideos(@Query("userid") String userId);

    // The qualities the video at url is offered in; none when it has one only
    @GET("videos/qualities")
    Call<List<QualityResponseDataItem>> getVideoQualities(@Query("url") String url);

    // A right answer to a live quiz's question
    @FormUrlEncoded
    @POST("live/quiz/answers")
    Call<Void> submitLiveQuizAnswer(@Field("user_id") String userId, @Field("quiz_id") String quizId,
                                    @Field("question_id") String questionId, @Field("option") int option);
    // The quiz of a recorded lecture; 404 when there is none under the id
    @GET("quizzes/{id}")
    Call<QuizTitleModel> getQuiz(@Path("id") String quizTitleId);

    // Sends a sign-in code to the phone
    @FormUrlEncoded
    @POST("otp/request")
    Call<PaymentResponse> requestOtp(@Field("phone") String phone);

    // Checks the code: the user with a new session token, or error 401 when the code is wrong
    @FormUrlEncoded
    @POST("otp/verify")
    Call<SignUpResponse> verifyOtp(@Field("phone") String phone, @Field("otp") String otp);

    // The signed-in user's app settings (couponEnabled, exoPlayerEnabled, commentDisabled)
    @GET("settings")
    Call<Map<String, Boolean>> getSettings(@Query("user_id") String userId, @Query("token") String token);

    // Instructors whose name or subject holds the query
    @GET("instructors/search")
    Call<List<FacultyDataModel>> searchInstructors(@Query("query") String query);

    // Store products whose name holds the query, from the offset-th on
    @GET("store/search")
    Call<List<StoreProductModel>> searchStore(@Query("query") String query, @Query("offset") int offset);

    // Courses whose name or category holds the query
    @GET("courses/search")
    Call<List<CourseModel>> searchCourses(@Query("query") String query);
    // A category's courses of one kind, as courses
    @GET("courses/category")
    Call<List<CourseModel>> getCourses(@Query("category") String category, @Query("type") int type);

    // The course of a slider, in a one-item list; isPaid "1" when the user has bought it
    @GET("courses/slider")
    Call<SliderCourseResponse> getSliderCourse(@Query("id") String courseId, @Query("user_id") String userId);

    // Study materials of one kind: "material", "pdf" or "notes"
    @GET("study-materials")
    Call<List<StudyModel>> getStudyMaterials(@Query("type") String type);

    // The categories of the books, and the books of one, sold as study materials
    @GET("books/categories")
    Call<List<CategorizedBookDataModel>> getBookCategories();

    /**
     * The category string goes in as a query value. The books come back as StudyModel, the same
     * type getStudyMaterials uses.
     */
    @GET("books")
    Call<List<StudyModel>> getBooks(@Query("category") String category);

    /**
     * No parameters: the whole list of offline-centre courses.
     */
    @GET("offline-courses")
    Call<List<OfflineCenterCourseModel>> getOfflineCourses();

    /**
     * No parameters: every counselling plan.
     */
    @GET("counselling")
    Call<List<CounsellingDataModel>> getCounsellingPlans();

    /**
     * No parameters: every combo.
     */
    @GET("combos")
    Call<List<ComboModel>> getCombos();

    // The home promo; 404 when there is none
    @GET("popup")
    Call<PopUpModel> getPopUp();

    // A doubt as JSON (AskCourseLiveDoubtModel)
    @POST("live/doubts")
    Call<PaymentResponse> postLiveDoubt(@Body JsonObject doubt);

    // The user's doubts, and the comments on one
    @GET("live/doubts")
    Call<List<DoubtCommentDataModel>> getDoubts(@Query("user_id") String userId);

    /**
     * Keyed by the doubt's id in the path, not by the user; the list holds that doubt's comments.
     */
    @GET("live/doubts/{id}")
    Call<List<DoubtCommentDataModel>> getDoubtComments(@Path("id") String doubtId);

    /**
     * No parameters: all audio lectures.
     */
    @GET("audio-lectures")
    Call<List<AudioModel>> getAudioLectures();

    /**
     * No parameters: the whole feed.
     */
    @GET("feed")
    Call<List<FeedDataModel>> getFeed();

    // The live classes on YouTube
    @GET("live/classes")
    Call<List<NavigationLiveClassDataModel>> getYoutubeLiveClasses();

    /**
     * Same path and query as getVideoQualities, but the answer is parsed as HlsQualityModel.
     * VideoPlayerScreen uses this one. Retrofit URL-encodes the url as a query value.
     */
    @GET("videos/qualities")
    Call<List<HlsQualityModel>> getHlsQualities(@Query("url") String url);

    // The subjects of an exam's free course
    @GET("free-courses/subjects")
    Call<List<YoutubeClassStudyModel>> getFreeCourseSubjects(@Query("examid") String examId);

    // The class notes of a free course's subject
    @GET("free-courses/topics")
    Call<List<AllRecordYoutubeClassModel>> getFreeCourseTopics(@Query("examid") String examId, @Query("subjectid") String subjectId);
}
