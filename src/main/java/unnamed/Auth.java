/*
 * Carries login credentials and a small user profile, filled from JSON through Gson's @Expose and
 * @SerializedName mappings and passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle fields in the same order. The nested UserInfo follows the
 * same pattern for its two strings.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 认证信息
 */
public class Auth implements Parcelable {

    /**
     * 登录令牌
     */
    @Expose
    @SerializedName("token")
    public String token;
    /**
     * 登录令牌过期时间
     */
    @Expose
    @SerializedName("tokenExpire")
    public int tokenExpire;
    /**
     * 用户UID
     */
    @Expose
    @SerializedName("uid")
    public String uid;
    /**
     * 仅随 Parcel 传递，不参与 JSON 序列化
     */
    public boolean isValid;
    /**
     * 是否新用户
     */
    @Expose
    @SerializedName("isNewUser")
    public boolean isNewUser;

    /**
     * 用户信息
     */
    @SerializedName("userInfo")
    @Expose
    public UserInfo userInfo;

    /**
     * Leaves out isValid, so logged output never shows it.
     */
    @Override
    public String toString() {
        return "Auth{" +
                "token='" + token + '\'' +
                ", tokenExpire=" + tokenExpire +
                ", uid=" + uid +
                ", isNewUser=" + isNewUser +
                ", userInfo=" + userInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is token, tokenExpire, uid, isValid, isNewUser, userInfo; the Parcel
        // constructor reads in exactly this order, and any change must be mirrored there.
        dest.writeString(this.token);
        dest.writeInt(this.tokenExpire);
        dest.writeString(this.uid);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isValid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNewUser ? (byte) 1 : (byte) 0);
        // A null userInfo is written as a null marker and comes back as null.
        dest.writeParcelable(this.userInfo, flags);
    }

    public Auth() {
    }

    protected Auth(Parcel in) {
        this.token = in.readString();
        this.tokenExpire = in.readInt();
        this.uid = in.readString();
        this.isValid = in.readByte() != 0;
        this.isNewUser = in.readByte() != 0;
        // UserInfo's class loader is passed so the framework can find its CREATOR when rebuilding
        // the nested object.
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    /**
     * The framework looks up this static field by name to rebuild Auth objects and typed arrays
     * from a Parcel.
     */
    public static final Creator<Auth> CREATOR = new Creator<Auth>() {
        @Override
        public Auth createFromParcel(Parcel source) {
            return new Auth(source);
        }

        @Override
        public Auth[] newArray(int size) {
            return new Auth[size];
        }
    };

    public static class UserInfo implements Parcelable {

        /**
         * 昵称
         */
        @SerializedName("nickName")
        @Expose
        public String nickName;
        /**
         * 性别
         */
        @SerializedName("gender")
        @Expose
        public String gender;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back by the UserInfo Parcel constructor in the same order, nickName then
            // gender.
            dest.writeString(this.nickName);
            dest.writeString(this.gender);
        }

        public UserInfo() {
        }

        protected UserInfo(Parcel in) {
            this.nickName = in.readString();
            this.gender = in.readString();
        }

        public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            public UserInfo createFromParcel(Parcel source) {
                return new UserInfo(source);
            }

            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };
    }
}
