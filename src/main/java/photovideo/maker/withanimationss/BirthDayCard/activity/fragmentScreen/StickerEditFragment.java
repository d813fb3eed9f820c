/*
 * Fetches sticker categories from a server with a POST request carrying device=1 and parses the
 * JSON reply with Gson. Each category that has stickers becomes one row of a vertical list. Row
 * taps and the personal-sticker action are passed to the hosting activity, which must implement
 * GetSnapListenerData. While the fragment is resumed, a broadcast receiver listens for "Refresh"
 * broadcasts and rebinds the first row after a short delay.
 */
package photovideo.maker.withanimationss.BirthDayCard.activity.fragmentScreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;

import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.adapter.VerticalStickerAdapter;
import photovideo.maker.withanimationss.BirthDayCard.callback.GetSnapListenerData;
import photovideo.maker.withanimationss.BirthDayCard.callback.OnClickCallback;
import photovideo.maker.withanimationss.BirthDayCard.model.BackgroundImage;
import photovideo.maker.withanimationss.BirthDayCard.model.MainBG;
import photovideo.maker.withanimationss.BirthDayCard.model.Snap2;
import photovideo.maker.withanimationss.BirthDayCard.model.ThumbBG;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.R;

@SuppressWarnings("deprecation")
public class StickerEditFragment extends Fragment {
    RecyclerView recyclerView;
    MyReceiver receiver;
    public ProgressBar loading_view;
    public Handler handler;
    public VerticalStickerAdapter snapAdapter;
    public ArrayList<MainBG> thumbnail_bg;
    /**
     * Rows handed to the adapter; the list is cleared before each fill so that a repeated response
     * does not duplicate rows.
     */
    ArrayList<Object> snapData = new ArrayList<>();
    GetSnapListenerData onGetSnap;

    public static StickerEditFragment newInstance() {
        return new StickerEditFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pm_main_sticker_fragment, container, false);
        recyclerView = view.findViewById(R.id.overlay_artwork);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        // The cast throws ClassCastException if the host activity does not implement
        // GetSnapListenerData.
        onGetSnap = (GetSnapListenerData) getActivity();
        loading_view = view.findViewById(R.id.loading_view);
        // The request runs asynchronously, so the view is returned at once with the loading
        // indicator still shown, and the list is filled later in onResponse.
        AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getsticker())
                .addBodyParameter("device", "1")
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    thumbnail_bg = gson.fromJson(response, ThumbBG.class).getThumbnail_bg();
                    snapData.clear();
                    for (int i = 0; i < thumbnail_bg.size(); i++) {
                        // Categories with an empty sticker list are skipped, so adapter positions
                        // need not match positions in thumbnail_bg: with three categories where
                        // the second is empty, only two rows are built.
                        if (thumbnail_bg.get(i).getCategory_list().size() != 0) {
                            snapData.add(new Snap2(1, thumbnail_bg.get(i).getCategory_name(), thumbnail_bg.get(i).getCategory_list(), thumbnail_bg.get(i).getCategory_id(), ""));
                        }
                    }
                    loading_view.setVisibility(View.GONE);

                    snapAdapter = new VerticalStickerAdapter(getActivity(), snapData);
                    recyclerView.setAdapter(snapAdapter);

                    // An empty image string passes the category's whole sticker list on to the
                    // activity. Any other value sends that single image, with the fixed values 0
                    // and 34.
                    snapAdapter.setItemClickCallback(((OnClickCallback<ArrayList<String>, ArrayList<BackgroundImage>, String, Activity, String>) (paths, stickers, image, activity, category) -> {
                        if (image.equals("")) {
                            onGetSnap.onSnapFilter(stickers, 0, category);
                        } else
                            onGetSnap.onSnapFilter(0, 34, image, category);
                    }));

                    // A second callback overload that only handles the request to add a personal
                    // sticker.
                    snapAdapter.setItemClickCallback(() -> {
                        onGetSnap.onAddPersonalSticker();
                    });

                } catch (Exception e) {
                    // An exception thrown before the indicator is hidden, for example while
                    // parsing, is only printed. The loading indicator then stays visible and no
                    // adapter is set.
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.getMessage();
                }
            }

            @Override
            public void onError(ANError anError) {
                // Network errors are only logged, and the loading indicator is left showing.
                Log.e("TAG", "Error: " + anError.getMessage());
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each receiver that is registered is
        // unregistered exactly once.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        receiver = new MyReceiver();
        // A new receiver is created on every resume and listens for broadcasts whose action is
        // "Refresh".
        getActivity().registerReceiver(receiver, new android.content.IntentFilter("Refresh"));
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A new Handler is created on each broadcast and posts to the thread that runs
            // onReceive.
            handler = new Handler();
            handler.postDelayed(() -> {
                // Only intents that also carry a "Refresh" extra trigger the update. Before the
                // first response arrives the adapter is still null, so the broadcast is ignored.
                if (intent.hasExtra("Refresh")) {
                    if (snapAdapter != null) {
                        snapAdapter.notifyItemChanged(0);
                    }
                }
            }, 100);
        }
    }
}
