package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place: a position fix, or a nearby point of interest found for it. A place with no address
 * is the "don't show location" row of the picker.
 */
public class LocationInfo implements Parcelable {
    public String address;
    public String detail;
    public String province;
    public String city;
    public String district;
    public String cityCode;
    public String adCode;
    public String country;
    public String poiName;
    public String street;
    public String streetNum;
    public String aoiName;
    public String errorInfo;
    public double latitude;
    public double longitude;
    public int errorCode;
    public int locationType;

    public LocationInfo() {
    }

    public boolean isPlaceholder() {
        return address == null;
    }

    protected LocationInfo(Parcel in) {
        String[] texts = new String[13];
        in.readStringArray(texts);
        address = texts[0];
        detail = texts[1];
        province = texts[2];
        city = texts[3];
        district = texts[4];
        cityCode = texts[5];
        adCode = texts[6];
        country = texts[7];
        poiName = texts[8];
        street = texts[9];
        streetNum = texts[10];
        aoiName = texts[11];
        errorInfo = texts[12];
        latitude = in.readDouble();
        longitude = in.readDouble();
        errorCode = in.readInt();
        locationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{address, detail, province, city, district, cityCode, adCode,
                country, poiName, street, streetNum, aoiName, errorInfo});
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(errorCode);
        dest.writeInt(locationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
