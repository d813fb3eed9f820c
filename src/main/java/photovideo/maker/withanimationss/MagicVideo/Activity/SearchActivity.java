/*
 * Lets the user search templates by text, shows the matches in a two-column staggered grid, and
 * opens SetImageActivity for the one tapped. Each keystroke sends a search request through the
 * Retrofit interface, and its answer fills the list the adapter reads. Tapping a template whose
 * folder already exists under the ZipData folder opens the editor at once. Otherwise
 * DownloadFileFromURL fetches the zip, and unzip extracts it next to the download, deletes the
 * archive and then opens the editor. The tapped template is kept in a field so that unzip can
 * later pass on its width and height.
 */
package photovideo.maker.withanimationss.MagicVideo.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.netcompss.ffmpeg4android.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import photovideo.maker.withanimationss.Retrofit.ApiClient;
import photovideo.maker.withanimationss.MagicVideo.restApi.ApiInterface;
import photovideo.maker.withanimationss.MagicVideo.restApi.Models.Search;
import photovideo.maker.withanimationss.MagicVideo.restApi.Models.SearchModel;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.DynamicHeightImageView;
import photovideo.maker.withanimationss.helper.ItemOffsetDecoration;
import photovideo.maker.withanimationss.helper.utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {
    EditText ed_search;
    RecyclerView recyclerView;
    LottieAnimationView lottie;

    /**
     * The grid adapter reads this field on every bind and count, so replacing it in search changes
     * what the grid shows.
     */
    ArrayList<Search> templateArrayList = new ArrayList<>();

    ApiInterface mApiInterface;
    MyGridAdapter myGridAdapter;
    ImageView iv_search_close;
    /**
     * Set on each tap before any download starts; unzip reads its height and width after the
     * download finishes, so it must not be cleared in between.
     */
    private Search temptemplate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ed_search = findViewById(R.id.ed_search);
        recyclerView = findViewById(R.id.recycleview);
        lottie = findViewById(R.id.lottie);
        iv_search_close = findViewById(R.id.iv_search_close);

        mApiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);
        // Only onTextChanged does work, so every edit, including deletions down to an empty box,
        // sends a new request.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        myGridAdapter = new MyGridAdapter();
        recyclerView.addItemDecoration(new ItemOffsetDecoration(12));
        // Two vertical columns whose items keep their own heights, which onBindViewHolder derives
        // from each template's aspect ratio.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));

        recyclerView.setAdapter(myGridAdapter);

        // Hides the keyboard before finishing; both failures are only printed, so finish() still
        // runs.
        iv_search_close.setOnClickListener(view -> {
            try {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    try {
                        inputMethodManager.hideSoftInputFromWindow(ed_search.
                                getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        });
        // Focuses the box and forces the keyboard open so typing can start right away.
        ed_search.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }


    private void search(String query) {
        // A fresh empty list is swapped in, and the notify below clears the grid at once, before
        // the response arrives.
        templateArrayList = new ArrayList<>();
        ArrayList<Search> results = templateArrayList; // an earlier query's answer fills its own list, not this one
        myGridAdapter.notifyDataSetChanged();
        lottie.setVisibility(View.VISIBLE);
        mApiInterface.getDataSearch(query).enqueue(new Callback<SearchModel>() {
            @Override
            public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                try {
                    // A null body or null data throws here and lands in the catch, which still
                    // hides the spinner; an empty list shows a toast and leaves the grid empty.
                    if (response.body().getData().size() != 0) {
                        results.addAll(response.body().getData());
                        myGridAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(SearchActivity.this
                                , "Can`t load Data "
                                , Toast.LENGTH_SHORT).show();

                    }
                    lottie.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    lottie.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SearchModel> call, Throwable t) {
                // On a network failure the spinner is hidden and nothing is shown to the user; the
                // grid stays empty from the earlier reset.
                t.fillInStackTrace();
                lottie.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs on the main thread from onPostExecute. It extracts every entry under targetDirectory,
     * creating parent folders as needed. It then deletes the zip and starts SetImageActivity with
     * paths built from the zip name and the stored template's size. A missing zip file throws
     * FileNotFoundException from the FileInputStream before anything else happens.
     */
    public void unzip(File zipFile, File targetDirectory) throws IOException {
        ZipInputStream zis = new ZipInputStream(
                new BufferedInputStream(new FileInputStream(zipFile)));
        Toast.makeText(getApplicationContext(), "Download SucessFully", Toast.LENGTH_SHORT).show();
        // For a zip named abc.zip in ZipData this is ZipData/abc, where the archive is expected to
        // hold output.mp4.
        File dir = new File(targetDirectory, zipFile.getName().replace(".zip", ""));
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            // Each entry's canonical path must equal the target or lie inside it. Entry names such
            // as ../x resolve outside it and abort the whole extraction with an IOException.
            String canonicalTarget = targetDirectory.getCanonicalPath();
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, ze.getName());
                String canonicalFile = file.getCanonicalPath();
                if (!canonicalFile.equals(canonicalTarget)
                        && !canonicalFile.startsWith(canonicalTarget + File.separator))
                    throw new IOException("Entry is outside of the target directory: " +
                            ze.getName());
                // For a file entry, its parent folder is created first, so archives that list
                // files without separate directory entries still extract.
                File dir2 = ze.isDirectory() ? file : file.getParentFile();
                if (!dir2.isDirectory() && !dir2.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir2.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                // The permission check is made for every file entry; a denied result stops
                // extraction, leaving already written files in place.
                if (StorageUtils.checkFSDCardPermission(zipFile, SearchActivity.this) == StorageUtils.PERMISSION_DENIED) {
                    Toast.makeText(getApplicationContext(), "Please give a permission for manager operation", Toast.LENGTH_SHORT).show();
                    throw new IOException("No permission to write " + file);
                } else {
                    // Copies this entry in 8192-byte chunks; read returns -1 at the end of the
                    // current entry, not of the archive.
                    try (FileOutputStream fout = new FileOutputStream(file)) {
                        while ((count = zis.read(buffer)) != -1)
                            fout.write(buffer, 0, count);
                    }
                }
            }
        } finally {
            zis.close();
        }
        // The archive is removed only after every entry is written; any thrown exception skips
        // this and leaves the zip on disk.
        if (zipFile.exists()) {
            zipFile.delete();
        }

        Intent sendFile = new Intent(SearchActivity.this,
                SetImageActivity.class);
        sendFile.putExtra("videoUrl", dir.getAbsolutePath() + "/output.mp4");
        sendFile.putExtra("filepath", (targetDirectory.getAbsolutePath() + "/" + zipFile.getName()).replace(".zip", ""));
        // temptemplate was set by the tap that started this download, so its dimensions describe
        // this archive.
        sendFile.putExtra("vidHeight", temptemplate.getHeight());
        sendFile.putExtra("vidWidth", temptemplate.getWidth());
        startActivity(sendFile);

        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                try {
                    inputMethodManager.hideSoftInputFromWindow(ed_search.
                            getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Binds templateArrayList straight from the activity; it holds no copy of the list.
     */
    public class MyGridAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(SearchActivity.this).inflate(R.layout.resizable_grid_item, null);
            MyGridAdapter.MyViewHolder holder = new MyGridAdapter.MyViewHolder(root);
            holder.imageView = root.findViewById(R.id.dynamic_height_image_view);
            holder.positionTextView = root.findViewById(R.id.item_position_view);
            holder.cardView = root.findViewById(R.id.cardview);
            root.setTag(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position1) {
            MyGridAdapter.MyViewHolder holder1 = (MyGridAdapter.MyViewHolder) holder;
            // Positions index the current templateArrayList, which search replaces on each
            // keystroke.
            Search template = templateArrayList.get(position1);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder1.imageView.getLayoutParams();
            float bitmapWidth = template.getWidth();
            float bitmapHeight = template.getHeight();
            // A 720-wide by 1280-high template gives 1280/720 ≈ 1.78, so an item laid out 300 wide
            // becomes about 533 high; the cast truncates the fraction.
            float ratio = bitmapHeight / bitmapWidth;
            layoutParams.height = (int) ((float) layoutParams.width * ratio);
            holder1.imageView.setLayoutParams(layoutParams);
            holder1.positionTextView.setText(template.getTitle());


            // Templates with this aspect ratio are shown with a taller fixed ratio
            if (ratio == 0.5833333) {
                ratio = 0.7033333f;
            }
            // The custom image view gets the height-to-width ratio so it can size itself to match.
            holder1.imageView.setRatio(ratio);

            // Glide loads the thumbnail asynchronously into the view, so a recycled holder is
            // reloaded with the new template's thumbnail.
            Glide.with(SearchActivity.this).load(template.getThumbUrl()).into(holder1.imageView);
        }


        @Override
        public int getItemCount() {
            return templateArrayList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            DynamicHeightImageView imageView;
            TextView positionTextView;
            CardView cardView;

            /**
             * The click listener is attached once per holder and reads the current adapter
             * position at tap time, so it follows recycling.
             */
            MyViewHolder(View v) {
                super(v);
                v.setOnClickListener(view -> {
                    temptemplate = templateArrayList.get(getAdapterPosition());
                    File zipFile = new File(temptemplate.getZipUrl());
                    File file = new File(String.valueOf(utils.getFolder(SearchActivity.this, "ZipData")), zipFile.getName().replace(".zip", ""));

                    // An existing folder is taken as an already downloaded template, and the
                    // editor opens without any network access.
                    if (file.exists()) {
                        Intent sendFile = new Intent(SearchActivity.this,
                                SetImageActivity.class);
                        sendFile.putExtra("videoUrl", temptemplate.getVideoUrl());
                        sendFile.putExtra("filepath", Objects.requireNonNull(file.getParentFile()).getAbsolutePath() + "/" + file.getName().replace(".zip", ".mp4"));
                        sendFile.putExtra("vidHeight", temptemplate.getHeight());
                        sendFile.putExtra("vidWidth", temptemplate.getWidth());
                        // True only for templates exactly 720 wide and 420 high.
                        sendFile.putExtra("nezweffect", temptemplate.getHeight() == 420 && temptemplate.getWidth() == 720);
                        startActivity(sendFile);

                        try {
                            InputMethodManager inputMethodManager =
                                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (inputMethodManager != null) {
                                try {
                                    inputMethodManager.hideSoftInputFromWindow(ed_search.
                                            getWindowToken(), 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    } else {
                        // The zip is saved as the folder path plus .zip, so unzip extracts into
                        // ZipData and produces the folder checked above.
                        new DownloadFileFromURL(temptemplate.getZipUrl()
                                , file.getAbsolutePath() + ".zip").execute();
                    }
                });
            }
        }
    }


    /**
     * Downloads one URL to one file path. onPreExecute creates the parent folder, doInBackground
     * streams the bytes, and onPostExecute hands the file to unzip unless cancellation was
     * requested.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        String fileUrl;
        boolean cancelRequested;
        String storageloaction;


        DownloadFileFromURL(String fileUrl, String storageloaction) {
            this.fileUrl = fileUrl;
            this.storageloaction = storageloaction;
            cancelRequested = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            File f = new File(storageloaction);

            // Creates the ZipData folder if needed, so the FileOutputStream in doInBackground has
            // a directory to write into.
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
                f.getParentFile().mkdir();
            }

        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(fileUrl);
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);
                OutputStream output = new FileOutputStream(storageloaction);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent of the declared length: 512000 of 1024000 bytes gives 50. The value
                    // is published but onProgressUpdate ignores it.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                    // Checked after each 1024-byte chunk is written, so a cancelled download stops
                    // within one chunk and returns early.
                    if (cancelRequested) {
                        return null;
                    }
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // Any failure deletes the partial file; onPostExecute then calls unzip, whose
                // FileInputStream fails on the missing file and shows the error toast.
                new File(storageloaction).delete();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            cancelRequested = true;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // A cancelled task must not extract or open anything.
            if (cancelRequested) {
                return;
            }
            try {
                // The zip's own folder is the extraction target, so entries land beside the
                // archive.
                unzip(new File(storageloaction)
                        , new File(storageloaction).getParentFile());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Can`t load Data ", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
