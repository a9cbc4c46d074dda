/*
 * Holds the interaction state shared by Article2 and User: likes, remarks, shares and two follow
 * flags. Both subclasses write this section first in writeToParcel and read it first through
 * super(in). A field added here therefore shifts everything they write, and it must be added at
 * the same position in both methods below.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class InteractiveItem implements Parcelable {

    @Expose
    @SerializedName("tid")
    public long topicId;
    @Expose
    @SerializedName("likeCount")
    public int likeCount;
    @Expose
    @SerializedName("liked")
    public boolean liked; //是否被当前用户点过赞
    @Expose
    @SerializedName("remarkCount")
    public int remarkCount;
    @Expose
    @SerializedName("shareCount")
    public int shareCount;
    /**
     * JSON keys are followedAuther and autherFollowed as spelled; the two flags are parsed and
     * parcelled separately.
     */
    @Expose
    @SerializedName("followedAuther")
    public boolean followedAuthor; //当前用户是否关注了作者
    @Expose
    @SerializedName("autherFollowed")
    public boolean authorFollowed;

    /**
     * Reads in exactly the order writeToParcel writes; each boolean comes back from one byte, with
     * any nonzero value meaning true.
     */
    protected InteractiveItem(Parcel in) {
        topicId = in.readLong();
        likeCount = in.readInt();
        liked = in.readByte() != 0;
        remarkCount = in.readInt();
        shareCount = in.readInt();
        followedAuthor = in.readByte() != 0;
        authorFollowed = in.readByte() != 0;
    }

    public InteractiveItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(topicId);
        dest.writeInt(likeCount);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeInt(remarkCount);
        dest.writeInt(shareCount);
        dest.writeByte((byte) (followedAuthor ? 1 : 0));
        dest.writeByte((byte) (authorFollowed ? 1 : 0));
    }
}
