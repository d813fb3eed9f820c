/*
 * Queries the MediaStore's external images, newest first, with the four columns in PROJECTION. get
 * folds the rows into one Album per bucket id: the first row of a bucket, which is its newest
 * image, stands for the folder, and each later row only raises that folder's count. getFolderItems
 * keeps only one bucket's rows and returns one Album per image, with count 1. Both use read to map
 * a row and close the cursor in a finally block. A null cursor gives an empty result.
 */
package photovideo.maker.withanimationss.BirthDayCard.MediaSelection;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/** Reads the device's images from the MediaStore, grouped by folder (bucket). */
public class AlbumQueryImages {

    /**
     * read takes columns by index, so this order is fixed: 0 path, 1 bucket id, 2 bucket name, 3
     * date added.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED
    };
    /**
     * Sorting newest first makes the first row seen for each bucket its newest image.
     */
    private static final String ORDER = MediaStore.Images.Media.DATE_ADDED + " DESC";

    /**
     * Every folder that holds images, keyed by bucket id, newest folder first. Each folder's
     * itempath is its newest image and count its number of images.
     */
    public static HashMap<String, Album> get(Context context) {
        // LinkedHashMap keeps insertion order, so folders come out in the order of their newest
        // image even though the return type is HashMap.
        LinkedHashMap<String, Album> albums = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, ORDER);
        if (cursor == null) {
            return albums;
        }
        try {
            while (cursor.moveToNext()) {
                Album image = read(cursor);
                // For rows A in b1, B in b2 and C in b1, the map ends as b1 with A's fields and
                // count 2, then b2 with B's fields and count 1.
                Album folder = albums.get(image.buckedId);
                if (folder == null) {
                    image.count = 1;
                    albums.put(image.buckedId, image);
                } else {
                    folder.count++;
                }
            }
        } finally {
            cursor.close();
        }
        return albums;
    }

    /** The images of one folder, newest first. */
    public static ArrayList<Album> getFolderItems(Context context, String bucketId) {
        ArrayList<Album> images = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{bucketId}, ORDER);
        if (cursor == null) {
            return images;
        }
        try {
            while (cursor.moveToNext()) {
                Album image = read(cursor);
                image.count = 1;
                images.add(image);
            }
        } finally {
            cursor.close();
        }
        return images;
    }

    private static Album read(Cursor cursor) {
        Album album = new Album();
        album.itempath = cursor.getString(0);
        album.buckedId = cursor.getString(1);
        album.bucketName = cursor.getString(2);
        album.date = cursor.getLong(3);
        // A null path, or a path with no parent folder, leaves bucketPath as "" and does not
        // throw.
        File parent = album.itempath == null ? null : new File(album.itempath).getParentFile();
        album.bucketPath = parent == null ? "" : parent.getAbsolutePath();
        return album;
    }
}
