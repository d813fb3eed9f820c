package app.video.shared.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A category of status clips; iconRes is the picture the list shows for it. */
public class VideoCategory {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String name;

    public transient int iconRes;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
