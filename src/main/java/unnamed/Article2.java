package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The parcel layout is the six InteractiveItem fields first, then every field below in declaration
 * order. The Parcel constructor and writeToParcel must list the same fields in the same order.
 */
public class Article2 extends InteractiveItem implements Parcelable {

    /**
     * position, articleId, authorId and index start at -1 rather than 0. Because they are written
     * to the parcel unchanged, an unset value still reads back as -1.
     */
    public int position = -1;
    public int layoutType;
    @aog
    @aoi(a = "articleId")
    public long articleId = -1L;
    @aog
    @aoi(a = "autherId")
    public long authorId = -1L;
    @aog
    @aoi(a = "autherName")
    public String authorName;
    @aog
    @aoi(a = "avatars")
    public String avatar;
    @aog
    @aoi(a = "title")
    public String title;
    @aog
    @aoi(a = "time")
    public String time;
    @aog
    @aoi(a = "summary")
    public String summary;
    @aog
    @aoi(a = "type")
    public String type;
    @aog
    @aoi(a = "sourceLink")
    public String sourceLink;
    @aog
    @aoi(a = "tagViews")
    public List<LiveTag> tagViews;
    @aog
    @aoi(a = "images")
    public List<String> images;
    @aog
    @aoi(a = "videoUrl")
    public String videoUrl;
    @aog
    @aoi(a = "subTitle")
    public String subTitle;
    @aog
    @aoi(a = "url")
    public String url;
    @aog
    @aoi(a = "cover")
    public String cover;
    @aog
    @aoi(a = "detailUrl")
    public String detailUrl;

    @aog
    @aoi(a = "carousels")
    public List<Carousel> carousels;

    @aog
    @aoi(a = "id")
    public long itemId;
    @aog
    @aoi(a = "name")
    public String displayName;
    @aog
    @aoi(a = "image")
    public String imageUrl;
    @aog
    @aoi(a = "memo")
    public String memo;
    
    @aog
    @aoi(a = "friends")
    public ArrayList<User> friends;
    
    @aog
    @aoi(a = "lives")
    public ArrayList<LiveRoom> lives;
    
    public int progress;
    public boolean needDivider = false;

    public Channel channel;

    @aog
    @aoi(a = "percent")
    public float percent;
    @aog
    @aoi(a = "videoTime")
    public int videoTime;

    @aog
    @aoi(a = "themeId")
    public long themeId;//专题id

    @aog
    @aoi(a = "themeName")
    public String themeName;

    @aog
    @aoi(a = "pubDesc")
    public String pubDesc;

    public LiveTag tagBean;

    @aog
    @aoi(a = "uid")
    public long uid;

    @aog
    @aoi(a = "content")
    public String content;

    @aog
    @aoi(a = "pubTimestamp")
    public long pubTimestamp;

    public int index = -1;

    public Article2() {
        super();
    }

    /**
     * Every read must match writeToParcel one for one. An added, dropped or reordered field shifts
     * every value after it.
     */
    protected Article2(Parcel in) {
        // This goes first because writeToParcel calls super before writing anything of its own.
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
        // The typed and string lists come back null when null was written, because Parcel stores a
        // -1 length for a null list.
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
        // needDivider takes one byte, written as 1 or 0. Any nonzero byte reads as true.
        needDivider = in.readByte() != 0;
        // Parcel writes the class name beside a nested Parcelable, so channel and tagBean
        // round-trip null as null.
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
        // Must stay first so the InteractiveItem fields lead the parcel, as the Parcel constructor
        // expects.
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
        // One byte, 1 or 0, read back in the constructor with != 0.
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
        // index is the last value written and the last value read. Append new fields after it in
        // both places.
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
