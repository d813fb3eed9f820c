/*
 * Gson fills a template from its JSON keys, and Parcelable lets the whole template, with its texts
 * and stickers, pass between screens. The parcel holds three strings (filename, back_image,
 * ratio), then the text list and then the sticker list, each rebuilt by its element's CREATOR. A
 * null list is written as a count of -1 and read back as null, so a template with no texts stays
 * null after the trip rather than becoming empty.
 */
package photovideo.maker.withanimationss.BirthDayCard.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One card template: the folder that holds its files, its background image, its "W:H" ratio
 * and the texts and stickers placed on it.
 */
public class ThumbnailCo implements Parcelable {

    public static final Creator<ThumbnailCo> CREATOR = new Creator<ThumbnailCo>() {
        public ThumbnailCo createFromParcel(Parcel in) {
            return new ThumbnailCo(in);
        }

        public ThumbnailCo[] newArray(int size) {
            return new ThumbnailCo[size];
        }
    };

    @SerializedName("filename")
    private String filename;
    @SerializedName("back_image")
    private String back_image;
    @SerializedName("ratio")
    private String ratio;
    @SerializedName("text_info")
    private ArrayList<Text_info> text_info;
    @SerializedName("sticker_info")
    private ArrayList<Sticker_info> sticker_info;

    protected ThumbnailCo(Parcel in) {
        filename = in.readString();
        back_image = in.readString();
        ratio = in.readString();
        // The text list is read before the sticker list, matching writeTypedList's order below.
        text_info = in.createTypedArrayList(Text_info.CREATOR);
        sticker_info = in.createTypedArrayList(Sticker_info.CREATOR);
    }

    public String getFilename() {
        return filename;
    }

    public String getBack_image() {
        return back_image;
    }

    /**
     * The background image is the only field that can change after parsing.
     */
    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public String getRatio() {
        return ratio;
    }

    public ArrayList<Text_info> getText_info() {
        return text_info;
    }

    public ArrayList<Sticker_info> getSticker_info() {
        return sticker_info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filename);
        dest.writeString(back_image);
        dest.writeString(ratio);
        // Each element writes its own fields through its writeToParcel.
        dest.writeTypedList(text_info);
        dest.writeTypedList(sticker_info);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
