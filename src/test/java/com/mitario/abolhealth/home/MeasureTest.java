/*
 * Drives the blood pressure, blood sugar and weight screens reached from the home tab. Readings
 * are either picked by hand on wheel pickers or arrive from a Bluetooth LE device simulated
 * through Robolectric's shadows. They are saved to the test server and then checked on the list,
 * detail, help and chart screens. setUp logs in a new user, enables location and Bluetooth and
 * opens the home tab that each test starts from. For a device reading, add must open the sync
 * entry and Home.service must start BluetoothService before measure. The scan callback that
 * measure feeds exists only once the service is running.
 */
package com.mitario.abolhealth.home;

import static com.mitario.abolhealth.home.Home.await;
import static com.mitario.abolhealth.home.Home.awaitDialog;
import static com.mitario.abolhealth.home.Home.back;
import static com.mitario.abolhealth.home.Home.click;
import static com.mitario.abolhealth.home.Home.clickInDialog;
import static com.mitario.abolhealth.home.Home.next;
import static com.mitario.abolhealth.home.Home.pick;
import static com.mitario.abolhealth.home.Home.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XRecyclerView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.home.BloodActivity;
import com.mitario.abolhealth.activity.home.HeartActivity;
import com.mitario.abolhealth.activity.home.HelpActivity;
import com.mitario.abolhealth.activity.home.WeightActivity;
import com.mitario.abolhealth.activity.home.bluetooth.BloodPaInfoActivity;
import com.mitario.abolhealth.activity.home.bluetooth.BloodSugarInfoActivity;
import com.mitario.abolhealth.activity.home.bluetooth.DeviceWeightActivity;
import com.mitario.abolhealth.activity.home.bluetooth.EnteringBloodActivity;
import com.mitario.abolhealth.activity.home.bluetooth.EnteringHeartActivity;
import com.mitario.abolhealth.activity.home.bluetooth.InputWeightActivity;
import com.mitario.abolhealth.activity.home.bluetooth.SubmitWeightDeviceActivity;
import com.mitario.abolhealth.activity.home.bluetooth.WEightInfoActivity;
import com.mitario.abolhealth.activity.user.SexActivity;
import com.mitario.abolhealth.entity.WightInfoEntity;
import com.mitario.abolhealth.service.BluetoothService;
import com.sinocare.bluetoothle.SN_BluetoothLeConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;

