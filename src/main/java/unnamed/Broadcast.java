package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The broadcast a host is setting up before going live: title, cover file, place and topics.
 */
public class Broadcast implements Parcelable {
    public String title;
    public String coverPath;
    public String location;
    public Long[] topicIds;

    public Broadcast() {
    }

    protected Broadcast(Parcel in) {
        title = in.readString();
        coverPath = in.readString();
        location = in.readString();
        long[] ids = in.createLongArray();
        if (ids != null) {
            topicIds = new Long[ids.length];
            for (int i = 0; i < ids.length; i++) {
                topicIds[i] = ids[i];
            }
        }
    }

    public void copyFrom(Broadcast other) {
        title = other.title;
        coverPath = other.coverPath;
        location = other.location;
        topicIds = other.topicIds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(coverPath);
        dest.writeString(location);
        long[] ids = null;
        if (topicIds != null) {
            ids = new long[topicIds.length];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = topicIds[i];
            }
        }
        dest.writeLongArray(ids);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Broadcast> CREATOR = new Creator<Broadcast>() {
        @Override
        public Broadcast createFromParcel(Parcel in) {
            return new Broadcast(in);
        }

        @Override
        public Broadcast[] newArray(int size) {
            return new Broadcast[size];
        }
    };
}
