/*
 * Retrofit endpoint that form-posts a video id as "tid" and a float percent as "progress" to
 * tutorial/progress, returning an RxJava Observable of ApiResult.
 */
package com.elmetra.curtain;

import unnamed.ApiResult;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface VideoReportService {

    @FormUrlEncoded
    @POST(value = "tutorial/progress")
    Observable<ApiResult> postProgress(@Field(value = "tid") long videoId, @Field(value = "progress") float percent);
}
