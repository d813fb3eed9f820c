/*
 * Static helpers that share an image or video file through a system chooser aimed at one app,
 * store boolean preferences, and fetch and unpack zip bundles into the cache directory. For
 * bundles, loadDownloadDetect is the entry point. A zip already in the cache goes straight to
 * extractZip. Otherwise a Retrofit download is streamed to disk by writeResponseBodyToDisk, which
 * then calls extractZip. The progress dialog and its percentage label live in static fields that
 * the download callbacks and the extraction both read, so one bundle load should run at a time,
 * and a new call replaces them. Results reach the caller only through
 * OnDownloadLinteners.ondownloadComplate.
 */
package photovideo.maker.withanimationss.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.lingala.zip4j.ZipFile;

import okhttp3.ResponseBody;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.Retrofit.ApiClient;
import photovideo.maker.withanimationss.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utility {
    public static Bitmap editingBitmap;
    /**
     * Set only in the download branch of loadDownloadDetect, so extractZip null-checks it for
     * loads that never created it.
     */
    private static Dialog mDialog;
    private static TextView tv_percantage;

    public static String rtto = "http://media-host.example/";

    /**
     * Builds an ACTION_SEND intent that carries the file as a stream and pins it to the first
     * installed app whose package starts with packagePrefix. It then opens a chooser with request
     * code 108, so the result returns to the activity's onActivityResult. Any failure is caught
     * and only printed.
     */
    public static void multipleshareImageDialog(Activity mainActivity, String filePath, String message, String packagePrefix) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.SUBJECT", mainActivity.getString(R.string.app_name));
            intent.setType("image/*");
            File file = new File(filePath);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(mainActivity, "photovideo.maker.withanimationss.provider", file));
            } else {
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
            }
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            filterByPackageName(mainActivity, intent, packagePrefix);
            mainActivity.startActivityForResult(Intent.createChooser(intent, "Share image by..."), 108);
            MyApplications.sappOpenBackPress = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as multipleshareImageDialog, but the video/mp4 type limits the handlers to apps
     * that accept that MIME type.
     */
    public static void videoShare(Activity mainActivity, String filePath, String message, String packagePrefix) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.SUBJECT", mainActivity.getString(R.string.app_name));
            intent.setType("video/mp4");
            File file = new File(filePath);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(mainActivity, "photovideo.maker.withanimationss.provider", file));
            } else {
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
            }
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            filterByPackageName(mainActivity, intent, packagePrefix);
            mainActivity.startActivityForResult(Intent.createChooser(intent, "Share image by..."), 108);
            MyApplications.sappOpenBackPress = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Queries the activities that can handle the intent and pins it to the first whose lowercased
     * package name starts with packagePrefix. The prefix must itself be lowercase to match. With
     * no match the intent stays unpinned and the chooser lists every handler. For example, the
     * prefix "com.example" matches both "com.example.app" and "com.example.lite", and whichever
     * the query lists first wins.
     */
    public static void filterByPackageName(Context context, Intent intent, String packagePrefix) {
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
            Log.e("packageName:", "" + resolveInfo.activityInfo.packageName.toLowerCase());
            if (resolveInfo.activityInfo.packageName.toLowerCase().startsWith(packagePrefix)) {
                intent.setPackage(resolveInfo.activityInfo.packageName);
                return;
            }
        }
    }

    public static void setPreference(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean(key, value);
        // commit writes synchronously on the calling thread, so the value is stored by the time
        // this returns.
        edit.commit();
    }

    public static boolean getPreference(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Uses cache/<folderName>.zip when it exists. Otherwise it shows a progress dialog and queues
     * an asynchronous download of that zip name, so the method returns before any result arrives.
     */
    public static void loadDownloadDetect(final Activity mainActiviy, final String folderName, final OnDownloadLinteners progressEmiterInterface) {
        try {
            String absolutePath = mainActiviy.getCacheDir().getAbsolutePath();
            File file = new File(absolutePath + "/" + folderName + ".zip");
            // A cached zip is reused with no network access and no dialog.
            if (file.exists()) {
                try {
                    extractZip(file.getAbsolutePath(), mainActiviy, folderName, progressEmiterInterface);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(" =========> Exception " + e.getMessage());
                }
            } else {
                // The dialog cannot be cancelled, so the user cannot leave while the download and
                // extraction run. It is dismissed here on failure or at the end of extractZip.
                Dialog dialog = new Dialog(mainActiviy);
                mDialog = dialog;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(R.layout.download_dialog);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.show();
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
                // Must be assigned before enqueue, because writeResponseBodyToDisk writes progress
                // into this label.
                tv_percantage = (TextView) mDialog.findViewById(R.id.tv_percantage);

                Call<ResponseBody> call = ApiClient.getRetrofitClientSong().create(ApiInterface.class).download(folderName + ".zip");

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (response.isSuccessful()) {
                            Log.d("Utilitys ==>>>", "server contacted and has file");

                            boolean writtenToDisk = false;
                            try {
                                // The listener is notified inside writeResponseBodyToDisk or
                                // extractZip, so the returned flag is only logged here.
                                writtenToDisk = writeResponseBodyToDisk(mainActiviy, response.body(), folderName + ".zip", folderName, progressEmiterInterface);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Log.d("Utilitys ==>>>", "file download was a success? " + writtenToDisk);

                        } else {
                            Log.d("Utilitys ==>>>", "server contact failed");
                            progressEmiterInterface.ondownloadComplate(false);
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(mainActiviy, "Something went wrong..", Toast.LENGTH_SHORT).show();
                        progressEmiterInterface.ondownloadComplate(false);
                        mDialog.dismiss();
                    }
                });

            }
        } catch (Exception e2) {
            // Any exception thrown before the request is queued is reported as a failure.
            progressEmiterInterface.ondownloadComplate(false);
        }
    }


    /**
     * Streams the body into cache/<zipName> in 4 KB chunks, updates the percentage label after
     * each chunk, then extracts the finished file. It returns true once the stream is fully
     * written, even if extraction then fails, because extractZip reports that outcome through the
     * listener.
     */
    private static boolean writeResponseBodyToDisk(Activity mainActiviy, ResponseBody body, String zipName, String folderName, OnDownloadLinteners progressEmiterInterface) {
        try {
            File zipFile = new File(mainActiviy.getCacheDir() + File.separator + zipName);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(zipFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    // Multiplying before dividing keeps integer precision, and long arithmetic
                    // avoids overflow on large bodies. For example, 2048 of 8192 bytes gives
                    // 204800 / 8192 = 25, shown as "25 %".
                    tv_percantage.setText("Download images.." + (int) ((fileSizeDownloaded * 100) / fileSize) + " %");

                    Log.d("Utilitys ==>>>", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                Log.d("Utilitys ==>>>", "file download: " + zipFile.getAbsolutePath());

                outputStream.flush();


                if (zipFile.exists()) {
                    try {
                        extractZip(zipFile.getAbsolutePath(), mainActiviy, folderName, progressEmiterInterface);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println(" =========> Exception " + e.getMessage());
                    }
                }

                return true;
            } catch (IOException e) {
                // Deleting the partial zip stops the next loadDownloadDetect from treating it as a
                // complete cached file.
                zipFile.delete();
                progressEmiterInterface.ondownloadComplate(false);
                mDialog.dismiss();
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // Reached when closing a stream throws; the listener is not called again on this path.
            return false;
        }
    }


    /**
     * Extracts the archive into the cache root unless cache/<foldername> already holds files, then
     * reports success. Every exception becomes a failure callback. Entries land under their own
     * stored paths, so on later calls the existence check finds them only if the archive has a
     * top-level folder named foldername.
     */
    private static void extractZip(String absolutePath, final Activity mainActiviy, String foldername, OnDownloadLinteners progressEmiterInterface) {
        try {
            if (tv_percantage != null) {
                tv_percantage.setText("Extract file..");
            }
            String cachePath = mainActiviy.getCacheDir().getAbsolutePath();
            String folderPath = cachePath + "/" + foldername + "/";

            File file = new File(folderPath);
            if (!file.exists()) {
                file.mkdirs();
                file.mkdir();
            }
            // list() returns null when the path is not a readable directory, for example if mkdirs
            // failed.
            String[] list = file.list();


            if (list != null) {
                // A non-empty folder means the archive was already extracted
                if (list.length > 0) {
                    // Reports success from the files already present without opening the zip.
                    progressEmiterInterface.ondownloadComplate(true);
                } else {
                    ZipFile zipFile = new ZipFile(absolutePath);
                    String extractPath = cachePath + "/";
                    zipFile.extractAll(extractPath);
                    progressEmiterInterface.ondownloadComplate(true);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            } else {
                // With no listing, extraction is tried anyway. Here the dialog is dismissed before
                // the callback, the reverse of the order in the empty-folder branch.
                ZipFile zipFile2 = new ZipFile(absolutePath);

                zipFile2.extractAll(cachePath + "/");

                if (mDialog != null) {
                    mDialog.dismiss();
                }
                progressEmiterInterface.ondownloadComplate(true);
            }
        } catch (Exception e2) {
            progressEmiterInterface.ondownloadComplate(false);
        }
    }


}
