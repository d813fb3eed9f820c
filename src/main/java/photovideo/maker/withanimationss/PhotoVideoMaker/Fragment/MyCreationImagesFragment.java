/*
 * Lists the image files in a Downloads subfolder, named by a string resource, newest first in a
 * two-column staggered grid. onCreateView fills the shared data list once and hands it to
 * MyGridAdapter, which binds rows by position. Each view holder reads that same list at click time
 * to open a file in ShareImageActivity, share it, or delete it. Deleting goes through
 * DeleteDialog, and the list changes only when the file is really removed, so the grid and the
 * folder stay in step.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photovideo.maker.withanimationss.MagicVideo.Activity.ShareImageActivity;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.DeleteDialog;
import photovideo.maker.withanimationss.helper.Utility;

/** The images the app saved in Download/<folder_name_image>, newest first. */
public class MyCreationImagesFragment extends Fragment {

    /**
     * The files the grid shows. The adapter and every click handler index into this list, so any
     * change to it must be followed by the matching notify call.
     */
    private final List<File> data = new ArrayList<>();

    public MyCreationImagesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycreation_video, container, false);
        RecyclerView recycleview = view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Environment.getExternalStoragePublicDirectory gives the shared Downloads folder, and the
        // subfolder name comes from resources.
        File imageFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getString(R.string.folder_name_image));
        // Only plain files are kept and subfolders are dropped. listFiles returns null when the
        // folder is missing or cannot be read, which leaves the grid empty.
        File[] files = imageFolder.listFiles(File::isFile);
        // Cleared first because the fragment may build its view again on the same instance, which
        // would otherwise list every file twice.
        data.clear();
        if (files != null) {
            // The arguments are swapped so the sort is by descending modification time: a file
            // changed at 2000 ms comes before one changed at 1000 ms.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            data.addAll(Arrays.asList(files));
        }
        recycleview.setAdapter(new MyGridAdapter());
        return view;
    }

    public class MyGridAdapter extends RecyclerView.Adapter<MyGridAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.resizable_grid_item_new, null));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            File file = data.get(position);
            String name = file.getName();
            // Drops only the last extension: "trip.final.jpg" shows "trip.final", a name with no
            // dot shows whole, and ".png" shows an empty label.
            holder.positionTextView.setText(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            // Glide is tied to the fragment, so its loads follow the fragment's lifecycle.
            Glide.with(MyCreationImagesFragment.this).load(file).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        private void delete(File file) {
            DeleteDialog dialog = new DeleteDialog(new DeleteDialog.DeleteListener() {
                @Override
                public void ondelete(View view, Dialog dialogBox) {
                    if (file.delete()) {
                        // File.equals compares paths, so this finds the entry even if rows have
                        // shifted since the menu opened.
                        int index = data.indexOf(file);
                        data.remove(index);
                        notifyItemRemoved(index);
                        // Points the media scanner at the removed path so the system's media index
                        // can catch up with the deletion.
                        MediaScannerConnection.scanFile(getActivity(), new String[]{file.getAbsolutePath()}, new String[]{"image/*"}, null);
                        Toast.makeText(getActivity(), "Delete Sucessfully", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "Delete unsucess", Toast.LENGTH_LONG).show();
                    }
                    dialogBox.dismiss();
                }

                @Override
                public void onCancle(View view, Dialog dialogBox) {
                    dialogBox.dismiss();
                }
            });
            // Not cancelable, so only the dialog's two buttons close it, and both listener methods
            // dismiss it.
            dialog.setCancelable(false);
            dialog.show(getParentFragmentManager(), "");
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView positionTextView;

            MyViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.dynamic_height_image_view);
                positionTextView = itemView.findViewById(R.id.item_position_view);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                // Each image is a fixed 1/2.5 of the screen height, so a 2000 px tall screen gives
                // 800 px. The cast requires the image's parent in the row layout to be a
                // FrameLayout.
                params.height = (int) (itemView.getResources().getDisplayMetrics().heightPixels / 2.5);
                imageView.setLayoutParams(params);

                // The position is read at click time, not bind time, so it accounts for rows
                // removed since this one was bound.
                itemView.setOnClickListener(v -> startActivity(new Intent(getActivity(), ShareImageActivity.class)
                        .putExtra("path", data.get(getAdapterPosition()).getAbsolutePath())
                        .putExtra("backCheck", false)));

                itemView.findViewById(R.id.tv_more).setOnClickListener(v -> {
                    PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                    popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(item -> {
                        // Looked up when a menu item is chosen rather than when the menu opened,
                        // for the same reason as the row click.
                        File file = data.get(getAdapterPosition());
                        if (item.getItemId() == R.id.menu_share) {
                            Utility.multipleshareImageDialog(getActivity(), file.getAbsolutePath(), "", "all");
                        } else if (item.getItemId() == R.id.menu_delete) {
                            delete(file);
                        }
                        return true;
                    });
                    popupMenu.show();
                });
            }
        }
    }
}
