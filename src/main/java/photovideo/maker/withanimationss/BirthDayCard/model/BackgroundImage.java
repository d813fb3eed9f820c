/*
 * Describes one background image by id, category name, thumbnail URL and full image URL, and lets
 * it pass between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the four values in the same order.
 */
package photovideo.maker.withanimationss.BirthDayCard.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BackgroundImage implements Parcelable {
    /**
     * Android looks up this static field named CREATOR to rebuild instances, and it hands the work
     * to the Parcel constructor.
     */
    public static final Creator<BackgroundImage> CREATOR = new Creator<BackgroundImage>() {
        public BackgroundImage createFromParcel(Parcel in) {
            return new BackgroundImage(in);
        }

        public BackgroundImage[] newArray(int size) {
            return new BackgroundImage[size];
        }
    };
    int id;
    String category_name ;
    String image_url;
    String thumb_url;

    /**
     * The arguments come as id, thumb, image, category, which differs from the field order. Thumb
     * and image are both Strings, so the compiler cannot catch a swap.
     */
    public BackgroundImage(int id, String thumb, String image, String category) {
        this.id = id;
        this.thumb_url = thumb;
        this.image_url = image;
        this.category_name = category;
    }

    /**
     * Reads id, category, thumb, image in exactly the order writeToParcel writes them. Changing
     * one side without the other mixes up the strings.
     */
    protected BackgroundImage(Parcel in) {
        this.id = in.readInt();
        this.category_name = in.readString();
        this.thumb_url = in.readString();
        this.image_url = in.readString();
    }

    public int getId() {
        return this.id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThumb_url() {
        return this.thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(this.id);
        dest.writeString(this.category_name);
        dest.writeString(this.thumb_url);
        dest.writeString(this.image_url);
    }

    public int describeContents() {
        return 0;
    }
}
