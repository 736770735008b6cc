/*
 * Retrofit service interface that declares the app's HTTP endpoints. Each method returns a Call
 * that has not run yet; its relative path is resolved against the Retrofit base URL, and the JSON
 * response is mapped onto the type named in the Call. POST methods send their argument as the
 * request body through the configured converter, while GET methods take no argument or a single
 * string query value. No request is sent until execute or enqueue runs the Call, and a Call runs
 * only once, so a retry needs clone. Instances come from Retrofit.create, and the interface keeps
 * no state.
 */
package com.landerix.tv.interfacee;

import com.landerix.tv.pojo.BibleContentForTE;
import com.landerix.tv.pojo.BibleMainCategoryForTE;
import com.landerix.tv.pojo.BibleSubCategoryForTE;
import com.landerix.tv.pojo.ChangePasswordModel;
import com.landerix.tv.pojo.CommonResponseModel;
import com.landerix.tv.pojo.CommonVideoNewsBlog;
import com.landerix.tv.pojo.CommonVideoNewsBlogTypeBased;
import com.landerix.tv.pojo.FeedbackModel;
import com.landerix.tv.pojo.ForgotInput;
import com.landerix.tv.pojo.LatestBlogModel;
import com.landerix.tv.pojo.LatestDayOfImageModel;
import com.landerix.tv.pojo.LatestDayOfVideoModel;
import com.landerix.tv.pojo.LatestNewsModel;
import com.landerix.tv.pojo.LatestVideoModel;
import com.landerix.tv.pojo.ListDayOfTheImage;
import com.landerix.tv.pojo.ListDayOfVideoModel;
import com.landerix.tv.pojo.LiveTvModel;
import com.landerix.tv.pojo.LoginInput;
import com.landerix.tv.pojo.LoginRegisterOutput;
import com.landerix.tv.pojo.NewsArticleDetailModel;
import com.landerix.tv.pojo.NotificationModel;
import com.landerix.tv.pojo.NotificationRegisterOutput;
import com.landerix.tv.pojo.RegisterInput;
import com.landerix.tv.pojo.ScrollModel;
import com.landerix.tv.pojo.SliderModel;
import com.landerix.tv.pojo.SliderModelNew;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterfaceForThyWill {

    /**
     * Register, login and forgot-password all reply with the same LoginRegisterOutput shape, so
     * one model is read for all three results.
     */
    @POST("webserviceandroid/register_user.php")
    Call<LoginRegisterOutput> validateRegister(@Body RegisterInput registerInput);

    @POST("webserviceandroid/login_user.php")
    Call<LoginRegisterOutput> validateLogin(@Body LoginInput loginInput);


    @POST("webserviceandroid/forgotlogin_user.php")
    Call<LoginRegisterOutput> validateForgot(@Body ForgotInput forgotInput);

    /**
     * Change password and feedback both answer with CommonResponseModel rather than the login
     * output model.
     */
    @POST("webserviceandroid/changepassword_user.php")
    Call<CommonResponseModel> updateChangePassword(@Body ChangePasswordModel changePasswordModel);

    /**
     * This is the only endpoint that sets Content-Type explicitly; the other POSTs carry whatever
     * header the body converter adds.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("webserviceandroid/feedback_user.php")
    Call<CommonResponseModel> createFeedback(@Body FeedbackModel feedbackModel);

    /*Home*/
    @GET("webserviceandroid/home_slider.php")
    Call<SliderModelNew> getHomeSlider();

    /**
     * The home latest lists each map to their own model type, not to the shared
     * CommonVideoNewsBlog shapes used by the category screens.
     */
    @GET("webserviceandroid/home_latest_news.php")
    Call<LatestNewsModel> getHomeLatestNews();

    @GET("webserviceandroid/home_latest_video.php")
    Call<LatestVideoModel> getHomeLatestVideo();

    @GET("webserviceandroid/home_latest_blog.php")
    Call<LatestBlogModel> getHomeLatestBlog();





    /*Home -> day of the image and day of the video*/
    @GET("webserviceandroid/home_day_image.php")
    Call<LatestDayOfImageModel> getDayOfTheImage();

    /**
     * Lists every day image, while getDayOfTheImage returns the single home entry; the two use
     * different response models.
     */
    @GET("webserviceandroid/list_image_day.php")
    Call<ListDayOfTheImage> getAllDayOfTheImage();

    @GET("webserviceandroid/home_day_video.php")
    Call<LatestDayOfVideoModel> getHomeDayVideo();

    /**
     * Lists every day video through its own ListDayOfVideoModel, separate from the single home day
     * video model.
     */
    @GET("webserviceandroid/list_video_by_all.php")
    Call<ListDayOfVideoModel> getAllDayVideo();


    /*News*/
    @GET("webserviceandroid/list_news_category.php")
    Call<CommonVideoNewsBlog> getNewsCategory();

    /**
     * Lists for all items and lists for one category share CommonVideoNewsBlogTypeBased, so
     * callers read one shape either way.
     */
    @GET("webserviceandroid/list_news_by_all.php")
    Call<CommonVideoNewsBlogTypeBased> getAllNews();

    /**
     * Retrofit appends the value as category=value after the path; a null category is omitted, so
     * the request is sent with no category filter.
     */
    @GET("webserviceandroid/list_news_by_category.php?")
    Call<CommonVideoNewsBlogTypeBased> getNewsTypeBased(@Query("category") String category);

    /**
     * The id is sent as the query key "newsid".
     */
    @GET("webserviceandroid/news_details.php?")
    Call<NewsArticleDetailModel> getNewsDetails(@Query("newsid") String newsId);

    /*Video*/
    @GET("webserviceandroid/list_video_category.php")
    Call<CommonVideoNewsBlog> getAllVideoCategory();

    /**
     * Uses the same query key, category, and the same response model as the news and article
     * category lists.
     */
    @GET("webserviceandroid/list_video_by_category.php?")
    Call<CommonVideoNewsBlogTypeBased> getVideoCategoryTypeBased(@Query("category") String category);

    /*Articles*/
    @GET("webserviceandroid/list_blog_category.php")
    Call<CommonVideoNewsBlog> getArticleCategory();

    @GET("webserviceandroid/list_blog_by_all.php?")
    Call<CommonVideoNewsBlogTypeBased> getArticleAll();

    @GET("webserviceandroid/list_blog_by_category.php?")
    Call<CommonVideoNewsBlogTypeBased> getArticleTypeBased(@Query("category") String category);

    /**
     * Uses the same response model as news details, but the id goes under the key articlesid, not
     * newsid.
     */
    @GET("webserviceandroid/articles_details.php?")
    Call<NewsArticleDetailModel> getArticleDetails(@Query("articlesid") String articleId);

    /*Live Tv*/
    @GET("webserviceandroid/list_live_tv_slider.php")
    Call<SliderModel> getChannelSlider();

    /**
     * The church and channel sliders both map to SliderModel, whose list key is news, unlike the
     * home slider's SliderModelNew, which reads data.
     */
    @GET("webserviceandroid/list_live_church_slider.php")
    Call<SliderModel> getChruchSlider();

    @GET("webserviceandroid/list_live_church_video.php")
    Call<LiveTvModel> getLiveTvChruchVideo();

    @GET("webserviceandroid/list_live_tv_video.php")
    Call<LiveTvModel> getLiveTvChannelVideo();

    /**
     * Parsed into the same LiveTvModel as the channel and church video lists: a success flag plus
     * a news list.
     */
    @GET("webserviceandroid/live_video_embed.php")
    Call<LiveTvModel> getLiveTvTop();

    /*Scroll*/
    @GET("webserviceandroid/home_scroll_news.php")
    Call<ScrollModel> getAllScrollNews();

    /*Notification*/
    @POST("webserviceandroid/user_notification_login.php")
    Call<NotificationRegisterOutput> notificationRegisterLogin(@Body NotificationModel notificationModel);

    /**
     * Logout posts the same NotificationModel shape as login, so both build their body from the
     * same six fields.
     */
    @POST("webserviceandroid/user_notification_logout.php")
    Call<NotificationRegisterOutput> notificationRegisterLogout(@Body NotificationModel notificationModel);

    /*English Bible*/
    @GET("webserviceandroid/bible_english_main_category.php?")
    Call<BibleMainCategoryForTE> getEnglishBibleMainCategory(@Query("type") String type);

    /**
     * The English and Tamil bible endpoints share three response models and differ only in path.
     * Each takes one query value: type for main categories, category for sub categories and unit
     * for content.
     */
    @GET("webserviceandroid/bible_english_sub_category.php?")
    Call<BibleSubCategoryForTE> getEnglishBibleSubCategory(@Query("category") String category);

    @GET("webserviceandroid/bible_english_content.php?")
    Call<BibleContentForTE> getEnglishBibleContent(@Query("unit") String unit);


    /*Tamil Bible*/
    @GET("webserviceandroid/bible_tamil_main_category.php?")
    Call<BibleMainCategoryForTE> getTamilBibleMainCategory(@Query("type") String type);

    /**
     * Tamil counterpart of the English sub category call, with the same key and model.
     */
    @GET("webserviceandroid/bible_tamil_sub_category.php?")
    Call<BibleSubCategoryForTE> getTamilBibleSubCategory(@Query("category") String category);

    @GET("webserviceandroid/bible_tamil_content.php?")
    Call<BibleContentForTE> getTamilBibleContent(@Query("unit") String unit);

}
