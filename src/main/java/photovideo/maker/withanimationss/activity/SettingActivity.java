/*
 * Settings screen that shows how much space the app's cache and working folders take, clears them
 * on request, and sends the user to purchase, restore, rating, privacy and support actions.
 * onCreate binds the rows and shows either remove-ads or restore based on the stored purchase
 * flag. It then runs getCatchData to total the sizes and fill cachePaths, and posts a request
 * whose premium settings are stored in UserHelperApp and may start DownloadFileFromURL for a video
 * banner. The clear-cache dialog hands cachePaths to deleteDirectory, which deletes each path and
 * then calls getCatchData again so the label and list match what is left on disk. totelSize and
 * cachePaths are shared by the scan helpers and are reset only at the start of getCatchData.
 */
package photovideo.maker.withanimationss.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.anjlab.android.iab.v3.BillingProcessor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.supportAds.SharedPreferencesHelper;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.Size;
import photovideo.maker.withanimationss.helper.utils;
import photovideo.maker.withanimationss.model.PremiumModel;

public class SettingActivity extends RootActivity implements View.OnClickListener {


    LinearLayout lv_catch, lv_remove_ads, lv_restore, lv_rate_app, lv_privacy_policy, lv_customer_support;
    RelativeLayout rl_loading;
    TextView tv_about, tv_catch;
    /**
     * Running byte total filled by the scan helpers; getCatchData zeroes it before each scan, so
     * calling a helper on its own would add to the previous total.
     */
    Long totelSize = 0L;
    /**
     * Absolute paths to delete, in scan order; when a folder is listed it comes after its
     * contents, which matters because deleteDirectory removes entries one at a time.
     */
    ArrayList<String> cachePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        tv_catch = findViewById(R.id.tv_catch);
        tv_about = findViewById(R.id.tv_about);
        rl_loading = findViewById(R.id.rl_loading);
        lv_catch = findViewById(R.id.lv_catch);
        lv_remove_ads = findViewById(R.id.lv_remove_ads);
        lv_restore = findViewById(R.id.lv_restore);
        lv_rate_app = findViewById(R.id.lv_rate_app);
        lv_privacy_policy = findViewById(R.id.lv_privacy_policy);
        lv_customer_support = findViewById(R.id.lv_customer_support);

        this.tv_about.setText("Birthday Video Maker V1.39");

        this.findViewById(R.id.iv_menu).setOnClickListener(v -> {
            SettingActivity.this.onBackPressed();
        });
        // Purchased users see only the restore row; everyone else sees only the remove-ads row.
        if (getSharedPreferences("photovideo.maker.withanimationss", 0).getBoolean(MyApplications.PERCHESSPACK, false)) {
            lv_restore.setVisibility(View.VISIBLE);
            lv_remove_ads.setVisibility(View.GONE);
        } else {
            lv_remove_ads.setVisibility(View.VISIBLE);
            lv_restore.setVisibility(View.GONE);
        }
        lv_catch.setOnClickListener(this);
        lv_remove_ads.setOnClickListener(this);
        lv_restore.setOnClickListener(this);
        lv_rate_app.setOnClickListener(this);
        lv_privacy_policy.setOnClickListener(this);
        lv_customer_support.setOnClickListener(this);

        // Scans during onCreate so cachePaths is filled before the clear dialog can be opened.
        getCatchData();

        // Returning true consumes every touch, so while the overlay is visible the rows beneath it
        // cannot be tapped.
        rl_loading.setOnTouchListener((v, event) -> true);


