/*
 * Lists the videos saved in a named folder under the public Downloads directory as a two-column
 * staggered grid, where each tile can be opened, shared or deleted. onCreateView builds the grid
 * and starts loader 1, and its MediaStore query matches any path that contains the folder path.
 * onLoadFinished then keeps only rows whose file still exists and whose parent is exactly that
 * folder, and it rebuilds the shared data list that the adapter reads by position. A delete
 * removes the file and its list entry and asks the media scanner to rescan the path, while
 * notifisetDatas re-runs the whole query.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import photovideo.maker.withanimationss.MagicVideo.Activity.ShareVideoActivity;
import photovideo.maker.withanimationss.PhotoVideoMaker.utils.Utils;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.DeleteDialog;
import photovideo.maker.withanimationss.helper.Utility;

public class MyCreationVideoFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Assigned in onCreateView before initLoader, because both onCreateLoader and onLoadFinished
     * read it.
     */
    File videoFolder;
    /**
     * Replaced with a new list on every load, and the adapter always reads this field rather than
     * keeping its own reference, so the grid follows the latest load.
     */
    private ArrayList<ModelStatus> data = new ArrayList<>();
    private MyGridAdapter myGridAdapter;

    public MyCreationVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycreation_video, container, false);
        RecyclerView recycleview = view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        myGridAdapter = new MyGridAdapter();
        recycleview.setAdapter(myGridAdapter);
        // Only builds the path from a string resource; the folder is not created here.
        videoFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getResources().getString(R.string.folder_name));
        // onLoadFinished handles id 1 and no other. initLoader reuses an existing loader and its
        // cached cursor, while notifisetDatas forces a fresh query.
        getLoaderManager().initLoader(1, null, this);
        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // The wildcards on both sides match any path that contains the folder path. For example, a
        // folder ending in /App also matches /AppOld/x.mp4 and /App/sub/y.mp4, which is why
        // onLoadFinished checks the parent folder again.
        String selectionClause = MediaStore.Video.Media.DATA + " LIKE ?";
        String[] selectionArgs = {"%" + videoFolder.getAbsolutePath() + "%"};
        // A null projection returns every column, so DATA, WIDTH and HEIGHT can all be read by
        // name below.
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "(" + selectionClause + ")", selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        if (cursorLoader.getId() == 1) {
            data = new ArrayList<>();
            Utils.progressDialogShow(getActivity());
            try {
                // On an empty cursor moveToFirst returns false, but the do-while still runs once.
                // The getString call then throws and the per-row catch handles it, so data stays
                // empty and the grid is cleared.
                cursor.moveToFirst();
                try {
                    do {
                        // Each row has its own try, so a bad row is skipped and the loop carries
                        // on with the next one.
                        try {
                            String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            File file = new File(filePath);
                            // Exact parent match, ignoring case: files in subfolders, or in
                            // folders whose names only start the same, are dropped here.
                            if (file.getParentFile().getAbsolutePath().equalsIgnoreCase(videoFolder.getAbsolutePath())) {
                                try {
                                    // MediaStore can still list files that were removed outside
                                    // the app, so rows without a file on disk are skipped.
                                    if (file.exists()) {
                                        try {
                                            int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                                            int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                                            // The display name drops the last four characters,
                                            // which is the dot and a three-letter extension, so
                                            // "clip_01.mp4" becomes "clip_01". The constructor
                                            // takes height before width.
                                            data.add(new ModelStatus(file.getAbsolutePath(), file.getName().substring(0, file.getName().length() - 4), height, width));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs once after the loop, so the grid redraws from the rebuilt list in one pass.
                myGridAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Closes the dialog opened above, even when the parsing failed partway.
            Utils.progressDialogClose();

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    /**
     * Restarts loader 1 so the MediaStore query runs again, and onLoadFinished rebuilds data from
     * the new result.
     */
    public void notifisetDatas() {
        getLoaderManager().restartLoader(1, null, this);
    }

    public class MyGridAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.resizable_grid_item_new, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyGridAdapter.MyViewHolder) holder;
            // The lambdas below capture this bind-time position, and that is the index the menu
            // uses later.
            ModelStatus modelStatus = data.get(position);

            myViewHolder.positionTextView.setText(modelStatus.name);

            // Glide is given the video file path and shows the decoded frame as the tile image.
            Glide.with(getActivity()).load(modelStatus.getFull_path()).into(myViewHolder.imageView);

            myViewHolder.tv_more.setOnClickListener((v) -> {
                PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener((item) -> {
                    if (item.getItemId() == R.id.menu_share) {

                        // Both SDK branches pass the absolute file path to Utility.videoShare. If
                        // no app can handle it, the ActivityNotFoundException is only logged.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            try {
                                Utility.videoShare(getActivity(), new File(data.get(position).full_path).getAbsolutePath(), "", "all");
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Utility.videoShare(getActivity(), new File(data.get(position).full_path).getAbsolutePath(), "", "all");
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (item.getItemId() == R.id.menu_delete) {
                        File myFile = new File(data.get(position).full_path);
                        System.out.println("DeleteDialog ==== >>>> " + myFile.getAbsolutePath());

                        DeleteDialog dialog = new DeleteDialog(new DeleteDialog.DeleteListener() {
                            @Override
                            public void ondelete(View view, Dialog dialogBox) {
                                // If the file is already gone, the list and grid stay as they are
                                // and the dialog simply closes.
                                if (myFile.exists()) {
                                    if (myFile.delete()) {
                                        // Removes the entry at the captured position. The
                                        // notifyDataSetChanged below rebinds every row, so each
                                        // row's captured position matches the shortened list
                                        // again.
                                        data.remove(position);
                                        // Scanning the now-missing path lets MediaStore drop its
                                        // row, so the next query no longer returns it.
                                        MediaScannerConnection.scanFile(getActivity(), new String[]{myFile.getAbsolutePath()}, new String[]{"video/*"}, new MediaScannerConnection.OnScanCompletedListener() {
                                            public void onScanCompleted(String path, Uri uri) {
                                                Log.v("update File ==>> ", "file " + path + " was scanned seccessfully: " + uri);

                                            }
                                        });
                                        Toast.makeText(getActivity(), "Delete Sucessfully", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getActivity(), "Delete unsucess", Toast.LENGTH_LONG).show();
                                    }
                                    notifyDataSetChanged();
                                }
                                dialogBox.dismiss();
                            }

                            @Override
                            public void onCancle(View view, Dialog dialogBox) {

                                dialogBox.dismiss();
                            }
                        });
                        // Without cancel, the dialog closes only through the ondelete or onCancle
                        // callbacks, and both of them dismiss it.
                        dialog.setCancelable(false);
                        dialog.show(getFragmentManager(), "");
                    }
                    // Returning true marks the menu click as handled for both menu items.
                    return true;
                });
                popupMenu.show();
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView, tv_more;
            TextView positionTextView;
            CardView cardView;

            MyViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.dynamic_height_image_view);
                tv_more = itemView.findViewById(R.id.tv_more);
                positionTextView = itemView.findViewById(R.id.item_position_view);
                cardView = itemView.findViewById(R.id.cardview);
                // Each tile image is set to the screen height divided by 2.5, whatever the video's
                // shape. On a 2000-pixel-tall screen that gives 800 pixels.
                int height = (int) (itemView.getResources().getDisplayMetrics().heightPixels / 2.5);
// Gets the layout params that will allow you to resize the layout
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
// Changes the height to the specified *pixels*
                params.height = height;
                imageView.setLayoutParams(params);


                itemView.setOnClickListener((v) -> {
                    // Reads the position at click time through getAdapterPosition, unlike the
                    // menu, which uses the position captured at bind time.
                    final ModelStatus modelStatus = data.get(getAdapterPosition());

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        try {
                            Intent intent = new Intent(getActivity(), ShareVideoActivity.class);
                            // The player screen receives the video path and a backCheck flag of
                            // false.
                            intent.putExtra("path", modelStatus.full_path);
                            intent.putExtra("backCheck", false);
                            startActivity(intent);

                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();

                        }
                    } else {
                        try {
                            Intent intent = new Intent(getActivity(), ShareVideoActivity.class);
                            intent.putExtra("path", modelStatus.full_path);
                            intent.putExtra("backCheck", false);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();

                        }
                    }
                });
            }
        }
    }

    /**
     * Holds one grid entry: the absolute path, the display name and the MediaStore height and
     * width. It is an inner class, so each instance keeps a reference to the fragment.
     */
    public class ModelStatus {
        String full_path;
        int height, width;
        String name;

        public ModelStatus(String full_path, String name, int height, int width) {
            this.full_path = full_path;
            this.name = name;
            this.height = height;
            this.width = width;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFull_path() {
            return this.full_path;
        }

        public void setFull_path(String full_path) {
            this.full_path = full_path;
        }

        public int getHeight() {
            return this.height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return this.width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

}
