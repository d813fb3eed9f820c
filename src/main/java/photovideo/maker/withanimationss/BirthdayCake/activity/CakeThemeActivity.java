/*
 * Lets the user pick a cake template from a three-column grid filled by a server response,
 * downloads the chosen template image into app storage, and hands it to EditActivity. The "type"
 * extra chooses both the keyword posted to the server and what follows the download: for
 * "name_on_cake" the editor opens at once, while for "photo_on_cake" the user first picks a photo
 * through GalleryActivity and onActivityResult then opens the editor with it. selected_position
 * ties the tapped cell to that later callback, and DownloadImage and onActivityResult both derive
 * the stored file name from the template's icon URL.
 */
package photovideo.maker.withanimationss.BirthdayCake.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.activity.BaseActivity;
import photovideo.maker.withanimationss.BirthDayCard.activity.GalleryActivity;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.GlideImageLoader;
import photovideo.maker.withanimationss.BirthdayCake.Model.BirthdayCakeModel;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.activity.PremiumActivity;

public class CakeThemeActivity extends BaseActivity {
    RecyclerView recycler;
    CustomAdapter adapter;
    /**
     * Index of the last tapped template; set on click and read again in onActivityResult to
     * rebuild the saved file's path.
     */
    int selected_position = 0;
    String type = "photo_on_cake";
    /**
     * Replaced wholesale by each successful server response; the adapter's count and bindings read
     * whichever list is current.
     */
    ArrayList<BirthdayCakeModel.Item> cakePosters = new ArrayList<>();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Overwrites the field default, so the value comes only from the launching intent; a value
        // matching neither branch below sends no request and leaves the grid empty.
        type = getIntent().getStringExtra("type");

        setContentView(R.layout.activity_cake_theme);

        recycler = findViewById(R.id.recycler);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycler.setLayoutManager(manager);
        adapter = new CustomAdapter();
        recycler.setAdapter(adapter);

