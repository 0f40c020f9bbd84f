/*
 * Spinner listener that stores the selected item's text as the activity's SSID for later
 * configuration; clearing the selection leaves the last SSID in place.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pritevo.def.DeviceConfigActivity;

public class DeviceSpinnerListener implements AdapterView.OnItemSelectedListener {
    final DeviceConfigActivity activity;

    public DeviceSpinnerListener(DeviceConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        String selectedSsid = parent.getItemAtPosition(position).toString();
        DeviceConfigActivity.setSsid(activity, selectedSsid);
    }

    @Override
    public void onNothingSelected(AdapterView view) {
    }
}
