/*
 * Runs the dashboard screen: onCreate hands this activity to a listener object for each tile,
 * shows a native ad, starts Firebase and resets the shared SelectedImages lists.
 * openSelectedScreen reads selectedOption, wipes the working folders and opens the screen for that
 * option. It is reached either directly from checkPermissionAndOpen or, on Android 6.0 and later,
 * through onRequestPermissionsResult once the storage write request (code 786) is granted. Option
 * "5" instead opens the system image picker, and onActivityResult turns the picked image into a
 * file path for the image editor.
 */
package photovideo.maker.withanimationss.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import com.videomaker.core.ExitDialog;
import com.videomaker.core.listener.BaseBeatListener;
import com.videomaker.core.listener.CreationClickListener;
import com.videomaker.core.listener.GameClickListener;
import com.videomaker.core.listener.LyricalClickListener;
import com.videomaker.core.listener.ParticalClickListener;
import com.videomaker.core.listener.ParticalImageClickListener;
import com.videomaker.core.listener.PhotoEditClickListener;
import com.videomaker.core.listener.PhotoVideoClickListener;
import com.videomaker.core.listener.RateClickListener;
import com.videomaker.core.listener.SpectrumClickListener;
import com.videomaker.core.listener.SpectrumImageClickListener;
import com.videomaker.core.listener.VideoStatusClickListener;

import photovideo.maker.withanimationss.Activity.kotlin.ImageEditingKotActivity;
import photovideo.maker.withanimationss.MagicVideo.Activity.VideoListActivity;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.SpectrumUI.activity.SpectrumVideoListActivity;
import photovideo.maker.withanimationss.activity.MyCreationActivity;
import photovideo.maker.withanimationss.data.SelectedImages;
import photovideo.maker.withanimationss.helper.GoogleAds;
import photovideo.maker.withanimationss.lyricleUi.LyricleVideoListActivity;

public class DashBoardAciviy extends AppCompatActivity {
    public LinearLayout lyricalLayout;
    public LinearLayout particalLayout;
    public LinearLayout spectrumLayout;
    public ImageView rateImage;
    public ImageView videoStatusImage;
    public ImageView particalImage;
    public ImageView gameImage;
    public ImageView spectrumImage;
    public ImageView photoEditImage;
    public ImageView creationImage;
    public ImageView photoVideoImage;
    /**
     * Picks what openSelectedScreen opens: "1" lyrical list, "2" video list, "3" spectrum list,
     * "4" creations and "5" the gallery picker; any other value only runs the cleanup.
     */
    public String selectedOption = "1";

