/*
 * Shows a one-column list of songs fetched from a remote API. A tap downloads the song into an
 * Audios folder in the app cache, then hands it to the hosting OnlineAudioActivity. loadData makes
 * an asynchronous Retrofit call and refills the list field, which the adapter reads by position.
 * On a tap, the cache path is built from the song name and the download is skipped if that file
 * already exists; otherwise PRDownloader fetches it while pDialog shows the progress. The file is
 * then media-scanned and passed to onOnlineAudioSelect, which happens only when the host is an
 * OnlineAudioActivity.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.util.ArrayList;

import photovideo.maker.withanimationss.PhotoVideoMaker.Activity.OnlineAudioActivity;
import photovideo.maker.withanimationss.PhotoVideoMaker.utils.Utils;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.Retrofit.ApiClient;
import photovideo.maker.withanimationss.Retrofit.ApiInterface;
import photovideo.maker.withanimationss.helper.Utility;
import photovideo.maker.withanimationss.helper.utils;
import photovideo.maker.withanimationss.model.Mp3Model;
import photovideo.maker.withanimationss.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineAudiosListFragment extends Fragment {
    private RecyclerView rv_online_audio;
    /**
     * Cleared and refilled in place by loadData, so the adapter and the fragment share this one
     * instance.
     */
    private ArrayList<Result> list = new ArrayList<>();
    private CustomAudioListAdapter customAudioListAdapter;
    Mp3Model mp3Details;
    int index = 0;
    /**
     * Four placeholder thumbnails, cycled through by row position.
     */
    ArrayList<Integer> songthumb = new ArrayList<>();
    /**
     * A new dialog is created on each tap, and that tap's progress, completion and error callbacks
     * all use it through this field.
     */
    ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_audios_viewpager, container, false);

        songthumb = new ArrayList<>();
        songthumb.add(R.drawable.ic_m1);
        songthumb.add(R.drawable.ic_m2);
        songthumb.add(R.drawable.ic_m3);
        songthumb.add(R.drawable.ic_m4);

        rv_online_audio = view.findViewById(R.id.rv_online_audio);
        // A grid with a span of one lays the rows out as a single-column list.
        rv_online_audio.setLayoutManager(new GridLayoutManager(getContext(), 1));
        customAudioListAdapter = new CustomAudioListAdapter();
        rv_online_audio.setAdapter(customAudioListAdapter);
        // Called after the adapter is attached, so the notify in the response reaches the grid.
        loadData();

        return view;
    }


    private void loadData() {
        Utils.progressDialogShow(getActivity());
        // enqueue returns at once, and Retrofit on Android runs the callback on the main thread,
        // where views can be updated.
        Call<Mp3Model> songListCall = ApiClient.getRetrofitClientSong().create(ApiInterface.class).getOnlineSong("2");
        songListCall.enqueue(new Callback<Mp3Model>() {
            @Override
            public void onResponse(Call<Mp3Model> call, Response<Mp3Model> response) {
                try {
                    mp3Details = response.body();
                    // A null body, such as from a non-success response, leaves the earlier list as
                    // it was. A null result field throws instead, and the catch below handles it.
                    if (mp3Details != null) {
                        list.clear();
                        for (int k = 0; k < mp3Details.result.size(); k++) {
                            list.add(mp3Details.result.get(k));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The progress dialog is closed before the notify, whether or not parsing
                // succeeded.
                Utils.progressDialogClose();
                try {
                    // An empty list skips the notify, so whatever the grid already showed stays on
                    // screen.
                    if (list.size() != 0) {
                        customAudioListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Mp3Model> call, Throwable t) {
                // On failure the error is only logged and the dialog closed; the list is not
                // changed.
                System.out.println(" ====>>>>> " + t.getMessage());
                Utils.progressDialogClose();
            }
        });
    }

    public class CustomAudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            String songName = list.get(position).name;

            // Encoded spaces are turned into real ones for display, so "My%20Song" is shown as "My
            // Song".
            String replceSong = songName.replaceAll("%20", " ");
            myViewHolder.tv_songname.setText(replceSong + "");


            // The row position picks one of the four thumbnails, so position 5 gives index 1 and
            // the ic_m2 drawable.
            int i = position % 4;

            Glide.with(getActivity()).load(songthumb.get(i)).into(myViewHolder.iv_song);
            // A one-element array lets the anonymous callbacks below read the path that is set
            // later, since a captured local must be effectively final.
            final String[] path = {null};

            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        pDialog = new ProgressDialog(getActivity());
                    } catch (Exception e) {

                    }
                    try {

                        String music = list.get(position).name.replaceAll("%20", " ");
                        // Make sure the cache folder exists before downloading into it
                        File createFolder = new File(getContext().getCacheDir() + "/Audios/");
                        // mkdirs creates the folder and any missing parents. Both calls just
                        // return false when the folder already exists, and that result is ignored.
                        createFolder.mkdirs();
                        createFolder.mkdir();

                        // For the song "My%20Song" this gives <cacheDir>/Audios/My Song.mp3, and
                        // that same name is used for the download below.
                        path[0] = getContext().getCacheDir() + "/Audios/" + music + ".mp3";
                        File songFile = new File(path[0]);
                        // Compares canonical paths, so a name that resolves outside Audios, for
                        // example one containing "../", ends the tap without downloading or
                        // selecting anything.
                        if (!songFile.getCanonicalPath().startsWith(createFolder.getCanonicalPath() + File.separator)) {
                            return;
                        }
                        // A file already in the cache is reused and skips the network entirely.
                        if (!songFile.exists()) {


                            // The URL is the Utility.rtto base, then "feel_the_music/", then the
                            // song's mp3 field. The download is saved into the same Audios folder
                            // under the decoded name.
                            PRDownloader.download(Utility.rtto + "feel_the_music/" + list.get(position).mp3, getActivity().getCacheDir() + "/Audios/", music + ".mp3")
                                    .build()
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {

                                            try {
                                                // Runs on every progress tick, updating and showing
                                                // the dialog with byte counts cast to int for both
                                                // the current position and the maximum.
                                                if (pDialog != null) {
                                                    pDialog.setMessage("Please Wait... ");
                                                    pDialog.setTitle("Song Downloading... ");
                                                    pDialog.setIndeterminate(false);
                                                    pDialog.setProgress((int) progress.currentBytes);
                                                    pDialog.setMax((int) progress.totalBytes);
                                                    pDialog.setCancelable(false);
                                                    pDialog.show();
                                                }
                                            } catch (Exception e) {

                                            }


                                        }
                                    }).start(new OnDownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    try {
                                        // If the fragment is detached, getActivity returns null
                                        // and the instanceof test fails, so nothing further
                                        // happens.
                                        if (getActivity() instanceof OnlineAudioActivity) {
                                            pDialog.dismiss();
                                            // The downloaded file is media-scanned, then the path
                                            // and the raw, still-encoded song name go to the host
                                            // together with true and an empty string.
                                            utils.mediaScanFile(getActivity(), path[0]);

                                            ((OnlineAudioActivity) getActivity()).onOnlineAudioSelect(path[0], list.get(position).name, true,"");
                                        }
                                    } catch (Exception e) {

                                    }

                                }

                                @Override
                                public void onError(com.downloader.Error error) {
                                    // The dialog is closed and a toast shown only under an
                                    // OnlineAudioActivity host; the server error message is logged
                                    // in every case.
                                    if (getActivity() instanceof OnlineAudioActivity) {
                                        pDialog.dismiss();
                                        Toast.makeText(getActivity(), "error", Toast.LENGTH_LONG).show();
                                    }
                                    Log.e("Tag", "error  " + error.getServerErrorMessage());
                                }
                            });
                        } else if (getActivity() instanceof OnlineAudioActivity) {

                            // A cached file needs no dialog: it is scanned and handed to the host
                            // straight away.
                            utils.mediaScanFile(getActivity(), path[0]);

                            ((OnlineAudioActivity) getActivity()).onOnlineAudioSelect(path[0], list.get(position).name, true,"");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout llMain;
            ImageView iv_song;
            TextView tv_songname;
            TextView tv_artistname;
            ImageView iv_checkbox;

            MyViewHolder(View itemView) {
                super(itemView);
                iv_song = itemView.findViewById(R.id.iv_song);
                tv_songname = itemView.findViewById(R.id.tv_songname);
                tv_artistname = itemView.findViewById(R.id.tv_artistname);
                iv_checkbox = itemView.findViewById(R.id.iv_checkbox);
                llMain = itemView.findViewById(R.id.llMain);

            }
        }
    }
}
