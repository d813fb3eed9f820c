/*
 * Gson-mapped holder for a JSON object with an "assetsName" string and a "birthday" string list;
 * each field is read and written only through its getter and setter, and stays null when its key
 * is absent.
 */
package photovideo.maker.withanimationss.BirthdayCake.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssetsModel {

    @SerializedName("assetsName")
    @Expose
    private String assetsName;
    @SerializedName("birthday")
    @Expose
    private ArrayList<String> birthday ;

    public String getAssetsName() {
        return assetsName;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    public ArrayList<String> getBirthday() {
        return birthday;
    }

    public void setBirthday(ArrayList<String> birthday) {
        this.birthday = birthday;
    }
}
