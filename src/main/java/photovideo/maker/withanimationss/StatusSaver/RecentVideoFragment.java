package photovideo.maker.withanimationss.StatusSaver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import photovideo.maker.withanimationss.R;

// The videos among the messenger's statuses, newest first
public class RecentVideoFragment extends Fragment {

    GridView gridView;

    public RecentVideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent, container, false);
        gridView = view.findViewById(R.id.gridView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        populateGrid();
    }

    public void populateGrid() {
        gridView.setAdapter(new RecentAdapter(this, Utils.statuses(true), 2));
    }
}
