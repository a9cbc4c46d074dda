/*
 * Holds one feed entry as a flat set of fields. Gson fills it from JSON via @Expose and
 * @SerializedName, and Parcelable lets it pass between Android components. The Parcel constructor
 * and writeToParcel handle all 28 fields in one fixed order, and that order is the only thing
 * keeping the two in step. Every id-like long starts at -1, so a missing key can be told apart
 * from a real value.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Feed implements Parcelable {

    /**
     * -1 marks an articleId that the JSON did not supply.
     */
    @SerializedName("articleId")
    @Expose
    public long articleId = -1;

    @SerializedName("autherId")
    @Expose
    public long autherId = -1;
    @SerializedName("autherName")
    @Expose
    public String autherName;
    @SerializedName("avatars")
    @Expose
    public String avatars;

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("time")
    @Expose
    public String time;
    @SerializedName("summary")
    @Expose
    public String summary;
    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("tagViews")
    @Expose
    public List<LiveTag> tagViews;

    @SerializedName("images")
    @Expose
    public List<String> images;

    @SerializedName("videoUrl")
    @Expose
    public String videoUrl;
    @SerializedName("subTitle")
    @Expose
    public String subTitle;
    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("cover")
    @Expose
    public String cover;
    @SerializedName("detailUrl")
    @Expose
    public String detailUrl;
    /**
     * Maps the JSON key "id" even though the field is named feedId.
     */
    @SerializedName("id")
    @Expose
    public long feedId = -1;

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("memo")
    @Expose
    public String memo;
    @SerializedName("content")
    @Expose
    public String content; // 文章内容
    @SerializedName("sourceLink")
    @Expose
    public String sourceLink; // 原文链接
    @SerializedName("percent")
    @Expose
    public float percent;

    @SerializedName("videoTime")
    @Expose
    public int videoTime; //视频时间
    @SerializedName("themeId")
    @Expose
    public long themeId = -1;
    @SerializedName("themeName")
    @Expose
    public String themeName; //主题名字

    @SerializedName("pubDesc")
    @Expose
    public String pubDesc;
    @SerializedName("uid")
    @Expose
    public long uid = -1;
    /**
     * Unlike the id fields, defaults to 0 when absent.
     */
    @SerializedName("pubTimestamp")
    @Expose
    public long pubTimestamp;

    /**
     * Gson calls this no-arg constructor, so the -1 initializers above survive for any key missing
     * from the JSON.
     */
    public Feed() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping two fields of the same
     * type, such as two strings, would not fail but would silently put each value in the wrong
     * field.
     */
    protected Feed(Parcel in) {
        this.articleId = in.readLong();
        this.autherId = in.readLong();
        this.autherName = in.readString();
        this.avatars = in.readString();
        this.title = in.readString();
        this.time = in.readString();
        this.summary = in.readString();
        this.type = in.readString();
        // LiveTag.CREATOR rebuilds each tag; a list written as null comes back as null rather than
        // empty.
        this.tagViews = in.createTypedArrayList(LiveTag.CREATOR);
        // Images travel as a plain string list, so null also round-trips as null.
        this.images = in.createStringArrayList();
        this.videoUrl = in.readString();
        this.subTitle = in.readString();
        this.url = in.readString();
        this.cover = in.readString();
        this.detailUrl = in.readString();
        this.feedId = in.readLong();
        this.name = in.readString();
        this.image = in.readString();
        this.memo = in.readString();
        this.content = in.readString();
        this.sourceLink = in.readString();
        // percent and videoTime are read as float and int to match writeFloat and writeInt; mixing
        // the widths would shift every later field.
        this.percent = in.readFloat();
        this.videoTime = in.readInt();
        this.themeId = in.readLong();
        this.themeName = in.readString();
        this.pubDesc = in.readString();
        this.uid = in.readLong();
        this.pubTimestamp = in.readLong();
    }

    /**
     * Any field added to the class must be written here and read in the Parcel constructor at the
     * same position, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.articleId);
        dest.writeLong(this.autherId);
        dest.writeString(this.autherName);
        dest.writeString(this.avatars);
        dest.writeString(this.title);
        dest.writeString(this.time);
        dest.writeString(this.summary);
        dest.writeString(this.type);
        dest.writeTypedList(this.tagViews);
        dest.writeStringList(this.images);
        dest.writeString(this.videoUrl);
        dest.writeString(this.subTitle);
        dest.writeString(this.url);
        dest.writeString(this.cover);
        dest.writeString(this.detailUrl);
        dest.writeLong(this.feedId);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.memo);
        dest.writeString(this.content);
        dest.writeString(this.sourceLink);
        dest.writeFloat(this.percent);
        dest.writeInt(this.videoTime);
        dest.writeLong(this.themeId);
        dest.writeString(this.themeName);
        dest.writeString(this.pubDesc);
        dest.writeLong(this.uid);
        dest.writeLong(this.pubTimestamp);
    }

    /**
     * The framework uses this static field to rebuild Feed objects and arrays from a Parcel, for
     * example when a Feed is put in an Intent extra.
     */
    public static final Creator<Feed> CREATOR = new Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel source) {
            return new Feed(source);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };

    /**
     * Labels differ from field names in two places, avatars printing as avatar and feedId as id;
     * content and every list are printed in full.
     */
    @Override
    public String toString() {
        return "Feed{" +
                "articleId=" + articleId +
                ", autherId=" + autherId +
                ", autherName='" + autherName + '\'' +
                ", avatar='" + avatars + '\'' +
                ", title='" + title + '\'' +
                ", time='" + time + '\'' +
                ", summary='" + summary + '\'' +
                ", type='" + type + '\'' +
                ", tagViews=" + tagViews +
                ", images=" + images +
                ", videoUrl='" + videoUrl + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", url='" + url + '\'' +
                ", cover='" + cover + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", id=" + feedId +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", memo='" + memo + '\'' +
                ", content='" + content + '\'' +
                ", sourceLink='" + sourceLink + '\'' +
                ", percent=" + percent +
                ", videoTime=" + videoTime +
                ", themeId=" + themeId +
                ", themeName='" + themeName + '\'' +
                ", pubDesc='" + pubDesc + '\'' +
                ", uid=" + uid +
                ", pubTimestamp=" + pubTimestamp +
                '}';
    }
}
