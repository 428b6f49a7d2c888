/*
 * Shows one sensor's name and switch state; a tap asks the camera to flip it, through sTurnSensor
 * for category 0 sensors and by resending the special-alarm record for the others. The switch
 * changes only when a camera reply matched to this sensor arrives in the receiver. Back returns
 * the sensor as it now stands, with its list position. The receiver listens for both reply actions
 * for the screen's whole life.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landalia.data.Contact;
import com.landalia.entity.Sensor;
import com.landalia.fisheye.FisheyeSetHandler;
import com.landalia.utils.T;
import com.yyp2p.R;

/**
 * One sensor or special alarm: its name and its switch, which the user turns on or off on the camera.
 * Extras "sensor", "position", "contact"; returns "sensor" (as the camera now has it) and "position".
 */
public class ModifySensorActivity extends BaseActivity implements View.OnClickListener {
    private Contact contact;
    private Sensor sensor;
    private int position;
    private TextView onOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_sensor);
        sensor = (Sensor) getIntent().getSerializableExtra("sensor");
        position = getIntent().getIntExtra("position", -1);
        contact = (Contact) getIntent().getSerializableExtra("contact");
        ((TextView) findViewById(R.id.tv_modify_sensor_name)).setText(sensor.getName());
        onOff = (TextView) findViewById(R.id.tv_sensor_switch);
        onOff.setOnClickListener(this);
        findViewById(R.id.ms_back_btn).setOnClickListener(this);
        showSwitch();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yyp2p.RET_TURN_SENSOR");
        filter.addAction("com.yyp2p.RET_SET_ONE_SPECIAL_ALARM");
        registerReceiver(receiver, filter);
    }

    private void showSwitch() {
        onOff.setText(sensor.getSensorSwitch() ? R.string.sensor_on : R.string.sensor_off);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ms_back_btn) {
            onBackPressed();
        } else if (sensor.getSensorCategory() == 0) {
            // Sends the opposite state: 1 while the switch is on, 2 while it is off; the receiver
            // treats a reply byte 3 of 2 as on.
            FisheyeSetHandler.getInstance().sTurnSensor(contact.contactId, contact.contactPassword,
                    sensor.getSensorSignature(), (byte) (sensor.getSensorSwitch() ? 1 : 2));
        } else {
            // Works on a clone so the sensor's own data changes only from the camera's reply; byte
            // 3 becomes 0 while the switch is on and 1 while it is off.
            byte[] record = sensor.getSensorData().clone();
            record[3] = (byte) (sensor.getSensorSwitch() ? 0 : 1);
            FisheyeSetHandler.getInstance().sSpecialAlarmData(contact.contactId, contact.contactPassword, record, sensor.getPrepoint());
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] data = intent.getByteArrayExtra("data");
            // Matches the reply to this sensor: bytes 4 to 7 against the first four data bytes for
            // category 0, bytes 4 to 6 against the first three for special alarms.
            int n = sensor.getSensorCategory() == 0 ? 4 : 3;
            for (int i = 0; i < n; i++) {
                if (data.length < 8 || data[4 + i] != sensor.getSensorData()[i]) {
                    return;
                }
            }
            // A non-zero or missing boption leaves the sensor as it was and only shows an error.
            if (intent.getByteExtra("boption", (byte) -1) != 0) {
                T.showShort(ModifySensorActivity.this, R.string.operator_error);
            } else if (sensor.getSensorCategory() == 0) {
                sensor.setSensorSwitch(data[3] == 2);
            } else {
                // Special alarms are updated from the reply's bytes starting at offset 4.
                sensor.upDataSensorData(data, 4);
            }
            showSwitch();
        }
    };

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, even when nothing changed, so the caller replaces its
        // entry at position.
        Intent result = new Intent();
        result.putExtra("sensor", sensor);
        result.putExtra("position", position);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
