/*
 * OkHttp interceptor that times each request with the MAN performance hit builder and sends one
 * record to Analytics for each response it receives. A successful response reports the body size,
 * and any other status reports an error that carries the URL and the status message. An I/O
 * failure marks the hit as failed and rethrows, so no record is sent for that request.
 */
package unnamed;

import okio.BufferedSource;

import com.alibaba.sdk.android.man.network.MANNetworkErrorCodeBuilder;
import com.alibaba.sdk.android.man.network.MANNetworkErrorInfo;
import com.alibaba.sdk.android.man.network.MANNetworkPerformanceHitBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkPerformanceInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String method = request.method();
        MANNetworkPerformanceHitBuilder performanceHit = new MANNetworkPerformanceHitBuilder(url, method);
        performanceHit.hitRequestStart();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            MANNetworkErrorInfo errorInfo = MANNetworkErrorCodeBuilder.buildIOException().withExtraInfo("error_url", url).withExtraInfo("other_info", e.getMessage());
            performanceHit.hitRequestEndWithError(errorInfo);
            // Rethrowing keeps OkHttp's failure path unchanged; the Analytics send below is
            // skipped in this case.
            throw e;
        }
        // Buffer the whole body to measure its size
        BufferedSource source = response.body().source();
        // Requesting Long.MAX_VALUE bytes makes okio read the whole body into the source's buffer
        // without consuming it, so the caller can still read the body. The buffer size then equals
        // the body length, e.g. 20480 for a 20 KB body, and the whole body is held in memory.
        source.request(Long.MAX_VALUE);
        long bytesWritten = source.buffer().size();
        String statusMsg = response.message();
        int statusCode = response.code();
        // isSuccessful covers codes 200 to 299, while 1xx and 3xx codes fall through to the final
        // else and are reported as I/O errors.
        if (response.isSuccessful()) {
            performanceHit.hitRequestEndWithLoadBytes(bytesWritten);
        } else if ((statusCode >= 400) && (statusCode < 500)) {
            MANNetworkErrorInfo errorInfo = MANNetworkErrorCodeBuilder.buildHttpCodeClientError4XX().withExtraInfo("error_url", url).withExtraInfo("other_info", statusMsg);
            performanceHit.hitRequestEndWithError(errorInfo);
        } else if ((statusCode >= 500)) {
            MANNetworkErrorInfo errorInfo = MANNetworkErrorCodeBuilder.buildHttpCodeServerError5XX().withExtraInfo("error_url", url).withExtraInfo("other_info", statusMsg);
            performanceHit.hitRequestEndWithError(errorInfo);
        } else {
            MANNetworkErrorInfo errorInfo = MANNetworkErrorCodeBuilder.buildIOException().withExtraInfo("error_url", url).withExtraInfo("other_info", statusMsg);
            performanceHit.hitRequestEndWithError(errorInfo);
        }
        Analytics.getInstance().send(performanceHit.build());
        return response;
    }
}
