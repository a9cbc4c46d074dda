package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elmetra.persistent.api.exception.AccountException;
import com.elmetra.persistent.api.exception.ErrorResultException;
import com.elmetra.persistent.api.exception.InvalidStateException;
import com.elmetra.persistent.api.exception.UserStateException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend's status codes: 0 passes, 10101/10102/20102 get their own exceptions. */
@RunWith(RobolectricTestRunner.class)
public class ApiResultFuncTest {

    private static ApiResult<Object> result(int code, String message) {
        ApiResult<Object> result = new ApiResult<>();
        result.status = new ApiResult.Status();
        result.status.code = code;
        result.status.message = message;
        return result;
    }

    private static RuntimeException thrown(int code, String message) {
        try {
            new ApiResultFunc<Object>().call(result(code, message));
        } catch (RuntimeException e) {
            return e;
        }
        fail("code " + code + " passed");
        return null;
    }

    @Test
    public void codeZeroPasses() {
        assertEquals(Boolean.TRUE, new ApiResultFunc<Object>().call(result(0, "ok")));
    }

    @Test
    public void eachKnownCodeHasItsException() {
        assertTrue(thrown(10101, "请先登录") instanceof UserStateException);
        assertTrue(thrown(10102, "账号异常") instanceof AccountException);
        assertTrue(thrown(20102, "内容已删除") instanceof InvalidStateException);
        RuntimeException other = thrown(1, "服务器忙");
        assertTrue(other instanceof ErrorResultException);
        assertEquals("服务器忙", other.getMessage());
    }

    @Test
    public void localTextWinsOverTheServersMessage() {
        assertEquals(ErrorMessages.getMessage(502), thrown(502, "nickname taken").getMessage());
    }
}
