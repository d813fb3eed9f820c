package photovideo.maker.withanimationss.StatusSaver;

// The videos among the messenger's statuses, newest first
public class RecentVideoFragment extends RecentImageFragment {

    public RecentVideoFragment() {
    }

    @Override
    public void populateGrid() {
        gridView.setAdapter(new RecentAdapter(this, Utils.statuses(true), 2));
    }
}
