package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The older screens' API envelope: the same "status" as ApiResult, so that the same error checks
 * apply, with the payload under "data". The nested types are the payloads of replies that carry
 * only a status.
 */
public class ApiResponse<T> extends ApiResult<T> {
    @Expose
    @SerializedName("data")
    public T data;

    public static class ApiResult {
        public int code;
        public String message;
    }

    public static class Result {
    }
}
