package app.video.shared.data.api;

import app.video.shared.data.api.model.VideoResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The status clip lists: a page of all clips, or of one category's, leaving out the ids already loaded. */
public interface VideoApi {
    @FormUrlEncoded
    @POST("get-videos-pagination")
    Call<VideoResponse> fetchVideos(
            @Field("Sort_by") String sortBy,
            @Field("page") int page,
            @Field("video_loaded_ids") String loadedIds
    );

    @FormUrlEncoded
    @POST("get-cat-templates-pagination")
    Call<VideoResponse> fetchCategoryVideos(
            @Field("Sort_by") String sortBy,
            @Field("cat_id") int categoryId,
            @Field("page") int page,
            @Field("video_loaded_ids") String loadedIds
    );
}
