/*
 * Runs as a started service whose work is chosen by the intent action. The glucose action
 * registers a reading listener on the SDK connection, while the pressure and weight actions scan
 * for a device advertising the matching GATT service. For BLE, scan connects to the first hit and
 * enables indications on the measurement characteristic. The first value is posted to the main
 * thread, decoded in pressure or weight, and the device is disconnected. Each decoded reading is
 * delivered by starting an entry activity in a new task, with the values as extras.
 */
package com.mitario.abolhealth.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelUuid;

import com.elvatra.framework.utils.XToastUtil;
import com.mitario.abolhealth.activity.home.bluetooth.DeviceWeightActivity;
import com.mitario.abolhealth.activity.home.bluetooth.EnteringBloodActivity;
import com.mitario.abolhealth.activity.home.bluetooth.EnteringHeartActivity;
import com.mitario.abolhealth.activity.home.bluetooth.SubmitWeightDeviceActivity;
import com.mitario.abolhealth.entity.SubmitWeightEntity;
import com.mitario.abolhealth.utils.JsonUtil;
import com.mitario.abolhealth.utils.XPreferenceUtil;
import com.sinocare.bluetoothle.SN_BluetoothLeConnection;

import java.util.Collections;
import java.util.UUID;

/**
 * Connects to a measuring device and opens the entry screen with its reading: the blood-pressure
 * meter and the scale over Bluetooth LE (the standard Blood Pressure and Weight Scale services), the
 * glucose meter through its SDK. The scale gives the weight; the rest of the body composition is
 * worked out from it and the standard data entered for the scale.
 */
