/*
 * Declares the HTTP endpoints that Retrofit turns into Call objects, which the caller must execute
 * or enqueue. Endpoints with relative paths resolve against the client's base URL.
 */
package photovideo.maker.withanimationss.Retrofit;

import okhttp3.ResponseBody;

import photovideo.maker.withanimationss.Retrofit.Model.AdsModel;
import photovideo.maker.withanimationss.model.Mp3Model;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {
    @GET("sky_database_app.php")
    Call<AdsModel> getData(@Query("request") String query);

    @FormUrlEncoded
    @POST("videolist.php")
    Call<ResponseBody> insertQuery(@Field("query") String query, @Field("id") int id, @Field("catid") int categoryID);

    @GET
    Call<ResponseBody> download(@Url String url);

    @FormUrlEncoded
    @POST("update_android_apps.php")
    Call<ResponseBody> getUpdate(@Field("request") String query);

    @GET("birthday_audio_list.php")
    Call<Mp3Model> getOnlineSong(@Query("CategoryID") String categoryID);

}
