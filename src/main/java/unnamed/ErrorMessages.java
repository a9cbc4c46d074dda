/*
 * Fixed table that maps a few result codes to local error texts. Codes not in the table give null,
 * so callers fall back to the server's message.
 */
package unnamed;

import android.util.SparseArray;

public final class ErrorMessages {
    private static final SparseArray<String> messages = new SparseArray<>();
    static {
        messages.put(500, "昵称为空");
        messages.put(501, "昵称不能超过20个字");
        messages.put(502, "该昵称已被占用");
        messages.put(503, "头像图片太大");
        messages.put(504, "昵称包含敏感词");
        messages.put(10101, "请重新登录");
        messages.put(20101, "帖子内容不能为空");
    }

    public static String getMessage(int code) {
        // The null default is what signals a missing code to ApiResultFunc.
        return messages.get(code, null);
    }
}
