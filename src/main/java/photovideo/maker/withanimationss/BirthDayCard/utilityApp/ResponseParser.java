/*
 * Static helpers that turn server response text or JSON into model objects with Gson. Each object
 * parser catches one kind of exception, prints its stack trace and returns null, so callers must
 * null-check the result.
 */
package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import photovideo.maker.withanimationss.BirthDayCard.model.AppModel;
import photovideo.maker.withanimationss.BirthDayCard.model.AppResponseApi;
import photovideo.maker.withanimationss.BirthDayCard.model.TrendingModel;

public class ResponseParser {
    /**
     * Only the exact string "1" yields 1. Any other text, such as "true" or " 1", yields 0, and a
     * null result throws NullPointerException.
     */
    public static int parseResult(String result) {
        return result.equals("1") ? 1 : 0;
    }

    public static List<TrendingModel> getTrendingModelList(JSONObject json) {
        try {
            // The "data" array is turned back into text so that Gson can read it. A missing or
            // non-array "data" key throws JSONException and returns null.
            String jsonArray = json.getJSONArray("data").toString();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the element type that erasure would drop, so
            // Gson builds TrendingModel objects rather than generic maps.
            Type collectionType = new TypeToken<List<TrendingModel>>() { }.getType();
            return gson.fromJson(jsonArray, collectionType);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static AppResponseApi parseResponseModel(String result){
        try {

            Gson gsonCompat = new Gson();
            Type collectionType = new TypeToken<AppResponseApi>() { }.getType();
            return  gsonCompat.fromJson(result,collectionType);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static AppModel parseResponseAppModel(String result){

        try {

            Gson gson = new Gson();
            Type type = new TypeToken<AppModel>() { }.getType();
            return gson.fromJson(result, type);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
