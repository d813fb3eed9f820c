/*
 * Gson fills the nine fields from their JSON keys, and Parcelable carries a text in an Intent or
 * Bundle, or inside ThumbnailCo's typed list. Parcel order is fixed on both sides: text, font
 * family and colour as strings, then size, x, y, width, height and rotation as floats. Reading in
 * any other order would put a size into a position or a font into a colour, with no error raised.
 * A missing JSON float parses as 0.
 */
package photovideo.maker.withanimationss.BirthDayCard.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A text placed on a card template. Position (top-left corner) and size are in pixels of the
 * template's background image, rotation is in degrees, the colour is "#RRGGBB" or "#AARRGGBB"
 * and the size is in pixels of the background image too.
 */
public class Text_info implements Parcelable {

    /**
     * Android rebuilds parcelled texts through this static field; ThumbnailCo passes it to
     * createTypedArrayList.
     */
    public static final Creator<Text_info> CREATOR = new Creator<Text_info>() {
        public Text_info createFromParcel(Parcel in) {
            return new Text_info(in);
        }

        public Text_info[] newArray(int size) {
            return new Text_info[size];
        }
    };

    @SerializedName("text")
    private String text;
    @SerializedName("font_family")
    private String font_family;
    @SerializedName("txt_color")
    private String txt_color;
    @SerializedName("txt_size")
    private float txt_size;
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
     * Three strings come first, then six floats, in the same order as writeToParcel.
     */
    protected Text_info(Parcel in) {
        text = in.readString();
        font_family = in.readString();
        txt_color = in.readString();
        txt_size = in.readFloat();
        pos_x = in.readFloat();
        pos_y = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        rotation = in.readFloat();
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the font name as the template gives it; no file lookup happens here.
     */
    public String getFont_family() {
        return font_family;
    }

    /**
     * Returned as the raw string; parsing it into a colour is left to the caller.
     */
    public String getTxt_color() {
        return txt_color;
    }

    public float getTxt_size() {
        return txt_size;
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
        dest.writeString(text);
        dest.writeString(font_family);
        dest.writeString(txt_color);
        // Floats are written after all three strings, matching the read side.
        dest.writeFloat(txt_size);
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
