/*
 * Grid of one background category's images, built from the list and title passed in through
 * newInstance arguments. The host must be CoverEditActivity (for the title) and must implement
 * GetSnapListener. Tapping an image downloads it, saves it as localFileName.png in the cache
 * folder, and reports the item position, code 104, the file path and the category to the host.
 * onCreateView reads the arguments before setCategory, which builds the adapter from them.
 */
package photovideo.maker.withanimationss.BirthDayCard.activity.fragmentScreen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.activity.CoverEditActivity;
import photovideo.maker.withanimationss.BirthDayCard.adapter.AdapterBackground;
import photovideo.maker.withanimationss.BirthDayCard.callback.GetSnapListener;
import photovideo.maker.withanimationss.BirthDayCard.callback.OnClickCallback;
import photovideo.maker.withanimationss.BirthDayCard.model.BackgroundImage;
import photovideo.maker.withanimationss.R;

public class BackgroundSeeMoreEditFragment extends Fragment {
    String title;
    GetSnapListener onGetSnap;
    RecyclerView recyclerView;
    ArrayList<BackgroundImage> category_list;
    AdapterBackground backgroundAdapter;

    /**
     * The list is stored as a parcelable list under "data" and the title under "title", and
     * onCreateView reads the same keys, so both sides must be renamed together.
     */
    public static BackgroundSeeMoreEditFragment newInstance(ArrayList<BackgroundImage> category_list, String title) {
        BackgroundSeeMoreEditFragment instance = new BackgroundSeeMoreEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", category_list);
        bundle.putString("title",title);
        instance.setArguments(bundle);
        return instance;
    }

    public BackgroundSeeMoreEditFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pm_more_background_activity_fragment, container, false);
        recyclerView = view.findViewById(R.id.overlay_artwork);

        // Throws ClassCastException if the host does not implement GetSnapListener.
        onGetSnap = (GetSnapListener) getActivity();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Arguments are set only by newInstance; if the fragment is created with the empty
        // constructor, getArguments() returns null here and this line throws NullPointerException.
        category_list = getArguments().getParcelableArrayList("data");
        ((CoverEditActivity)getActivity()).setTitle(getArguments().getString("title"));
        title=getArguments().getString("title");
        setCategory();

        return view;
    }


    /**
     * Builds the same folder path as BackgroundEditFragment, so both fragments write to the same
     * localFileName.png.
     */
    public File getCacheFolder(Context context) {
        File cacheFolder = new File(Environment.getExternalStorageDirectory(), "Android/media/photovideo.maker.withanimationss/cachefolder");
        if (!cacheFolder.isDirectory()) {
            cacheFolder.mkdirs();
        }
        return cacheFolder;
    }

    private void setCategory() {
        // Three columns; for example, 10 images are laid out in rows of 3, 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        backgroundAdapter = new AdapterBackground(getActivity(), category_list, title);
        recyclerView.setAdapter(backgroundAdapter);
        backgroundAdapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity, String>() {
            @Override
            public void onClickCallBack(ArrayList<String> paths, Integer position, String image, Activity activity, String category) {
                // The dialog cannot be cancelled, so input stays blocked until onResponse or
                // onError dismisses it.
                final ProgressDialog progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage(getResources().getString(R.string.pm_plzwait));
                progressDialog.setCancelable(false);
                progressDialog.show();

                File cacheFolder = getCacheFolder(getContext());
                // The image URL is requested with POST, and the response is decoded into a Bitmap.
                AndroidNetworking.post(image)
                        .build()
                        .getAsBitmap(new BitmapRequestListener() {
                            @Override
                            public void onResponse(Bitmap bitmap) {
                                try {
                                    progressDialog.dismiss();
                                    try {
                                        // A fixed name, so each tap overwrites the previous
                                        // download.
                                        String localFileName = "localFileName.png";
                                        File cacheFile = new File(cacheFolder, localFileName);
                                        FileOutputStream out;
                                        try {
                                            out = new FileOutputStream(cacheFile);
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                            out.flush();
                                            out.close();
                                            try {
                                                // Unlike BackgroundEditFragment, the adapter
                                                // position is passed as the first argument. Only a
                                                // NullPointerException is caught at this level; any
                                                // other exception from the host reaches the outer
                                                // catch and is printed.
                                                onGetSnap.onSnapFilter(position, 104, cacheFile.getAbsolutePath(), category);
                                            } catch (NullPointerException nEx) {
                                                nEx.printStackTrace();
                                            }
                                        } catch (FileNotFoundException e) {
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
                                // On failure, only the dialog is dismissed; the host is not
                                // called.
                                progressDialog.dismiss();
                            }
                        });

            }
        });
    }

}
