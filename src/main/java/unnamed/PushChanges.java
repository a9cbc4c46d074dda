package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 推送
 */
public class PushChanges {

    /**
     * 推送列表
     */
    @Expose
    @SerializedName("pushs")
    public ArrayList<Splash> pushes;

    /**
     * 取消的列表
     */
    @Expose
    @SerializedName("cancels")
    public ArrayList<Splash> cancels;

}
