/*
 * Declares the Retrofit endpoint that creates a live broadcast by posting a multipart form. The
 * call returns an RxJava Observable that emits the server's wrapped Live result.
 */
package com.elmetra.live.api;

import java.util.List;

import okhttp3.RequestBody;

import unnamed.ApiResponse;
import unnamed.Live;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

public interface BroadcastService {

    @Multipart
    @POST("live_broadcast/create")
    Observable<ApiResponse<Live>> create(@Part("title") String title,
                                                @Part("img\"; filename=\"cover.jpg")RequestBody img,
                                                @Part("position") String position,
                                                @Part("tagids") List<Long> tagIds);

}
