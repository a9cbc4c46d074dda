package unnamed;

/**
 * The Weibo account bound to this user, as stored under "bind_weibo_token".
 */
public class ThirdPartyLoginBody {
    public String nickname;
}
