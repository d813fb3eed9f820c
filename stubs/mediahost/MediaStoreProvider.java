// Stand-in for the device's media store (authority "media"): the images, videos and audio files really on the external
// storage, found by their extension, answered through an in-memory SQLite table. The host registers it.
package mediahost;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Files.FileColumns;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Answers content://media/VOLUME/{images,video,audio}/media[/ID] and content://media/VOLUME/file with the columns
 * _id, _data, _display_name, title, _size, date_added, date_modified (seconds), datetaken (milliseconds), mime_type, media_type (1 image, 2 audio,
 * 3 video), bucket_id and bucket_display_name (the folder), width, height and duration (milliseconds, read by ffprobe).
 * Hidden files and folders are left out, as the media scanner does.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        int wanted = segments.size() < 2 ? 0 : Arrays.asList("file", "images", "audio", "video").indexOf(segments.get(1));
        if (segments.size() > 3) {
            selection = "_id = " + Long.parseLong(segments.get(3)) + (selection == null ? "" : " AND (" + selection + ")");
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                    + " _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, mime_type TEXT, media_type INTEGER,"
                    + " bucket_id INTEGER, bucket_display_name TEXT, width INTEGER, height INTEGER, duration INTEGER)");
            // ffprobe is slow: videos and songs are probed only when a column it fills is asked for
            String asked = (projection == null ? "*" : String.join(",", projection)) + "," + selection + "," + sortOrder;
            boolean measure = asked.matches("(?s).*(\\*|width|height|duration).*");
            add(db, Environment.getExternalStorageDirectory(), wanted, measure);
            Cursor rows = db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
            MatrixCursor answer = new MatrixCursor(rows.getColumnNames());
            while (rows.moveToNext()) {
                Object[] row = new Object[rows.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    int type = rows.getType(i);
                    row[i] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i)
                            : type == Cursor.FIELD_TYPE_FLOAT ? (Object) rows.getDouble(i) : rows.getString(i);
                }
                answer.addRow(row);
            }
            rows.close();
            return answer;
        } finally {
            db.close();
        }
    }

    private static void add(SQLiteDatabase db, File dir, int wanted, boolean measure) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                add(db, file, wanted, measure);
                continue;
            }
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            int type = IMAGES.contains(ext) ? FileColumns.MEDIA_TYPE_IMAGE : AUDIO.contains(ext) ? FileColumns.MEDIA_TYPE_AUDIO
                    : VIDEO.contains(ext) ? FileColumns.MEDIA_TYPE_VIDEO : FileColumns.MEDIA_TYPE_NONE;
            if (type == FileColumns.MEDIA_TYPE_NONE || (wanted > 0 && type != wanted)) {
                continue;
            }
            String kind = type == FileColumns.MEDIA_TYPE_IMAGE ? "image/" : type == FileColumns.MEDIA_TYPE_AUDIO ? "audio/" : "video/";
            ContentValues row = new ContentValues();
            row.put("_id", file.getAbsolutePath().hashCode() & 0x7fffffffL);
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", name);
            row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put("_size", file.length());
            // Here date_added is the file's modification time, whereas the platform media store
            // records the time it first indexed the file.
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("datetaken", file.lastModified());
            row.put("mime_type", kind + (ext.equals("jpg") ? "jpeg" : ext.equals("mp3") ? "mpeg" : ext));
            row.put("media_type", type);
            row.put("bucket_id", dir.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
            row.put("bucket_display_name", dir.getName());
            if (type == FileColumns.MEDIA_TYPE_IMAGE) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
                row.put("width", bounds.outWidth);
                row.put("height", bounds.outHeight);
            } else if (measure) {
                probe(file, row);
            }
            db.insert("media", null, row);
        }
    }

    /** Reads width, height and duration of a video or audio file with ffprobe. */
    private static void probe(File file, ContentValues row) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "stream=width,height:format=duration", "-of", "default=noprint_wrappers=1", file.getAbsolutePath())
                    .redirectErrorStream(true).start();
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = out.readLine()) != null) {
                    String[] pair = line.split("=");
                    if (pair.length == 2 && pair[1].matches("[0-9.]+") && !row.containsKey(pair[0])) {
                        row.put(pair[0], pair[0].equals("duration")
                                ? Math.round(Double.parseDouble(pair[1]) * 1000) : Long.parseLong(pair[1]));
                    }
                }
            }
            process.waitFor();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // The mode argument is ignored and a read-only descriptor is always opened, unlike the
            // platform media store, which honours write modes for files the caller may change.
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub, unlike the platform media store, which reports a MIME type for
        // its collection and item URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored and null comes back here, whereas the platform media store adds a row
        // and returns its new content URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Always 0 in this stub, while the platform media store removes matching rows and reports
        // how many.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Always 0 here, while the platform media store changes matching rows and returns their
        // count.
        return 0;
    }
}
