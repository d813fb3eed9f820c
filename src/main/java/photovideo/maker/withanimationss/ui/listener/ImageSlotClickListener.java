/*
 * Stores the slot string in the static SelectedImages.selectedSlot, where it stays for any later
 * reader, then starts FolderImageActivity. The subclasses only fix that string, and the last
 * tapped slot overwrites any earlier one.
 */
package photovideo.maker.withanimationss.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import photovideo.maker.withanimationss.SpectrumUI.activity.FolderImageActivity;
import photovideo.maker.withanimationss.data.SelectedImages;

/** A picture slot of the arrange screen: its picture is chosen from the device's folders. */
public class ImageSlotClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String slot;

    public ImageSlotClickListener(Activity activity, String slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public void onClick(View v) {
        SelectedImages.selectedSlot = slot;
        activity.startActivity(new Intent(activity, FolderImageActivity.class));
    }
}
