package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One live broadcast: where to watch it, its chat room and its host.
 */
public class LiveRecord implements Parcelable {
    public Long id;
    public String title;
    public String cover;
    public String playUrl;
    public String liveUrl;
    public String streamUrl;
    public String url;
    public String iconUrl;
    public String location;
    public String audience;
    public String chatRoomId;
    public String anchorId;
    public String anchorName;
    public List<LiveTag> tags;

    public LiveRecord() {
    }

    protected LiveRecord(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        cover = in.readString();
        playUrl = in.readString();
        liveUrl = in.readString();
        streamUrl = in.readString();
        url = in.readString();
        iconUrl = in.readString();
        location = in.readString();
        audience = in.readString();
        chatRoomId = in.readString();
        anchorId = in.readString();
        anchorName = in.readString();
        tags = in.createTypedArrayList(LiveTag.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(playUrl);
        dest.writeString(liveUrl);
        dest.writeString(streamUrl);
        dest.writeString(url);
        dest.writeString(iconUrl);
        dest.writeString(location);
        dest.writeString(audience);
        dest.writeString(chatRoomId);
        dest.writeString(anchorId);
        dest.writeString(anchorName);
        dest.writeTypedList(tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveRecord> CREATOR = new Creator<LiveRecord>() {
        @Override
        public LiveRecord createFromParcel(Parcel in) {
            return new LiveRecord(in);
        }

        @Override
        public LiveRecord[] newArray(int size) {
            return new LiveRecord[size];
        }
    };
}
