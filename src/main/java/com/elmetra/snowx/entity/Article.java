/*
 * Feed item that Gson fills from the @SerializedName keys, with like state inherited from
 * BaseBean. typeToLayout turns the server's type string into a layout resource using the
 * ArticleType constants. The hand-written Parcelable pair writes and reads a fixed subset of
 * fields in one fixed order, and puts BaseBean's likeCount and liked between this class's own
 * fields.
 */
package com.elmetra.snowx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.elmetra.snowx.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import unnamed.LiveTag;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 文章列表
 */
public class Article extends BaseBean implements Parcelable {

    @Expose
    @SerializedName("articleId")
    public int articleId;
    @Expose
    @SerializedName("autherId")
    public int autherId;
    @Expose
    @SerializedName("autherName")
    public String autherName;
    @Expose
    @SerializedName("avatars")
    public String avatars;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("subTitle")
    public String subTitle;
    @Expose
    @SerializedName("time")
    public String time;
    @Expose
    @SerializedName("summary")
    public String summary;
    @Expose
    @SerializedName("remarkCount")
    public int remarkCount;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("videoUrl")
    public String videoUrl;
    @Expose
    @SerializedName("cover")
    public String cover;

    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("images")
    public List<String> images;
    @Expose
    @SerializedName("tagViews")
    public List<LiveTag> tagViews;
    @Expose
    @SerializedName("imageViews")
    public List<ImageBean> imageViews;
    public int layoutType;//自定义类型

    public int index;


    /**
     * Maps a type string to a layout id. For example, "microblog" and "picture" share
     * item_photo_wall, "article" shares item_top_recommended, and any unknown string falls through
     * to item_normal_footer.
     */
    public static int typeToLayout(String type) {
        // A switch on a String calls hashCode on it, so a null type throws NullPointerException
        // instead of reaching default.
        switch (type) {
            case ArticleType.TYPE_BANNER:
                return R.layout.item_banner;
            case ArticleType.TYPE_TOP_RECOMMENDED:
            case ArticleType.TYPE_ARTICLE:
                return R.layout.item_top_recommended;
            case ArticleType.TYPE_BLOG:
            case ArticleType.TYPE_PHOTO_WALL:
                return R.layout.item_photo_wall;
            case ArticleType.TYPE_LIVE_VIDEO:
                return R.layout.item_video_play;
            case ArticleType.TYPE_HOT_LIVE:
                return R.layout.item_live_item;
            case ArticleType.TYPE_TOPIC:
                return R.layout.item_topic;
            case ArticleType.TYPE_USER_RECOMMENDED:
                return R.layout.item_user_recommend_list;
            case ArticleType.TYPE_HEADER:
                return R.layout.item_normal_header;
            case ArticleType.TYPE_FOOTER:
            default:
                return R.layout.item_normal_footer;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor read for read; a new field has to be
        // added at the same position in both.
        dest.writeInt(this.articleId);
        dest.writeInt(this.autherId);
        dest.writeString(this.autherName);
        dest.writeString(this.avatars);
        dest.writeString(this.title);
        dest.writeString(this.time);
        dest.writeString(this.summary);
        // likeCount and liked come from BaseBean and are written here directly rather than through
        // super.writeToParcel, so BaseBean's tid, followedAuther and followed do not travel in the
        // parcel.
        dest.writeInt(this.likeCount);
        dest.writeInt(this.remarkCount);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        // writeList records each element's class along with its value, which is why the reader has
        // to pass a class loader.
        dest.writeList(this.tagViews);
        dest.writeList(this.imageViews);
        dest.writeStringList(this.images);
    }

    public Article() {
    }

    /**
     * Reads in the same order writeToParcel wrote. Fields it does not read, such as subTitle, url,
     * videoUrl and cover, stay null after unparceling.
     */
    protected Article(Parcel in) {
        this.articleId = in.readInt();
        this.autherId = in.readInt();
        this.autherName = in.readString();
        this.avatars = in.readString();
        this.title = in.readString();
        this.time = in.readString();
        this.summary = in.readString();
        this.likeCount = in.readInt();
        this.remarkCount = in.readInt();
        this.liked = in.readByte() != 0;
        this.type = in.readString();
        // readList appends to an existing list, so a fresh ArrayList is created first; the class
        // loader lets it rebuild LiveTag and ImageBean elements.
        List<LiveTag> tagViews = new ArrayList<>();
        in.readList(tagViews, LiveTag.class.getClassLoader());
        this.tagViews = tagViews;
        this.imageViews = new ArrayList<>();
        in.readList(this.imageViews, ImageBean.class.getClassLoader());
        // createStringArrayList pairs with writeStringList and returns null if the written list
        // was null.
        this.images = in.createStringArrayList();
    }

    /**
     * Android uses this to rebuild Articles from a Parcel, and the field must be named CREATOR.
     */
    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    @Override
    public String toString() {
        return "ArticleBody{" +
                "articleId=" + articleId +
                ", autherId=" + autherId +
                ", autherName='" + autherName + '\'' +
                ", avatars='" + avatars + '\'' +
                ", title='" + title + '\'' +
                ", time='" + time + '\'' +
                ", summary='" + summary + '\'' +
                ", likeCount=" + likeCount +
                ", remarkCount=" + remarkCount +
                ", liked=" + liked +
                ", type='" + type + '\'' +
                ", tagViews=" + tagViews +
                ", imageViews=" + imageViews +
                ", images=" + images +
                '}';
    }

    /**
     * Article类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ArticleType {

        /**
         * Interface fields are implicitly public static final compile-time constants, which lets
         * typeToLayout use them as case labels; SOURCE retention keeps the annotation out of the
         * class file.
         */
        String TYPE_HEADER = "header";
        String TYPE_FOOTER = "footer";
        String TYPE_BANNER = "banner";
        String TYPE_ARTICLE = "article";
        String TYPE_TOP_RECOMMENDED = "top_recommend";
        String TYPE_BLOG = "microblog";
        String TYPE_LIVE_VIDEO = "video";
        String TYPE_TOPIC = "topic";
        String TYPE_USER_RECOMMENDED = "user_recommend";
        String TYPE_PHOTO_WALL = "picture";
        String TYPE_HOT_LIVE = "hot_live";

    }

}