        if (type.equalsIgnoreCase("name_on_cake")) {
            // Both branches post to the same endpoint and differ only in the keyword:
            // "name_on_cake" for name templates and "cake" for photo templates.
            AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getbirthdayCake())
                             .addBodyParameter("keyword", "name_on_cake")
                             .setTag("test")
                             .setPriority(Priority.MEDIUM)
                             .build()
                             .getAsObject(BirthdayCakeModel.class, new ParsedRequestListener<BirthdayCakeModel>() {
                                 @Override public void onResponse(BirthdayCakeModel birthdayCakeModel) {
                                     try {
                                         // The parsed data list replaces the grid source and
                                         // notifyDataSetChanged redraws every cell; an exception
                                         // here is printed and leaves the previous list in place.
                                         cakePosters = (ArrayList) birthdayCakeModel.getData();
                                         adapter.notifyDataSetChanged();
                                     } catch (Exception e) {

                                         e.printStackTrace();
                                     }
                                 }

                                 @Override public void onError(ANError anError) {
                                     // A failed request only refills the error's stack trace;
                                     // nothing is shown and the grid stays as it was.
                                     anError.fillInStackTrace();
                                 }
                             });
        } else if (type.equalsIgnoreCase("photo_on_cake")) {

            AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getbirthdayCake())
                             .addBodyParameter("keyword", "cake")
                             .setTag("test")
                             .setPriority(Priority.MEDIUM)
                             .build()
                             .getAsObject(BirthdayCakeModel.class, new ParsedRequestListener<BirthdayCakeModel>() {
                                 @Override public void onResponse(BirthdayCakeModel birthdayCakeModel) {
                                     try {
                                         cakePosters = (ArrayList) birthdayCakeModel.getData();
                                         adapter.notifyDataSetChanged();
                                     } catch (Exception e) {

                                         e.printStackTrace();
                                     }
                                 }

                                 @Override public void onError(ANError anError) {
                                     anError.fillInStackTrace();
                                 }
                             });
        }

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        SharedPreferences prefs = getSharedPreferences("photovideo.maker.withanimationss",
                                                       MODE_PRIVATE);

        // The purchase flag in the app's private preferences decides the ad-removal button: hidden
        // once bought, otherwise it opens PremiumActivity.
        boolean perchessPack = prefs.getBoolean(MyApplications.PERCHESSPACK,
                                                false);

        if (perchessPack) {
            findViewById(R.id.anim_btn_ads_remove).setVisibility(View.GONE);
        } else {
            findViewById(R.id.anim_btn_ads_remove).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), PremiumActivity.class)));
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 132 matches the GalleryActivity launch in DownloadImage; a cancelled pick
        // returns without starting the editor.
        if (requestCode == 132 && resultCode == RESULT_OK) {
            // Rebuilds the path DownloadImage wrote: an icon URL ending in /cakes/red.png gives
            // red.png inside getFilesDir(), so both places must keep deriving the name the same
            // way.
            File fileDirectory = new File(getFilesDir(), new File(cakePosters.get(selected_position).getIcon()).getName());

            // The editor receives the picked photo as the intent data and the template path under
            // "setFrame"; finishing removes this picker from the back stack.
            startActivity(new Intent(getApplicationContext(), EditActivity.class).putExtra("type", "photo_on_cake").setData(data.getData()).putExtra("setFrame", fileDirectory.getAbsolutePath()));
            finish();
        }
    }

    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gifs, parent, false));
        }

        @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            MyViewHolder holder1 = (MyViewHolder) holder;
            GlideImageLoader imageLoader = new GlideImageLoader(holder1.imageView, holder1.mProgressBar);
            // Cells show the thumbnail URL, while a tap downloads the icon URL.
            imageLoader.load(cakePosters.get(position).getThumb(), new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).fitCenter().priority(com.bumptech.glide.Priority.HIGH));

            holder1.itemView.setOnClickListener(v -> {
                selected_position = position;

                // Each tap starts a separate download; selected_position is updated first so the
                // later result callback finds the same template.
                new DownloadImage().execute(cakePosters.get(selected_position).getIcon());
            });
        }

        @Override public int getItemCount() {
            return cakePosters.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ProgressBar mProgressBar;

            MyViewHolder(View view) {
                super(view);

                imageView = view.findViewById(R.id.imageView);
                mProgressBar = view.findViewById(R.id.progressBar1);
            }
        }
    }

    /**
     * Fetches an image URL off the main thread, then on the main thread writes it as a PNG into
     * app-private storage and moves on to the next screen.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        String urlpath;

        @Override protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;

            urlpath = params[0];
            try (InputStream in = new URL(urlpath).openStream()) {
                // Any network or decode failure is printed and yields null.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override protected void onPostExecute(Bitmap result) {
            if (result == null) {
                // A failed download ends here, so no file is written and no screen opens.
                return;
            }

            File fileDirectory = new File(getFilesDir(), new File(urlpath).getName());

            try {
                // createNewFile does nothing when the file already exists and the stream then
                // overwrites it, so tapping the same template again replaces the earlier copy.
                fileDirectory.createNewFile();
                FileOutputStream fOutputStream = new FileOutputStream(fileDirectory);
                try {
                    result.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fOutputStream.close();



            } catch (Exception e) {
                // Write errors are only logged; the branch below still runs with the same path.
                Log.d("onBtnSavePng", e.toString());
            }

            // Name templates need no photo and go straight to the editor; every other type asks
            // for a photo with request code 132, handled in onActivityResult.
            if (type.equalsIgnoreCase("name_on_cake")) {
                startActivity(new Intent(getApplicationContext(), EditActivity.class).putExtra("type", "name_on_cake").putExtra("setFrame", fileDirectory.getAbsolutePath()));
                finish();
            } else {
                startActivityForResult(new Intent(getApplicationContext(), GalleryActivity.class), 132);
            }
        }
    }
}
