/*
 * Holds a user profile parsed by Gson, with follow, fan and post counts, location, role and follow
 * flags, plus the interaction state from InteractiveItem. It passes between components as a
 * Parcelable: writeToParcel writes the InteractiveItem section first and then its own fields in
 * one fixed order, which the Parcel constructor reads back in the same order. createTime travels
 * as epoch milliseconds, with -1 standing for null. genderIcon maps a gender code to a drawable.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import com.elmetra.snowx.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;

import java.util.Date;

public class User extends InteractiveItem implements Parcelable {

    @Expose
    @SerializedName("follow")
    public boolean follow;

    @Expose
    @SerializedName("followMe")
    public boolean followMe;

    @Expose
    @SerializedName("pubDesc")
    public String pubDesc;

    @Expose
    @SerializedName("avatars")
    public String avatar; //用户 avatar

    /**
     * Not read from JSON; User() sets it to 0, and it is parcelled.
     */
    public int viewType;

    /**
     * userId comes from the id key and uid from the uid key; the two are kept as separate fields.
     */
    @Expose
    @SerializedName("id")
    public long userId;

    @Expose
    @SerializedName("uid")
    public long uid;

    @Expose
    @SerializedName("nickname")
    public String nickname; //用户昵称

    @Expose
    @SerializedName("gender")
    public String gender; //性别:  M(Male男)、F(Female女)

    @Expose
    @SerializedName("profile")
    public String profile; //用户简介

    @Expose
    @SerializedName("createTime")
    public Date createTime;

    @Expose
    @SerializedName("province")
    public String province; //省份

    @Expose
    @SerializedName("city")
    public String city; //城市
    @Expose
    @SerializedName("district")
    public String district; //县市

    /**
     * VerifiedTypes.isVerifiedType treats official and vip as verified and every other role as not
     * verified.
     */
    @Expose
    @SerializedName("role")
    public String role; //"official: 官方；vip vip用户;普通用户：normal"

    @Expose
    @SerializedName("follows")
    public int followCount; //关注数

    @Expose
    @SerializedName("fans")
    public int fanCount; //粉丝数

    @Expose
    @SerializedName("pubs")
    public int pubCount; //发表数

    @Expose
    @SerializedName("isFans")
    public boolean isFans;

    @Expose
    @SerializedName("followed")
    public boolean followed; //当前用户 是否关注了 该用户

    @Expose
    @SerializedName("followEach")
    public boolean followEach;

    @Expose
    @SerializedName("lastPubImage")
    public String lastPubImage; //最近一次发表的图片

    @Expose
    @SerializedName("easemonId")
    public String easemonId; //环信id

    public User() {
        super();
        // Gson builds users through this constructor, so every parsed user starts with viewType 0.
        viewType = 0;
    }

    protected User(Parcel in) {
        // super(in) comes first because writeToParcel writes the InteractiveItem section before
        // viewType.
        super(in);
        viewType = in.readInt();
        userId = in.readLong();
        uid = in.readLong();
        nickname = in.readString();
        avatar = in.readString();
        gender = in.readString();
        profile = in.readString();
        long time = in.readLong();
        // -1 is read back as null; any other value becomes a Date at that many epoch milliseconds,
        // for example 0 gives the epoch start.
        createTime = (time == -1L) ? null : new Date(time);
        province = in.readString();
        city = in.readString();
        district = in.readString();
        role = in.readString();
        followCount = in.readInt();
        fanCount = in.readInt();
        pubCount = in.readInt();
        // One byte per flag; any nonzero value reads as true.
        isFans = in.readByte() != 0;
        followed = in.readByte() != 0;
        followEach = in.readByte() != 0;
        lastPubImage = in.readString();
        easemonId = in.readString();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("User{");
        // Debug string of the profile fields; the inherited counters are not included.
        sb.append("avatar='").append(avatar).append('\'');
        sb.append(", ViewType=").append(viewType);
        sb.append(", id=").append(userId);
        sb.append(", uid=").append(uid);
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", gender='").append(gender).append('\'');
        sb.append(", profile='").append(profile).append('\'');
        sb.append(", createTime='").append(createTime).append('\'');
        sb.append(", province='").append(province).append('\'');
        sb.append(", city='").append(city).append('\'');
        sb.append(", district='").append(district).append('\'');
        sb.append(", role='").append(role).append('\'');
        sb.append(", follows=").append(followCount);
        sb.append(", fans=").append(fanCount);
        sb.append(", pubs=").append(pubCount);
        sb.append(", isFans=").append(isFans);
        sb.append(", followed=").append(followed);
        sb.append(", followEach=").append(followEach);
        sb.append(", lastPubImage='").append(lastPubImage).append('\'');
        sb.append(", easemonId='").append(easemonId).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(viewType);
        dest.writeLong(userId);
        dest.writeLong(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(gender);
        dest.writeString(profile);
        // A null createTime is written as -1L, which the reading constructor turns back into null.
        dest.writeLong(createTime != null ? createTime.getTime() : -1L);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(role);
        dest.writeInt(followCount);
        dest.writeInt(fanCount);
        dest.writeInt(pubCount);
        dest.writeByte((byte) (isFans ? 1 : 0));
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeByte((byte) (followEach ? 1 : 0));
        dest.writeString(lastPubImage);
        dest.writeString(easemonId);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public static Drawable genderIcon(String gender) {
        // -1 marks no match. Either branch replaces it with a drawable id.
        int resId = -1;
        // Case-insensitive, so "m" gives icon_male. A null or unknown gender gives null, because
        // equalsIgnoreCase returns false for null.
        if ("M".equalsIgnoreCase(gender)) {
            resId = R.drawable.icon_male;
        } else if ("F".equalsIgnoreCase(gender)) {
            resId = R.drawable.icon_female;
        }
        if (resId != -1) {
            // Loads the drawable through ContextCompat with the context from
            // SnowXApp.getContext().
            return ContextCompat.getDrawable(SnowXApp.getContext(), resId);
        } else {
            return null;
        }
    }
}
