/*
 * Reorder screen for the chosen photos. It reads the path list and check flag from the intent and
 * shows the paths in a three-column grid whose items can be dragged to new positions. On done it
 * starts PreviewActivity with the adapter's current order. The adapter asks for drags through
 * requestDrag, which hands the holder to the ItemTouchHelper built on ItemMoveCallback.
 */
package photovideo.maker.withanimationss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photovideo.maker.withanimationss.Adapter.RecyclerViewAdapter;
import photovideo.maker.withanimationss.Adapter.tmp.ItemMoveCallback;
import photovideo.maker.withanimationss.Adapter.tmp.StartDragListener;
import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.Activity.PreviewActivity;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.GoogleAds;
import photovideo.maker.withanimationss.helper.Utility;

public class SwapPhotoActivity extends AppCompatActivity implements StartDragListener {

    RecyclerViewAdapter mAdapter;
    ItemTouchHelper touchHelper;
    ArrayList<String> selectedImages = new ArrayList<>();
    boolean check;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swap_photo_layout_duplicate);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        GoogleAds.bannerAdLoadGoogle(this, findViewById(R.id.lv_google_banner));
        addRecyclerView();
    }

    private void addRecyclerView() {
        GoogleAds.bannerAdLoadGoogle(this, findViewById(R.id.lv_google_banner));
        RecyclerView recyclerView = findViewById(R.id.rv_birthday);
        check = getIntent().getBooleanExtra("check", false);
        // The list comes straight from the extra and goes to the adapter; a missing extra gives
        // null.
        selectedImages = getIntent().getStringArrayListExtra("getSelectedImages");
        mAdapter = new RecyclerViewAdapter(this, selectedImages, this);

        ItemMoveCallback callback = new ItemMoveCallback(mAdapter);
        // The helper is created before any item can be touched, so touchHelper is ready whenever
        // requestDrag is called.
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        findViewById(R.id.iv_menu).setOnClickListener(v -> {
            finish();
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.iv_done).setOnClickListener(v -> {
            // The preview opens only when loadDownloadDetect invokes this callback for the
            // birthday_assets key, and the callback does not check its argument. The order is read
            // at that moment, so drags made before tapping done are included.
            Utility.loadDownloadDetect(SwapPhotoActivity.this, "birthday_assets", success -> {

                ArrayList<String> swapSelected = mAdapter.getSelectedImage();

                // Edit mode is switched off on the shared application instance before the preview
                // opens.
                MyApplications.getInstance().isEditModeEnable = false;
                Intent intent = new Intent(getApplicationContext(), PreviewActivity.class).putExtra("getSelectedImages", swapSelected);
                intent.putExtra("check", check);
                startActivity(intent);
            });
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the runtime for a garbage collection after the screen is torn down.
        Runtime.getRuntime().gc();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }
}
