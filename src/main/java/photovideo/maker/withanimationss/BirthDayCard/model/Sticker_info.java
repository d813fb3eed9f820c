/*
 * Gson fills the fields from the JSON keys, and Parcelable lets a sticker travel in an Intent or
 * Bundle, or inside ThumbnailCo's typed list. The parcel constructor reads the fields in exactly
 * the order writeToParcel writes them: the image string, then x, y, width, height and rotation as
 * floats. Changing either order alone shifts every later value into the wrong field.
 */
package photovideo.maker.withanimationss.BirthDayCard.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A sticker placed on a card template. Position (top-left corner) and size are in pixels of the
 * template's background image, rotation is in degrees.
 */
public class Sticker_info implements Parcelable {

    /**
     * Android rebuilds parcelled stickers through this static field; ThumbnailCo passes it to
     * createTypedArrayList.
     */
    public static final Creator<Sticker_info> CREATOR = new Creator<Sticker_info>() {
        public Sticker_info createFromParcel(Parcel in) {
            return new Sticker_info(in);
        }

        public Sticker_info[] newArray(int size) {
            return new Sticker_info[size];
        }
    };

    @SerializedName("st_image")
    private String st_image;
    @SerializedName("pos_x")
    private float pos_x;
    @SerializedName("pos_y")
    private float pos_y;
    @SerializedName("width")
    private float width;
    @SerializedName("height")
    private float height;
    @SerializedName("rotation")
    private float rotation;

    /**
     * The read order must match writeToParcel field for field.
     */
    protected Sticker_info(Parcel in) {
        st_image = in.readString();
        pos_x = in.readFloat();
        pos_y = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        rotation = in.readFloat();
    }

    public String getSt_image() {
        return st_image;
    }

    /**
     * The image is the only field that can change after parsing.
     */
    public void setSt_image(String st_image) {
        this.st_image = st_image;
    }

    public float getPos_x() {
        return pos_x;
    }

    public float getPos_y() {
        return pos_y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(st_image);
        dest.writeFloat(pos_x);
        dest.writeFloat(pos_y);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(rotation);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }
}
