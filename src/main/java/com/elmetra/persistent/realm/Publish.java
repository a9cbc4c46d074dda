/*
 * Post record that Gson fills from JSON keys and that Android can pass between components as a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order, since a Parcel
 * holds no field names, and CREATOR is how the platform reaches that constructor. The defaults on
 * position, the coordinates, _finish, the share flags and errorCode apply to objects made by the
 * no-arg constructor, which Gson can also use, so a missing JSON key keeps its default.
 */
package com.elmetra.persistent.realm;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import unnamed.PictureItem;
import unnamed.TopicItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Publish implements Parcelable {
    /**
     * Required by the Parcelable contract: the platform calls createFromParcel to rebuild a
     * Publish and newArray to size typed arrays.
     */
    public static final Creator<Publish> CREATOR = new Creator<Publish>() {
        @Override
        public Publish createFromParcel(Parcel in) {
            return new Publish(in);
        }

        @Override
        public Publish[] newArray(int size) {
            return new Publish[size];
        }
    };
    @Expose
    @SerializedName("id")
    public long publishId;
    @Expose
    @SerializedName("uid")
    public String userId;
    @Expose
    @SerializedName("images")
    public List<PictureItem> images;
    @Expose
    @SerializedName("tags")
    public List<TopicItem> tags;
    @Expose
    @SerializedName("type")
    public int type;
    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("position")
    public String position = "";
    @Expose
    @SerializedName("longitude")
    public double longitude = 0;
    @Expose
    @SerializedName("latitude")
    public double latitude = 0;
    @Expose
    @SerializedName("_finish")
    @Keep
    public boolean _finish = true;

    @Expose
    @SerializedName("time")
    public long timestamp = 0;

    @Expose
    @SerializedName("wx")
    public boolean wechatShared = false;

    @Expose
    @SerializedName("sina")
    public boolean sinaShared = false;

    @Expose
    @SerializedName("error")
    public int errorCode = 0;

    public Publish() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one method without the other shifts every later read.
     */
    protected Publish(Parcel in) {
        publishId = in.readLong();
        userId = in.readString();
        // readList appends into an existing list, so images is created first; a null images
        // written by writeList comes back as an empty list.
        images = new ArrayList<>();
        in.readList(images, PictureItem.class.getClassLoader());
        // Pairs with writeTypedList, which writes elements without class names, so
        // TopicItem.CREATOR rebuilds each one.
        tags = in.createTypedArrayList(TopicItem.CREATOR);
        type = in.readInt();
        content = in.readString();
        position = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        // Booleans travel as one byte, 1 for true and 0 for false, matching the writes in
        // writeToParcel.
        _finish = in.readByte() != 0;
        timestamp = in.readLong();
        wechatShared = in.readByte() != 0;
        sinaShared = in.readByte() != 0;
        errorCode = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero flags no special objects among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(publishId);
        dest.writeString(userId);
        dest.writeList(images);
        dest.writeTypedList(tags);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(position);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeByte((byte) (_finish ? 1 : 0));
        dest.writeLong(timestamp);
        dest.writeByte((byte) (wechatShared ? 1 : 0));
        dest.writeByte((byte) (sinaShared ? 1 : 0));
        dest.writeInt(errorCode);
    }

    @Override
    public String toString() {
        // Labels use the @SerializedName key names (id, uid, time, wx, sina, error), not the field names.
        return "Publish{" +
                "id=" + publishId +
                ", uid='" + userId + '\'' +
                ", images=" + images +
                ", tags=" + tags +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", position='" + position + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", _finish=" + _finish +
                ", time=" + timestamp +
                ", wx=" + wechatShared +
                ", sina=" + sinaShared +
                ", error=" + errorCode +
                '}';
    }
}
