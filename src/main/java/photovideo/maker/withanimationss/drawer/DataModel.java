/*
 * A drawer row's icon resource id and its label, read by DrawerItemCustomAdapter.
 */
package photovideo.maker.withanimationss.drawer;

public class DataModel {
    public int icon;
    public String name;

    public DataModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
