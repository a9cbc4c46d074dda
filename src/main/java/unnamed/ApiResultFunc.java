/*
 * Rx predicate that lets a response through only when its status code is 0 and otherwise throws a
 * typed exception. The message comes from the local ErrorMessages table first, then from the
 * server.
 */
package unnamed;

import rx.functions.Func1;

import android.text.TextUtils;

import com.elmetra.persistent.api.exception.AccountException;
import com.elmetra.persistent.api.exception.ErrorResultException;
import com.elmetra.persistent.api.exception.InvalidStateException;
import com.elmetra.persistent.api.exception.UserStateException;

public class ApiResultFunc<T> implements Func1 {
    @Override
    public Object call(Object o) {
        // The raw cast means any item that is not an ApiResult throws ClassCastException.
        return checkResult((ApiResult) o);
    }

    // code 0 means success, any other code is turned into an exception
    private static boolean throwIfError(ApiResult result) {
        // status must be non-null here, since its code is read directly.
        int code = result.status.code;

        if (code == 0) {
            return true;
        }
        // Example: for code 10101 the local text exists, so the server message is ignored and a
        // UserStateException is thrown. For code 10102 there is no local entry, so the server
        // message is used in an AccountException.
        String message = ErrorMessages.getMessage(code);
        if (TextUtils.isEmpty(message)) {
            message = result.status.message;
        }
        // An empty string ensures the exceptions never get a null message.
        if (message == null) message = "";
        if (code == 10101) {
            throw new UserStateException(message);
        } else if (code == 10102) {
            throw new AccountException(message);
        } else if (code == 20102) {
            throw new InvalidStateException(message);
        } else {
            throw new ErrorResultException(message);
        }
    }


    /**
     * Returns true when it returns at all, so the filter never drops items silently.
     */
    public Boolean checkResult(ApiResult<T> result) {
        return throwIfError(result);
    }
}
