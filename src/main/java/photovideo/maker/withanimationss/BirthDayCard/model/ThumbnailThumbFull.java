/*
 * One poster thumbnail: an int id, a thumbnail file name, a ratio string and an int feature flag.
 * Gson fills it from JSON, and the public no-argument constructor gives an empty entry with zero
 * ids and null strings. For Parcelable the order is int, string, string, int on both sides, so the
 * two ints cannot swap with the strings without garbling every field.
 */
package photovideo.maker.withanimationss.BirthDayCard.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ThumbnailThumbFull implements Parcelable {

    public static final Creator<ThumbnailThumbFull> CREATOR = new Creator<ThumbnailThumbFull>() {
        public ThumbnailThumbFull createFromParcel(Parcel in) {
            return new ThumbnailThumbFull(in);
        }

        public ThumbnailThumbFull[] newArray(int size) {
            return new ThumbnailThumbFull[size];
        }
    };

    @SerializedName("post_id")
    private int post_id;
    @SerializedName("post_thumb")
    private String post_thumb;
    @SerializedName("ratio")
    private String ratio;
    @SerializedName("isFeature")
    private int isFeature;

    public ThumbnailThumbFull() {
    }

    protected ThumbnailThumbFull(Parcel in) {
        // The read order must match writeToParcel: id, thumbnail, ratio, feature flag.
        post_id = in.readInt();
        post_thumb = in.readString();
        ratio = in.readString();
        isFeature = in.readInt();
    }

    public int getPost_id() {
        return post_id;
    }

    public String getPost_thumb() {
        return post_thumb;
    }

    public String getRatio() {
        return ratio;
    }

    public int getIsFeature() {
        return isFeature;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(post_id);
        dest.writeString(post_thumb);
        dest.writeString(ratio);
        dest.writeInt(isFeature);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
