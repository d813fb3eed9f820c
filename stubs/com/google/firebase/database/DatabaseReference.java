// Stand-in for Firebase: the database's values come from a data file (see below).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A node of the database. Its value is the string under the node's name in firebase.json of the stand-in server's data
 * folder (the system property mediahost.data), with "{root}" standing for the server's address (mediahost.url). A
 * listener gets it once, on the main thread, unless it is removed first; without that file it gets nothing, as without
 * a connection.
 */
public class DatabaseReference {
    private static final Set<ValueEventListener> REMOVED = Collections.newSetFromMap(new WeakHashMap<>());
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        String data = System.getProperty("mediahost.data");
        File file = new File(data == null ? "" : data, "firebase.json");
        REMOVED.remove(listener);
        if (data != null && file.isFile()) {
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                        .replace("{root}", System.getProperty("mediahost.url", ""));
                JsonElement node = new JsonParser().parse(text).getAsJsonObject().get(path);
                String value = node == null || node.isJsonNull() ? null : node.getAsString();
                // Posted once: Firebase calls onDataChange again on every change and onCancelled
                // on a refused read; this stub does neither.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!REMOVED.contains(listener)) {
                        listener.onDataChange(new DataSnapshot(value));
                    }
                });
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        REMOVED.add(listener);
    }
}
