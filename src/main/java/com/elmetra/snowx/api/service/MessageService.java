/*
 * Retrofit declarations for the inbox: messages between a start and end time sent as query values,
 * and the unread summary.
 */
package com.elmetra.snowx.api.service;

import unnamed.ApiResult;
import unnamed.InboxResponse;
import unnamed.UnreadResponse;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface MessageService {

    @GET(value = "message/inbox")
    Observable<ApiResult<InboxResponse>> getMessage(@Query(value = "starttime") long starttime, @Query(value = "endtime") long endtime);

    @GET(value = "message/inbox/unread")
    Observable<ApiResult<UnreadResponse>> getUnRead();
}
