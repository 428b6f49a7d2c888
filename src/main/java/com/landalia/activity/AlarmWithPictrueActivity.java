/*
 * Fills the alarm screen once from the launching intent's extras: the device id looked up in the
 * friend list, the alarm type, the alarm time and an optional custom message.
 */
package com.landalia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.landalia.data.Contact;
import com.landalia.global.FList;
import com.yyp2p.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The incoming alarm or doorbell-call screen: the device, the alarm type, its time and any custom message. */
public class AlarmWithPictrueActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_with_pictrue);
        // A missing alarm_id becomes "0"; the name is shown with the id in brackets only when the
        // contact exists and has a name, e.g. "Door (123)", otherwise just "123".
        String id = String.valueOf(getIntent().getIntExtra("alarm_id", 0));
        Contact contact = FList.getInstance().isContact(id);
        ((TextView) findViewById(R.id.tv_alarm_device)).setText(
                contact != null && !TextUtils.isEmpty(contact.contactName) ? contact.contactName + " (" + id + ")" : id);
        int type = getIntent().getIntExtra("alarm_type", 0);
        ((TextView) findViewById(R.id.tv_alarm_type)).setText(
                type == 13 ? getString(R.string.alarm_call) : getString(R.string.alarm_type_n, type));
        // alarmTime holds epoch milliseconds as text, parsed with Long.parseLong and formatted in
        // the default time zone; with no extra the time view keeps its layout text.
        String time = getIntent().getStringExtra("alarmTime");
        if (time != null) {
            ((TextView) findViewById(R.id.tv_alarm_time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()).format(new Date(Long.parseLong(time))));
        }
        String customMsg = getIntent().getStringExtra("customMsg");
        TextView msgView = (TextView) findViewById(R.id.tv_alarm_msg);
        msgView.setText(customMsg);
        // An empty or missing message hides the view instead of leaving a blank line.
        msgView.setVisibility(TextUtils.isEmpty(customMsg) ? View.GONE : View.VISIBLE);
    }
}
