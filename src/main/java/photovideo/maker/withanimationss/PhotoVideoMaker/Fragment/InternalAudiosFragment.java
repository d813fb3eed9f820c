/*
 * Queries the media store for the path, title and duration of each audio file, sorted by title,
 * every time the view is created, and keeps them as string arrays. The inner adapter shows the
 * title and an mm:ss duration for each row. A tap calls onAudioSelect on the host with the path,
 * title, false and the duration text, so the fragment works only inside OnlineAudioActivity. Any
 * failure during the query, such as missing read permission, is only logged, and the list keeps
 * only the rows read before the failure.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import photovideo.maker.withanimationss.PhotoVideoMaker.Activity.OnlineAudioActivity;
import photovideo.maker.withanimationss.R;

/** The songs on the device (the media store's audio); a tap hands the song to OnlineAudioActivity. */
public class InternalAudiosFragment extends Fragment {
    /**
     * Cleared and refilled on each onCreateView, so coming back to the fragment does not duplicate
     * entries.
     */
    private final ArrayList<String[]> songs = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_audios_viewpager, container, false);
        // The query runs on the main thread before the list is attached, so a large library holds
        // up the first draw.
        loadSongs();
        RecyclerView rv_audio = view.findViewById(R.id.rv_online_audio);
        rv_audio.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_audio.setAdapter(new SongAdapter());
        return view;
    }

    /** Each song as {path, title, duration in ms}. */
    private void loadSongs() {
        songs.clear();
        // The order of these columns matters, because the loop reads them by index 0, 1 and 2.
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION};
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Audio.Media.TITLE)) {
            // The null check covers a provider that returns no cursor; try-with-resources accepts
            // a null resource and simply skips closing it.
            while (cursor != null && cursor.moveToNext()) {
                // The duration is stored as text, so 215000 ms becomes "215000", and the adapter
                // parses it back.
                songs.add(new String[]{cursor.getString(0), cursor.getString(1), String.valueOf(cursor.getLong(2))});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_list, parent, false);
            return new ViewHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String[] song = songs.get(position);
            // Whole seconds, truncated: 215000 ms gives 215, which is shown below as 03:35.
            long seconds = Long.parseLong(song[2]) / 1000;
            holder.tv_songname.setText(song[1]);
            // The duration goes into the artist text view; a song of an hour or longer shows more
            // than 59 minutes, so 3725 seconds reads 62:05.
            holder.tv_artistname.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            holder.iv_song.setImageResource(R.drawable.ic_m1);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time, so the song sent is the one the row shows now.
                String[] picked = songs.get(holder.getAdapterPosition());
                ((OnlineAudioActivity) requireActivity()).onAudioSelect(picked[0], picked[1], false, picked[2]);
            });
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_song;
            TextView tv_songname, tv_artistname;

            ViewHolder(View itemView) {
                super(itemView);
                iv_song = itemView.findViewById(R.id.iv_song);
                tv_songname = itemView.findViewById(R.id.tv_songname);
                tv_artistname = itemView.findViewById(R.id.tv_artistname);
            }
        }
    }
}
