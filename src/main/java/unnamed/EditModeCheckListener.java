/*
 * Checked-change listener for the file manager's edit button that refreshes whichever view is
 * showing: the list adapter outside a folder, the grid adapter inside one. Each adapter is fetched
 * from its view on first use and then cached on the activity.
 */
package unnamed;

import android.widget.CompoundButton;

import com.anycam.techahd.R;
import com.pritevo.def.FileManagerActivity;

public class EditModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FileManagerActivity activity;

    public EditModeCheckListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        switch (btn.getId()) {
            case R.id.btn_edite:
                if (!this.activity.inFolder) {
                    if (this.activity.listAdapter == null)
                        this.activity.listAdapter = ((FileListAdapter) FileManagerActivity.getListView(this.activity).getAdapter());
                    else {
                        // Reset runs only on later toggles; the first toggle refreshes the freshly
                        // fetched adapter without a reset.
                        this.activity.listAdapter.reset();
                    }
                    this.activity.listAdapter.refresh();
                } else {
                    if (this.activity.gridAdapter == null)
                        this.activity.gridAdapter = ((FileGridAdapter) FileManagerActivity.getGridView(this.activity).getAdapter());
                    this.activity.gridAdapter.notifyDataSetInvalidated();
                }
                break;
        }
    }
}
