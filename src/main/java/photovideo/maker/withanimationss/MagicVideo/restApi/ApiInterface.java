/*
 * Declares the Retrofit endpoints the app calls. Each method builds a form-encoded POST to a path
 * resolved against the Retrofit base URL, and returns a Call that runs only once it is executed or
 * enqueued. getCategories and getDataVideo both post to videolist.php and differ only in the
 * request field. The two pagination methods share the EffectList result.
 */
package photovideo.maker.withanimationss.MagicVideo.restApi;

import okhttp3.ResponseBody;

import photovideo.maker.withanimationss.MagicVideo.restApi.Models.CategoriesModel;
import photovideo.maker.withanimationss.MagicVideo.restApi.Models.EffectList;
import photovideo.maker.withanimationss.MagicVideo.restApi.Models.SearchModel;
import photovideo.maker.withanimationss.MagicVideo.restApi.Models.VideoModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("videolist.php")
    Call<CategoriesModel> getCategories(
            @Field("request") String request
    );

    @FormUrlEncoded
    @POST("videolist.php")
    Call<VideoModel> getDataVideo(
            @Field("request") String request,
            @Field("id") int id
    );

    /**
     * Returns the unparsed ResponseBody rather than a model, which leaves reading the body to the
     * caller.
     */
    @FormUrlEncoded
    @POST("Status.php")
    Call<ResponseBody> checkApis(
            @Field("categories_id") String categoriesId
    );

    @FormUrlEncoded
    @POST("search")
    Call<SearchModel> getDataSearch(
            @Field("string") String string
    );

    /**
     * The third argument is sent under the key video_loaded_ids, whatever its parameter name.
     */
    @FormUrlEncoded
    @POST("get-videos-pagination")
    Call<EffectList> getData(
            @Field("Sort_by") String Sort_by ,
            @Field("page") int page ,
            @Field("video_loaded_ids") String category_id
    );


    @FormUrlEncoded
    @POST("get-cat-templates-pagination")
    Call<EffectList>getData_pagination(
            @Field("Sort_by") String Sort_by ,
            @Field("cat_id") int cat_id ,
            @Field("page") int page ,
            @Field("video_loaded_ids") String category_id
    );
}
