/*
 * Holds one feed entry parsed by Gson from the keys named in @SerializedName, and passes it
 * between Android components as a Parcelable. The same type serves as article, comment, tag,
 * theme, carousel group, video and suggested-friend entry in the response classes. Like, remark,
 * share and follow state comes from InteractiveItem, whose parcel section is written first and
 * read first. writeToParcel and the Parcel constructor must list every field in the same order
 * with matching types, or each later field reads the wrong bytes. The static of method copies the
 * older entity's fields into this shape.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Article2 extends InteractiveItem implements Parcelable {

    public int position = -1;
    public int layoutType;
    /**
     * Ids start at -1L and keep that value when the key is absent, because Gson builds the object
     * through the public no-arg constructor, which runs these initializers.
     */
    @Expose
    @SerializedName("articleId")
    public long articleId = -1L;
    /**
     * The JSON keys are autherId and autherName as written; the Java fields differ, so only the
     * key string must match the server.
     */
    @Expose
    @SerializedName("autherId")
    public long authorId = -1L;
    @Expose
    @SerializedName("autherName")
    public String authorName;
    @Expose
    @SerializedName("avatars")
    public String avatar;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("time")
    public String time;
    @Expose
    @SerializedName("summary")
    public String summary;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("sourceLink")
    public String sourceLink;
    /**
     * Parcelled with LiveTag.CREATOR; a null list is written as null and read back as null.
     */
    @Expose
    @SerializedName("tagViews")
    public List<LiveTag> tagViews;
    @Expose
    @SerializedName("images")
    public List<String> images;
    @Expose
    @SerializedName("videoUrl")
    public String videoUrl;
    @Expose
    @SerializedName("subTitle")
    public String subTitle;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("cover")
    public String cover;
    @Expose
    @SerializedName("detailUrl")
    public String detailUrl;

    /**
     * Holds the carousel entries themselves when this entry is a carousel group, as HomeData reads
     * it.
     */
    @Expose
    @SerializedName("carousels")
    public List<Carousel> carousels;

    /**
     * Read from the id key; of sets it to the same value as articleId, so converted entries carry
     * the id twice.
     */
    @Expose
    @SerializedName("id")
    public long itemId;
    @Expose
    @SerializedName("name")
    public String displayName;
    @Expose
    @SerializedName("image")
    public String imageUrl;
    @Expose
    @SerializedName("memo")
    public String memo;
    
    /**
     * Declared as ArrayList so createTypedArrayList can assign its result directly.
     */
    @Expose
    @SerializedName("friends")
    public ArrayList<User> friends;
    
    @Expose
    @SerializedName("lives")
    public ArrayList<LiveRoom> lives;
    
    public int progress;
    public boolean needDivider = false;

    public Channel channel;

    @Expose
    @SerializedName("percent")
    public float percent;
    @Expose
    @SerializedName("videoTime")
    public int videoTime;

    @Expose
    @SerializedName("themeId")
    public long themeId;//专题id

    @Expose
    @SerializedName("themeName")
    public String themeName;

    @Expose
    @SerializedName("pubDesc")
    public String pubDesc;

    /**
     * Not read from JSON; parcelled with writeParcelable, so a null tagBean comes back null.
     */
    public LiveTag tagBean;

    @Expose
    @SerializedName("uid")
    public long uid;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("pubTimestamp")
    public long pubTimestamp;

    /**
     * index starts at -1 and is parcelled as the last int.
     */
    public int index = -1;

    /** A post of the older lists, as the detail screens read it. */
    public static Article2 of(com.elmetra.snowx.entity.Article old) {
        // Fields missing from the older type keep their defaults: position and index stay -1,
        // detailUrl and carousels stay null.
        Article2 article = new Article2();
        article.articleId = old.articleId;
        article.itemId = old.articleId;
        article.authorId = old.autherId;
        article.authorName = old.autherName;
        article.avatar = old.avatars;
        article.title = old.title;
        article.subTitle = old.subTitle;
        article.time = old.time;
        article.summary = old.summary;
        article.type = old.type;
        article.url = old.url;
        article.videoUrl = old.videoUrl;
        article.cover = old.cover;
        article.images = old.images;
        article.tagViews = old.tagViews;
        // Only likeCount, liked and remarkCount are copied from the interaction state; topicId,
        // shareCount and both follow flags stay 0 or false.
        article.likeCount = old.likeCount;
        article.liked = old.liked;
        article.remarkCount = old.remarkCount;
        return article;
    }

    /**
     * Gson calls this no-arg constructor, which is what makes the -1 initializers above take
     * effect for parsed objects.
     */
    public Article2() {
        super();
    }

    protected Article2(Parcel in) {
        // Must come first because writeToParcel calls super.writeToParcel before writing anything
        // of its own.
        super(in);
        position = in.readInt();
        layoutType = in.readInt();
        articleId = in.readLong();
        authorId = in.readLong();
        authorName = in.readString();
        avatar = in.readString();
        title = in.readString();
        time = in.readString();
        summary = in.readString();
        type = in.readString();
        sourceLink = in.readString();
        // Each typed list is rebuilt with its element CREATOR, in the position writeToParcel wrote
        // it.
        tagViews = in.createTypedArrayList(LiveTag.CREATOR);
        images = in.createStringArrayList();
        videoUrl = in.readString();
        subTitle = in.readString();
        url = in.readString();
        cover = in.readString();
        detailUrl = in.readString();
        carousels = in.createTypedArrayList(Carousel.CREATOR);
        itemId = in.readLong();
        displayName = in.readString();
        imageUrl = in.readString();
        memo = in.readString();
        friends = in.createTypedArrayList(User.CREATOR);
        lives = in.createTypedArrayList(LiveRoom.CREATOR);
        progress = in.readInt();
        // 1 means true and 0 false, as written by writeByte in writeToParcel.
        needDivider = in.readByte() != 0;
        // The class loader lets the Parcel find Channel when rebuilding it.
        channel = in.readParcelable(Channel.class.getClassLoader());
        percent = in.readFloat();
        videoTime = in.readInt();
        themeId = in.readLong();
        themeName = in.readString();
        pubDesc = in.readString();
        tagBean = in.readParcelable(LiveTag.class.getClassLoader());
        uid = in.readLong();
        content = in.readString();
        pubTimestamp = in.readLong();
        index = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The InteractiveItem section goes first; the reading constructor expects it there.
        super.writeToParcel(dest, flags);
        dest.writeInt(position);
        dest.writeInt(layoutType);
        dest.writeLong(articleId);
        dest.writeLong(authorId);
        dest.writeString(authorName);
        dest.writeString(avatar);
        dest.writeString(title);
        dest.writeString(time);
        dest.writeString(summary);
        dest.writeString(type);
        dest.writeString(sourceLink);
        dest.writeTypedList(tagViews);
        dest.writeStringList(images);
        dest.writeString(videoUrl);
        dest.writeString(subTitle);
        dest.writeString(url);
        dest.writeString(cover);
        dest.writeString(detailUrl);
        dest.writeTypedList(carousels);
        dest.writeLong(itemId);
        dest.writeString(displayName);
        dest.writeString(imageUrl);
        dest.writeString(memo);
        dest.writeTypedList(friends);
        dest.writeTypedList(lives);
        dest.writeInt(progress);
        // Stored as one byte, 1 for true and 0 for false, to match the != 0 check on read.
        dest.writeByte(needDivider ? (byte) 1 : 0);
        dest.writeParcelable(channel, flags);
        dest.writeFloat(percent);
        dest.writeInt(videoTime);
        dest.writeLong(themeId);
        dest.writeString(themeName);
        dest.writeString(pubDesc);
        dest.writeParcelable(tagBean, flags);
        dest.writeLong(uid);
        dest.writeString(content);
        dest.writeLong(pubTimestamp);
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances; ThemeListResponse also uses it to
     * rebuild its themes list.
     */
    public static final Creator<Article2> CREATOR = new Creator<Article2>() {
        @Override
        public Article2 createFromParcel(Parcel in) {
            return new Article2(in);
        }

        @Override
        public Article2[] newArray(int size) {
            return new Article2[size];
        }
    };

    @Override
    public String toString() {
        // Debug string of every field; some labels use the JSON key names, such as autherId, id,
        // name and image.
        return "Article{" +
                "position=" + position +
                ", layoutType=" + layoutType +
                ", articleId=" + articleId +
                ", autherId=" + authorId +
                ", autherName='" + authorName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", title='" + title + '\'' +
                ", time='" + time + '\'' +
                ", summary='" + summary + '\'' +
                ", type='" + type + '\'' +
                ", sourceLink='" + sourceLink + '\'' +
                ", tagViews=" + tagViews +
                ", images=" + images +
                ", videoUrl='" + videoUrl + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", url='" + url + '\'' +
                ", cover='" + cover + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", carousels=" + carousels +
                ", id=" + itemId +
                ", name='" + displayName + '\'' +
                ", image='" + imageUrl + '\'' +
                ", memo='" + memo + '\'' +
                ", friends=" + friends +
                ", lives=" + lives +
                ", progress=" + progress +
                ", needDivider=" + needDivider +
                ", channel=" + channel +
                ", percent=" + percent +
                ", videoTime=" + videoTime +
                ", themeId=" + themeId +
                ", themeName='" + themeName + '\'' +
                ", pubDesc='" + pubDesc + '\'' +
                ", tagBean=" + tagBean +
                ", uid=" + uid +
                ", content='" + content + '\'' +
                ", pubTimestamp=" + pubTimestamp +
                ", index=" + index +
                '}';
    }
}
