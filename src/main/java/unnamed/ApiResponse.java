package unnamed;

/**
 * The older screens' name for the API envelope: the same "status" and "resp" as ApiResult, so
 * that the same error checks apply. The nested types are the payloads of replies that carry only
 * a status.
 */
public class ApiResponse<T> extends ApiResult<T> {

    public static class ApiResult {
        public int code;
        public String message;
    }

    public static class Result {
    }
}
