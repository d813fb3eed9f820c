/*
 * Full-screen, swipeable viewer for a list of GIF URLs with save and share actions. onCreate reads
 * the URL list and start index from the intent and feeds them to a ViewPager whose pages are
 * zoomable GestureImageViews loaded by Glide. It also binds the two buttons to the page currently
 * shown. Both buttons target the same file in a public Downloads subfolder named after the URL's
 * last segment: when that file already exists they act on it directly, otherwise
 * DownloadFileFromURL fetches it first and then performs the same save or share step in
 * onPostExecute.
 */
package photovideo.maker.withanimationss.BirthdayCake.activity;

import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.StatusSaver.Utils;

public class GifViewActivity extends AppCompatActivity {
    ArrayList<String> gifs = new ArrayList<>();

    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    int currentposition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_view);

        // Keys match the extras set by GifsFragment; the index defaults to the first page when
        // absent.
        gifs = getIntent().getStringArrayListExtra("images");
        currentposition = getIntent().getIntExtra("currentposition", 0);

        viewPager = findViewById(R.id.viewPager);
        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        // Must follow setAdapter, because with no adapter the pager ignores the requested item.
        viewPager.setCurrentItem(currentposition);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.lv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Target path is Downloads/<folder_name_image>/<last URL segment>; a URL ending in
                // /gifs/party.gif maps to party.gif in that folder, and the download writes to
                // that same path.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getResources().getString(R.string.folder_name_image));
                File savedFile = new File(file, new File(gifs.get(viewPager.getCurrentItem())).getName());


                // An existing file is only rescanned so media apps list it; no download is made.
                if (savedFile.exists()) {
                    MediaScannerConnection.scanFile(getApplicationContext(),
                            new String[]{savedFile.getAbsolutePath()},
                            new String[]{"image/*"},
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override public void onScanCompleted(String path, Uri uri) {
                                }
                            });

                    Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
                } else {

                    // The type argument 1 makes onPostExecute scan and confirm the file instead of
                    // sharing it.
                    new DownloadFileFromURL(gifs.get(viewPager.getCurrentItem()), savedFile.getAbsolutePath(), 1).execute();
                }
            }
        });

        findViewById(R.id.lv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getResources().getString(R.string.folder_name_image));
                File savedFile = new File(file, new File(gifs.get(viewPager.getCurrentItem())).getName());

                if (savedFile.exists()) {
                    Utils.shareFile(getApplicationContext(), false, savedFile.getAbsolutePath());
                } else {
                    // Type 2 makes onPostExecute share the file once it is downloaded.
                    new DownloadFileFromURL(gifs.get(viewPager.getCurrentItem()), savedFile.getAbsolutePath(), 2).execute();
                }
            }
        });

    }

    /**
     * Downloads one URL to a given path behind a non-cancelable progress dialog, then saves or
     * shares it according to type; a null result marks failure or cancellation.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        String fileUrl, storageloaction;
        /**
         * Set from onCancelled; the copy loop checks it after each chunk and stops with a null
         * result.
         */
        boolean cancelled;
        int type;// 1 save and 2 for Share

        DownloadFileFromURL(String url, String location, int type) {
            this.fileUrl = url;
            this.storageloaction = location;
            this.type = type;
            cancelled = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            mProgressDialog = new ProgressDialog(GifViewActivity.this);
            mProgressDialog.setTitle("Download Gif");
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();


            File newFile = new File(storageloaction);
            // Creates the Downloads subfolder on first use so FileOutputStream can open the target
            // inside it.
            if (!newFile.getParentFile().exists()) {
                newFile.getParentFile().mkdirs();
                newFile.getParentFile().mkdir();
            }

        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(fileUrl);
                URLConnection connection = url.openConnection();
                // This connection supplies only the content length, which is -1 when the server
                // sends none; the bytes themselves come from a second stream opened on the same
                // URL.
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();


                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file


                OutputStream output = new FileOutputStream(storageloaction);

                // Reads in 1024-byte chunks; each chunk is written before the cancel check, so
                // stopping leaves the bytes read so far on disk.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // Progress is a percentage of the announced length, for example 1024 of 2048
                    // bytes gives 50; it is skipped when the length is unknown.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lengthOfFile > 0) publishProgress("" + (int) ((total * 100) / lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);


                    if (cancelled) {
                        return null;
                    }
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                return storageloaction;

            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // Any failure deletes the partial file so the next tap downloads again instead of
                // treating it as already saved.
                new File(storageloaction).delete();
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {

            // Parses the percentage string produced in doInBackground.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }


        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            // Marks the task cancelled so the copy loop stops, then closes the dialog.
            cancelled = true;
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Nothing is saved or shared after a failure or cancellation; the dialog is already
            // dismissed either way.
            if (cancelled || file_url == null) {
                return;
            }
            if (type == 1) {
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{storageloaction},
                        new String[]{"image/*"},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
            } else if (type == 2) {
                Utils.shareFile(getApplicationContext(), false, storageloaction);
            }
        }

    }

    /**
     * Pages are recycled GestureImageViews; every page reads gifs, so the count and bindings
     * follow the list received in onCreate.
     */
    class ViewPagerAdapter extends RecyclePagerAdapter<ViewPagerAdapter.ViewHolder> {

        @Override
        public int getCount() {
            return gifs.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup container) {
            ViewHolder holder = new ViewHolder(container);
            holder.image.getController().getSettings()
                        .setMaxZoom(6f)
                        .setRestrictRotation(true)
                        .setRotationEnabled(true)
                        .setDoubleTapZoom(3f);
            // Coordinates drags between panning the zoomed image and paging the ViewPager.
            holder.image.getController().enableScrollInViewPager(viewPager);

            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Glide.with(getApplicationContext()).load(gifs.get(position)).into(holder.image);
        }

        @Override
        public void onRecycleViewHolder(ViewHolder holder) {
            // Cancelling the Glide request and clearing the drawable keeps a recycled page from
            // showing its previous GIF or receiving a late load.
            clear(holder.image);
        }

        public void clear(ImageView view) {
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
        }

        class ViewHolder extends RecyclePagerAdapter.ViewHolder {
            final GestureImageView image;

            ViewHolder(ViewGroup container) {
                super(new GestureImageView(container.getContext()));
                // The item view is the GestureImageView passed to super, so this cast always
                // succeeds.
                image = (GestureImageView) itemView;
            }
        }
    }
}
