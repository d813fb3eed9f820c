/*
 * Wraps one file path so it can travel between screens in a Parcel.
 */
package photovideo.maker.withanimationss.StatusSaver;

import android.os.Parcel;
import android.os.Parcelable;

// One status file (image or video) shown in the status saver
public class StatusModel implements Parcelable {

    private final String filePath;

    public StatusModel(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Reads back the single string that writeToParcel writes, so the two must keep the same fields
     * in the same order.
     */
    protected StatusModel(Parcel in) {
        filePath = in.readString();
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        // No file descriptors are in the parcel, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<StatusModel> CREATOR = new Creator<StatusModel>() {
        @Override
        public StatusModel createFromParcel(Parcel in) {
            return new StatusModel(in);
        }

        @Override
        public StatusModel[] newArray(int size) {
            return new StatusModel[size];
        }
    };
}
