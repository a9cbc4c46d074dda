package unnamed;

/**
 * Server envelope: "status" holds the code and message, and "resp" holds the payload.
 * ApiResultFunc treats code 0 as success.
 */
public class ApiResult<T> {
    @aog
    @aoi(a = "status")
    public Status status;
    @aog
    @aoi(a = "resp")
    public T result;

    public static class Status {
        @aog
        @aoi(a = "message")
        public String message;

        @Override
        public String toString() {
            return "Status{" +
                    "code=" + code +
                    ", msg='" + message + '\'' +
                    '}';
        }

        @aog
        @aoi(a = "code")
        public int code;
    }

    @Override
    public String toString() {
        return "Result{" +
                "result=" + (result == null ? "null" : result.toString()) +
                ", status=" + (status == null ? "null" : status.toString()) +
                '}';
    }
}
