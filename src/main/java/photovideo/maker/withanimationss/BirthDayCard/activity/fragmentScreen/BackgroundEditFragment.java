/*
 * Background picker that fetches categorised background thumbnails from the server as soon as its
 * view is created, then reports the user's choice to the host activity, which must implement
 * GetSnapListenerData. Gson parses the POST response into ThumbBG. Each category with at least one
 * background becomes a Snap2 row in snapData, and VeticalViewAdapter shows those rows in a
 * vertical list. When a row callback carries an empty image string, the category's background list
 * is passed up directly. Otherwise the image is downloaded, written as a PNG to a fixed cache
 * file, and that file's absolute path is passed up with code 104.
 */
package photovideo.maker.withanimationss.BirthDayCard.activity.fragmentScreen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.adapter.VeticalViewAdapter;
import photovideo.maker.withanimationss.BirthDayCard.callback.GetSnapListenerData;
import photovideo.maker.withanimationss.BirthDayCard.callback.OnClickCallback;
import photovideo.maker.withanimationss.BirthDayCard.model.MainBG;
import photovideo.maker.withanimationss.BirthDayCard.model.Snap2;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbBG;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.R;

public class BackgroundEditFragment extends Fragment {
    ProgressBar loading_view;

    RecyclerView recyclerView;
    /**
     * Stays null until the first successful response sets it, so any outside reader must check for
     * null.
     */
    public VeticalViewAdapter veticalViewAdapter;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Also filled only in the response callback; null before that.
     */
    public ArrayList<MainBG> thumbnail_bg;

    /**
     * Filled only inside the response callback, with one Snap2 per category that has a non-empty
     * category_list.
     */
    ArrayList<Object> snapData = new ArrayList<>();

    GetSnapListenerData onGetSnap;

    public static BackgroundEditFragment newInstance() {
        return new BackgroundEditFragment();
    }

    public BackgroundEditFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pm_main_back_edit_fragment, container, false);
        // The host activity is cast here; a host that does not implement GetSnapListenerData makes
        // this cast throw ClassCastException.
        onGetSnap = (GetSnapListenerData) getActivity();
        loading_view = view.findViewById(R.id.loading_view);
        recyclerView = view.findViewById(R.id.overlay_artwork);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // POSTs device=1 to the base URL plus the background path. The call is asynchronous, so
        // onCreateView returns with the loading indicator still showing, and the list is filled
        // later in onResponse.
        AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getbackground())
                .addBodyParameter("device", "1")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ThumbBG thumbBG = new Gson().fromJson(response, ThumbBG.class);
                            thumbnail_bg = thumbBG.getThumbnail_bg();

                            for (int i = 0; i < thumbnail_bg.size(); i++) {
                                // Empty categories are skipped; for example, 5 categories of which
                                // 2 are empty give 3 rows. Each Snap2 gets type 1, the category
                                // name, its image list, its id and an empty trailing string.
                                if (thumbnail_bg.get(i).getCategory_list().size() != 0) {
                                    snapData.add(new Snap2(1, thumbnail_bg.get(i).getCategory_name(), thumbnail_bg.get(i).getCategory_list(), thumbnail_bg.get(i).getCategory_id(), ""));
                                }
                            }

                            loading_view.setVisibility(View.GONE);
                            veticalViewAdapter = new VeticalViewAdapter(getActivity(), snapData,0);
                            recyclerView.setAdapter(veticalViewAdapter);
                            veticalViewAdapter.setItemClickCallback((OnClickCallback<ArrayList, ArrayList, String, Activity, String>) (paths, backgrounds, image, activity, category) -> {

                                // An empty image string means a whole category was chosen: its
                                // backgrounds list goes up with code 1 and the category name, and
                                // nothing is downloaded.
                                if (image.equals("")) {
                                    onGetSnap.onSnapFilter(backgrounds, 1, category);
                                }else {
                                    // The dialog cannot be cancelled, which blocks input until the
                                    // download either succeeds or fails; both listener branches
                                    // dismiss it.
                                    final ProgressDialog progressDialog = new ProgressDialog(getContext());
                                    progressDialog.setMessage(getResources().getString(R.string.pm_plzwait));
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();

                                    File cacheFolder = getCacheFolder(getContext());
                                    AndroidNetworking.post(image)
                                            .build()
                                            .getAsBitmap(new BitmapRequestListener() {
                                                @Override
                                                public void onResponse(Bitmap bitmap) {
                                                    try {
                                                        progressDialog.dismiss();
                                                        try {
                                                            // Every download reuses this one file name, so each
                                                            // new choice overwrites the previous image, and any
                                                            // earlier path given to the host now shows the
                                                            // newest background.
                                                            String localFileName = "localFileName.png";
                                                            File cacheFile = new File(cacheFolder, localFileName);
                                                            FileOutputStream out;
                                                            try {
                                                                out = new FileOutputStream(cacheFile);
                                                                // PNG is lossless, so the quality value 100 has no
                                                                // effect on the output.
                                                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                                out.flush();
                                                                out.close();
                                                                try {
                                                                    // The host is called only after the stream is
                                                                    // flushed and closed, so the file is complete when
                                                                    // it is read. The first argument is always 0 here,
                                                                    // and an exception thrown by the host is caught and
                                                                    // printed.
                                                                    onGetSnap.onSnapFilter(0, 104, cacheFile.getAbsolutePath(), category);

                                                                } catch (Exception e) {
                                                                    try {
                                                                        e.printStackTrace();
                                                                    } catch (NullPointerException nEx) {
                                                                        nEx.printStackTrace();
                                                                    }
                                                                }
                                                            } catch (FileNotFoundException e) {
                                                                // If the write fails, the dialog is already
                                                                // dismissed and the host is not notified.
                                                                e.printStackTrace();
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }


                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onError(ANError anError) {
                                                    progressDialog.dismiss();
                                                }
                                            });

                                }

                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Throwable t) {
                            t.getMessage();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network error, the loading indicator is hidden and the error
                        // message is shown in a toast; the list gets no adapter.
                        Log.e("TAG", "Error: " + anError.getMessage());
                        loading_view.setVisibility(View.GONE);
                        Toast.makeText(loading_view.getContext(), anError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        return view;
    }

    /**
     * Returns a fixed folder under the external storage root, creating it and any missing parent
     * folders the first time it is needed.
     */
    public File getCacheFolder(Context context) {
        File cacheFolder = new File(Environment.getExternalStorageDirectory(), "Android/media/photovideo.maker.withanimationss/cachefolder");
        if (!cacheFolder.isDirectory()) {
            cacheFolder.mkdirs();
        }
        return cacheFolder;
    }
}
