package unnamed;

import java.util.ArrayList;

/**
 * 推送
 */
public class PushChanges {

    /**
     * 推送列表
     */
    @Expose
    @JsonField(name = "pushs")
    public ArrayList<Splash> pushes;

    /**
     * 取消的列表
     */
    @Expose
    @JsonField(name = "cancels")
    public ArrayList<Splash> cancels;

}