    /**
     * On API 23 and up the screen opens only from the permission callback, so the request code 786
     * here must match the one checked in onRequestPermissionsResult.
     */
    public static void checkPermissionAndOpen(DashBoardAciviy dashBoardAciviy) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dashBoardAciviy.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 786);
        } else {
            dashBoardAciviy.openSelectedScreen();
        }
    }

    public final void openSelectedScreen() {
        String str = SelectedImages.folderName;
        StringBuilder stringBuilder = new StringBuilder();
        // Both str and stringBuilder2 end up as the same path, the external storage root plus "/"
        // plus SelectedImages.folderName.
        String str2 = Environment.getExternalStorageDirectory() + "/";
        stringBuilder.append(str2);
        stringBuilder.append(str);
        String stringBuilder2 = stringBuilder.toString();
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append(str2);
        stringBuilder3.append(str);
        str = stringBuilder3.toString();
        StringBuilder stringBuilder4 = new StringBuilder();
        stringBuilder4.append("Delete");
        stringBuilder4.append(stringBuilder2);
        System.out.println(stringBuilder4.toString());
        File file = new File(str);
        // The folder is created and then deleted below with everything in it, so once this method
        // returns it no longer exists; mkdirs just returns false when it already exists.
        file.mkdirs();
        file = new File(stringBuilder2);
        // Also empties and removes the public "image_crop_sample" directory before the selection
        // state is reset.
        deleteRecursive(new File(Environment.getExternalStoragePublicDirectory("image_crop_sample"), ""));
        SelectedImages.photos.clear();
        // Keeps the count in step with the photos list that was just cleared.
        SelectedImages.selectedCount = 0;
        deleteRecursive(file);
        // deleteRecursive already deletes the folder after its children, so this call returns
        // false without error when the folder is gone.
        file.delete();
        // Show the interstitial first when it is loaded, otherwise open the screen directly
        if (this.selectedOption.equals("1")) {
            GoogleAds.callFullScreenIntent(this, new Intent(getApplicationContext(), LyricleVideoListActivity.class), false);
        } else if (this.selectedOption.equals("2")) {
            // videoMode is written to shared SelectedImages state before the next screen starts:
            // "1" for the video list and "2" for the spectrum list.
            SelectedImages.videoMode = "1";
            GoogleAds.callFullScreenIntent(this, new Intent(getApplicationContext(), VideoListActivity.class), false);
        } else if (this.selectedOption.equals("3")) {
            SelectedImages.videoMode = "2";
            GoogleAds.callFullScreenIntent(this, new Intent(getApplicationContext(), SpectrumVideoListActivity.class), false);
        } else if (this.selectedOption.equals("5")) {
            // Request code 0 is the one onActivityResult accepts; the picker result drives the
            // rest of this option.
            startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
        } else if (this.selectedOption.equals("4")) {
            GoogleAds.callFullScreenIntent(this, new Intent(getApplicationContext(), MyCreationActivity.class).putExtra("returnflagClear", true), false);
        }
    }

    public void onBackPressed() {
        // The dialog gets an empty listener and cannot be cancelled, so back or outside touches do
        // not dismiss it.
        ExitDialog exitDialog = new ExitDialog(new ExitDialog.ExitListener() {});
        exitDialog.setCancelable(false);
        exitDialog.show(getSupportFragmentManager(), "");
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dash_board_aciviy_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.lyricalLayout = findViewById(R.id.ll_lyrical);
        // Each listener receives this activity, so its click handling can reach the public fields
        // and methods here.
        this.lyricalLayout.setOnClickListener(new LyricalClickListener(this));
        this.photoEditImage = findViewById(R.id.img_photo_edit);
        this.photoEditImage.setOnClickListener(new PhotoEditClickListener(this));
        this.particalLayout = findViewById(R.id.ll_partical);
        this.particalLayout.setOnClickListener(new ParticalClickListener(this));
        this.spectrumLayout = findViewById(R.id.ll_spectrum);
        this.spectrumLayout.setOnClickListener(new SpectrumClickListener(this));
        this.creationImage = findViewById(R.id.img_creation);
        this.creationImage.setOnClickListener(new CreationClickListener(this));
        this.spectrumImage = findViewById(R.id.img_spectrum);
        this.spectrumImage.setOnClickListener(new SpectrumImageClickListener(this));
        this.rateImage = findViewById(R.id.img_rate);
        this.rateImage.setOnClickListener(new RateClickListener(this));
        this.videoStatusImage = findViewById(R.id.img_video_status);
        this.videoStatusImage.setOnClickListener(new VideoStatusClickListener(this));
        this.particalImage = findViewById(R.id.img_partical);
        this.particalImage.setOnClickListener(new ParticalImageClickListener(this));
        this.photoVideoImage = findViewById(R.id.ic_photo_video);
        this.photoVideoImage.setOnClickListener(new PhotoVideoClickListener(this));
        this.gameImage = findViewById(R.id.ic_gam);
        this.gameImage.setOnClickListener(new GameClickListener(this));
        GoogleAds.showGoogleNativeAds(this, findViewById(R.id.lv_nativeads), false);
        // Hides the navigation bar; with IMMERSIVE_STICKY a swipe shows the bars only for a while.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Firebase must be initialised before FirebaseDatabase.getInstance is called below.
        FirebaseApp.initializeApp(this);
        // The "base_beat" listener is attached only when a network is available; without one a
        // toast is shown and no listener is added for this screen instance.
        if (GoogleAds.isNetworkAvailable(this)) {
            FirebaseDatabase.getInstance().getReference("base_beat").addValueEventListener(new BaseBeatListener(this));
        } else {
            Toast.makeText(this, "No internet...", Toast.LENGTH_LONG).show();
        }
        try {
            // Each list is cleared and then replaced by a new empty list, each in its own try
            // block, so an exception on one list is printed and the others are still reset.
            SelectedImages.imageUris.clear();
            SelectedImages.imageUris = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SelectedImages.croppedImages.clear();
            SelectedImages.croppedImages = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SelectedImages.photos.clear();
            SelectedImages.photos = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth first: children go before their directory because File.delete fails on a non-empty
     * directory. It stops at the first child that fails and returns false, and a path that does
     * not exist also yields false.
     */
    public static boolean deleteRecursive(File file) {
        if (file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursive(new File(file, child))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Only handles the picker's result: request 0, RESULT_OK and a non-null intent; anything else
     * is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0 && resultCode == RESULT_OK && intent != null) {
            Uri data = intent.getData();
            // Asks the media provider for the "_data" column, which holds the file path for
            // MediaStore rows.
            String[] projection = new String[]{"_data"};
            Cursor cursor = getContentResolver().query(data, projection, null, null, null);
            String imagePath = null;
            if (cursor != null) {
                // imagePath stays null when there is no row or the provider has no such column,
                // which sends control to the copy below.
                if (cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) != -1) {
                    imagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                }
                cursor.close();
            }
            if (imagePath == null) {
                // no file path from the picture's provider: the editor gets a copy of the picture
                File copy = new File(getCacheDir(), "picked_image");
                try (InputStream in = getContentResolver().openInputStream(data); OutputStream out = new FileOutputStream(copy)) {
                    // Copies in 8192-byte chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    imagePath = copy.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the copy fails the editor is not opened.
                    return;
                }
            }
            Intent editIntent = new Intent(getApplicationContext(), ImageEditingKotActivity.class);
            // The editor gets a plain file path under "img_image", either the provider's path or
            // the cache copy.
            editIntent.putExtra("img_image", imagePath);
            startActivity(editIntent);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Opens the screen only for request 786 with the first permission granted; a denial, or an
        // empty result from an interrupted request, does nothing.
        if (requestCode == 786 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openSelectedScreen();
        }
    }
}
