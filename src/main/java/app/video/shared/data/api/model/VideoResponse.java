/*
 * Gson fills the nested Data from the response's "data" object, so one page of clips, the category
 * list and the page count all arrive together in it.
 */
package app.video.shared.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of status clips, with the number of pages and the clip categories. */
public class VideoResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The page count arrives as a string, so a caller has to parse it before comparing it with
         * an int page number.
         */
        @SerializedName("total_pages")
        @Expose
        private String totalPages;
        @SerializedName("categories")
        @Expose
        private List<VideoCategory> categories;
        @SerializedName("videos")
        @Expose
        private List<VideoItem> videos;

        public String getTotalPages() {
            return totalPages;
        }

        public List<VideoCategory> getCategories() {
            return categories;
        }

        public List<VideoItem> getVideos() {
            return videos;
        }
    }
}
