/*
 * Gson model of the response envelope: a status object holding a numeric code and message, and a
 * payload under "resp" whose type is chosen by T.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResult<T> {
    @Expose
    @SerializedName("status")
    public Status status;
    @Expose
    @SerializedName("resp")
    public T result;

    public static class Status {
        @Expose
        @SerializedName("message")
        public String message;

        @Override
        public String toString() {
            return "Status{" +
                    "code=" + code +
                    ", msg='" + message + '\'' +
                    '}';
        }

        /**
         * If the JSON has a status but no code, this stays 0, which ApiResultFunc reads as
         * success.
         */
        @Expose
        @SerializedName("code")
        public int code;
    }

    /**
     * Null fields print as "null" instead of throwing.
     */
    @Override
    public String toString() {
        return "Result{" +
                "result=" + (result == null ? "null" : result.toString()) +
                ", status=" + (status == null ? "null" : status.toString()) +
                '}';
    }
}
