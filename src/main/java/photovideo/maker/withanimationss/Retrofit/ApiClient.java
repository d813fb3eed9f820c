package photovideo.maker.withanimationss.Retrofit;

import photovideo.maker.withanimationss.helper.Utility;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit getRetrofit = null,getRetrofitSong = null;
    public static String BASE_URL = Utility.rtto + "SkyInfotech/More_Database_App/";
    public static String BASE_URL_SONG =  Utility.rtto +"feel_the_music/api/";

    public static Retrofit getRetrofitClient() {
        try{
            if (getRetrofit == null) {
                getRetrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return getRetrofit;
    }
    /**
     * get retrofit client for songs
     * @return retrofit client
     */
    public static Retrofit getRetrofitClientSong() {
        try{
            if (getRetrofitSong == null) {
                getRetrofitSong = new Retrofit.Builder()
                        .baseUrl(BASE_URL_SONG)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return getRetrofitSong;
    }
}
