/*
 * Immutable record of one gallery media file: name, path, video flag, content Uri, modification
 * time and size. Every field is final and set only in the constructor; only the path, the type
 * flag and the Uri have getters.
 */
package photovideo.maker.withanimationss.MagicVideo.Models;

import android.net.Uri;

// One media file of the gallery; itemtype is true for a video
public class ItemData {

    private final String name;
    private final String itempath;
    private final boolean itemtype;
    private final Uri uri;
    private final long dateModified;
    private final long size;

    public ItemData(String name, String itempath, boolean itemtype, Uri uri, long dateModified, long size) {
        this.name = name;
        this.itempath = itempath;
        this.itemtype = itemtype;
        this.uri = uri;
        this.dateModified = dateModified;
        this.size = size;
    }

    public String getItempath() {
        return itempath;
    }

    public boolean isItemtype() {
        return itemtype;
    }

    public Uri getUri() {
        return uri;
    }
}
