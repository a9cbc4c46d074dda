/*
 * Wraps a File with a selection flag and an index so it can be handed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle selected, file and index
 * in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class CachedFile implements Parcelable {

  public boolean selected = false;
  public File file;
  /**
   * Stays -1 until a caller assigns a position.
   */
  public int index = -1;

  public CachedFile() {
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // The flag travels as one byte, 1 or 0; the constructor treats any nonzero byte as true.
    dest.writeByte(selected ? (byte) 1 : (byte) 0);
    // File is Serializable, so it is written by Java serialization and cast back on read.
    dest.writeSerializable(this.file);
    dest.writeInt(this.index);
  }

  protected CachedFile(Parcel in) {
    this.selected = in.readByte() != 0;
    this.file = (File) in.readSerializable();
    this.index = in.readInt();
  }

  public static final Parcelable.Creator<CachedFile> CREATOR = new Parcelable.Creator<CachedFile>() {
    @Override public CachedFile createFromParcel(Parcel source) {
      return new CachedFile(source);
    }

    @Override public CachedFile[] newArray(int size) {
      return new CachedFile[size];
    }
  };
}
