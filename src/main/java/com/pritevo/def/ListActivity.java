/*
 * Lists the devices of DeviceManager by name and id, and opens SydeFenAdd to edit or add one. The
 * list is rebuilt from the store on each onResume, so changes made in SydeFenAdd show on return.
 */
package com.pritevo.def;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.anycam.techahd.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Device;
import unnamed.DeviceManager;

/**
 * The saved devices; a tap edits one, the add button adds one (both in SydeFenAdd).
 */
public class ListActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * A copy of the store's devices in list order; onItemClick maps a row position to its device
     * through it.
     */
    private final List<Device> devices = new ArrayList<Device>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list);
        listView = (ListView) findViewById(R.id.device_list);
        listView.setOnItemClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // gengxin true opens SydeFenAdd in edit mode for this device's uid.
        startActivity(new Intent(this, SydeFenAdd.class).putExtra("gengxin", true)
                .putExtra("uid", devices.get(position).getDeviceId()));
    }

    @Override
    public void onClick(View v) {
        // Without extras, SydeFenAdd starts empty in add mode.
        startActivity(new Intent(this, SydeFenAdd.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared and refilled before the adapter is set, which keeps positions in step with rows.
        devices.clear();
        devices.addAll(DeviceManager.getInstance().getDevices());
        List<String> names = new ArrayList<String>();
        for (Device device : devices) {
            names.add(device.getName() + " (" + device.getDeviceId() + ")");
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
