/*
 * Retrofit call to the debug clear endpoint; the leading slash resolves the path from the host
 * root, not from the base URL's path.
 */
package com.elmetra.snowx.api.service;

import unnamed.ApiResponse;
import retrofit2.http.GET;
import rx.Observable;

public interface DebugService {

    @GET("/debug/clear")
    Observable<ApiResponse> rxDebugClear();


}
