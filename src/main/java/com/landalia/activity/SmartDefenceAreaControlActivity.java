/*
 * Shows and manages the sensors and special alarm devices paired with one device, whose Contact
 * arrives in the launching Intent. Each device operation is sent through FisheyeSetHandler, and
 * its reply comes back as a broadcast that ReceiveBroadCast dispatches by action, updating the
 * shared sensors list and notifying SensorRecycleAdapter2. Loading runs as a chain: initData asks
 * for the special alarm devices, their reply requests the normal sensors' work modes, and that
 * reply requests lamp states for control sensors. Renames, deletes, switches, QR-code learning and
 * prepoint binding start from adapter callbacks, the popup, the scanner or child activities, and
 * the pending row position is kept in a field until the matching reply arrives.
 */
package com.landalia.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landalia.adapter.SensorRecycleAdapter2;
import com.landalia.data.Contact;
import com.landalia.data.DataManager;
import com.landalia.data.Prepoint;
import com.landalia.entity.Sensor;
import com.landalia.fisheye.FisheyeSetHandler;
import com.landalia.global.Constants;
import com.landalia.utils.FishAckUtils;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.widget.EditorAndDeletePop;
import com.landalia.widget.ImputDialog;
import com.landalia.widget.NormalDialog;
import com.jwsd.libzxing.OnQRCodeListener;
import com.jwsd.libzxing.QRCodeManager;
import com.p2p.core.b_2;
import com.yyp2p.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmartDefenceAreaControlActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Prefix a scanned QR string must start with; the text after the first colon is read as hex
     * and sent to the device for learning.
     */
    private static final String SmartDevice = "Gwell:";

    private Context mContext;
    private Contact contact;

    private RecyclerView mListView;

    private SensorRecycleAdapter2.ViewHolder holder;

    private EditorAndDeletePop pop;
    private View rootView;

    private ImageView ivAddSensor;

    private int device_type = 0;

    /***** 是否绑定过广播 ******/
    private boolean isRegFilter = false;


    /**
     * Popup height in dp, converted with Utils.dip2px each time an EditorAndDeletePop is built.
     */
    private static final int PopH = 142;

    /**
     * The same list object is handed to the adapter in initUI, so in-place changes followed by a
     * notify call refresh the rows. It holds category 0 normal sensors and category 1 special
     * alarm devices side by side.
     */
    private List<Sensor> sensors = new ArrayList<>();

    private SensorRecycleAdapter2 mAdapter;


    /*****
     * 将要被修改名称的sensor的位置
     ******/
    private int modifySensorPostion = -1;

    /***** 暂存修改Sensor的名字 **********/
    private String nameTemp = "";

    private ImageView df_ae_back_btn;

    private Prepoint prepoint;
    /**
     * Set by paserSpecialSensorData: true when the special-alarm reply was long enough to carry
     * the trailing 8-byte prepoint block; passed on to the adapter.
     */
    private boolean isNewData = false;

    private RelativeLayout loading;
    /**
     * Indexes of the prepoints the device reports as set, followed by a -1 that setAllPrePoint
     * always appends; handed to BindingLocationActivity2.
     */
    private ArrayList<Integer> allPrePoint = new ArrayList<>();
    /**
     * Once true, later GET_PREPOINT_SURPPORTE broadcasts are ignored; a 9998 ack on
     * ACK_RET_PRESET_POS only repeats the prepoint query while this is true.
     */
    boolean isSurpporPrepoint = false;
    /**
     * Special-alarm replies of at least this many bytes are parsed as the layout that has 8
     * prepoint bytes appended.
     */
    private static final int PASER_SPECIAL_SENSOR_DATA_LENGTH = 44;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_defence_area_control);
        mContext = this;
        // A second inflation of the same layout, used only as the anchor view when the edit/delete
        // popup is shown.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_smart_defence_area_control, null);
        // The "mContact" extra is required: contact.contactId is read two lines below, and
        // contactId and contactPassword go with every device request.
        contact = (Contact) getIntent().getSerializableExtra("mContact");
        device_type = getIntent().getIntExtra("type", 0);
        prepoint = DataManager.findPrepointByDevice(mContext, contact.contactId);
        initUI();
        // Only the first request is sent here; the rest of the loading chain is driven by the
        // replies handled in ReceiveBroadCast.
        initData();
    }

    @Override
    public int getActivityId() {
        // Fixed id this activity reports to BaseActivity.
        return 146;
    }

    private void initUI() {
        mListView = (RecyclerView) findViewById(R.id.rlv_sensor);
        ivAddSensor = (ImageView) findViewById(R.id.iv_add_sensor);
        loading = (RelativeLayout) findViewById(R.id.loading);
        df_ae_back_btn = (ImageView) findViewById(R.id.df_ae_back_btn);
        mAdapter = new SensorRecycleAdapter2(mContext, sensors, prepoint);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(manager);
        mListView.setAdapter(mAdapter);
        // Row taps, long presses, switch taps and prepoint-binding taps all arrive through
        // listner.
        mAdapter.setOnSensorRecycleAdatperClickListner(listner);
        ivAddSensor.setOnClickListener(this);
        df_ae_back_btn.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag stops a second registration on each resume; the receiver is unregistered only
        // in onDestroy, so replies keep arriving while the activity is paused.
        if (!isRegFilter) regFilter();
    }

    /**
     * 广播,接收学习到sensor的传感器信息
     **/
    public void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yyp2p.ACK_FISHEYE");
        filter.addAction("com.yyp2p.RET_GET_SENSOR_WORKMODE");
        filter.addAction("com.yyp2p.RET_INTO_LEARN_STATE");
        filter.addAction("com.yyp2p.RET_DELETE_ONE_CONTROLER");
        filter.addAction("com.yyp2p.RET_DELETE_ONE_SENSOR");
        filter.addAction("com.yyp2p.RET_CHANGE_CONTROLER_NAME");
        filter.addAction("com.yyp2p.RET_CHANGE_SENSOR_NAME");
        filter.addAction("com.yyp2p.RET_GET_ALL_SPECIAL_ALARM");
        filter.addAction("com.yyp2p.RET_GET_LAMPSTATE");
        filter.addAction("com.yyp2p.RET_QRCODE_LEARN");
        filter.addAction("com.yyp2p.RET_TURN_SENSOR");
        filter.addAction("com.yyp2p.RET_SET_ONE_SPECIAL_ALARM");
        filter.addAction("com.yyp2p.RET_GET_PRESETMOTOROS");
        filter.addAction("com.yyp2p.ACK_RET_PRESET_POS");
        filter.addAction("com.yyp2p.GET_PREPOINT_SURPPORTE");
        // Every device request in this class gets its reply as one of these actions, and mReceiver
        // dispatches each one by its action string.
        mContext.registerReceiver(mReceiver, filter);
        isRegFilter = true;
    }

    private void initData() {
        getAllSpecialSensorData();
    }

    /***** 获取所有Sensor的工作模式 *****/
    private void getAllSensorData() {
        // Reply arrives as RET_GET_SENSOR_WORKMODE, which clears and reparses the normal sensors.
        FisheyeSetHandler.getInstance().sGetSenSorWorkMode(contact.contactId, contact.contactPassword);
    }

    /***** 获取所有特殊报警设备 *************/
    private void getAllSpecialSensorData() {
        // Reply arrives as RET_GET_ALL_SPECIAL_ALARM, whose handler then calls getAllSensorData.
        FisheyeSetHandler.getInstance().sGetAllSpecialAlarmData(contact.contactId, contact.contactPassword);
    }


    /***** 学习二维码Sensor *******/
    private void LearnQrCodeSensor(byte[] data) {
        // A failed learn comes back as RET_QRCODE_LEARN with option 24.
        FisheyeSetHandler.getInstance().sMesgQrcodeLearnDevice(contact.contactId, contact.contactPassword, (byte) 1, (byte) 0, data);
    }


    /**
     * 对所有换挡装置发送灯状态指令
     *
     * @param sensorState
     */
    private void getLampState(byte sensorState) {
        // Only control sensors are queried; each answer arrives separately as RET_GET_LAMPSTATE.
        for (Sensor sensor : sensors) {
            if (sensor.isControlSensor()) {
                getLampState(sensorState, sensor);
            }
        }
    }

    /**
     * 通过data(sensor的数据 ha+sensortype+data)查找sensor
     */
    private Sensor getSensorByData(byte[] data, int begin) {
        // Matches the 4 bytes at data[begin..begin+3] against the first 4 bytes of each sensor's
        // data and returns the first match, or null if none matches. data must hold at least
        // begin+4 bytes, and each sensor's data at least 4, or arraycopy throws.
        byte[] sensorData = new byte[4];
        byte[] temp = new byte[4];
        System.arraycopy(data, begin, sensorData, 0, 4);
        Sensor sensor = null;
        for (Sensor s : sensors) {
            System.arraycopy(s.getSensorData(), 0, temp, 0, 4);
            if (Arrays.equals(temp, sensorData)) {
                sensor = s;
                break;
            }
        }
        return sensor;
    }

    /**
     * 获取sensor在列表中的位置
     */
    private int getSensorPosition(Sensor sensor) {
        // Returns -1 when the sensor is not in the list.
        return sensors.indexOf(sensor);
    }


    /**
     * 对具体的换挡装置发送灯状态指令
     *
     * @param sensorState
     * @param sensor
     */
    private void getLampState(byte sensorState, Sensor sensor) {
        // A null or non-control sensor is skipped without sending, so an option-10 retry for a
        // sensor that isn't found sends nothing.
        if (sensor != null && sensor.isControlSensor())
            FisheyeSetHandler.getInstance().sGetLampStatu(contact.contactId, contact.contactPassword, sensorState, sensor.getSensorData());
    }

    /**
     * 切换Sensor的开关, onOff= 1关闭 2打开
     *
     * @param onOff
     * @param sensor
     */
    private void changeSensorSwitch(byte onOff, Sensor sensor) {
        // Category 0 sensors are switched by signature and their local flag is flipped only when
        // RET_TURN_SENSOR reports success. Category 1 devices get the flag set locally first, then
        // their whole data and prepoint are sent, and RET_SET_ONE_SPECIAL_ALARM copies the
        // device's data back.
        if (sensor.getSensorCategory() == 0) {
            FisheyeSetHandler.getInstance().sTurnSensor(contact.contactId, contact.contactPassword, sensor.getSensorSignature(), onOff);
        } else {
            if (onOff == 1) {
                sensor.setSensorSwitch(false);
            } else {
                sensor.setSensorSwitch(true);
            }
            FisheyeSetHandler.getInstance().sSpecialAlarmData(contact.contactId, contact.contactPassword, sensor.getSensorData(), sensor.getPrepoint());
        }
    }

    /***** 解析数据 ***/
    private void paserSensorData(byte[] data, byte sensorCount, int sensorPos, byte alarmCount, int alarmPos) {
        // Normal sensor records are 21 bytes each, starting at offset 14: record 2 spans bytes 56
        // to 76. The loop stops at the first record for which (j+1)*21+14 exceeds the length, so a
        // short reply keeps only the complete records before it.
        byte sensor_len = 21;
        byte[] sensors_b = new byte[sensor_len];
        for (int j = 0; j < sensorCount; j++) {
            if ((j + 1) * sensor_len + 14 > data.length)
                return;
            System.arraycopy(data, j * sensor_len + 14, sensors_b, 0, sensor_len);
            Sensor sensor = new Sensor(0, sensors_b, sensors_b[0]);
            sensors.add(sensor);
        }

        // data[3] picks the special record layout: 0 means 24-byte records, 1 means 49-byte
        // records of which only the first 24 bytes are kept; any other value adds no special
        // records.
        if (data[3] == 0) {
            byte special_alarm_len = 24;
            byte[] alarm_b = new byte[special_alarm_len];
            for (int j = 0; j < alarmCount; j++) {
                // Record j starts at alarmPos + 14 + j*24; with alarmPos 63, record 1 starts at
                // 101. Parsing stops at the first record that does not fit in data.
                if (!isRangeInside(data, alarmPos + 14 + j * special_alarm_len, special_alarm_len))
                    return;
                System.arraycopy(data, alarmPos + 14 + j * special_alarm_len, alarm_b, 0, special_alarm_len);
                Sensor sensor = new Sensor(0, alarm_b, alarm_b[0]);
                sensors.add(sensor);
            }
        } else if (data[3] == 1){
            byte special_alarm_len = 49;
            byte[] alarm_b = new byte[special_alarm_len];
            byte[] allArm_b = new byte[24];
            for (int j = 0; j < alarmCount; j++) {
                if (!isRangeInside(data, alarmPos + 14 + j * special_alarm_len, special_alarm_len))
                    return;
                System.arraycopy(data, alarmPos + 14 + j * special_alarm_len, alarm_b, 0, special_alarm_len);
                // Only the first 24 bytes go to Sensor, so both layouts build sensors from records
                // of the same size.
                System.arraycopy(alarm_b,0,allArm_b,0,24);
                Sensor sensor = new Sensor(0, allArm_b, allArm_b[0]);
                sensors.add(sensor);
            }
        }
    }


    /**
     * start is a long, so start + length is computed in long arithmetic and cannot wrap; a
     * negative start is rejected.
     */
    private boolean isRangeInside(byte[] data, long start, int length) {
        return start >= 0 && start + length <= data.length;
    }

    /**
     * Splits b into 8 values of 0 or 1, most significant bit first: b = 5 gives 0,0,0,0,0,1,0,1.
     * The shift is signed, but only the lowest bit is read each round, so negative bytes give
     * their bit pattern too.
     */
    public byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }


    /**
     * 解析特殊报警设备data
     *
     * @param data
     * @param count
     */
    private void paserSpecialSensorData(byte[] data, byte count) {
        // count is a byte count, not a device count: each special device takes 4 bytes, so count
        // 12 means 3 devices.
        int sensor_size = 4;
        byte[] sensors_b = new byte[sensor_size];
        int sensorCount = count / sensor_size;
        // Shorter replies carry the records from offset 4 with no prepoints. Longer replies end
        // with 8 prepoint bytes, one per device by index, and records are read only from the bytes
        // before that tail.
        if (data.length < PASER_SPECIAL_SENSOR_DATA_LENGTH) {
            isNewData = false;
            for (int i = 0; i < sensorCount; i++) {
                if (!isRangeInside(data, 4 + i * sensor_size, sensor_size))
                    break;
                System.arraycopy(data, 4 + i * sensor_size, sensors_b, 0, sensor_size);
                Sensor sensor = new Sensor(1, sensors_b, sensors_b[0]);
                sensor.setName(getSpecialSensorName(sensor.getSensorType()));
                sensors.add(sensor);
            }
            mAdapter.setNewData(isNewData);
        } else {
            isNewData = true;
            // For a 52-byte reply, alarmData is bytes 0 to 43 and prepoints are bytes 44 to 51, so
            // a record can never be read out of the prepoint block.
            byte[] alarmData = new byte[data.length - 8];
            System.arraycopy(data, 0, alarmData, 0, alarmData.length);
            byte[] prepoints = new byte[8];
            System.arraycopy(data, data.length - 8, prepoints, 0, 8);
            for (int i = 0; i < sensorCount; i++) {
                // With 8 prepoint bytes, at most 8 devices are read in this layout.
                if (i >= prepoints.length || !isRangeInside(alarmData, 4 + i * sensor_size, sensor_size))
                    break;
                System.arraycopy(alarmData, 4 + i * sensor_size, sensors_b, 0, sensor_size);
                Sensor sensor = new Sensor(1, sensors_b, sensors_b[0]);
                sensor.setName(getSpecialSensorName(sensor.getSensorType()));
                //获取预置点
                sensor.setPrepoint(prepoints[i]);
                sensors.add(sensor);
            }
            mAdapter.setNewData(isNewData);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.df_ae_back_btn:
                finish();
                break;
            // A scanned string goes to addSensorOnResult(String); the manual path instead asks the
            // device to enter learn state and counts it as one attempt.
            case R.id.iv_add_sensor:
                //启动扫码
                QRCodeManager.getInstance()
                        .with(this)
                        .setReqeustType(0)
                        .scanningQRCode(new OnQRCodeListener() {
                            @Override
                            public void onCompleted(String result) {
                                addSensorOnResult(result);
                            }

                            @Override
                            public void onError(Throwable errorMsg) {
                                T.showLong(mContext, R.string.qword_error);
                            }

                            @Override
                            public void onCancel() {
                                // Canceled
                            }

                            @Override
                            public void onManual(int requestType, int resultCode, Intent data) {
                                counts++;
                                addSensorOnResult();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Attempts at entering learn state: getAddSensorACK retries on each 9998 ack. After the manual
     * path sets it to 1, requests go out at counts 2 to 5, and the fifth 9998 ack shows the error
     * and resets it to 0.
     */
    private int counts = 0;

    /*****
     * 智能设备添加
     */
    private void addSensorOnResult() {
        // The ack comes as ACK_FISHEYE and is handled by getAddSensorACK; learning progress comes
        // as RET_INTO_LEARN_STATE.
        FisheyeSetHandler.getInstance().sSetIntoLearnState(contact.contactId, contact.contactPassword);
    }


    /**
     * 删除指定的Sensor
     *
     * @param sensor
     */
    private void DeleteSensor(Sensor sensor) {
        // Chooses the command by sensor type, with 0 selecting the controller command; both
        // replies are handled by deleteSensorResult.
        if (sensor.getSensorType() == 0) {
            FisheyeSetHandler.getInstance().sDeleteOneControler(contact.contactId, contact.contactPassword, sensor.getSensorSignature());
        } else {
            FisheyeSetHandler.getInstance().sDeleteOneSensor(contact.contactId, contact.contactPassword, sensor.getSensorSignature());
        }
    }

    /**
     * 修改名称
     *
     * @param name
     */
    private void modifySensorName(Sensor sensor, String name) {
        // The name is sent as bytes in the platform default charset; the 16-byte limit is checked
        // in onButton1Click before this call.
        if (sensor.getSensorType() == 0) {
            FisheyeSetHandler.getInstance().sChangeControlerName(contact.contactId, contact.contactPassword, sensor.getSensorSignature(), name.getBytes());
        } else {
            FisheyeSetHandler.getInstance().sChangeSensorName(contact.contactId, contact.contactPassword, sensor.getSensorSignature(), name.getBytes());
        }
    }

    /***** 获取传感器信息的返回 ****/
    private void getSensorData(byte[] data, byte state) {
        // State 0 shows the loading dialog while learning runs; any other state closes it and
        // shows a toast. Only state 4 adds a sensor, built from data and appended as the last row.
        // States 5 and 6 show the same message.
        if (state != 0) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (state == 0) {
            showLoadingDialog(listener, 1);
        } else {
            if (state == 4) {
                T.showShort(mContext, R.string.add_success);
                Sensor sensor = new Sensor(0,data);
                sensors.add(sensor);
                mAdapter.notifyItemInserted(sensors.size() - 1);
            } else if (state == 3) {
                T.showShort(mContext, R.string.connect_wifi_timeout);
            } else if (state == 5) {
                T.showShort(mContext, R.string.add_quantity_upper_limit);
            } else if (state == 6) {
                T.showShort(mContext, R.string.add_quantity_upper_limit);
            } else if (state == 2) {
                T.showShort(mContext, R.string.sensor_busy);
            }else if(state == 7){
                T.showShort(mContext, R.string.has_been_learning);
            }
        }
    }

    /***** 获取添加智能设备返回 **/
    private void getAddSensorACK(int requestId, int code) {
        // Only acks whose command is MSG_ID_FISHEYE_INTO_LEARN_STATE are handled: 9997 resets
        // counts and shows the loading dialog, 9998 retries until counts reaches 5.
        int id = FishAckUtils.getACKCmd(requestId);
        if (id == Constants.MsgSection.MSG_ID_FISHEYE_INTO_LEARN_STATE) {
            if (code == 9997) {
                counts = 0;
                showLoadingDialog(listener, 1);
            } else if (code == 9998) {
                if (counts >= 5) {
                    T.showShort(mContext, R.string.operator_error);
                    counts = 0;
                } else {
                    counts++;
                    addSensorOnResult();
                }
            }
        }
    }

    /***** 删除智能设备的返回 ***/
    private void deleteSensorResult(byte result, byte[] data) {
        if (dialog.isShowing())
            dialog.dismiss();
        // On result 0 the row saved by DeletClick is removed; the bounds checks skip a position
        // that is -1 or past the end, and resetting to -1 keeps a repeated reply from removing
        // another row.
        if (result == 0) {
            if (currentPosition >= 0) {
                if(currentPosition<sensors.size()) {
                    sensors.remove(currentPosition);
                    mAdapter.notifyItemRemoved(currentPosition);
                    currentPosition = -1;
                }
            }
        }
    }

    /**
     * 智能设备更名返回
     *
     * @param result
     */
    private void modifySensorName(byte result) {
        if (dialog.isShowing())
            dialog.dismiss();
        if (result == 0) {
            // Applies the name kept in nameTemp to the row saved by EditorClick; the position is
            // reset to -1 whether the rename succeeded or not.
            sensors.get(modifySensorPostion).ModifySensorName(nameTemp);
            mAdapter.notifyItemChanged(modifySensorPostion);
        }
        modifySensorPostion = -1;
    }

    /**
     * Registered in regFilter and unregistered in onDestroy.
     */
    BroadcastReceiver mReceiver = new ReceiveBroadCast();
    /**
     * Row index waiting for a delete reply, or -1 when none is pending.
     */
    private int currentPosition = -1;

    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // option is -1 when the broadcast carries no "boption" extra.
            byte option = intent.getByteExtra("boption", (byte) -1);
            byte[] data = intent.getByteArrayExtra("data");
            if (intent.getAction().equals("com.yyp2p.ACK_FISHEYE")) {
                int requestID = intent.getIntExtra("arg1", 0);
                int result = intent.getIntExtra("result", 0);
                getAddSensorACK(requestID, result);
            } else if (intent.getAction().equals("com.yyp2p.RET_GET_SENSOR_WORKMODE")/*获取换挡装置的信息*/) {
                if (option == 1) {  //成功
                    // Only normal sensors are cleared, so a repeated reply does not duplicate them
                    // while the special devices loaded earlier stay in the list.
                    clearNormalSensor(); //清除Sensor
                    // The header fields are read at offsets 3, 4, 5, 9 and 10, so at least 14
                    // bytes are needed before parsing.
                    if (data.length >= 14) {
                        int mSensorPos = Utils.bytesToInt(data, 5);  //sensor的启始点
                        int mAlarmPos = Utils.bytesToInt(data, 10);  //特殊设备的启始点
                        paserSensorData(data, data[4], mSensorPos, data[9], mAlarmPos); //解析数据
                        mAdapter.notifyDataSetChanged();
                        getLampState((byte) 1); //发送获取Lamp的指令
                    }
                }
            } else if (intent.getAction().equals("com.yyp2p.RET_INTO_LEARN_STATE")/*学习智能设备返回*/) {
                getSensorData(data, option);
            } else if (intent.getAction().equals("com.yyp2p.RET_DELETE_ONE_CONTROLER")/*删除换挡装置的返回*/) {
                deleteSensorResult(option, data);
            } else if (intent.getAction().equals("com.yyp2p.RET_DELETE_ONE_SENSOR")/*删除Sensor*/) {
                deleteSensorResult(option, data);
            } else if (intent.getAction().equals("com.yyp2p.RET_CHANGE_CONTROLER_NAME")/*修改换挡装置的名称*/) {
                modifySensorName(option);
            } else if (intent.getAction().equals("com.yyp2p.RET_CHANGE_SENSOR_NAME")/*修改传感器的名称*/) {
                modifySensorName(option);
            } else if (intent.getAction().equals("com.yyp2p.RET_GET_ALL_SPECIAL_ALARM")/*获取特殊报警设备*/) {
                // This reply ends the initial loading view whether or not it succeeded, and the
                // work-mode request below is sent in both cases, so the chain continues after a
                // failed special-alarm query.
                loading.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                if (option == 1) {  //成功
                    // data[3] is the byte length of the device records, divided by 4 in
                    // paserSpecialSensorData.
                    paserSpecialSensorData(data, data[3]); //解析特殊设备数据
                }
                getAllSensorData();
                b_2.a().b(contact.contactId,contact.contactPassword,contact.getDeviceIp());
            } else if (intent.getAction().equals("com.yyp2p.RET_GET_LAMPSTATE")/*得到换挡装置的灯的状态*/
                    ) {
                if (option == 1) { //成功
                    // The sensor is found from bytes 4 to 7 and its lamp state is taken from
                    // data[3]; option 10 sends the lamp query for that sensor again with state 1.
                    Sensor sensor = getSensorByData(data, 4);
                    if(sensor != null) {
                        sensor.setLampState(data[3]);
                        mAdapter.notifyItemChanged(getSensorPosition(sensor));
                    } else {
                        Log.e("dxsTest", "sensor为空");
                    }
                } else if (option == 10) {
                    Sensor sensor = getSensorByData(data, 4);
                    getLampState((byte) 1, sensor);
                }
            } else if (intent.getAction().equals("com.yyp2p.RET_QRCODE_LEARN")/*二维码学习的返回*/) {
                // Only option 24 is reported; other results are ignored here.
                if (option == 24) {
                    T.showLong(mContext, R.string.qword_study_error);
                }
            } else if (intent.getAction().equals("com.yyp2p.RET_TURN_SENSOR")/*打开或者关闭Sensor*/) {
                if (option == 0) {  //操作成功
                    Sensor sensor = getSensorByData(data, 4);
                    if (sensor != null) {
                        // The reply does not carry the new state, so on success the local switch
                        // flag is flipped.
                        if (sensor.getSensorSwitch()) {
                            sensor.setSensorSwitch(false);
                        } else {
                            sensor.setSensorSwitch(true);
                        }
                        mAdapter.UpadateSensor(sensor); //开关状态的改变
                    }
                }
            } else if (intent.getAction().equals("com.yyp2p.RET_SET_ONE_SPECIAL_ALARM")/*操作特殊设备的信息*/) {
                if (option == 0) {  //操作成功
                    Sensor sensor = getSensorByData(data, 4);
                    if (sensor != null) {
                        // On success the sensor's data is refreshed from the reply starting at
                        // offset 4.
                        sensor.upDataSensorData(data, 4);
                        mAdapter.UpadateSensor(sensor);
                    }
                }
            } else if (intent.getAction().equals("com.yyp2p.RET_GET_PRESETMOTOROS")
                    ) {
                byte[] presetResult = intent.getByteArrayExtra("result");
                // presetResult[1] is the status: on 1, byte 3 is expanded into 0/1 flags that
                // setAllPrePoint turns into indexes; 84 and -1 both show the not-supported
                // message.
                if (presetResult[1] == 1) {
                    setAllPrePoint(Utils.getByteBinnery(presetResult[3], true));
                } else if (presetResult[1] == 84) {
                    T.showShort(mContext, R.string.device_not_support);
                } else if (presetResult[1] == -1) {
                    T.showShort(mContext, R.string.device_not_support);
                }
            } else if (intent.getAction().equals("com.yyp2p.ACK_RET_PRESET_POS")
                 ) {
                int result = intent.getIntExtra("state", -1);
                // 9999 forwards a CONTROL_SETTING_PWD_ERROR broadcast; 9998 repeats the prepoint
                // query, but only once support is confirmed.
                if (result == 9999) {
                    Intent pwdErrorIntent = new Intent();
                    pwdErrorIntent.setAction("com.yyp2p.CONTROL_SETTING_PWD_ERROR");
                    mContext.sendBroadcast(pwdErrorIntent);
                } else if (result == 9998) {
                    if (isSurpporPrepoint) {
                        Utils.setPrePoints(contact.contactId, contact.contactPassword, 2, 0);
                    }
                }
            }
            else if (intent.getAction().equals("com.yyp2p.GET_PREPOINT_SURPPORTE")) {
                String devId = intent.getStringExtra("deviceId");
                int result = intent.getIntExtra("result", 0);
                // Only replies for this contact's id count. Result 1 marks support, sends the
                // prepoint query and redraws every row; result 0 tells the adapter support is off.
                if (!isSurpporPrepoint) {
                    if (devId.equals(contact.contactId)) {
                        if (result == 1) {
                            isSurpporPrepoint = true;
                            Utils.setPrePoints(contact.contactId, contact.contactPassword, 2, 0);
                            mAdapter.setSurpporPrepoint(isSurpporPrepoint);
                            mAdapter.notifyDataSetChanged();
                        } else if (result == 0) {
                            isSurpporPrepoint = false;
                            mAdapter.setSurpporPrepoint(isSurpporPrepoint);
                        }
                    }
                }
            }
        }
    }


    private SensorRecycleAdapter2.onSensorRecycleAdatperClickListner listner = new SensorRecycleAdapter2.onSensorRecycleAdatperClickListner() {
        @Override
        public void onItemClick(View v, Sensor sensor, int position) {
            // Control devices only show their name; other sensors open ModifySensorActivity with
            // request code 1, and its result replaces the list entry in onActivityResult.
            if (sensor.getSensorCategory() == 0 && sensor.getSensorType() == 0) { //换挡装置,换挡装置不能设置
                T.showShort(mContext, sensor.getName());
            } else if (sensor.isControlSensor()) { //是换挡装置
                T.showShort(mContext, sensor.getName());
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, ModifySensorActivity.class);
                intent.putExtra("sensor", sensor);
                intent.putExtra("position", position);
                intent.putExtra("contact", contact);
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onLongClick(SensorRecycleAdapter2.ViewHolder holder, Sensor sensor, int position) {
            // Only category 0 sensors get the edit/delete popup; a long press on a special device
            // does nothing.
            if (sensor.getSensorCategory() == 0) {
                pop = new EditorAndDeletePop(mContext, Utils.dip2px(mContext, PopH));
                pop.setSensor(sensor);
                pop.setPosition(position);
                pop.setHolder(holder);
                pop.setOnDeleteAndEditorListner(Poplistner);
                pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }

        @Override
        public void onSwitchClick(SensorRecycleAdapter2.ViewHolder viewHolder, Sensor sensor, int position) {
            if (sensor.isControlSensor()) {
                // Lamp states 1 or 3 send command 3, and 2 or 4 send command 2; any other state
                // sends nothing. The state is then reset to 0 at once, so the row shows no lamp
                // state until a new one is set.
                if (sensor.getLampState() == 1 || sensor.getLampState() == 3) {
                    getLampState((byte) 3, sensor);
                } else if (sensor.getLampState() == 2 || sensor.getLampState() == 4) {
                    getLampState((byte) 2, sensor);
                }
                sensor.setLampState((byte) 0); //设置值为初始值
                mAdapter.notifyItemChanged(position);
            } else {
                // A switch that is on sends 1 to turn it off, otherwise 2 to turn it on, following
                // changeSensorSwitch.
                if (sensor.getSensorSwitch()) { //做关闭操作
                    changeSensorSwitch((byte) 1, sensor);
                } else {
                    changeSensorSwitch((byte) 2, sensor);
                }
            }
        }

        @Override
        public void toBindingPrePoint(SensorRecycleAdapter2.ViewHolder viewHolder, Sensor sensor, int position) {
            // Request code 2: the result's "index" and "SensorPrepoint" extras set the row's
            // prepoint in onActivityResult.
            Intent intent = new Intent();
            intent.putExtra("mContact", contact);
            intent.putExtra("sensor", sensor);
            intent.putIntegerArrayListExtra("allLocation", allPrePoint);
            intent.putExtra("index", position);
            intent.setClass(mContext, BindingLocationActivity2.class);
            startActivityForResult(intent, 2);
        }

    };

    /**
     * pop编辑删除点击事件
     */
    private EditorAndDeletePop.onDeleteAndEditorListner Poplistner = new EditorAndDeletePop.onDeleteAndEditorListner() {
        @Override
        public void EditorClick(SensorRecycleAdapter2.ViewHolder holder, Sensor sensor, int position) {
            //修改名称
            modifySensorPostion = position; //获取修改名字的位置
            // The position saved above is used both by onButton1Click to pick the sensor and by
            // modifySensorName(byte) for the reply.
            showInputDialog(inputClickListner, R.string.change_channel_name, R.string.sensor_inputname_hint, sensor.getName(), R.string.yes, R.string.no);
            pop.dismiss();
        }

        @Override
        public void DeletClick(SensorRecycleAdapter2.ViewHolder holder, Sensor sensor, int position) {
            // currentPosition is read by deleteSensorResult when the delete reply arrives.
            SmartDefenceAreaControlActivity.this.holder = holder;
            currentPosition = position;
            showLoadingDialog(listener, 2);
            DeleteSensor(sensor);
            pop.dismiss();
        }
    };

    /***** 输入框的Button点击事件 ***/
    private ImputDialog inputDialog;
    private ImputDialog.MyInputClickListner inputClickListner = new ImputDialog.MyInputClickListner() {
        @Override
        public void onButton1Click(Dialog dialog, View view, String text) {
            // The name must be non-empty, at most 16 bytes in the default charset and unlike every
            // current sensor name, including the one being renamed. Six CJK characters take 18
            // bytes in UTF-8 and are rejected as too long.
            if (text != null && text.length() > 0) {
                if (text.getBytes().length <= 16) {
                    for (Sensor sensor : sensors) {
                        if (text.equals(sensor.getName())) {
                            T.showShort(mContext, R.string.name_exist);
                            return;
                        }
                    }
                    // 调用更改名称接口
                    Utils.hindKeyBoard(view);
                    // Saved before sending so modifySensorName(byte) can apply it when the device
                    // confirms.
                    nameTemp = text;
                    if (inputDialog != null && inputDialog.isShowing())
                        inputDialog.inputDialogDismiss();
                    showLoadingDialog(listener, 3);
                    modifySensorName(sensors.get(modifySensorPostion), text);
                } else {
                    T.showShort(mContext, R.string.sensor_inputname_long);
                }
            } else {
                T.showShort(mContext, R.string.not_empty);
            }
        }

        @Override
        public void onButton2Click(Dialog dialog, View view, String text) {
            if (inputDialog != null && inputDialog.isShowing()) {
                inputDialog.inputDialogDismiss();
            }
            Utils.hindKeyBoard(view);
        }
    };

    /**
     * Loading dialog 点击事件
     */
    private NormalDialog.OnCustomCancelListner listener = new NormalDialog.OnCustomCancelListner() {
        @Override
        public void onCancle(int type) {
            // Only cancelling the learn wait (type 1) shows an error; cancelling the delete (2),
            // rename (3) or QR learn (4) wait shows nothing.
            if (type == 1) {
                T.showShort(mContext, R.string.operator_error);
            }
        }

    };

    /**
     * Removes only category 0 sensors, so the special alarm devices loaded earlier stay in the
     * list.
     */
    private void clearNormalSensor() {
        // 倒序遍历,删除时不会跳过相邻元素
        for (int i = sensors.size() - 1; i >= 0; i--) {
            if (sensors.get(i).getSensorCategory() == 0) {
                sensors.remove(i);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取特殊报警设备名称
     *
     * @param sensorType
     * @return
     */
    private String getSpecialSensorName(byte sensorType) {
        String sensorName = "";
        // Types 0 and 1 get a name from resources; any other type gets an empty string.
        switch (sensorType) {
            case 0:
                sensorName = Utils.getStringForId(R.string.allarm_type2);
                break;
            case 1:
                sensorName = Utils.getStringForId(R.string.special_sensor_attach);
                break;
        }
        return sensorName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns the edited sensor and its position, which replaces the list entry
        // in place.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Sensor sensor = (Sensor) data.getSerializableExtra("sensor");
            int position = data.getIntExtra("position", -1);
            sensors.set(position, sensor);
            mAdapter.notifyItemChanged(position);
        } else if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                addSensorOnResult(data.getExtras().getString("result"));
            } else if (resultCode == 5) {
                counts++;
                addSensorOnResult();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            int index = data.getIntExtra("index", -1);
            int prepoint = data.getIntExtra("SensorPrepoint", -1);
            // index is the "index" extra that toBindingPrePoint put into the Intent, returned by
            // BindingLocationActivity2.
            if(index<sensors.size()) {
                sensors.get(index).setPrepoint(prepoint);
                mAdapter.notifyItemChanged(index);
            }
        } else {
            // Any other request is passed to QRCodeManager so its scan listener can be called.
            QRCodeManager.getInstance().with(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 解析二维码自动添加sensor信息
     *
     * @param result
     */
    private void addSensorOnResult(String result) {
        // split with -1 keeps empty fields, so the prefix with nothing after it gives an empty
        // second field and the error toast. For the prefix followed by 0A1B, the bytes 0x0A and
        // 0x1B are sent; a hex conversion exception falls through to the same toast.
        if (result != null && result.startsWith(SmartDevice)) {
            String[] results = result.split(":", -1);
            String data = results[1];
            if (data != null && data.length() > 0) {
                try {
                    LearnQrCodeSensor(Utils.HexString2Bytes(data)); //学习二维码地址
                    showLoadingDialog(listener, 4);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            T.showLong(mContext, R.string.qword_error);
        } else {
            T.showLong(mContext, R.string.qword_error);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The popup is closed after super.onBackPressed so it does not stay shown as the activity
        // finishes.
        if (pop != null && pop.isShowing())
            pop.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag guards against unregistering a receiver that was never registered. CONTROL_BACK
        // is broadcast each time the activity is destroyed.
        if (isRegFilter) {
            isRegFilter = false;
            mContext.unregisterReceiver(mReceiver);
        }
        if (pop != null && pop.isShowing())
            pop.dismiss();
        Intent intent = new Intent();
        intent.setAction("com.yyp2p.CONTROL_BACK");
        mContext.sendBroadcast(intent);
    }

    /**
     * Turns 0/1 flags into the indexes of the set ones plus a closing -1: flags 1,0,1,0,0,0,0,0
     * give 0, 2, -1.
     */
    public void setAllPrePoint(int[] allPrePoint) {
        this.allPrePoint.clear();
        for (int i = 0; i < allPrePoint.length; i++) {
            if (allPrePoint[i] == 1) {
                this.allPrePoint.add(i);
            }
        }
        this.allPrePoint.add(-1);
    }

    public void showInputDialog(ImputDialog.MyInputClickListner listener, int title, int hintText, String edtext, int yes, int no) {
        // A new dialog is built on each call and kept in inputDialog so both button handlers can
        // dismiss it.
        inputDialog = new ImputDialog(mContext);
        inputDialog.setEditextHint(Utils.getStringForId(hintText));
        inputDialog.setInputTitle(Utils.getStringForId(title));
        inputDialog.setEdtextText(edtext);
        inputDialog.setYes(Utils.getStringForId(yes));
        inputDialog.setNo(Utils.getStringForId(no));
        inputDialog.setOnMyinputClickListner(listener);
        inputDialog.show();
    }


}