        // Fetches premium settings asynchronously; the values are only stored in UserHelperApp,
        // and the restore row later reads the premium key from there.
        AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getpremium())
                .build()
                .getAsObject(PremiumModel.class, new ParsedRequestListener<PremiumModel>() {
                    @Override
                    public void onResponse(PremiumModel response) {
                        try {
                            UserHelperApp.setPremium_key(response.getPremium_key());
                            UserHelperApp.setPremium_is_video(response.getIsVideo());
                            UserHelperApp.setPremium_header_banner(response.getHeaderBanner());
                            UserHelperApp.setPremium_plan_key_1(response.getPlanKey1());
                            UserHelperApp.setPremium_plan_key_2(response.getPlanKey2());
                            UserHelperApp.setPremium_plan_key_3(response.getPlanKey3());
                            UserHelperApp.setPremium_value_key_1(response.getValueKey1());
                            UserHelperApp.setPremium_value_key_2(response.getValueKey2());
                            UserHelperApp.setPremium_value_key_3(response.getValueKey3());

                            // For a video banner, the local name is the last path segment of the
                            // banner URL, so a URL ending in /promo.mp4 becomes promo.mp4 in the
                            // Premium folder; the download starts only when that file does not
                            // exist yet.
                            if (response.getIsVideo()) {
//                            download video
                                File header_banner = new File(response.getHeaderBanner());
                                File file = new File(String.valueOf(utils.getFolder(getApplicationContext(), "Premium")), header_banner.getName());
                                if (!file.exists()) {
                                    new SettingActivity.DownloadFileFromURL(response.getHeaderBanner(), file.getAbsolutePath()).execute();
                                }
                            }
                        } catch (Exception e) {
                            // A failure while storing values or starting the download is only
                            // printed, and the screen keeps working without premium data.
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("TAG", "Error: " + anError.getMessage());
                    }
                });

        // Stores the status bar height in pixels under the Statusbar key.
        SharedPreferencesHelper.getInstance().setInt("Statusbar", getStatusBarHeight());
    }


    /**
     * Rebuilds totelSize and cachePaths from scratch, then writes a rounded size to tv_catch. Each
     * app-private folder is created when missing, so the scan does not meet a nonexistent path.
     * Only ZipData goes through getFileFolderSize1, so only its subfolders are queued for
     * deletion; the other folders keep their directory tree and lose only their files.
     */
    void getCatchData() {
        totelSize = 0L;
        cachePaths = new ArrayList<>();
        getFileFolderSize(getCacheDir());
        File file = getDir("ZipData", MODE_PRIVATE);
        if (!file.exists()) {
            file.mkdirs();
            file.mkdir();
        }
        getFileFolderSize1(file);
        File file1 = getDir("webview", MODE_PRIVATE);
        if (!file1.exists()) {
            file1.mkdirs();
            file1.mkdir();
        }
        getFileFolderSize(file1);


        File file3 = getDir("tmppccatch", MODE_PRIVATE);
        if (!file3.exists()) {
            file3.mkdirs();
            file3.mkdir();
        }
        getFileFolderSize(file3);
        File file5 = getDir("textures", MODE_PRIVATE);
        if (!file5.exists()) {
            file5.mkdirs();
            file5.mkdir();
        }
        getFileFolderSize(file5);
        File file7 = getDir("pccache", MODE_PRIVATE);
        if (!file7.exists()) {
            file7.mkdirs();
            file7.mkdir();
        }
        getFileFolderSize(file7);
        File file9 = getDir("sslcache", MODE_PRIVATE);
        if (!file9.exists()) {
            file9.mkdirs();
            file9.mkdir();
        }
        getFileFolderSize(file9);
        // ZipData's own path is queued once more at the end, after all files from the folders
        // scanned before it.
        cachePaths.add(file.getAbsolutePath());

        // This sticker folder is on shared external storage under Android/media rather than in
        // app-private space, yet it is counted and cleared the same way.
        File file6 = new File(Environment.getExternalStorageDirectory(), "Android/media/photovideo.maker.withanimationss");
        File file7_ = new File(file6.getAbsolutePath() + "/.Poster Design Stickers");
        if (!file7_.exists()) {
            file7_.mkdirs();
            file7_.mkdir();
        }
        getFileFolderSize(file7_);

        try {
            String str = "";
            Size kiloByte = Size.KB;
            Size megaByte = Size.MB;
            Size gigaByte = Size.GB;
            // Picks the unit by nested checks: if the total divided by KB is at most 1024 it shows
            // KB, otherwise if divided by MB it is at most 1024 it shows MB, otherwise GB. Integer
            // division drops any fraction of the unit.
            if ((int) (totelSize / kiloByte.size()) > 1024) {
                if ((int) (totelSize / megaByte.size()) > 1024) {
                    str = (int) (totelSize / gigaByte.size()) + "GB";
                } else
                    str = (int) (totelSize / megaByte.size()) + "MB";
            } else str = (int) (totelSize / kiloByte.size()) + "KB";
            tv_catch.setText(str);

        } catch (Exception e) {

        }
    }

    /**
     * Deletes each path in list order on the calling thread. File.delete removes a directory only
     * when it is empty, so a folder must come after its files, which the scan order gives.
     */
    void deleteDirectory(final ArrayList<String> array) {
        System.out.println("deleteDirectory ==== >>>>> " + array.size());
        for (int i = 0; i < array.size(); i++) {
            try {
                new File(array.get(i)).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The overlay is hidden once the index reaches the last three entries, and the final
            // entry triggers a rescan; with ten paths it hides at index 7 and rescans at index 9.
            if (i >= (array.size() - 3)) {
                rl_loading.setVisibility(View.GONE);
                if (i >= (array.size() - 1)) {
                    getCatchData();
                }

            }

        }
        // An empty list never enters the loop, so the overlay is hidden here instead.
        if (array.size() == 0) {
            rl_loading.setVisibility(View.GONE);
        }

    }

    /**
     * Adds the size and path of each regular file under dir and recurses into subfolders without
     * listing them; a plain file passed in is counted on its own.
     */
    private void getFileFolderSize(File dir) {
        if (dir.isDirectory()) {
            for (File file1 : dir.listFiles()) {
                if (file1.isFile()) {
                    totelSize += file1.length();
                    cachePaths.add(file1.getAbsolutePath());
                } else {
                    getFileFolderSize(file1);
                }
            }
        } else if (dir.isFile()) {
            totelSize += dir.length();
            cachePaths.add(dir.getAbsolutePath());
        }

    }

    // Like getFileFolderSize, but also records every directory itself so it gets deleted too
    private void getFileFolderSize1(File dir) {
        if (dir.isDirectory()) {
            for (File file1 : dir.listFiles()) {
                if (file1.isFile()) {
                    totelSize += file1.length();
                    cachePaths.add(file1.getAbsolutePath());
                } else {
                    getFileFolderSize1(file1);
                }
            }
            // Added after the loop so the folder follows its contents in cachePaths.
            cachePaths.add(dir.getAbsolutePath());
        } else if (dir.isFile()) {
            totelSize += dir.length();
            cachePaths.add(dir.getAbsolutePath());
        }

    }


    /**
     * Dispatches by view id; each row was registered in onCreate with this activity as its
     * listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lv_catch) {
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_clear_catch);
            // With both flags off, only the two buttons close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);

            dialog.findViewById(R.id.btn_delete).setOnClickListener(v1 -> {

                // The overlay is shown before the synchronous delete and is hidden again inside
                // deleteDirectory.
                rl_loading.setVisibility(View.VISIBLE);
                deleteDirectory(cachePaths);

                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            dialog.findViewById(R.id.btn_no).setOnClickListener(v12 -> {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.lv_restore) {
            // Builds a new billing processor with the premium key stored from the premium response
            // and this activity as its callback, then starts its connection.
            billingProcessor = new BillingProcessor(this, UserHelperApp.getPremium_key(), this);
            billingProcessor.initialize();
            Toast.makeText(this, "Please Wait...\n Restoring and check...", Toast.LENGTH_SHORT).show();


        } else if (v.getId() == R.id.lv_remove_ads) {
            startActivity(new Intent(getApplicationContext(), PremiumActivity.class));

        } else if (v.getId() == R.id.lv_rate_app) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } else if (v.getId() == R.id.lv_privacy_policy) {

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy-site.example/privacy.html"));
                MyApplications.sappOpenBackPress = true;
                startActivity(intent);
            } catch (Exception e) {
                e.toString();
            }
        } else if (v.getId() == R.id.lv_customer_support) {

            try {
                // SENDTO with a bare mailto: URI limits handlers to email apps; the recipient,
                // subject and body travel as extras.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Customer Support for Application Related :- ");
                intent.putExtra(Intent.EXTRA_TEXT, "");

                // When no app resolves the intent, a chooser is started instead; any exception
                // here is only printed.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    startActivity(Intent.createChooser(intent, "Choose an Email client :"));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads one URL to one file path off the UI thread and reports percent progress to
     * MyApplications. Both values come from the constructor, so execute() is called with no
     * arguments and doInBackground ignores its parameters.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        String fileUrl, storageloaction;
        boolean cancelled;

        DownloadFileFromURL(String fileUrl, String path) {
            this.fileUrl = fileUrl;
            this.storageloaction = path;
            cancelled = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            File file = new File(storageloaction);
            // Runs on the UI thread before the download and creates the target folder so
            // FileOutputStream can open the path.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                file.getParentFile().mkdir();
            }
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(fileUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lenghtOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                OutputStream output = new FileOutputStream(storageloaction);
                byte[] data = new byte[1024];
                long total = 0;
                // The percentage is total*100/length, computed as a long before the cast; 512000
                // of 2048000 bytes gives 25. A zero length makes the division throw, which lands
                // in the catch below.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                    // Checked after each chunk is written; once cancelled is true the loop stops
                    // and the method returns null.
                    if (cancelled) {
                        return null;
                    }
                }
                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // On any failure the partly written file is removed, so the exists check in
                // onCreate tries the download again on a later visit.
                new File(storageloaction).delete();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Progress arrives as a decimal string from publishProgress and is parsed back to an
            // int here on the UI thread.
            MyApplications.setTv_Nativeprogress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            // Sets the flag that the download loop polls.
            cancelled = true;
        }

        @Override
        protected void onPostExecute(String file_url) {

        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
     * is absent, so the result stays 0.
     */
    @Override
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
