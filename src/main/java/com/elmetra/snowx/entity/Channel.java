/*
 * Gson-mapped channel with an id, a name and a list of themes. Only id and name go into its
 * parcel, so themes is null after unparceling.
 */
package com.elmetra.snowx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Channel implements Parcelable {
    @Expose
    @SerializedName("id")
    public Long id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("themes")
    public List<Themes> themes;

    protected Channel(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public String toString() {
        // Prints themes under the label "channel", followed by Object's default toString.
        return "Channel{" +
                "channel=" + themes +
                "," + super.toString() +
                '}';
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong unboxes id, so parceling a Channel with a null id throws NullPointerException.
        dest.writeLong(id);
        dest.writeString(name);
    }

    /**
     * Plain holder for one theme's id, name and image, with no Gson annotations of its own.
     */
    public class Themes implements Serializable {
        public Long id;
        public String name;
        public String image;
    }
}