/** Issue 14, jobs 1-4: blood pressure, blood sugar and weight, by hand and from the devices, with their help pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h1200dp")
public class MeasureTest {
    /**
     * The home tab opened in setUp; every test begins by tapping one of its entries.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Home.login();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location permission, an enabled GPS provider and an enabled adapter are all set before
        // the tab opens, so the sync entries meet the conditions the device scan checks.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(adapter()).setEnabled(true);
        main = Home.tab("首页");
    }

    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** The add sheet of a measurement screen, then one of its entries. */
    private static void add(Activity screen, String entry) {
        // The add menu opens a sheet whose entries are chosen by their text; idling the main
        // looper afterwards lets the screen or service that the entry starts be posted before next
        // or Home.service reads it.
        shadowOf(screen).clickMenuItem(R.id.menu_add);
        clickInDialog(entry);
        ShadowLooper.idleMainLooper();
    }

    /** A Bluetooth LE device offering the service is found, connects and sends one measurement. */
    private static void measure(UUID service, UUID measurement, byte[] value) {
        // A random last address byte gives a device such as 00:11:22:33:44:80 when the random
        // value is 0.5 (0.5 × 256 = 128 = 0x80).
        BluetoothDevice device = adapter().getRemoteDevice(String.format("00:11:22:33:44:%02X", (int) (Math.random() * 256)));
        // The first scan callback registered on the LE scanner, the one the running service set
        // up, is told of the device with an RSSI of -50. The app's connection to it creates the
        // GATT read below, and get(0) takes the first connection opened to this device.
        shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 0));
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService offered = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(measurement, BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
        offered.addCharacteristic(characteristic);
        // The service and its indicating characteristic are made discoverable before the
        // connection change, so the app's service discovery finds them when it runs on connect.
        shadowOf(gatt).addDiscoverableService(offered);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        characteristic.setValue(value);
        // The value is set on the characteristic and delivered through the app's own GATT
        // callback, as if the device had sent an indication.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        ShadowLooper.idleMainLooper();
    }

    /** A reading dated earlier today (so both replies have points) is saved with two quick taps: one points dialog, gone with the screen. */
    private static void saveTwice(Activity screen, int date, String points) throws Exception {
        screen.findViewById(date).performClick();
        // The first three wheels of the date picker are left as they are and the last two are set
        // to 00, which dates the reading to the start of the current hour, earlier today.
        pick(null, null, null, "00", "00");
        click(screen, "保存");
        // Both taps come before any idling, so the second one lands while the first save is still
        // pending.
        click(screen, "保存");
        awaitDialog(points);
        await(screen::isFinishing);
        // After the screen finishes, no shown dialog may still be open with the points text; the
        // points dialog must close together with its screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing() && texts(d.getWindow().getDecorView()).contains(points));
    }

    @Test
    public void bloodPressureIsEnteredByHandAndFromTheMeterAndCharted() throws Exception {
        click(main, "血压");
        HeartActivity heart = next(main, HeartActivity.class);
        // The user is new, so the chart starts in its empty state.
        await(heart, "暂无数据");
        // The year tab is chosen before saving so that the later colour check can show that a save
        // switches the screen back.
        heart.findViewById(R.id.year).performClick();
        // Two readings are entered by hand, 150/95 and then 130/85, each with a pulse of 72. Each
        // one must appear on the list before going back for the next. The second is the one that
        // earns points.
        for (String[] bp : new String[][]{{"150", "95"}, {"130", "85"}}) {
            add(heart, "手动记录");
            EnteringHeartActivity enter = next(heart, EnteringHeartActivity.class);
            enter.findViewById(R.id.ss_y).performClick();
            pick(bp[0]);
            enter.findViewById(R.id.sz_y).performClick();
            pick(bp[1]);
            enter.findViewById(R.id.mb).performClick();
            pick("72");
            click(enter, "保存");
            await(heart, bp[0] + "/" + bp[1]);
            back(enter, heart);
        }
        // a saved reading puts the screen back on 周, and 年 is readable again
        assertEquals(heart.getResources().getColor(R.color.white), ((TextView) heart.findViewById(R.id.year)).getCurrentTextColor());
        // the second reading is nearer the normal range: points
        awaitDialog("恭喜你！血压有所改善获得5积分");
        final HeartActivity shown = heart;
        // The list is idled until it has left its empty state, so that the tap on 150/95 below
        // finds a loaded row.
        TestServer.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !texts(shown).contains("暂无数据");
            }
        });
        click(heart, "150/95");
        // The detail screen shows the first reading's diastolic value and pulse, and judges the
        // pulse of 72 as normal.
        await(next(heart, BloodPaInfoActivity.class), "150|舒张压(mmHg)|95|脉搏(次/分)|72|心率|心率正常");
        click(heart, "使用说明");
        assertTrue(texts(next(heart, HelpActivity.class)).contains("开启血压仪"));
        // from the meter: 148/92 mmHg, pulse 66, irregular pulse; the values cannot be changed
        add(heart, "立即同步");
        // The service must be built and started from the intent the screen sent before measure
        // runs, or no scan callback exists to deliver the device.
        Home.service(heart, BluetoothService.class);
        measure(BluetoothService.BLOOD_PRESSURE, BluetoothService.PRESSURE_MEASUREMENT,
                new byte[]{0x14, (byte) 0x94, 0, 0x5C, 0, 0x6E, 0, 0x42, 0, 0x04, 0});
        EnteringHeartActivity meter = next(heart, EnteringHeartActivity.class);
        assertTrue(texts(meter), texts(meter).contains("148|舒张压(mmHg)|92|脉搏(次/分)|66|"));
        meter.findViewById(R.id.ss_y).performClick();
        // The meter's reading is locked: tapping the systolic field opens no picker with a cancel
        // button.
        assertFalse(Home.dialogTexts().contains("取消"));
        click(meter, "保存");
        await(heart, "148/92");
        // The meter's reading is listed with the assessment its values and irregular-pulse flag
        // receive.
        await(heart, "偏高，心率不齐");
        add(heart, "手动记录");
        EnteringHeartActivity twice = next(heart, EnteringHeartActivity.class);
        twice.findViewById(R.id.ss_y).performClick();
        pick("130");
        twice.findViewById(R.id.sz_y).performClick();
        pick("85");
        saveTwice(twice, R.id.rq, "恭喜你！血压有所改善获得5积分");
    }

    @Test
    public void bloodSugarIsEnteredByHandAndFromTheMeter() throws Exception {
        click(main, "血糖");
        BloodActivity blood = next(main, BloodActivity.class);
        add(blood, "手动记录");
        EnteringBloodActivity enter = next(blood, EnteringBloodActivity.class);
        enter.findViewById(R.id.xt).performClick();
        pick("空腹");
        enter.findViewById(R.id.sz).performClick();
        pick("7.0");
        click(enter, "保存");
        // The list is read only after the server holds one type 4 record, so that going back
        // reloads a list that already has the 7.0 reading.
        Home.awaitRecords("4", 1);
        back(enter, blood);
        await(blood, "7.0");
        add(blood, "手动记录");
        EnteringBloodActivity twice = next(blood, EnteringBloodActivity.class);
        twice.findViewById(R.id.xt).performClick();
        pick("空腹");
        twice.findViewById(R.id.sz).performClick();
        pick("6.0");
        saveTwice(twice, R.id.r_qi, "恭喜你！血糖有所改善获得5积分");
        add(blood, "立即同步");
        Home.service(blood, BluetoothService.class);
        // The blood-sugar meter connection of this screen reports a glucose of 5.6 and a
        // temperature of 36.5, which the entry screen then shows.
        SN_BluetoothLeConnection.getBlueToothBleConnection(blood).send(5.6f, 36.5f, 0);
        ShadowLooper.idleMainLooper();
        EnteringBloodActivity meter = next(blood, EnteringBloodActivity.class);
        assertTrue(texts(meter), texts(meter).contains("5.6|"));
        assertTrue(texts(meter), texts(meter).contains("血液|温度(℃)|36.5|"));
        // a decimal reading does not break its (locked) picker
        meter.findViewById(R.id.sz).performClick();
        click(meter, "保存");
        awaitDialog("恭喜你！血糖有所改善获得5积分");
        back(meter, blood);
        await(blood, "5.6");
        click(blood, "7.0");
        // Tapping the older 7.0 row opens its detail with the fasting label, the value and the
        // blood sample type.
        await(next(blood, BloodSugarInfoActivity.class), "空腹|血糖值(mmol/L)|7.0|样本|血液|");
        click(blood, "使用说明");
        assertTrue(texts(next(blood, HelpActivity.class)).contains("开启血糖仪"));
    }

    @Test
    public void weightIsEnteredByHandAndFromTheScaleWithItsStandardData() throws Exception {
        click(main, "体重");
        WeightActivity weight = next(main, WeightActivity.class);
        add(weight, "手动记录");
        InputWeightActivity input = next(weight, InputWeightActivity.class);
        input.findViewById(R.id.ti_zhong).performClick();
        pick("80");
        input.findViewById(R.id.shen_gao).performClick();
        pick("175");
        click(input, "保存");
        // The list is read only after the server has the type 2 record.
        Home.awaitRecords("2", 1);
        back(input, weight);
        // The BMI comes from the weight and height: 80 / 1.75² = 26.12, shown as 26.1.
        await(weight, "BMI:26.1");
        // the scale asks for its standard data first
        add(weight, "录入数据");
        SubmitWeightDeviceActivity data = next(weight, SubmitWeightDeviceActivity.class);
        click(data, "保存");
        // Saving with the standard data still empty is refused with a toast, and the screen stays
        // open.
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        data.findViewById(R.id.shen_gao).performClick();
        pick("175");
        data.findViewById(R.id.tv_age).performClick();
        pick("30");
        data.findViewById(R.id.tv_yaowei).performClick();
        pick("85");
        data.findViewById(R.id.tv_tunwei).performClick();
        pick("95");
        data.findViewById(R.id.tv_sex).performClick();
        SexActivity sex = next(data, SexActivity.class);
        sex.findViewById(R.id.bt_nan).performClick();
        // Male is chosen on the sex screen and confirmed, which returns the choice to the data
        // screen.
        sex.findViewById(R.id.btn_right).performClick();
        data.findViewById(R.id.ti_zhong).performClick();
        pick("72");
        click(data, "保存");
        // Once every field is filled, the save finishes the screen at once, with no server round
        // trip waited for.
        assertTrue(data.isFinishing());
        add(weight, "录入数据");
        // Opening the data entry again shows the stored weight of 72 kg, so the standard data was
        // kept.
        await(next(weight, SubmitWeightDeviceActivity.class), "72kg");
        add(weight, "立即同步");
        Home.service(weight, BluetoothService.class);
        measure(BluetoothService.WEIGHT_SCALE, BluetoothService.WEIGHT_MEASUREMENT, new byte[]{0, (byte) 0xB0, 0x36}); // 70 kg
        DeviceWeightActivity scale = next(weight, DeviceWeightActivity.class);
        await(scale, "脂肪率|18.2%");
        // the basal metabolism row shows the basal metabolism
        List<?> rows = ((XRecyclerView) scale.findViewById(R.id.recycle_view)).getXRecyclerViewAdapter().getData();
        // Row 5 of the scale's result list is the basal metabolism row; its value is read from the
        // adapter's data, not from the screen text.
        assertEquals("1649.0", ((WightInfoEntity) rows.get(5)).getValue());
        saveTwice(scale, R.id.r_qi, "恭喜你！体重有所改善获得5积分");
        back(scale, weight);
        // The new BMI uses the scale's 70 kg with the stored 1.75 m: 70 / 3.0625 = 22.86, shown as
        // 22.9.
        await(weight, "BMI:22.9");
        // a weight entered by hand has no fat rate
        click(weight, "80");
        WEightInfoActivity info = next(weight, WEightInfoActivity.class);
        assertTrue(texts(info), texts(info).contains("体重|80kg|"));
        assertTrue(texts(info), texts(info).contains("脂肪率|0%|"));
        // scrolled to its end, the time row shows the time
        final RecyclerView list = ((XRecyclerView) info.findViewById(R.id.recycle_view)).getRecyclerView();
        // The list binds only the rows in view, so each poll scrolls to the last row again until
        // the time row shows the date passed in the screen's intent.
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(info).contains("时间|" + info.getIntent().getStringExtra("date"));
        });
        // one without a height, saved twice
        add(weight, "手动记录");
        InputWeightActivity twice = next(weight, InputWeightActivity.class);
        twice.findViewById(R.id.ti_zhong).performClick();
        pick("60");
        // With no height picked, a weight of 60 must still save once from the double tap and
        // appear in the list and its detail.
        saveTwice(twice, R.id.r_qi, "恭喜你！体重有所改善获得5积分");
        back(twice, weight);
        await(weight, "60");
        click(weight, "60");
        assertTrue(texts(weight), texts(next(weight, WEightInfoActivity.class)).contains("体重|60kg|"));
    }
}
