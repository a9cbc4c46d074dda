/*
 * A page of topic tags, read by Gson from the tags key and passed between components as a Parcel.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicTagList extends MultiPage implements Parcelable {
    @Expose
    @SerializedName("tags")
    public List<TopicItem> tags;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the tags list is written; nothing from the superclass goes into the parcel, so
        // those fields come back as the superclass constructor leaves them.
        dest.writeTypedList(this.tags);
    }

    public TopicTagList() {
    }

    protected TopicTagList(Parcel in) {
        // Rebuilds each item through TopicItem.CREATOR; a null list written by writeTypedList
        // reads back as null.
        this.tags = in.createTypedArrayList(TopicItem.CREATOR);
    }

    public static final Parcelable.Creator<TopicTagList> CREATOR = new Parcelable.Creator<TopicTagList>() {
        @Override
        public TopicTagList createFromParcel(Parcel source) {
            return new TopicTagList(source);
        }

        @Override
        public TopicTagList[] newArray(int size) {
            return new TopicTagList[size];
        }
    };
}
