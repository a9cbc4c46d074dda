/*
 * Retrofit declarations for the community feed: followed users' posts, tags, remarks, a user's
 * articles, likes, deletion, feed detail and tag articles. Reads are GETs; writes are POSTs,
 * mostly carrying ids in the query string. Several paths are declared twice with different
 * envelopes, so the method a caller picks decides which response type is parsed. The feed detail
 * call resolves /feeds from the host root because of its leading slash, and its header accepts a
 * cached response up to 30 seconds old.
 */
package com.elmetra.snowx.api.service;

import unnamed.ApiResult;
import unnamed.ApiResponse;
import com.elmetra.snowx.entity.Recommend;
import com.elmetra.snowx.entity.Trend;
import unnamed.TopicTagList;
import unnamed.CommentResponse;
import unnamed.FeedResponse2;
import unnamed.RecommendResponse;
import unnamed.TrendResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;
import retrofit2.http.GET;

public interface FindService {

    // 关注的人
    @GET(value = "find/follow")
    Observable<ApiResponse<Trend>> findFollow(@Query(value = "page") int mPage);

    @GET(value = "find/tags")
    Observable<ApiResult<TopicTagList>> findTags(@Query(value = "type") String type);

    @GET(value = "find/remarks")
    Observable<ApiResult<CommentResponse>> findRemarks(@Query(value = "aid") Long aid, @Query(value = "page") int mPage);

    /** The older course screen's remarks, in the ApiResponse envelope (findRemarks is the newer lists'). */
    @GET(value = "find/remarks")
    Observable<ApiResponse<com.elmetra.snowx.entity.CommentResponse>> findCourseRemarks(@Query(value = "aid") Long aid, @Query(value = "page") int page);

    @GET(value = "find/articles")
    Observable<ApiResult<TrendResponse>> getList(@Query(value = "uid") Long uid, @Query(value = "page") int page);

    /**
     * delete, like and unLike send the id in the query string of a POST with no body.
     */
    @POST(value = "find/delete")
    Observable<ApiResult<ApiResult.Status>> delete(@Query(value = "aid") long aid);

    @POST(value = "find/like")
    Observable<ApiResult<ApiResult.Status>> like(@Query(value = "id") Long aid);

    @POST(value = "find/cancel_like")
    Observable<ApiResult<ApiResult.Status>> unLike(@Query(value = "id") Long aid);

    /**
     * The path is inserted without encoding, so a multi-segment value such as find/like keeps its
     * slash and one declaration can reach different endpoints.
     */
    @POST(value = "{path}")
    Observable<ApiResult<ApiResult.Status>> LikeAction(@Path(value = "path", encoded = true) String path, @Query(value = "id") Long aid);

    @POST(value = "find/remove_remark")
    Observable<ApiResult> deleteComment(@Query(value = "id") long id);

    /**
     * Form-encoded, so aid and content go in the request body; Retrofit leaves out a field whose
     * value is null.
     */
    @FormUrlEncoded
    @POST(value = "find/add_remark")
    Observable<ApiResult> addRemarks(@Field(value = "aid") Long aid, @Field(value = "content") String content);




    //趋势详情页
    @GET(value = "/feeds")
    @Headers(value = "Cache-Control:max-age=30")
    Observable<ApiResult<FeedResponse2>> feedDetail(@Query(value = "feedId") long feedId);

    /*
    趋势标签文章
     */
    @GET(value = "find/articles_of_tag")
    Observable<ApiResult<RecommendResponse>> findTagArticles(@Query(value = "tag_id") Long uid, @Query(value = "page") int page);

    /**
     * Same endpoint without a page parameter, parsed into the ApiResponse envelope.
     */
    @GET(value = "find/articles_of_tag")
    Observable<ApiResponse<Recommend>> findTagArticles(@Query(value = "tag_id") Long uid);
}
