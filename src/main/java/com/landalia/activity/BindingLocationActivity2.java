/*
 * Lists the camera's preset locations from the "allLocation" extra, labelled from the device's
 * stored Prepoint, and on a tap sends the sensor's special-alarm data with that location to the
 * camera through FisheyeSetHandler while a loading dialog shows. The receiver waits for
 * RET_SET_ONE_SPECIAL_ALARM for this same sensor. A success (boption 0) returns the result and
 * finishes; any other option shows an error and leaves the screen open for another pick. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.landalia.data.Contact;
import com.landalia.data.DataManager;
import com.landalia.data.Prepoint;
import com.landalia.entity.Sensor;
import com.landalia.fisheye.FisheyeSetHandler;
import com.landalia.utils.T;
import com.yyp2p.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a special alarm to one of the camera's preset positions ("allLocation", -1 for none); once the
 * camera has taken it, returns "index" (the sensor's position in the list) and "SensorPrepoint".
 */
public class BindingLocationActivity2 extends BaseActivity {
    private Contact contact;
    private Sensor sensor;
    private ArrayList<Integer> locations;
    /**
     * The location last tapped, read by the receiver when the camera answers; a second tap before
     * the reply replaces it.
     */
    private int chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_location);
        contact = (Contact) getIntent().getSerializableExtra("mContact");
        sensor = (Sensor) getIntent().getSerializableExtra("sensor");
        locations = getIntent().getIntegerArrayListExtra("allLocation");
        Prepoint prepoint = DataManager.findPrepointByDevice(this, contact.contactId);
        List<String> labels = new ArrayList<>();
        for (int location : locations) {
            labels.add(Prepoint.label(this, prepoint, location));
        }
        ListView list = (ListView) findViewById(R.id.lv_location);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chosen = locations.get(position);
                // The showing dialog also serves as the pending-request flag the receiver checks.
                showLoadingDialog(null, 0);
                FisheyeSetHandler.getInstance().sSpecialAlarmData(contact.contactId, contact.contactPassword,
                        sensor.getSensorData(), chosen);
            }
        });
        findViewById(R.id.bl_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        registerReceiver(receiver, new IntentFilter("com.yyp2p.RET_SET_ONE_SPECIAL_ALARM"));
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] data = intent.getByteArrayExtra("data");
            // Ignores a reply when no request is pending, when it is shorter than 8 bytes, or when
            // its bytes 4 to 6 differ from the first three bytes of this sensor's data, meaning it
            // belongs to another sensor.
            if (dialog == null || !dialog.isShowing() || data.length < 8
                    || data[4] != sensor.getSensorData()[0] || data[5] != sensor.getSensorData()[1]
                    || data[6] != sensor.getSensorData()[2]) {
                return;
            }
            dialog.dismiss();
            if (intent.getByteExtra("boption", (byte) -1) == 0) {
                Intent result = new Intent();
                // index is passed back unchanged from the launching intent so the caller knows
                // which list entry to update; -1 if it was not given.
                result.putExtra("index", getIntent().getIntExtra("index", -1));
                result.putExtra("SensorPrepoint", chosen);
                BindingLocationActivity2.this.setResult(RESULT_OK, result);
                finish();
            } else {
                T.showShort(BindingLocationActivity2.this, R.string.operator_error);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
