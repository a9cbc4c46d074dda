package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A broadcast the backend has just opened for this host: its chat room, the host's chat account
 * and the address the camera stream is published to.
 */
public class Live implements Parcelable {
    @Expose
    @SerializedName("chatRoomId")
    public String chatRoomId;

    @Expose
    @SerializedName("imUsername")
    public String imUsername;

    @Expose
    @SerializedName("imPassword")
    public String imPassword;

    @Expose
    @SerializedName("publishUrl")
    public String publishUrl;

    public Live() {
    }

    protected Live(Parcel in) {
        chatRoomId = in.readString();
        imUsername = in.readString();
        imPassword = in.readString();
        publishUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chatRoomId);
        dest.writeString(imUsername);
        dest.writeString(imPassword);
        dest.writeString(publishUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Live> CREATOR = new Creator<Live>() {
        @Override
        public Live createFromParcel(Parcel in) {
            return new Live(in);
        }

        @Override
        public Live[] newArray(int size) {
            return new Live[size];
        }
    };
}
