package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store of saved devices, keyed by device id. Each device is kept as one entry of the
 * "devices" preferences, so the list survives a restart.
 */
public class DeviceManager {
    private static final String TAG = "DeviceManager";
    /**
     * There is one shared store, and every method locks on it.
     */
    private static final DeviceManager instance = new DeviceManager();

    private SharedPreferences store;
    private final LinkedList<Device> devices = new LinkedList<Device>();

    public static DeviceManager getInstance() {
        return instance;
    }

    /** Opens the store and reads the saved devices. */
    public synchronized void load(Context context) {
        // Mode 0 is a private file, read and written only by this app.
        store = context.getSharedPreferences("devices", 0);
        refresh();
    }

    /** Reads the saved devices again into the same records; unsaved changes are dropped. */
    public synchronized void refresh() {
        if (store == null) {
            return;
        }
        // The saved devices are built into a separate list before the old list is cleared. This
        // lets findDevice find the existing records, so callers that hold a Device keep the same
        // object.
        LinkedList<Device> saved = new LinkedList<Device>();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            try {
                // Every value must be the JSON string that saveDevice or commit wrote. A value
                // that fails to parse is logged and skipped, and its device drops out of the list.
                saved.add(Device.fromJson(new JSONObject((String) entry.getValue()), findDevice(entry.getKey())));
            } catch (JSONException e) {
                Log.e(TAG, "bad saved device " + entry.getKey());
            }
        }
        devices.clear();
        devices.addAll(saved);
    }

    /** Forgets every device (the account's list is about to be loaded again). */
    public synchronized void reset(int mode) {
        // The stored entries are cleared too, so a later refresh cannot bring the old devices
        // back.
        devices.clear();
        if (store != null) {
            store.edit().clear().commit();
        }
    }

    public synchronized Device findDevice(String deviceId) {
        for (Device device : devices) {
            // Matches on the exact id string. When two records share an id, the first one in the
            // list wins.
            if (device.getDeviceId().equals(deviceId)) {
                return device;
            }
        }
        return null;
    }

    public synchronized Device createDeviceByDevPhone(String deviceId) {
        // The device is only added to the list in memory. It is not stored until saveDevice or
        // commit runs.
        Device device = new Device(deviceId);
        devices.add(device);
        return device;
    }

    /** Writes the device with this id to the store. */
    public synchronized void saveDevice(String deviceId) {
        Device device = findDevice(deviceId);
        if (device == null || store == null) {
            return;
        }
        try {
            // Writes this one entry only; the other stored devices stay as they are.
            store.edit().putString(deviceId, device.toJson().toString()).commit();
        } catch (JSONException e) {
            Log.e(TAG, "can't save device " + deviceId, e);
        }
    }

    public synchronized boolean isOpen() {
        return store != null;
    }

    /** Removes the device from the list; commit() writes the change. */
    public synchronized void removeDevice(String deviceId) {
        // When the id is unknown, remove(null) finds nothing and the list stays the same.
        devices.remove(findDevice(deviceId));
    }

    /** Writes the whole list to the store. */
    public synchronized void commit() {
        // The store is cleared first, so devices removed from the list also disappear from the
        // store.
        SharedPreferences.Editor editor = store.edit().clear();
        try {
            for (Device device : devices) {
                editor.putString(device.getDeviceId(), device.toJson().toString());
            }
        } catch (JSONException e) {
            Log.e(TAG, "can't save devices", e);
        }
        editor.commit();
    }

    public synchronized LinkedList<Device> getDevices() {
        // Returns a copy of the list, so callers can iterate without the lock. The Device records
        // inside it are still shared.
        return new LinkedList<Device>(devices);
    }
}