public class BluetoothService extends Service {
    /**
     * Intent actions recognised by onStartCommand; any other or missing action does nothing.
     */
    public static final String ACTION_CONNECT_PRESSURE = "action_connect_pressure";
    public static final String ACTION_CONNECT_WEIGHT = "action_connect_weight";
    public static final String ACTION_CONNECT_SUGAR = "action_connect_sugar";
    /**
     * 16-bit assigned numbers expanded to full UUIDs by uuid(); 0x2902 is the Client
     * Characteristic Configuration descriptor used to switch on indications.
     */
    public static final UUID BLOOD_PRESSURE = uuid(0x1810);
    public static final UUID PRESSURE_MEASUREMENT = uuid(0x2A35);
    public static final UUID WEIGHT_SCALE = uuid(0x181D);
    public static final UUID WEIGHT_MEASUREMENT = uuid(0x2A9D);
    private static final UUID CLIENT_CONFIG = uuid(0x2902);
    /**
     * GATT callbacks arrive on a binder thread, and decoding ends in startActivity and preference
     * reads, so that work is posted to this main-thread handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Places n in the first eight hex digits of the Bluetooth base UUID, e.g. 0x1810 gives
     * 00001810-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid(int n) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", n));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is driven only through startService intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can receive a null intent, which falls through every branch.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_CONNECT_SUGAR.equals(action)) {
            SN_BluetoothLeConnection.getBlueToothBleConnection(this).setOnReadingListener(new SN_BluetoothLeConnection.OnReadingListener() {
                @Override
                public void onReading(float glucose, float temperature, int sampleKind) {
                    open(new Intent(BluetoothService.this, EnteringBloodActivity.class).putExtra("blood", glucose)
                            .putExtra("wd", temperature).putExtra("zhi", sampleKind).putExtra("type", "1"));
                }
            });
        } else if (ACTION_CONNECT_PRESSURE.equals(action)) {
            scan(BLOOD_PRESSURE, PRESSURE_MEASUREMENT);
        } else if (ACTION_CONNECT_WEIGHT.equals(action)) {
            // The scale needs the standard data first.
            if (profile() == null) {
                open(new Intent(this, SubmitWeightDeviceActivity.class));
            } else {
                scan(WEIGHT_SCALE, WEIGHT_MEASUREMENT);
            }
        }
        // Not sticky, so if the process is killed the service is not restarted to redo a scan.
        return START_NOT_STICKY;
    }

    private void open(Intent intent) {
        // A Service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private SubmitWeightEntity profile() {
        // Reads the standard data saved as JSON under input_info. A null result sends the weight
        // action to the entry screen instead of scanning.
        return JsonUtil.getObject(SubmitWeightEntity.class, XPreferenceUtil.getInstance().getString("input_info"));
    }

    /** Finds the first device offering the service, subscribes to its measurement and reads one. */
    private void scan(final UUID service, final UUID measurement) {
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // If Bluetooth is off, missing, or has no LE scanner, the method shows a toast and returns
        // without scanning.
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            XToastUtil.showToast(this, "请打开蓝牙");
            return;
        }
        final BluetoothGattCallback reader = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Services must be discovered before getService can find the measurement
                    // characteristic.
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Closing on disconnect releases the GATT client, including after the
                    // disconnect issued once a reading is handled.
                    gatt.close();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                BluetoothGattService found = gatt.getService(service);
                BluetoothGattCharacteristic characteristic = found == null ? null : found.getCharacteristic(measurement);
                if (characteristic == null) return;
                // Enabling notification locally only tells Android to deliver updates; the device
                // starts sending indications after the descriptor write below.
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            }

            @Override
            public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // The bytes are copied out before posting, so the decoder sees this indication's
                // value.
                final byte[] value = characteristic.getValue();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (measurement.equals(PRESSURE_MEASUREMENT)) {
                            pressure(value);
                        } else {
                            weight(value);
                        }
                        // One reading per connection; disconnecting leads to the close in
                        // onConnectionStateChange.
                        gatt.disconnect();
                    }
                });
            }
        };
        adapter.getBluetoothLeScanner().startScan(
                Collections.singletonList(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(service)).build()),
                new ScanSettings.Builder().build(), new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        BluetoothManager m = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
                        // Stopping at the first result gives a single connectGatt per scan;
                        // autoConnect false asks for a direct connection now.
                        m.getAdapter().getBluetoothLeScanner().stopScan(this);
                        result.getDevice().connectGatt(BluetoothService.this, false, reader);
                    }
                });
    }

    /** A 16-bit IEEE-11073 SFLOAT, little-endian, at the offset. */
    private static float sfloat(byte[] b, int i) {
        // Low byte first. For example, bytes 0x2C,0xF1 give raw 0xF12C, mantissa 0x12C = 300 and
        // exponent 15 - 16 = -1, so the value is 30.0.
        int raw = (b[i] & 0xff) | ((b[i + 1] & 0xff) << 8);
        int mantissa = raw & 0x0fff;
        // Twelve-bit two's complement: mantissas of 0x800 and above are negative.
        if (mantissa >= 0x0800) mantissa -= 0x1000;
        int exponent = raw >> 12;
        if (exponent >= 8) exponent -= 16;
        return (float) (mantissa * Math.pow(10, exponent));
    }

    /** A Blood Pressure Measurement: systolic, diastolic, and if present the pulse and the irregular-pulse flag. */
    private void pressure(byte[] v) {
        // Flag bits used: 0x01 kPa units, 0x02 timestamp present, 0x04 pulse present, 0x08 user id
        // present, 0x10 status present.
        int flags = v[0];
        float unit = (flags & 0x01) != 0 ? 7.50062f : 1f; // kPa to mmHg
        // Systolic, diastolic and mean pressure fill bytes 1 to 6, so optional fields start at 7;
        // a 7-byte timestamp moves them to 14.
        int i = 7 + ((flags & 0x02) != 0 ? 7 : 0);
        int pulse = 0;
        if ((flags & 0x04) != 0) {
            pulse = Math.round(sfloat(v, i));
            i += 2;
        }
        if ((flags & 0x08) != 0) i++;
        // Status bit 0x04 marks an irregular pulse; without the status field the pulse counts as
        // regular.
        boolean irregular = (flags & 0x10) != 0 && (v[i] & 0x04) != 0;
        // Systolic goes out as height and diastolic as low, each rounded to whole mmHg; e.g. 16.0
        // kPa × 7.50062 = 120.01, which rounds to 120. A missing pulse is sent as 0.
        open(new Intent(this, EnteringHeartActivity.class).putExtra("height", Math.round(sfloat(v, 1) * unit))
                .putExtra("low", Math.round(sfloat(v, 3) * unit)).putExtra("heart", pulse).putExtra("xl", irregular ? "1" : "0"));
    }

    /** A Weight Measurement (0.005 kg or 0.01 lb steps) with the body composition estimated from the standard data. */
    private void weight(byte[] v) {
        SubmitWeightEntity p = profile();
        // The profile may have been cleared since the scan started; the reading is then dropped.
        if (p == null) return;
        // Bytes 1-2 little-endian: 15000 steps is 75.0 kg, or 68.04 kg when flag bit 0x01 marks
        // pounds.
        float weight = ((v[1] & 0xff) | ((v[2] & 0xff) << 8)) * ((v[0] & 0x01) != 0 ? 0.01f * 0.45359f : 0.005f);
        boolean man = "0".equals(p.sex);
        // sg, nianLing and yaowei must be numeric text, otherwise parseFloat throws
        // NumberFormatException.
        float height = Float.parseFloat(p.sg);
        float age = Float.parseFloat(p.nianLing);
        SubmitWeightEntity r = new SubmitWeightEntity();
        r.sex = man ? "0" : "1";
        r.weight = round(weight);
        r.shenGao = height;
        r.age2 = age;
        // For a man of 75 kg, 175 cm, age 30 and waist 90, BMI 24.49 rounds to 24.5. The fat
        // estimate uses that rounded BMI: 29.4 + 6.9 - 10.8 - 5.4 = 20.1. Water 58.3, muscle 33.6,
        // BMR 1698.75 rounds to 1699, visceral 10, body age 30.3 rounds to 30.
        r.bmi = round(weight / (height / 100f) / (height / 100f));
        r.zhiFang = round(Math.max(3f, 1.2f * r.bmi + 0.23f * age - (man ? 10.8f : 0f) - 5.4f)); // Deurenberg
        r.shuiFen = round((100 - r.zhiFang) * 0.73f);
        r.jiRou = round((100 - r.zhiFang) * 0.42f);
        // Bone mass is a fixed value per weight band: for men it is 2.5 below 60 kg, 2.9 up to 75
        // kg and 3.2 above; for women the band limits are 45 and 60 kg.
        r.guGe = man ? (weight < 60 ? 2.5f : weight <= 75 ? 2.9f : 3.2f) : (weight < 45 ? 1.8f : weight <= 60 ? 2.2f : 2.5f);
        r.bmr = Math.round(10 * weight + 6.25f * height - 5 * age + (man ? 5 : -161)); // Mifflin-St Jeor
        r.neiZang = Math.max(1, Math.round((Float.parseFloat(p.yaowei) - (man ? 80 : 70)) / 2f + 5));
        r.age = Math.max(18, Math.round(age + (r.zhiFang - (man ? 19.5f : 25.5f)) / 2f));
        open(new Intent(this, DeviceWeightActivity.class).putExtra("data", r));
    }

    private static float round(float f) {
        // One decimal, half up; e.g. 24.49 becomes 244.9, rounds to 245, giving 24.5.
        return Math.round(f * 10) / 10f;
    }
}
