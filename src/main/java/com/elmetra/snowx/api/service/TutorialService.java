/*
 * Retrofit declarations for tutorials: channel lists, the tutorial index, themes by cid and videos
 * by tid, plus like and unlike. tutorial/themes is declared three times, each parsing the same
 * response into a different type, so the method chosen decides the model. Unlike FindService's
 * like calls, these send the id as a form field in the request body.
 */
package com.elmetra.snowx.api.service;

import unnamed.ApiResult;
import unnamed.ApiResponse;
import com.elmetra.snowx.entity.CourseResponse;
import com.elmetra.snowx.entity.ChannelResponse;
import com.elmetra.snowx.entity.Theme;
import unnamed.ThemeListResponse;
import unnamed.VideoTopic;
import unnamed.ChannelPage;
import unnamed.RecommendListResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface TutorialService {

    @GET(value = "find/tutorials")
    Observable<ApiResponse<ChannelResponse>> getChannels(@Query(value = "page") int page);


    @GET(value = "tutorial/index")
    Observable<ApiResult<ChannelPage>> getIndex();

    /**
     * getThemes, getTheme and getThemePage hit the same path with the same cid and page; only the
     * envelope and model differ.
     */
    @GET(value = "tutorial/themes")
    Observable<ApiResponse<CourseResponse>> getThemes(@Query(value = "cid") long cid, @Query(value = "page") int page);

    @GET(value = "tutorial/themes")
    Observable<ApiResult<ThemeListResponse>> getTheme(@Query(value = "cid") long cid, @Query(value = "page") int page);

    /** The older screens' themes, in the ApiResponse envelope (getTheme's name is the newer list's). */
    @GET(value = "tutorial/themes")
    Observable<ApiResponse<Theme>> getThemePage(@Query(value = "cid") long cid, @Query(value = "page") int page);

    @GET(value = "tutorial/videoes")
    Observable<ApiResult<VideoTopic>> getTutorialVideo(@Query(value = "tid") long tid, @Query(value = "page") int page);

    /*
      like the video
     */
    @FormUrlEncoded
    @POST(value = "tutorial/like")
    Observable<ApiResult<ApiResult.Status>> like(@Field(value = "id") Long aid);

    /*
      unlike the video
     */
    @FormUrlEncoded
    @POST(value = "tutorial/cancel_like")
    Observable<ApiResult<ApiResult.Status>> unlike(@Field(value = "id") Long aid);

    /**
     * The path is inserted without encoding, so callers can pass a value such as tutorial/like and
     * reuse one declaration for several endpoints.
     */
    @FormUrlEncoded
    @POST(value = "{path}")
    Observable<ApiResult<ApiResult.Status>> likeAction(@Path(value = "path", encoded = true) String path, @Field(value = "id") Long aid);

}
