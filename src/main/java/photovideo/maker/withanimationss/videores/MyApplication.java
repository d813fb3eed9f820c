/*
 * Application subclass that starts Firebase and Analytics when the process starts, keeps a static
 * handle to itself, and stores an integer frame value. It also loads a string from the Realtime
 * Database node "idblocks" into a static field, and checkRootUrls starts that load only while the
 * field is null or empty.
 */
package photovideo.maker.withanimationss.videores;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MyApplication extends Application {
    /**
     * Written only by the database listener; it stays empty until the first snapshot arrives and
     * becomes null if the node has no value.
     */
    public static String sRootmagic_idblock = "";
    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static MyApplication myapp_instance;

    public static MyApplication getInstance() {
        return myapp_instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myapp_instance = this;
        FirebaseApp.initializeApp(this);
        FirebaseAnalytics.getInstance(this);
    }

    /**
     * Starts at -1 until setFrame is called.
     */
    int frame = -1;

    public void setFrame(int frames) {
        frame = frames;
    }

    public int getFrame() {
        return frame;
    }

    public static void checkRootUrls() {
        // Only fetch the id block when it has not been loaded yet
        if (sRootmagic_idblock == null || sRootmagic_idblock.equalsIgnoreCase("")) {
            loadIdBlock();
        }
    }



    public static void loadIdBlock() {
        try {

            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference myRef = database.getReference("idblocks");
            // addValueEventListener keeps listening, so every later change to "idblocks"
            // overwrites the field; each call adds one more listener.
            myRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    String value = snapshot.getValue(String.class);
                    sRootmagic_idblock = value;
                    System.out.println(" ====>>>> " + sRootmagic_idblock);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value

                    System.out.println(" ====>>>> " + error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
