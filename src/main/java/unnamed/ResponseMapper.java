package unnamed;

import rx.functions.Func1;

/**
 * Lets through replies whose status is success and turns any other status into the matching
 * exception, as ApiResultFunc does for ApiResult.
 */
public class ResponseMapper<T> implements Func1<ApiResponse<T>, Boolean> {

    @Override
    public Boolean call(ApiResponse<T> response) {
        return new ApiResultFunc<T>().checkResult(response);
    }
}
