package com.elmetra.persistent.api.service;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import unnamed.ApiResult;
import unnamed.Article;
import unnamed.AuthToken;
import unnamed.TopicTagList;

/**
 * Publishing: the topics a post can carry, upload tokens for the image store, and the post itself.
 */
public interface PublishService {

    @GET("find/tags")
    Observable<ApiResult<TopicTagList>> getTags(@Query("type") String type, @Query("page") int page);

    @GET("upload/token")
    Observable<ApiResult<AuthToken>> getToken(@Query("type") String type);

    @GET("upload/token")
    Observable<ResponseBody> token(@Query("type") String fileType);

    @FormUrlEncoded
    @POST("find/publish")
    Observable<ApiResult<Article>> publish(@Field("text") String text, @Field("address") String address,
                                           @Field("longitude") double longitude, @Field("latitude") double latitude,
                                           @Field("urls") List<String> urls, @Field("ids") List<Long> ids);
}
