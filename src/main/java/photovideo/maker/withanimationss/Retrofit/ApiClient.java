/*
 * Lazily builds and caches two Gson-backed Retrofit clients, one for the general API path and one
 * for the song API path, both prefixed by Utility.rtto. After the first successful call each
 * getter hands back the same instance.
 */
package photovideo.maker.withanimationss.Retrofit;

import photovideo.maker.withanimationss.helper.Utility;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null, retrofitSong = null;
    /**
     * Both base URLs are read only when a client is first built, so changing them after that has
     * no effect on the cached instance.
     */
    public static String BASE_URL = Utility.rtto + "SkyInfotech/More_Database_App/";
    public static String BASE_URL_SONG =  Utility.rtto +"feel_the_music/api/";

    public static Retrofit getRetrofitClient() {
        try{
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
        }catch (Exception e){
            // If building fails, the field stays null, null is returned, and the next call tries
            // again.
            e.printStackTrace();
        }
        return retrofit;
    }
    /**
     * get retrofit client for songs
     * @return retrofit client
     */
    public static Retrofit getRetrofitClientSong() {
        try{
            if (retrofitSong == null) {
                retrofitSong = new Retrofit.Builder()
                        .baseUrl(BASE_URL_SONG)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return retrofitSong;
    }
}
